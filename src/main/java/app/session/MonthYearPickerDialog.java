/*
 * Shows a dialog with month and year NumberPickers started from a given Calendar, and reports the
 * choice through a callback. Only the Done button calls the listener; closing the dialog any other
 * way reports nothing.
 */
package app.session;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import com.dalveno.redmin.R;

import java.util.Calendar;

public class MonthYearPickerDialog {

    public interface OnMonthYearSelectedListener {
        /**
         * month is zero-based, as in Calendar.MONTH: 0 is January and 11 is December.
         */
        void onSelected(int year, int month);
    }

    public static void showMonthYearPicker(Context context, Calendar initialDate, OnMonthYearSelectedListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_month_year_picker, null);
        builder.setView(dialogView);

        NumberPicker monthPicker = dialogView.findViewById(R.id.monthPicker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.yearPicker);
        Button btnDone = dialogView.findViewById(R.id.btnDone);

        // Setup Month Picker
        String[] months = new String[]{"January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December"};
        // The range January..December is the zero-based Calendar.MONTH, so the listener gets March as 2.
        monthPicker.setMinValue(Calendar.JANUARY);
        // The range 0 to 11 holds 12 values, one for each of the 12 names passed to
        // setDisplayedValues.
        monthPicker.setMaxValue(Calendar.DECEMBER);
        monthPicker.setDisplayedValues(months);
        monthPicker.setValue(initialDate.get(Calendar.MONTH));

        // Setup Year Picker
        int initialYear = initialDate.get(Calendar.YEAR);
        // The range spans 21 years centred on the initial year, so the picker cannot go more than
        // ten years away from it.
        yearPicker.setMinValue(initialYear - 10);
        yearPicker.setMaxValue(initialYear + 10);
        yearPicker.setValue(initialYear);

        // The dialog is created before the click handler so the lambda can capture it and dismiss
        // it.
        AlertDialog dialog = builder.create();

        btnDone.setOnClickListener(v -> {
            // The listener may be null; the dialog still closes on Done.
            if (listener != null) {
                listener.onSelected(yearPicker.getValue(), monthPicker.getValue());
            }
            dialog.dismiss();
        });

        dialog.show();
    }
}
