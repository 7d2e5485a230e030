/*
 * An unchecked exception for a response that lacks its body or a needed field; its three
 * constructors build the message.
 */
package exception;

/** A response without the body or field the caller needs. */
public class MissingFieldException extends RuntimeException {
    public MissingFieldException() {
        super("Missing response body");
    }

    public MissingFieldException(String source, String field) {
        // For example, ("login", "token") gives the message "login: missing token".
        super(source + ": missing " + field);
    }

    public MissingFieldException(String field) {
        super("Missing " + field);
    }
}
