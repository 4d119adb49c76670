package cz.msebera.android.httpclient.io;

import cz.msebera.android.httpclient.HttpMessage;

/**
 * Factory creating an HttpMessageWriter over a given SessionOutputBuffer.
 */
public interface HttpMessageWriterFactory<T extends HttpMessage> {

    /**
     * Creates an instance of {@link HttpMessageWriter}.
     *
     * @param buffer session output buffer
     * @return HTTP message writer
     */
    HttpMessageWriter<T> create(SessionOutputBuffer buffer);

}
