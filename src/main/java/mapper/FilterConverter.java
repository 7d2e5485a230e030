/*
 * Carries only the date across. toModel parses the filter's yyyy-MM-dd text into a Calendar, and
 * fromModel formats the model's Calendar back through DateUtils.
 */
package mapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import entity.FilterModel;
import filter.DashboardFilter;
import util.DateUtils;

/** Converts between the filter form's state and the filter the dashboard reads. */
public class FilterConverter {
    /** The form state for a filter; no filter, or one without a valid date, gives an empty form. */
    public static FilterModel toModel(DashboardFilter filter) {
        FilterModel model = new FilterModel();
        if (filter != null && filter.getDate() != null) {
            try {
                Calendar date = Calendar.getInstance();
                // The US locale keeps the parse independent of the device's language. The parsed
                // time is midnight of that day in the device's time zone.
                date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(filter.getDate()));
                model.setDate(date);
            } catch (ParseException e) {
                // A malformed date is only printed, so the form opens with no date rather than
                // failing.
                e.printStackTrace();
            }
        }
        return model;
    }

    public static DashboardFilter fromModel(FilterModel model) {
        DashboardFilter filter = new DashboardFilter();
        // The formatting is left to DateUtils; the model's date is passed as it is.
        filter.setDate(DateUtils.formatDate(model.getDate()));
        return filter;
    }
}
