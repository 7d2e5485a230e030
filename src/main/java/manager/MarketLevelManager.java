package manager;

import android.content.Context;
import android.database.Cursor;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketLevelDTO;

import java.util.ArrayList;
import java.util.List;

/** Reads the market levels the sync keeps in the market_level table. */
public class MarketLevelManager {
    private final Context context;

    public MarketLevelManager(Context context) {
        this.context = context;
    }

    /** The stored market levels with the given id: the level itself, or none when not stored. */
    public List<MarketLevelDTO> getMarketLevels(long id) {
        List<MarketLevelDTO> levels = new ArrayList<>();
        try (Cursor cursor = ((DalveNoApplication) context.getApplicationContext()).getDatabase()
                .query("SELECT id, name FROM market_level WHERE id = ?", new Object[]{id})) {
            while (cursor.moveToNext()) {
                MarketLevelDTO level = new MarketLevelDTO();
                level.setId(cursor.getLong(0));
                level.setMarketLevelName(cursor.getString(1));
                levels.add(level);
            }
        }
        return levels;
    }

    /** The stored market level with the given id, or null. */
    public MarketLevelDTO getMarketLevel(int id) {
        List<MarketLevelDTO> levels = getMarketLevels(id);
        return levels.isEmpty() ? null : levels.get(0);
    }
}
