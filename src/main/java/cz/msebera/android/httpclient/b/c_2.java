package cz.msebera.android.httpclient.b;

import cz.msebera.android.httpclient.aa;
import cz.msebera.android.httpclient.ae;
import cz.msebera.android.httpclient.q;

import java.io.IOException;

/**
 * Parser for messages bounded by q; parse may throw aa or ae besides I/O errors.
 */
public interface c_2<T extends q> {

    /**
     * Generates an instance of {@link q} from the given data
     * received from the data stream.
     *
     * @return HTTP message
     * @throws java.io.IOException - if an I/O error occurs
     */
    T parse() throws aa, ae, IOException;

}
