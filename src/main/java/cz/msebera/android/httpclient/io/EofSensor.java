/*
 * Deprecated interface with one query, isEof(), that returns a boolean.
 */
package cz.msebera.android.httpclient.io;

@Deprecated
public interface EofSensor {
    boolean isEof();
}
