package cz.msebera.android.httpclient.cookie;

import cz.msebera.android.httpclient.annotation.Obsolete;

import java.util.Date;

/**
 * Mutable view of Cookie: parsing code sets expiry, domain, path, secure flag and version through
 * these setters.
 */
public interface SetCookie extends Cookie {

    @Obsolete
    void setComment(String comment);

    void setExpiryDate(Date expiryDate);

    void setDomain(String domain);

    void setPath(String path);

    /**
     * Sets 'secure' attribute of the cookie.
     *
     * @param secure <tt>true</tt> if the cookie should only be sent
     *   over secure connections, <tt>false</tt> otherwise.
     */
    void setSecure(boolean secure);

    /**
     * Sets the version of the cookie specification to which this cookie
     * conforms.
     *
     * @param version the version of the cookie.
     */
    @Obsolete
    void setVersion(int version);

}
