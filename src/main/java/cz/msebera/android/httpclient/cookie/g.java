package cz.msebera.android.httpclient.cookie;

/**
 * Creates a {@link e} cookie specification for a given context.
 *
 */
public interface g {

    /**
     * Builds a cookie specification e for the given execution context.
     */
    e create(cz.msebera.android.httpclient.protocol.HttpContext context);

}
