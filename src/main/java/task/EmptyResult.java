/*
 * Marks a failed task result; its message stays null until setMessage is called.
 */
package task;

/** The result of a task that got no usable answer; it may carry the failure's message. */
public class EmptyResult {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
