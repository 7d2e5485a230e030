/*
 * Holds the dashboard's filter day as text, with no parsing or checking.
 */
package filter;

/** The filter the dashboard reads: the day (yyyy-MM-dd) its figures are for. */
public class DashboardFilter {
    /**
     * Stored as given; nothing enforces the yyyy-MM-dd form.
     */
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
