/*
 * Stores and reads the daily shift list as JSON under DAILY_SHIFTS through ListSyncer.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.DailyShiftDTO;

/** Keeps the daily shifts. */
public class DailyShiftSyncer extends ListSyncer<DailyShiftDTO> {
    public DailyShiftSyncer(Context context) {
        super(context, "DAILY_SHIFTS", DailyShiftDTO.class);
    }
}
