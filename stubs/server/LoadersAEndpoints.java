package server;

import static server.StubServer.number;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The movement, distributor, engagement and push-token endpoints. Collections: movements
 * (userId, movementDate, status PENDING/APPROVED/CANCELLED), distributors, distributorTransactions
 * (distributorId, transactionDate, amount, active), distributorOrders (distributorId, visitDate),
 * engagements (customer, distributor, user as {id}, engagementDate, approveStatus, active) and
 * firebaseInfos (token, user as {id}).
 */
class LoadersAEndpoints {
    static void register(StubServer s) {
        // A user is on the move on a day with an approved movement of theirs.
        s.route("GET movement/getOnMoveStatus", req -> Map.of("onMove", s.collection("movements").stream()
                .anyMatch(m -> number(m.get("userId")) == req.userId() && "APPROVED".equals(m.get("status"))
                        && today().equals(m.get("movementDate")))));
        s.route("POST movement/approve", req -> {
            Map<String, Object> movement = s.find("movements", req.param("id"));
            boolean open = !"CANCELLED".equals(movement.get("status"));
            if (open) movement.put("status", "APPROVED");
            return Map.of("success", open);
        });
        s.route("POST movement/cancel", req -> {
            Map<String, Object> movement = s.find("movements", req.param("id"));
            movement.put("status", "CANCELLED");
            return Map.of("id", movement.get("id"));
        });
        s.route("POST movement/getList", req -> content(filter(s, "movements",
                m -> between(m.get("movementDate"), req.param("fromDate"), req.param("toDate"))
                        && (!"true".equals(req.param("selfMovement")) || number(m.get("userId")) == req.userId()))));
        s.route("POST movement/submit", req -> {
            Map<String, Object> movement = new LinkedHashMap<>(req.bodyMap());
            movement.put("userId", req.userId());
            movement.put("movementDate", today());
            movement.put("status", "PENDING");
            return Map.of("id", s.insert("movements", movement));
        });

        // The balance due: the sum of the distributor's active transactions.
        s.route("GET distributor/getBalance", req -> {
            Object id = s.find("distributors", req.param("distributorId")).get("id");
            return Map.of("distributorId", id, "balance", filter(s, "distributorTransactions",
                    t -> number(t.get("distributorId")) == number(id) && Boolean.TRUE.equals(t.get("active")))
                    .stream().mapToDouble(t -> ((Number) t.get("amount")).doubleValue()).sum());
        });
        s.route("POST distributor/getLastVisitOrders", req -> {
            List<Map<String, Object>> orders = filter(s, "distributorOrders", o -> eq(o.get("distributorId"), req.param("distributorId")));
            String last = orders.stream().map(o -> (String) o.get("visitDate")).max(String::compareTo).orElse(null);
            return content(orders.stream().filter(o -> o.get("visitDate").equals(last)).collect(Collectors.toList()));
        });
        s.route("GET distributor/getSyncList", req -> {
            List<Map<String, Object>> all = s.collection("distributors");
            // A page size of 0 asks for every distributor.
            return content(Integer.parseInt(req.param("recordsPerPage")) <= 0 ? all
                    : StubServer.page(all, req.param("pageNumber"), req.param("recordsPerPage")));
        });
        s.route("POST distributor/getTransactions", req -> content(filter(s, "distributorTransactions",
                t -> eq(t.get("active"), req.param("active")) && eq(t.get("distributorId"), req.param("distributorId"))
                        && between(t.get("transactionDate"), req.param("fromDate"), req.param("toDate")))));

        s.route("POST engagement/getCustomerEngagementList", req -> content(filter(s, "engagements",
                e -> eq(e.get("active"), req.param("active")) && eq(idOf(e, "customer"), req.param("customerId"))
                        && (req.param("approveFilter") == null || req.param("approveFilter").equalsIgnoreCase((String) e.get("approveStatus")))
                        && between(e.get("engagementDate"), req.param("fromDate"), req.param("toDate")))));
        s.route("POST engagement/approveEngagement", req -> {
            s.find("engagements", req.param("id")).put("approveStatus", "true".equals(req.param("isApproved")) ? "APPROVED" : "DISAPPROVED");
            return Map.of("success", true);
        });
        s.route("GET engagement/getEngagementDetails", req -> Map.of("engagement", s.find("engagements", req.param("id"))));
        s.route("POST engagement/addEngagement", req -> {
            Map<String, Object> engagement = new LinkedHashMap<>(req.bodyMap());
            engagement.putIfAbsent("engagementDate", today());
            engagement.put("approveStatus", "PENDING");
            engagement.put("active", true);
            return Map.of("id", s.insert("engagements", engagement));
        });
        // The customers of the signed-in user's active engagements, each once.
        s.route("GET engagement/getVisitedCustomerIdList", req -> content(filter(s, "engagements",
                e -> Boolean.TRUE.equals(e.get("active")) && number(idOf(e, "user")) == req.userId())
                .stream().map(e -> number(idOf(e, "customer"))).distinct().collect(Collectors.toList())));

        // A token checks out when it is stored for the signed-in user.
        s.route("POST firebase/checkToken", req -> Map.of("success", s.collection("firebaseInfos").stream()
                .anyMatch(f -> eq(f.get("token"), req.param("token")) && number(idOf(f, "user")) == req.userId())));
        s.route("POST firebase/saveFirebaseInfo", req -> Map.of("id", s.insert("firebaseInfos", new LinkedHashMap<>(req.bodyMap()))));
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static Map<String, Object> content(List<?> list) {
        return Map.of("content", list);
    }

    private static List<Map<String, Object>> filter(StubServer s, String name, Predicate<Map<String, Object>> keep) {
        return s.collection(name).stream().filter(keep).collect(Collectors.toList());
    }

    /** True when nothing is asked for, or the value is the one asked for. */
    private static boolean eq(Object value, String wanted) {
        if (wanted == null) return true;
        if (value instanceof Number) return !wanted.isEmpty() && number(value) == number(wanted);
        return wanted.equals(String.valueOf(value));
    }

    /** A yyyy-MM-dd date inside the range; a missing bound does not limit. */
    private static boolean between(Object date, String from, String to) {
        String d = (String) date;
        return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
    }

    private static Object idOf(Map<String, Object> record, String reference) {
        Object ref = record.get(reference);
        return ref instanceof Map ? ((Map<?, ?>) ref).get("id") : null;
    }
}
