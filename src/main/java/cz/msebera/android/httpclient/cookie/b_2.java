package cz.msebera.android.httpclient.cookie;

/**
 * A d handler that also reports the attribute name it serves.
 */
public interface b_2 extends d {
    String getAttributeName();
}
