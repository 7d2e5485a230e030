/*
 * Room DAO for the search index; SyncDao's saveAll fills it.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.SearchIndex;

@Dao
public abstract class SearchIndexDao extends SyncDao<SearchIndex> {
    public static SearchIndexDao getInstance(AppDatabase database) {
        return database.getSearchIndexDao();
    }

    /**
     * Empties search_index before it is refilled by saveAll.
     */
    @Query("DELETE FROM search_index")
    public abstract void deleteAll();
}
