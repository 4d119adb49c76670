package cz.msebera.android.httpclient.io;

import cz.msebera.android.httpclient.HttpMessage;

/**
 * Factory binding a parser to a session input buffer and message constraints.
 */
public interface HttpMessageParserFactory<T extends HttpMessage> {

    /**
     * Creates an instance of {@link HttpMessageParser}.
     *
     * @param buffer data buffer.
     * @param constraints Line parser constraints.
     * @return Message parser.
     */
    HttpMessageParser<T> create(cz.msebera.android.httpclient.io.SessionInputBuffer buffer, cz.msebera.android.httpclient.config.MessageConstraints constraints);

}
