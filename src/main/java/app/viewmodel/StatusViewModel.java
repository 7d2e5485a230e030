/*
 * Keeps a Selection as a plain field, read and written directly, and a Boolean flag as LiveData
 * for observers.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StatusViewModel extends ViewModel {

    private final MutableLiveData<Boolean> flag = new MutableLiveData<>();
    private Selection selected;

    public void setSelected(Selection selected) {
        this.selected = selected;
    }

    public Selection getSelected() {
        return selected;
    }

    public LiveData<Boolean> getFlag() {
        return flag;
    }

    public void setFlag(Boolean value) {
        // postValue lets any thread set the flag, and observers see it later on the main thread.
        flag.postValue(value);
    }

}
