package viewmodel;

import androidx.lifecycle.ViewModel;

/** The QR screen's view model; the screen keeps no state in it yet. */
public class QrCodeGeneratorViewModel extends ViewModel {
}
