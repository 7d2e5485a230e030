/*
 * Flattens a task result into comparable text. Gson turns the result into a tree, and a single
 * object is wrapped in a one-element array. The named field of each element is then read as a
 * string.
 */
package app.user.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/** Result reading for the tests of the server tasks. */
public class TestSupport {
    /** A field of each element of a list result (or of a single result), joined by commas. */
    public static String values(Object result, String field) {
        JsonElement tree = new Gson().toJsonTree(result);
        JsonArray items = tree.isJsonArray() ? tree.getAsJsonArray() : new JsonArray();
        if (!tree.isJsonArray()) items.add(tree);
        List<String> values = new ArrayList<>();
        // Each element must be an object holding the field, otherwise this throws.
        for (JsonElement item : items) values.add(item.getAsJsonObject().get(field).getAsString());
        return String.join(",", values);
    }
}
