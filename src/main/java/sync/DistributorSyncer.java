/*
 * Stores the distributor ids as a JSON array of longs under DISTRIBUTOR_IDS.
 */
package sync;

import android.content.Context;

/** Keeps the ids of the user's distributors. */
public class DistributorSyncer extends ListSyncer<Long> {
    public DistributorSyncer(Context context) {
        super(context, "DISTRIBUTOR_IDS", Long.class);
    }
}
