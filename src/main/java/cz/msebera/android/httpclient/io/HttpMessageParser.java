package cz.msebera.android.httpclient.io;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.HttpMessage;

import java.io.IOException;

/**
 * Parser for messages bounded by HttpMessage; parse may throw HttpException or ParseException besides I/O errors.
 */
public interface HttpMessageParser<T extends HttpMessage> {

    /**
     * Generates an instance of {@link HttpMessage} from the given data
     * received from the data stream.
     *
     * @return HTTP message
     * @throws java.io.IOException - if an I/O error occurs
     */
    T parse() throws HttpException, ParseException, IOException;

}
