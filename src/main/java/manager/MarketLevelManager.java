/*
 * Looks up market levels by id. Each lookup loads every kept level from MarketLevelSyncer and
 * filters the list in memory. getMarketLevel narrows the result to one level.
 */
package manager;

import android.content.Context;

import com.dalveno.generic.dto.MarketLevelDTO;

import java.util.ArrayList;
import java.util.List;

import sync.MarketLevelSyncer;

/** Reads the market levels the sync keeps (MarketLevelSyncer). */
public class MarketLevelManager {
    private final Context context;

    public MarketLevelManager(Context context) {
        this.context = context;
    }

    /** The kept market levels with the given id: the level itself, or none when not kept. */
    public List<MarketLevelDTO> getMarketLevels(long id) {
        List<MarketLevelDTO> levels = new ArrayList<>();
        for (MarketLevelDTO level : new MarketLevelSyncer(context).getAll()) {
            // The null check avoids unboxing a missing id. The boxed id is then compared
            // numerically with the long, so a level with id 7 matches an argument of 7.
            if (level.getId() != null && level.getId() == id) levels.add(level);
        }
        return levels;
    }

    /** The kept market level with the given id, or null. */
    public MarketLevelDTO getMarketLevel(int id) {
        // The int widens to long. If several levels share the id, the first one kept wins.
        List<MarketLevelDTO> levels = getMarketLevels(id);
        return levels.isEmpty() ? null : levels.get(0);
    }
}
