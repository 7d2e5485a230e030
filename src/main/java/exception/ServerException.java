/*
 * A checked exception carrying a server's error message unchanged.
 */
package exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
