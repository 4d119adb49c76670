package cz.msebera.android.httpclient.cookie;

/**
 * parse writes into a SetCookie, while validate and match only read a Cookie.
 */
public interface CookieAttributeHandler {
    void parse(SetCookie cookie, String value) throws MalformedCookieException;

    void validate(Cookie cookie, CookieOrigin origin) throws
            CookieRestrictionViolationException;

    boolean match(Cookie cookie, CookieOrigin origin);
}
