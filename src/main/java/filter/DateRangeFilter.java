/*
 * Holds the start and end of a date range as two Calendars for narrowing a list.
 */
package filter;

import java.util.Calendar;

/** The first and last day a list is narrowed to. */
public class DateRangeFilter {
    /**
     * Either end may be null; nothing here checks that fromDate comes before toDate.
     */
    private Calendar fromDate;
    private Calendar toDate;

    public Calendar getFromDate() {
        return fromDate;
    }

    public void setFromDate(Calendar fromDate) {
        this.fromDate = fromDate;
    }

    public Calendar getToDate() {
        return toDate;
    }

    public void setToDate(Calendar toDate) {
        this.toDate = toDate;
    }
}
