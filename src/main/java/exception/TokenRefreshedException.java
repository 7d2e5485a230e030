/*
 * A checked exception with a caller-given message, tied to a token refresh.
 */
package exception;

public class TokenRefreshedException extends Exception {
    public TokenRefreshedException(String message) {
        super(message);
    }
}
