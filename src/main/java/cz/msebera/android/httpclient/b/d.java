package cz.msebera.android.httpclient.b;

import cz.msebera.android.httpclient.q;

/**
 * Factory binding a parser to a buffer h and line constraints.
 */
public interface d<T extends q> {

    /**
     * Creates an instance of {@link c_2}.
     *
     * @param buffer data buffer.
     * @param constraints Line parser constraints.
     * @return Message parser.
     */
    c_2<T> create(h buffer, cz.msebera.android.httpclient.config.b_2 constraints);

}
