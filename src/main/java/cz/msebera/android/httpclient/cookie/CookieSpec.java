package cz.msebera.android.httpclient.cookie;

import cz.msebera.android.httpclient.annotation.Obsolete;

import java.util.List;

/**
 * A cookie management specification: parsing, validation, matching
 * and formatting of cookies.
 */
public interface CookieSpec {

    /**
     * Determines if a Cookie matches the target location.
     *
     * @param cookie the {@link Cookie Cookie} to be matched
     * @param origin the target to match against
     * @return <code>true</code> if the cookie should be submitted with a request
     *  with given attributes, <code>false</code> otherwise.
     */
    boolean match(Cookie cookie, CookieOrigin origin);

    /**
     * Parse the {@code "Set-Cookie"} Header.
     *
     * @param header the {@code Set-Cookie} received from the server
     * @return a list of {@link Cookie} parsed from the header
     * @throws MalformedCookieException if an exception occurs during parsing
     */
    List<Cookie> parse(
            cz.msebera.android.httpclient.Header header,
            CookieOrigin origin) throws MalformedCookieException;

    /**
     * Formats the given cookies as headers, usually in the form used in a request.
     * @param cookies the {@link Cookie Cookie}s to be formatted
     * @return the {@link cz.msebera.android.httpclient.Header} headers for the given Cookies
     */
    List<cz.msebera.android.httpclient.Header> formatCookies(List<Cookie> cookies);

    /**
     * Returns the version of the cookie specification.
     *
     * @return the version of this specification
     */
    @Obsolete
    int getVersion();

    /**
     * Returns a Cookie {@link cz.msebera.android.httpclient.Header} containing version information, if
     * applicable.
     *
     * @return the Cookie {@link cz.msebera.android.httpclient.Header} containing version information
     */
    @Obsolete
    cz.msebera.android.httpclient.Header getVersionHeader();

    /**
     * Validates the cookie according to rules of this cookie specification.
     *
     * @param cookie the {@code Cookie} to validate
     * @param origin the {@link CookieOrigin cookie source} of
     *  the validation
     * @throws CookieRestrictionViolationException if cookie validation fails
     */
    void validate(Cookie cookie, CookieOrigin origin) throws CookieRestrictionViolationException;
}
