package cz.msebera.android.httpclient.io;

import cz.msebera.android.httpclient.util.CharArrayBuffer;

import java.io.IOException;

/**
 * Session output buffer: raw bytes go out through write, text through writeLine with a line
 * delimiter appended. Data may stay buffered until flush; getMetrics exposes transfer counts.
 */
public interface SessionOutputBuffer {

    /**
     * Writes out an array of bytes.
     *
     * @param b buffer with data to be written
     */
    void write(byte[] b) throws IOException;

    /**
     * Writes out a subarray of bytes.
     *
     * @param b  buffer with data to be written
     * @param off offset in the buffer
     * @param len number of bytes to write
     */
    void write(byte[] b, int off, int len) throws IOException;

    /**
     * Writes out a single byte.
     *
     * @param b the byte to be written
     */
    void write(int b) throws IOException;

    /**
     * Writes out the content of a char buffer followed by a line delimiter.
     *
     * @param buffer char buffer with data to be written
     */
    void writeLine(CharArrayBuffer buffer) throws IOException;

    /**
     * Writes out a string followed by a line delimiter.
     *
     * @param s string to be written
     */
    void writeLine(String s) throws IOException;

    /**
     * Flushes buffered data.
     */
    void flush() throws IOException;

    /**
     * Transfers metrics of the data transmission session.
     *
     * @return session metrics.
     */
    HttpTransportMetrics getMetrics();
}
