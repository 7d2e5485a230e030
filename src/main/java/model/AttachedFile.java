/*
 * A mutable holder whose name and path start null and are set separately, so a reader may see one
 * without the other.
 */
package model;

/** A file the user attached: its name and the path of the app's own copy. */
public class AttachedFile {
    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
