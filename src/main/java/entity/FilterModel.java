/*
 * Holds the day picked in the filter form; FilterFragment builds a new one for every change.
 */
package entity;

import java.util.Calendar;

/** The state of the dashboard's filter form: the day picked. */
public class FilterModel {
    private Calendar date;

    public Calendar getDate() {
        return date;
    }

    public void setDate(Calendar date) {
        this.date = date;
    }
}
