package cz.msebera.android.httpclient.cookie;

/**
 * Factory for {@link CookieSpec}.
 *
 */
@Deprecated
public interface CookieSpecFactory {

    /**
     * Creates a cookie specification based on HTTP parameters.
     *
     * @param params HTTP parameters
     * @return Cookie specification.
     */
    CookieSpec newInstance(cz.msebera.android.httpclient.params.HttpParams params);

}
