/*
 * Three search criteria are read through getters. Fields without an initializer start null, so a
 * reader must allow for any criterion being absent.
 */
package filter;

import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.MarketLevelDTO;

import java.util.Calendar;

/** The month, market level and market a market search is narrowed to. */
public class ScheduleFilter {
    /**
     * Kept as a full Calendar; the search uses only its month.
     */
    private Calendar calendar;
    private MarketLevelDTO marketLevel;
    private MarketDTO market;

    public Calendar getCalendar() {
        return calendar;
    }

    public MarketLevelDTO getMarketLevel() {
        return marketLevel;
    }

    public MarketDTO getMarket() {
        return market;
    }
}
