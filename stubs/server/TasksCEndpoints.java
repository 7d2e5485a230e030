package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Work schedules (collection workSchedules), market targets and achievements (targetMarkets,
 * marketTargets, marketOrders, targetAchievementFields) and customer payments (customerPayments).
 * A target's typeId is the target report it belongs to; its date is the first day of its month.
 */
class TasksCEndpoints {
    static void register(StubServer s) {
        s.route("POST schedule/getTeamScheduleOfDay", req -> page(req, schedules(s, r -> r.get("date").equals(req.param("date")))));
        s.route("POST schedule/getTeamScheduleOfMonth", req -> page(req, schedules(s, r -> inMonth(r, req)
                && is(r, "userId", req.param("userId")) && contains(r.get("title"), req.param("searchKey")))));
        s.route("GET schedule/getMyScheduleOfToday", req -> content(schedules(s, r -> is(r, "userId", req.user.get("id"))
                && r.get("date").equals(LocalDate.now().toString()))));
        s.route("POST schedule/getWorkScheduleMonthly", req -> content(schedules(s, r -> inMonth(r, req) && is(r, "userId", req.param("userId")))));
        s.route("POST schedule/submitWorkSchedule", req -> {
            if (req.param("date") == null) throw new StubServer.Refusal(400, "date is required");
            Map<String, Object> schedule = new LinkedHashMap<>(Map.of("userId", req.user.get("id"), "date", req.param("date")));
            schedule.put("title", req.param("title"));
            s.insert("workSchedules", schedule);
            return Map.of("success", true);
        });
        s.route("POST schedule/updateWorkSchedule", req -> {
            Map<String, Object> schedule = s.find("workSchedules", req.param("id"));
            for (String key : List.of("date", "title")) if (req.param(key) != null) schedule.put(key, req.param(key));
            return Map.of("success", true);
        });

        s.route("GET secondaryOrder/getTargetAmountOfMonth", req -> Map.of("total",
                sum(s, "marketTargets", r -> inMonth(r, req) && is(r, "userId", req.param("userIds")))));
        s.route("GET secondaryOrder/getAchievedAmountOfMonth", req -> Map.of("total",
                sum(s, "marketOrders", r -> inMonth(r, req) && is(r, "userId", req.param("userIds")))));
        s.route("POST market/getProductBrandTargetAchievement", req -> content(report(s, req, "brandId", "brandName",
                r -> is(r, "marketId", req.param("marketId")))));
        s.route("GET market/getProductTargetAchievement", req -> content(report(s, req, "productId", "productName",
                r -> is(r, "marketId", req.param("marketId")) && is(r, "productId", req.param("productId")))));
        s.route("GET market/getTargetAchievementFields", req -> content(s.collection("targetAchievementFields").stream()
                .filter(r -> Boolean.TRUE.equals(r.get("active"))).collect(Collectors.toList())));
        s.route("POST market/getMarketWiseTargetAchievement", req -> {
            String marketId = req.param("marketId");
            List<Map<String, Object>> markets = marketId != null ? List.of(s.find("targetMarkets", marketId))
                    : s.collection("targetMarkets").stream().filter(m -> m.get("parentId") == null).collect(Collectors.toList());
            if ("true".equals(req.param("digDown"))) {
                List<Map<String, Object>> all = new ArrayList<>();
                markets.forEach(m -> all.addAll(subtree(s, m)));
                markets = all;
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> market : markets) {
                List<Long> ids = subtree(s, market).stream().map(m -> StubServer.number(m.get("id"))).collect(Collectors.toList());
                Predicate<Map<String, Object>> inMarket = r -> ids.contains(StubServer.number(r.get("marketId"))) && inMonth(r, req);
                rows.add(Map.of("marketId", market.get("id"), "marketName", market.get("marketName"),
                        "target", sum(s, "marketTargets", r -> inMarket.test(r) && is(r, "typeId", req.param("reportId"))),
                        "achievement", sum(s, "marketOrders", inMarket)));
            }
            return content(rows);
        });
        s.route("POST market/getTotalMarketWiseTargetAchievement", req -> {
            List<Long> products = s.collection("marketTargets").stream().filter(r -> inMonth(r, req) && is(r, "typeId", req.param("reportId")))
                    .map(r -> StubServer.number(r.get("productId"))).collect(Collectors.toList());
            // No target of the report in the month: no figures to send.
            if (products.isEmpty()) return null;
            return Map.of("target", sum(s, "marketTargets", r -> inMonth(r, req) && is(r, "typeId", req.param("reportId"))),
                    "achievement", sum(s, "marketOrders", r -> inMonth(r, req) && products.contains(StubServer.number(r.get("productId")))));
        });

        s.route("GET customerPayment/getCustomerPaymentTotalOfDay", req -> Map.of("total", sum(s, "customerPayments",
                r -> (req.param("date") == null || r.get("date").equals(req.param("date"))) && is(r, "customerId", req.param("customerIds")))));
    }

