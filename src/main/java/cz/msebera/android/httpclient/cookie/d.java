package cz.msebera.android.httpclient.cookie;

/**
 * parse writes into an h, while validate and match only read a Cookie.
 */
public interface d {
    void parse(h cookie, String value) throws MalformedCookieException;

    void validate(Cookie cookie, CookieOrigin origin) throws
            CookieRestrictionViolationException;

    boolean match(Cookie cookie, CookieOrigin origin);
}
