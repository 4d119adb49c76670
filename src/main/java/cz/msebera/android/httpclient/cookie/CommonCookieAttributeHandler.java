package cz.msebera.android.httpclient.cookie;

/**
 * A CookieAttributeHandler that also reports the attribute name it serves.
 */
public interface CommonCookieAttributeHandler extends CookieAttributeHandler {
    String getAttributeName();
}
