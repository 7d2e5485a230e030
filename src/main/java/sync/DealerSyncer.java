/*
 * Stores and reads the dealer list as JSON under DEALERS through ListSyncer.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.DealerDTO;

/** Keeps the user's dealers. */
public class DealerSyncer extends ListSyncer<DealerDTO> {
    public DealerSyncer(Context context) {
        super(context, "DEALERS", DealerDTO.class);
    }
}
