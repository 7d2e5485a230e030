/*
 * A Room row in reachable_market pairing its own id with a market id and the market's name.
 */
package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A market the user can reach. */
@Entity(tableName = "reachable_market")
public class ReachableMarket {
    /**
     * The row's own key, given from outside and apart from marketId.
     */
    @PrimaryKey
    private long id;
    /**
     * Nullable, and the name is kept alongside it so the market can be shown without a lookup.
     */
    private Long marketId;
    private String marketName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getMarketId() {
        return marketId;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public String getMarketName() {
        return marketName;
    }

    public void setMarketName(String marketName) {
        this.marketName = marketName;
    }
}
