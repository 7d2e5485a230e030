/*
 * Deletes all rows of the route table through the application's database. The context's
 * application must be a DalveNoApplication, or the cast throws.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.DalveNoApplication;

/** The route table; refresh empties it before the customers and their routes come again. */
public class RouteSyncer {
    private final Context context;

    public RouteSyncer(Context context) {
        this.context = context;
    }

    public void refresh() {
        ((DalveNoApplication) context.getApplicationContext()).getDatabase().getRouteDao().deleteAll();
    }
}
