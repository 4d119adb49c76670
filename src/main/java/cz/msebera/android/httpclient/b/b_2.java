package cz.msebera.android.httpclient.b;

@Deprecated
public interface b_2 {
    /**
     * Deprecated; reports whether the end of the stream was reached.
     */
    boolean isEof();
}
