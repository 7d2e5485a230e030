/*
 * Pairs a result object with the integer tag it was reported under; both are fixed at
 * construction. A listener compares getTag with a task's static tag before it casts getResult.
 */
package task;

/**
 * A task's result: its data (or an EmptyResult when it failed) and the tag of the task that sent
 * it, so that a listener of several tasks can tell them apart.
 */
public class ResultEvent {
    private final Object result;
    private final Integer tag;

    public ResultEvent(Object result, Integer tag) {
        this.result = result;
        this.tag = tag;
    }

    public Object getResult() {
        return result;
    }

    public Integer getTag() {
        return tag;
    }
}
