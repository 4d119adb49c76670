package cz.msebera.android.httpclient.io;

import cz.msebera.android.httpclient.HttpMessage;

import java.io.IOException;

/**
 * Writes messages of type T; any write failure surfaces as IOException.
 */
public interface HttpMessageWriter<T extends HttpMessage> {

    /**
     * Writes out the HTTP message data.
     *
     * @param message HTTP message to be written out.
     */
    void write(T message) throws IOException;

}
