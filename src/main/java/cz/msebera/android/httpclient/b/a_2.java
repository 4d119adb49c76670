package cz.msebera.android.httpclient.b;

/**
 * Only contract: report a length; no other member is declared.
 */
public interface a_2 {
    int length();

}
