/*
 * Checks the session package's formatting and decision helpers with the Robolectric application
 * context. They cover campaign and offer text, product discounts, units and images, role matching,
 * score totals, market text and copies, and device-event capture. Inputs are built from partial
 * JSON with Gson, so every field the JSON leaves out stays at its Java default. The role and
 * device-event cases write shared preferences and the saved session user. Order inside those tests
 * therefore matters: each state is asserted before the next write changes it.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CampaignOfferDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.DeviceEventDto;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import entity.DeviceEventRecord;
import entity.OrderItem;

/** The formatting and decision rules of the session helpers. */
@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Gson fills only the fields named in each JSON string, which lets a case show how a helper
     * treats a missing field.
     */
    private final Gson gson = new Gson();

    @Test
    public void campaignTextFollowsConditionAndOfferType() {
        CampaignDTO quantity = gson.fromJson("{\"conditionType\":\"PRODUCT_QUANTITY_SALES_CAMPAIGN\",\"product\":{\"name\":\"Soap\"},\"quantity\":10}", CampaignDTO.class);
        // The quantity 10 is printed with two decimals, as 10.00, after the product name.
        assertEquals("Soap: order quantity of at least 10.00", CampaignFormatter.formatCampaignCondition(context, quantity));
        CampaignDTO total = gson.fromJson("{\"conditionType\":\"TOTAL_ORDER_AMOUNT_CAMPAIGN\"}", CampaignDTO.class);
        // With no amount in the JSON the threshold is expected to print as 0.00, and an unknown
        // condition type gives null instead of text.
        assertEquals("Total order amount of at least 0.00", CampaignFormatter.formatCampaignCondition(context, total));
        assertNull(CampaignFormatter.formatCampaignCondition(context, gson.fromJson("{\"conditionType\":\"OTHER\"}", CampaignDTO.class)));

        CampaignOfferDTO percentage = gson.fromJson("{\"offerType\":\"PRODUCT_PERCENTAGE_DISCOUNT_OFFER\",\"amount\":5.5}", CampaignOfferDTO.class);
        // The offer carries no product, so the name part is expected to fall back to "--". The 5.5
        // is printed as 5.50 with a percent sign, and a null offer gives null.
        assertEquals("--: 5.50% off", CampaignFormatter.formatCampaignOffer(context, percentage));
        assertNull(CampaignFormatter.formatCampaignOffer(context, null));
    }

    @Test
    public void productDiscountUnitAndImagesFollowTheOrderKind() {
        ProductDTO product = gson.fromJson("{\"name\":\"Soap\",\"code\":\"S-1\",\"discountApplicable\":true,\"defaultDiscount\":2,"
                + "\"defaultDiscountForDealer\":4,\"defaultDiscountAmountForRetailer\":1.5,\"measurementUnit\":\"L\",\"measurementUnitForPack\":\"box\","
                + "\"dealerOrderQuantityType\":\"PACK\",\"retailerOrderQuantity\":\"VOLUME\",\"imageList\":[{\"image\":\"img/soap.png\"}]}", ProductDTO.class);
        // The three flags select among the product's discount fields. All true gives the dealer
        // value 4, all false gives the retailer amount 1.5, and clearing the second or third flag
        // while the first is set gives 0. The plain default of 2 is returned by none of these
        // cases.
        assertEquals(4.0, ProductHelper.getDefaultDiscount(product, true, true, true), 0);
        assertEquals(1.5, ProductHelper.getDefaultDiscount(product, false, false, false), 0);
        assertEquals(0.0, ProductHelper.getDefaultDiscount(product, true, false, true), 0);
        assertEquals(0.0, ProductHelper.getDefaultDiscount(product, true, true, false), 0);
        // The flags pick both the quantity type and its unit: the first case reads the dealer type
        // PACK with the pack unit box, the second the retailer type VOLUME with the measurement
        // unit L.
        assertEquals("Pack (box)", ProductHelper.getOrderQuantityDisplay(product, true, true));
        assertEquals("Volume (L)", ProductHelper.getOrderQuantityDisplay(product, false, true));
        // An order line of quantity type VOLUME takes the product's measurement unit, not the pack
        // unit.
        assertEquals("L", ProductHelper.getMeasurementUnit(gson.fromJson("{\"quantityType\":\"VOLUME\"}", OrderDetailsBaseDTO.class), product));
        assertEquals("Soap (S-1)", ProductHelper.getNameAndCode(context, product));
        // Only the suffix is checked, since a base is put in front of the stored relative path.
        assertTrue(ProductHelper.getFirstImage(product).endsWith("/img/soap.png"));

        OrderItem line = new OrderItem();
        // Entries are split on commas and trimmed, and the blank middle entry is dropped. Both the
        // bare file name and the full URL come back unchanged.
        line.setImageUrls("a.png, ,https://cdn.example/b.png");
        assertEquals(Arrays.asList("a.png", "https://cdn.example/b.png"), ProductHelper.getImagePaths(line));
    }

    @Test
    public void userRolesMatchTheAllowedListAndTheRank() {
        // Whole entries of the comma list are compared after trimming, so " 12" matches 12, while
        // 1 matches nothing although 12 begins with it.
        assertTrue(UserRoleUtils.containsRoleId("3, 12,7", 12L));
        assertFalse(UserRoleUtils.containsRoleId("3, 12,7", 1L));

        UserDTO target = gson.fromJson("{\"userType\":\"ORGANIZATION_USER\",\"userRole\":{\"id\":12,\"marketLevel\":{\"rank\":3}}}", UserDTO.class);
        // With no subordinate role list stored, the target's role 12 is refused; storing a list
        // that holds 12 allows it.
        assertFalse(UserRoleUtils.isUserRoleAllowed(context, target));
        AppPrefs.setSubordinateRoleList(context, "3,12");
        assertTrue(UserRoleUtils.isUserRoleAllowed(context, target));

        // A session user outside the organisation is always restricted; inside it, by rank.
        assertTrue(UserRoleUtils.isRestrictedByRank(context, target));
        // A session user of rank 2 is still restricted against the target's rank 3, and only the
        // equal rank 3 clears it. Each saveUser replaces the previous session user before the next
        // check.
        UserSession.saveUser(context, gson.fromJson("{\"userType\":\"ORGANIZATION_USER\",\"userRole\":{\"marketLevel\":{\"rank\":2}}}", UserDTO.class));
        assertTrue(UserRoleUtils.isRestrictedByRank(context, target));
        UserSession.saveUser(context, gson.fromJson("{\"userType\":\"ORGANIZATION_USER\",\"userRole\":{\"marketLevel\":{\"rank\":3}}}", UserDTO.class));
        assertFalse(UserRoleUtils.isRestrictedByRank(context, target));
    }

    @Test
    public void scoresAccumulateMatchesAcrossCalls() {
        // Three keys are known. The first call matches a and b but not x, adding 2, and the second
        // call adds 1 for c, so the total of 3 sums across calls.
        ScoreAccumulator score = new ScoreAccumulator(new String[]{"a", "b", "c"});
        score.accumulate("a", "b", "x");
        score.accumulate("c");
        assertEquals(3.0, score.getTotal(), 0);
    }

    @Test
    public void marketTextAndCopies() {
        MarketDTO market = gson.fromJson("{\"id\":1,\"marketName\":\"Gulshan\",\"marketCode\":\"G1\",\"marketLevel\":{\"id\":2,\"marketLevelName\":\"Area\"},"
                + "\"parentMarketList\":[{\"id\":9,\"marketName\":\"Dhaka\"},null]}", MarketDTO.class);
        // Level name and market name are joined by a colon; a null market gives "--" for both
        // parts.
        assertEquals("Area: Gulshan", MarketUtils.getMarketLevelAndName(market));
        assertEquals("Gulshan (G1)", MarketUtils.getNameAndCode(market));
        assertEquals("--: --", MarketUtils.getMarketLevelAndName(null));

        // The copy drops the market code, keeps the level and skips the null parent, leaving one.
        // copyMarketList instead keeps a null market as null in its place.
        MarketDTO copy = MarketUtils.copyMarket(market);
        assertNull(copy.getMarketCode());
        assertEquals("Area", copy.getMarketLevel().getMarketLevelName());
        assertEquals(1, copy.getParentMarketList().size());
        List<MarketDTO> copies = MarketUtils.copyMarketList(Arrays.asList(market, null));
        assertNull(copies.get(1));
    }

    @Test
    public void deviceEventsCarryTheirCaptureTime() {
        // The record takes the login and foreground flags from preferences at capture time, and
        // logout stays false.
        AppPrefs.setLoggedIn(context, true);
        AppPrefs.setAppInForeground(context, true);
        DeviceEventRecord record = DeviceEventMapper.captureDeviceEvent(context, "BOOT");
        assertTrue(record.isLogin());
        assertFalse(record.isLogOut());
        assertTrue(record.isAppForeground());

        DeviceEventDto.Event event = DeviceEventMapper.toDeviceEventDto(record);
        // The DTO's time is the record's capture time passed through
        // util.DateUtils.formatDateTime, read back from Gson's serialized form. A null list gives
        // null, while a null record inside a list still yields one element.
        assertEquals(util.DateUtils.formatDateTime(record.getTimeOfEvent()), gson.toJsonTree(event).getAsJsonObject().get("timeOfEvent").getAsString());
        assertNull(DeviceEventMapper.toDeviceEventDtos(null));
        assertEquals(1, DeviceEventMapper.toDeviceEventDtos(Arrays.asList((DeviceEventRecord) null)).size());
    }
}
