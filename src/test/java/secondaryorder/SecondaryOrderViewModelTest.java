/*
 * Checks SecondaryOrderViewModel on two points. It must take some preference values when it is
 * built and others only once the dealer role is set. It must also deliver the order data through
 * its observable holder after the main looper runs.
 */
package secondaryorder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dalveno.generic.dto.akijFlour.SecondaryOrderDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import enums.OrderOption;
import model.Permission;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SecondaryOrderViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void sellingPriceRightsAreReadOnceAndSettingsOnlyWhenTheRoleIsSet() {
        Preferences.putBoolean(app, Permission.SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER.getName(), true);
        Preferences.putBoolean(app, OrderOption.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT.getName(), true);
        SecondaryOrderViewModel model = new SecondaryOrderViewModel(app);
        // This right is stored only after construction, and the model is expected still to report
        // false for it, so the model must read this right when it is built and not on each call.
        Preferences.putBoolean(app, Permission.SECONDARY_INVOICE_SELLING_PRICE_CREATE_INVOICE.getName(), true);
        assertTrue(model.isApproveSellingPrice());
        // The order-volume option was stored before construction, yet it is expected to stay off
        // until the dealer role is set.
        assertFalse(model.isCreateSecondaryInvoice() || model.isShowOrderVolume());

        // Setting the dealer role is expected to turn on order volume from the option stored
        // earlier, while the invoice right stays false.
        model.setDealer(true);
        assertTrue(model.isDealer() && model.isShowOrderVolume());
        assertFalse(model.isCreateSecondaryInvoice());
    }

    @Test
    public void theSecondaryOrderIsPostedToItsObservers() {
        SecondaryOrderViewModel model = new SecondaryOrderViewModel(app);
        SecondaryOrderDto order = new SecondaryOrderDto();
        model.setSecondaryOrderData(order);
        // The value is expected to be posted rather than set at once, so the main looper must run
        // before getValue shows it.
        shadowOf(Looper.getMainLooper()).idle();
        // The holder must carry the same instance that was passed in, not a copy.
        assertSame(order, model.getSecondaryOrderData().getValue());
    }
}
