/*
 * Stores the reachable market ids as a JSON array of longs under REACHABLE_MARKET_IDS.
 */
package sync;

import android.content.Context;

/** Keeps the ids of the markets the user can reach. */
public class ReachableMarketSyncer extends ListSyncer<Long> {
    public ReachableMarketSyncer(Context context) {
        super(context, "REACHABLE_MARKET_IDS", Long.class);
    }
}
