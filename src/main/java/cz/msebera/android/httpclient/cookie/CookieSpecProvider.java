package cz.msebera.android.httpclient.cookie;

/**
 * Creates a {@link CookieSpec} cookie specification for a given context.
 *
 */
public interface CookieSpecProvider {

    /**
     * Builds a CookieSpec for the given execution context.
     */
    CookieSpec create(cz.msebera.android.httpclient.protocol.HttpContext context);

}
