/*
 * Callback interface that BaseTask and DownloadTask call with each ResultEvent.
 */
package task;

/** Receives the one result a task reports. */
public interface ResultListener {
    void onResult(ResultEvent event);
}
