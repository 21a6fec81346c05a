package tv.telnevia.vs.im.http;

/**
 * Failure of a JSON conversion in the broadcast helpers.
 */
public class HttpException extends Exception {
    public HttpException(String message) {
        super(message);
    }
}
