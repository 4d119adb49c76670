/*
 * Interface exposing one query, length(), that returns an int.
 */
package cz.msebera.android.httpclient.io;

public interface BufferInfo {
    int length();

}
