/*
 * Stores and reads the transport mode list as JSON under TRANSPORT_MODES through ListSyncer.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.TransportModeDTO;

/** Keeps the transport modes an order can be sent by. */
public class TransportModeSyncer extends ListSyncer<TransportModeDTO> {
    public TransportModeSyncer(Context context) {
        super(context, "TRANSPORT_MODES", TransportModeDTO.class);
    }
}
