/*
 * Stores and reads the credit option list as JSON under the CREDIT_OPTIONS key, with ListSyncer
 * doing all the work.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.CreditOptionDTO;

/** Keeps the credit options an order can be placed on. */
public class CreditOptionSyncer extends ListSyncer<CreditOptionDTO> {
    public CreditOptionSyncer(Context context) {
        super(context, "CREDIT_OPTIONS", CreditOptionDTO.class);
    }
}
