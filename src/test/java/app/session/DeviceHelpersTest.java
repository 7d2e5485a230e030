package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalveno.redmin.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelpersTest {
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void theMonthYearPickerReturnsThePickedMonthAndYear() {
        Calendar initial = Calendar.getInstance();
        initial.set(2024, Calendar.MARCH, 15);
        List<int[]> picked = new ArrayList<>();
        MonthYearPickerDialog.showMonthYearPicker(activity, initial, (year, month) -> picked.add(new int[]{year, month}));
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker months = dialog.findViewById(R.id.monthPicker);
        NumberPicker years = dialog.findViewById(R.id.yearPicker);
        assertEquals(Calendar.MARCH, months.getValue());
        assertEquals(2014, years.getMinValue());
        assertEquals(2034, years.getMaxValue());
        months.setValue(Calendar.NOVEMBER);
        years.setValue(2025);
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals(1, picked.size());
        assertEquals(2025, picked.get(0)[0]);
        assertEquals(Calendar.NOVEMBER, picked.get(0)[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theDiallerRefusesAnEmptyNumberAndPrefillsAGivenOne() {
        PhoneDialer.dial(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.invalid_number_dial),
                ((TextView) message.findViewById(android.R.id.message)).getText().toString());
        PhoneDialer.dial(activity, "01711000000");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:01711000000"), dial.getData());
    }
}
