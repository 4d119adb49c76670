package cz.msebera.android.httpclient.b;

import cz.msebera.android.httpclient.HttpMessage;

/**
 * Factory binding a parser to a session input buffer and message constraints.
 */
public interface d<T extends HttpMessage> {

    /**
     * Creates an instance of {@link c_2}.
     *
     * @param buffer data buffer.
     * @param constraints Line parser constraints.
     * @return Message parser.
     */
    c_2<T> create(cz.msebera.android.httpclient.io.SessionInputBuffer buffer, cz.msebera.android.httpclient.config.MessageConstraints constraints);

}
