package cz.msebera.android.httpclient.cookie;

/**
 * Factory for {@link e}.
 *
 */
@Deprecated
public interface f {

    /**
     * Creates a cookie specification based on HTTP parameters.
     *
     * @param params HTTP parameters
     * @return Cookie specification.
     */
    e newInstance(cz.msebera.android.httpclient.params.HttpParams params);

}
