/*
 * Serializes saved orders with Gson so that each order becomes one plain string entry of a log.
 */
package converter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import entity.SavedOrder;

/**
 * Turns saved orders into the entries of an app log.
 */
public class AppLogConverter {
    /** Each saved order as its JSON text, in the order given. */
    public static List<String> toDtoList(List<SavedOrder> savedOrders) {
        // One Gson instance serves the whole loop. An empty list gives an empty result, and a null
        // list throws at the loop.
        Gson gson = new Gson();
        List<String> logs = new ArrayList<>();
        for (SavedOrder savedOrder : savedOrders) {
            logs.add(gson.toJson(savedOrder));
        }
        return logs;
    }
}
