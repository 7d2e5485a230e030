/*
 * Stores and reads the market level list as JSON under MARKET_LEVELS through ListSyncer.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.MarketLevelDTO;

/** Keeps the levels of the market hierarchy. */
public class MarketLevelSyncer extends ListSyncer<MarketLevelDTO> {
    public MarketLevelSyncer(Context context) {
        super(context, "MARKET_LEVELS", MarketLevelDTO.class);
    }
}
