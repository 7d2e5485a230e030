/*
 * Stores the asset list as JSON under the CUSTOMER_ASSETS key. refresh and saveAssets only forward
 * to the inherited clear and saveAll.
 */
package sync;

import android.content.Context;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.List;

/** Keeps the assets placed at the user's customers; refresh drops them before a new download. */
public class CustomerSyncer extends ListSyncer<AssetListDTO> {
    public CustomerSyncer(Context context) {
        super(context, "CUSTOMER_ASSETS", AssetListDTO.class);
    }

    public void refresh() {
        clear();
    }

    /**
     * Accepts any list, but getAll later parses it back as AssetListDTO items.
     */
    public void saveAssets(List<?> assets) {
        saveAll(assets);
    }
}
