/*
 * Stores and reads the distributor type list as JSON under DISTRIBUTOR_TYPES through ListSyncer.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.DistributorTypeDTO;

/** Keeps the distributor types. */
public class DistributorTypeSyncer extends ListSyncer<DistributorTypeDTO> {
    public DistributorTypeSyncer(Context context) {
        super(context, "DISTRIBUTOR_TYPES", DistributorTypeDTO.class);
    }
}