    /** The record's field holds the value sent; true when none was sent. */
    private static boolean is(Map<String, Object> record, String key, Object value) {
        return value == null || StubServer.number(record.get(key)) == StubServer.number(value);
    }

    /** The record's date lies in the year and month sent; true when none were sent. */
    private static boolean inMonth(Map<String, Object> record, StubServer.Req req) {
        if (req.param("year") == null || req.param("month") == null) return true;
        String month = String.format("%04d-%02d", Integer.parseInt(req.param("year")), Integer.parseInt(req.param("month")));
        return record.get("date").toString().startsWith(month);
    }

    private static boolean contains(Object text, String key) {
        return key == null || key.isEmpty() || text != null && text.toString().toLowerCase().contains(key.toLowerCase());
    }

    private static List<Map<String, Object>> schedules(StubServer s, Predicate<Map<String, Object>> filter) {
        return s.collection("workSchedules").stream().filter(filter)
                .sorted(Comparator.comparing((Map<String, Object> r) -> r.get("date").toString()).thenComparing(r -> StubServer.number(r.get("id"))))
                .collect(Collectors.toList());
    }

    private static Map<String, Object> content(List<Map<String, Object>> list) {
        return Map.of("content", list);
    }

    /** The page asked for (pageNumber from 0, recordsPerPage records). */
    private static Map<String, Object> page(StubServer.Req req, List<Map<String, Object>> list) {
        return content(StubServer.page(list, req.param("pageNumber"), req.param("recordsPerPage")));
    }

    private static double sum(StubServer s, String collection, Predicate<Map<String, Object>> filter) {
        return s.collection(collection).stream().filter(filter).mapToDouble(r -> ((Number) r.get("amount")).doubleValue()).sum();
    }

    /**
     * The month's targets of the report (typeId or reportId sent) that pass the filter, summed by
     * the key (brand or product), each row with the month's orders of that key passing the filter.
     */
    private static List<Map<String, Object>> report(StubServer s, StubServer.Req req, String key, String name,
                                                    Predicate<Map<String, Object>> filter) {
        String type = req.param("typeId") != null ? req.param("typeId") : req.param("reportId");
        Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> target : s.collection("marketTargets")) {
            if (!inMonth(target, req) || !is(target, "typeId", type) || !filter.test(target)) continue;
            long id = StubServer.number(target.get(key));
            Map<String, Object> row = rows.computeIfAbsent(id, k -> new LinkedHashMap<>(Map.of(key, id, name, target.get(name),
                    "target", 0.0, "achievement", sum(s, "marketOrders", r -> inMonth(r, req) && is(r, key, id) && filter.test(r)))));
            row.put("target", (Double) row.get("target") + ((Number) target.get("amount")).doubleValue());
        }
        return new ArrayList<>(rows.values());
    }

    /** The market and every market below it. */
    private static List<Map<String, Object>> subtree(StubServer s, Map<String, Object> market) {
        List<Map<String, Object>> markets = new ArrayList<>(List.of(market));
        for (Map<String, Object> child : s.collection("targetMarkets")) {
            if (child.get("parentId") != null && StubServer.number(child.get("parentId")) == StubServer.number(market.get("id"))) {
                markets.addAll(subtree(s, child));
            }
        }
        return markets;
    }
}
