/*
 * Turns downloaded reachable markets into table rows through RecordMapper, and turns rows back
 * into the list of their market ids.
 */
package mapper;

import java.util.ArrayList;
import java.util.List;

import entity.ReachableMarket;

public class ReachableMarketMapper {
    /** Takes the downloaded reachable markets over into rows of their table. */
    public static List<ReachableMarket> toRecords(List<?> markets) {
        return RecordMapper.map(markets, ReachableMarket.class);
    }

    /** The market ids of the rows, in their order. */
    public static List<Long> toIds(List<ReachableMarket> records) {
        List<Long> ids = new ArrayList<>();
        for (ReachableMarket record : records) {
            // One entry per row, so a row without a market id adds null and the list stays as long
            // as the input.
            ids.add(record.getMarketId());
        }
        return ids;
    }
}
