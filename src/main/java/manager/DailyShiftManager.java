package manager;

import android.content.Context;

import com.dalveno.generic.dto.DailyShiftDTO;

import java.util.List;

import sync.ListSyncer;

/** The daily shifts the sync keeps, as a list in the preferences under DAILY_SHIFTS. */
public class DailyShiftManager extends ListSyncer<DailyShiftDTO> {
    public DailyShiftManager(Context context) {
        super(context, "DAILY_SHIFTS", DailyShiftDTO.class);
    }

    public List<DailyShiftDTO> getDailyShifts() {
        return getAll();
    }
}
