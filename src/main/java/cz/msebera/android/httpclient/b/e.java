package cz.msebera.android.httpclient.b;

import cz.msebera.android.httpclient.q;

import java.io.IOException;

/**
 * Writes messages of type T; any write failure surfaces as IOException.
 */
public interface e<T extends q> {

    /**
     * Writes out the HTTP message data.
     *
     * @param message HTTP message to be written out.
     */
    void write(T message) throws IOException;

}
