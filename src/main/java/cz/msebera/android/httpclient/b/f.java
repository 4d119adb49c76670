package cz.msebera.android.httpclient.b;

import cz.msebera.android.httpclient.HttpMessage;

/**
 * Factory creating a writer e over a given output buffer i.
 */
public interface f<T extends HttpMessage> {

    /**
     * Creates an instance of {@link e}.
     *
     * @param buffer session output buffer
     * @return HTTP message writer
     */
    e<T> create(i buffer);

}
