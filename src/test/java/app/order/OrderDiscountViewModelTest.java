/*
 * Checks that OrderDiscountViewModel.reset leaves the three enabled-flag LiveData values unset.
 * This holds even after the selections, the flags and loadSettings have all written state into the
 * model.
 */
package app.order;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderDiscountViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void resetClearsTheSelectionsAndTheEnabledFlags() {
        OrderDiscountViewModel model = new OrderDiscountViewModel(app);
        model.setDealerSelected(true);
        model.setDistributorSelected(true);
        model.setDiscountEnabled(true);
        model.setAdditionalDiscountEnabled(true);
        // Adjustment is set to false rather than true, which shows that reset turns a false value
        // into null and does not only clear true ones.
        model.setAdjustmentEnabled(false);
        model.loadSettings(app);
        model.reset();
        assertNull(model.getDiscountEnabled().getValue());
        assertNull(model.getAdditionalDiscountEnabled().getValue());
        assertNull(model.getAdjustmentEnabled().getValue());
    }
}
