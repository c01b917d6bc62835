/*
 * Unchecked, so callers of RestApi need not declare or catch it.
 */
package foundation.api;

/** Thrown when a RestApi call cannot be made (e.g. an HTTP method it does not support). */
public class RestApiException extends RuntimeException {
    public RestApiException(String message) {
        super(message);
    }
}
