package cz.msebera.android.httpclient.cookie;

import cz.msebera.android.httpclient.annotation.Obsolete;

import java.util.List;

/**
 * A cookie management specification: parsing, validation, matching
 * and formatting of cookies.
 */
public interface e {

    /**
     * Determines if a Cookie matches the target location.
     *
     * @param cookie the {@link c_2 Cookie} to be matched
     * @param origin the target to match against
     * @return <code>true</code> if the cookie should be submitted with a request
     *  with given attributes, <code>false</code> otherwise.
     */
    boolean match(c_2 cookie, CookieOrigin origin);

    /**
     * Parse the {@code "Set-Cookie"} Header.
     *
     * @param header the {@code Set-Cookie} received from the server
     * @return a list of {@link c_2} parsed from the header
     * @throws MalformedCookieException if an exception occurs during parsing
     */
    List<c_2> parse(
            cz.msebera.android.httpclient.e header,
            CookieOrigin origin) throws MalformedCookieException;

    /**
     * Formats the given cookies as headers, usually in the form used in a request.
     * @param cookies the {@link c_2 Cookie}s to be formatted
     * @return the {@link cz.msebera.android.httpclient.e} headers for the given Cookies
     */
    List<cz.msebera.android.httpclient.e> formatCookies(List<c_2> cookies);

    /**
     * Returns the version of the cookie specification.
     *
     * @return the version of this specification
     */
    @Obsolete
    int getVersion();

    /**
     * Returns a Cookie {@link cz.msebera.android.httpclient.e} containing version information, if
     * applicable.
     *
     * @return the Cookie {@link cz.msebera.android.httpclient.e} containing version information
     */
    @Obsolete
    cz.msebera.android.httpclient.e getVersionHeader();

    /**
     * Validates the cookie according to rules of this cookie specification.
     *
     * @param cookie the {@code Cookie} to validate
     * @param origin the {@link CookieOrigin cookie source} of
     *  the validation
     * @throws CookieRestrictionViolationException if cookie validation fails
     */
    void validate(c_2 cookie, CookieOrigin origin) throws CookieRestrictionViolationException;
}
