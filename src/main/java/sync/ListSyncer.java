/*
 * Each subclass fixes one preference key and one element class. saveAll writes the list as a JSON
 * string under that key, clear writes null there, and getAll parses the string back into a list of
 * the element class.
 */
package sync;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import util.Preferences;

/**
 * Keeps one downloaded list in the preferences, as JSON under its own key, for the screens that
 * read it back with getAll().
 */
public abstract class ListSyncer<T> {
    private static final Gson GSON = new Gson();
    protected final Context context;
    private final String key;
    /**
     * This is needed at read time because a generic list does not keep its element type at
     * runtime, so getAll builds the List<type> token from it.
     */
    private final Class<T> type;

    protected ListSyncer(Context context, String key, Class<T> type) {
        this.context = context;
        this.key = key;
        this.type = type;
    }

    public void clear() {
        Preferences.putString(context, key, null);
    }

    /**
     * Elements are not checked, so the items must serialize to JSON that the element class can
     * parse.
     */
    public void saveAll(List<?> items) {
        Preferences.putString(context, key, GSON.toJson(items));
    }

    public List<T> getAll() {
        String json = Preferences.getString(context, key, null);
        // A missing string gives a new empty list, never null. For example, "[1,2]" under a Long
        // subclass reads back as [1, 2].
        return json == null ? new ArrayList<>()
                : GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
