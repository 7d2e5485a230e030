/*
 * Checks that OrderConfigViewModel picks the order-option preference keys behind its flags from
 * the order kind set on it. No kind, dealer, non-dealer and retailer each read a different key
 * family. The flags follow Preferences written before the setter call, and the test also checks
 * how order items become view items.
 */
package app.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import entity.OrderItem;
import enums.OrderOption;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class OrderConfigViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Gson gson = new Gson();

    @Test
    public void aDealerReadsThePrimaryOrderKeysAndOthersTheSecondaryOrderKeys() {
        for (OrderOption option : new OrderOption[]{OrderOption.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE,
                OrderOption.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE, OrderOption.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE,
                OrderOption.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL}) {
            // All four keys are true, so a false flag afterwards means the model read another key,
            // not a stored false.
            Preferences.putBoolean(app, option.getName(), true);
        }
        OrderConfigViewModel model = new OrderConfigViewModel(app);
        // Before any kind is set, even the fractional-quantity key, stored true, is not reported.
        assertFalse(model.isFractionalQuantityDisabled());

        model.setDealer(true);
        assertTrue(model.isVatOnDeclaredPrice() && model.isDiscountInPercentage() && model.isFractionalQuantityDisabled());
        // Subtotal-with-discount was never stored, so it stays false for a dealer.
        assertFalse(model.isVatOnDiscountedPrice() || model.isSubTotalWithDiscount());

        model.setDealer(false);
        assertFalse(model.isVatOnDeclaredPrice() || model.isDiscountInPercentage());
        assertTrue(model.isVatOnDiscountedPrice());

        // an order from a retailer reads the retailer-to-dealer keys
        Preferences.putBoolean(app, OrderOption.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE.getName(), true);
        // The retailer key was written after construction, so setRetailer reads Preferences again
        // instead of reusing earlier values.
        model.setRetailer(true);
        assertTrue(model.isVatOnDeclaredPrice());
        assertFalse(model.isVatOnDiscountedPrice());
    }

    @Test
    public void viewItemsCopyProductQuantityAndPriceInTheListsOrder() {
        OrderConfigViewModel model = new OrderConfigViewModel(app);
        OrderItem item = gson.fromJson("{\"id\":3,\"productId\":9,\"product\":\"Rice\",\"quantity\":2.5,\"price\":60.0,\"customerId\":5}", OrderItem.class);
        // Only product, quantity and price carry over; id, productId and customerId are dropped. A
        // null entry stays null in the same position.
        assertEquals("[{\"product\":\"Rice\",\"quantity\":2.5,\"price\":60.0},null]",
                gson.toJson(model.toViewItems(Arrays.asList(item, null))));
        // A null list gives null, not an empty list.
        assertNull(model.toViewItems(null));
    }
}
