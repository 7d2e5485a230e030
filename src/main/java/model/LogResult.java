/*
 * An immutable pair of a boxed success flag, which may be null, and a payload of any type.
 */
package model;

/**
 * The outcome of a log upload: the server's success flag and what was uploaded.
 */
public class LogResult<T> {
    private final Boolean success;
    private final T data;

    public LogResult(Boolean success, T data) {
        this.success = success;
        this.data = data;
    }

    public Boolean getSuccess() {
        return success;
    }
}
