/*
 * Signals that the device is offline, raised before a request goes out, with a fixed message.
 */
package exception;

import java.io.IOException;

/** Thrown by the interceptors before a request is sent while the device is offline. */
public class NoConnectionException extends IOException {
    /**
     * Extends IOException, so code that catches I/O failures catches this too.
     */
    public NoConnectionException() {
        super("No internet connection");
    }
}
