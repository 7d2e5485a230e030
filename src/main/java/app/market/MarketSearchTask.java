/*
 * Builds the search criteria for a market lookup from the caller's optional ScheduleFilter and the
 * session's user id. The criteria are always marked active and always carry the user id. Call
 * setFilter before buildCriteria for the filter to count. Without a filter, no year, month, level
 * or market is set.
 */
package app.market;

import android.content.Context;

import app.session.UserSession;

import com.dalveno.generic.dto.SearchCriteriaDTO;

import java.util.Calendar;
import java.util.Collections;

import filter.ScheduleFilter;

import task.BaseTask;
import task.ResultListener;

/**
 * সার্চ বাজার
 */
public class MarketSearchTask extends BaseTask {

    /**
     * Derived from the hash of the fully qualified class name, so it stays the same for every
     * instance of this task.
     */
    public static Integer requestId = MarketSearchTask.class.getName().hashCode();
    private ScheduleFilter filter;

    public MarketSearchTask(Context context, ResultListener listener) {
        super(context, listener);
    }

    protected SearchCriteriaDTO buildCriteria() {
        SearchCriteriaDTO criteria = new SearchCriteriaDTO();

        criteria.setActive(true);

        // set filter
        ScheduleFilter filter = this.filter;
        // Calendar.MONTH is zero-based, so one is added to send months as 1 to 12. For example,
        // March is read as 2 and sent as 3.
        if (filter != null) {
            // year
            criteria.setYear(filter.getCalendar().get(Calendar.YEAR));
            // month
            criteria.setMonth(filter.getCalendar().get(Calendar.MONTH) + 1);
            // marketLevelId
            if (filter.getMarketLevel() != null) {
                criteria.setMarketLevelId(filter.getMarketLevel().getId());
            }
            // marketId
            if (filter.getMarket() != null) {
                // Only the one chosen market is sent, wrapped in a one-element list.
                criteria.setMarketIdList(Collections.singletonList(filter.getMarket().getId()));
            }
        }

        // userId
        criteria.setUserId(UserSession.getUserId(this.context));

        return criteria;
    }

    /**
     * Stores the filter for later buildCriteria calls. Passing null clears it.
     */
    public void setFilter(ScheduleFilter filter) {
        this.filter = filter;
    }
}
