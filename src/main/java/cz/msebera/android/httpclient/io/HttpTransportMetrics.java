package cz.msebera.android.httpclient.io;

/**
 * This interface defines protocol metrics of a data transmission session.
 */
public interface HttpTransportMetrics {

    /**
     * Resets the collected session metrics reported through this interface.
     */
    void reset();

    /**
     * Returns the number of bytes transferred as of the time this method
     * is invoked.
     *
     * @return long The number of bytes.
     */
    long getBytesTransferred();

}
