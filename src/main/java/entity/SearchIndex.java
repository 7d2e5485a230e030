package entity;

import androidx.room.Entity;

/** An entry of the local search index. */
@Entity(tableName = "search_index")
public class SearchIndex extends NamedEntity {
}
