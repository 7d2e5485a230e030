/*
 * Holds the list in MutableLiveData but hands out only LiveData, so observers get the last list
 * set and cannot change it. setValue must run on the main thread.
 */
package assetlist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dalveno.generic.dto.AssetListDTO;

import java.util.List;

/** Keeps the asset list of the asset screen across its view's re-creation. */
public class AssetListViewModel extends ViewModel {
    private final MutableLiveData<List<AssetListDTO>> assetList = new MutableLiveData<>();

    public LiveData<List<AssetListDTO>> getAssetList() {
        return assetList;
    }

    public void setAssetList(List<AssetListDTO> list) {
        assetList.setValue(list);
    }
}
