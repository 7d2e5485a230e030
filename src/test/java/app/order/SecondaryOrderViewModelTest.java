/*
 * Checks SecondaryOrderViewModel in three areas. Permissions are read once, when the model is
 * constructed. The automatic-delivery and related flags depend on whether the order is for a
 * customer, a dealer or a retailer. toSecondaryOrderDto copies a server SecondaryOrderDTO, nested
 * parts included, into the screen's object under renamed fields. Because the flags come from
 * Preferences, each test writes its keys before or between the calls whose results it checks.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dalveno.generic.dto.SecondaryOrderDTO;
import com.google.gson.Gson;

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
    private final Gson gson = new Gson();

    @Test
    public void permissionsAreTheOnesGrantedWhenTheModelWasMade() {
        // The approve and distributor-invoice permissions are written before the model exists.
        Preferences.putBoolean(app, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_APPROVE_ORDER.getName(), true);
        Preferences.putBoolean(app, Permission.CREATE_DISTRIBUTOR_INVOICE.getName(), true);
        SecondaryOrderViewModel model = new SecondaryOrderViewModel(app);
        // This permission is written after construction, so the model does not see it and close
        // stays false.
        Preferences.putBoolean(app, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CLOSE_ORDER.getName(), true);
        assertTrue(model.canApproveOrder() && model.canCreateDistributorInvoice());
        // Reset-approval and edit-primary were never granted.
        assertFalse(model.canCloseSecondaryOrder() || model.canResetApproval() || model.canEditPrimaryOrder());
    }

    @Test
    public void automaticDeliveryFollowsTheCustomerInvoiceKeyAndADealerHasNone() {
        Preferences.putBoolean(app, OrderOption.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE.getName(), true);
        Preferences.putBoolean(app, OrderOption.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER.getName(), true);
        SecondaryOrderViewModel model = new SecondaryOrderViewModel(app);
        // Without an order kind, the customer-invoice key is not consulted.
        assertFalse(model.isAutomaticDelivery());
        model.setDealer(false);
        // A non-dealer order reads both the customer-invoice key and the transport-mode key.
        assertTrue(model.isAutomaticDelivery() && model.isTransportModeWithPrimaryOrder());
        Preferences.putBoolean(app, OrderOption.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE.getName(), true);
        // The dealer-invoice key is true, yet a dealer order still reports no automatic delivery.
        model.setDealer(true);
        assertFalse(model.isAutomaticDelivery());
        // Distribution point assignment was never stored, so it is false for a dealer.
        assertFalse(model.isAssignDistributionPoint());
        model.setRetailer(true);
        // Setting retailer after dealer brings automatic delivery back.
        assertTrue(model.isAutomaticDelivery());
    }

    @Test
    public void theSecondaryOrderIsCopiedWithItsNestedPartsUnderTheScreensNames() {
        String order = "{\"id\":40,\"distributor\":{\"id\":2,\"name\":\"Dist\",\"code\":\"D-2\"},"
                + "\"customer\":{\"id\":5,\"customerName\":\"Alpha\",\"customerCode\":\"C-5\",\"address\":\"Road 1\"},"
                + "\"market\":{\"id\":7,\"marketName\":\"Bazar\",\"marketCode\":\"M-7\"},\"paymentType\":\"CASH\",\"remarks\":\"r\","
                + "\"isComplete\":true,\"subTotal\":100.0,\"vatTotal\":15.0,\"discountTotal\":5.0,\"totalAmount\":110.0,"
                + "\"secondaryOrderDetailList\":[{\"id\":1,\"quantity\":2.0,\"price\":50.0,\"discount\":5.0,\"vat\":15.0,\"subTotal\":100.0,"
                + "\"vatTotal\":15.0,\"discountTotal\":5.0,\"totalAmount\":110.0,\"product\":{\"id\":9,\"name\":\"Rice\",\"code\":\"P-9\"}},{\"id\":2}],"
                + "\"createdBy\":{\"id\":3,\"userName\":\"rahim\",\"userCode\":\"FF-001\",\"userRole\":{\"id\":4}},\"isApproved\":false,"
                + "\"createdAt\":\"2026-12-16\",\"status\":\"OPEN\",\"returnList\":[{\"id\":8}],\"totalReturnAmount\":12.5}";
        SecondaryOrderViewModel model = new SecondaryOrderViewModel(app);
        // customerName, marketName and userName all become name, and their codes become code.
        // isComplete and isApproved lose the "is" prefix. secondaryOrderDetailList becomes items,
        // and createdBy becomes orderCreatedBy with userRole reduced to userRoleId 4. Other fields
        // keep their names, and the detail holding only id 2 keeps only that id.
        assertEquals("{\"id\":40,\"distributor\":{\"id\":2,\"name\":\"Dist\",\"code\":\"D-2\"},"
                        + "\"customer\":{\"id\":5,\"name\":\"Alpha\",\"code\":\"C-5\",\"address\":\"Road 1\"},"
                        + "\"market\":{\"id\":7,\"name\":\"Bazar\",\"code\":\"M-7\"},\"paymentType\":\"CASH\",\"remarks\":\"r\","
                        + "\"complete\":true,\"subTotal\":100.0,\"vatTotal\":15.0,\"discountTotal\":5.0,\"totalAmount\":110.0,"
                        + "\"items\":[{\"id\":1,\"quantity\":2.0,\"price\":50.0,\"discount\":5.0,\"vat\":15.0,\"subTotal\":100.0,"
                        + "\"vatTotal\":15.0,\"discountTotal\":5.0,\"totalAmount\":110.0,\"product\":{\"id\":9,\"name\":\"Rice\",\"code\":\"P-9\"}},{\"id\":2}],"
                        + "\"orderCreatedBy\":{\"id\":3,\"name\":\"rahim\",\"code\":\"FF-001\",\"userRoleId\":4},\"approved\":false,"
                        + "\"createdAt\":\"2026-12-16\",\"status\":\"OPEN\",\"returnList\":[{\"id\":8}],\"totalReturnAmount\":12.5}",
                gson.toJson(model.toSecondaryOrderDto(gson.fromJson(order, SecondaryOrderDTO.class))));
        // Gson leaves out null fields, so an order with only an id maps to just that id.
        assertEquals("{\"id\":41}", gson.toJson(model.toSecondaryOrderDto(gson.fromJson("{\"id\":41}", SecondaryOrderDTO.class))));
        // A null order gives null.
        assertNull(model.toSecondaryOrderDto(null));
    }
}
