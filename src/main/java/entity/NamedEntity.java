/*
 * Supplies an id primary key and a name column to every Room entity that extends it; each
 * subclass's table gets both columns.
 */
package entity;

import androidx.room.PrimaryKey;

/**
 * The columns every synced table has: the server's id and a name.
 */
public abstract class NamedEntity {
    @PrimaryKey
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
