package cz.msebera.android.httpclient.cookie;

import cz.msebera.android.httpclient.annotation.Obsolete;

/**
 * Extends SetCookie with obsolete setters for comment URL, ports and discard.
 */
public interface SetCookie2 extends SetCookie {

    @Obsolete
    void setCommentURL(String commentURL);

    @Obsolete
    void setPorts(int[] ports);

    @Obsolete
    void setDiscard(boolean discard);

}
