package cz.msebera.android.httpclient.cookie;

/**
 * parse writes into an h, while validate and match only read a c_2.
 */
public interface d {
    void parse(h cookie, String value) throws MalformedCookieException;

    void validate(c_2 cookie, CookieOrigin origin) throws
            CookieRestrictionViolationException;

    boolean match(c_2 cookie, CookieOrigin origin);
}
