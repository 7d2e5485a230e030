package server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Tour plans (PJP, app.api.TourPlanService): a plan ("tourPlans") is one user's visit to one market
 * ("tourMarkets", with its retailer count and level) on one date; deleting a plan removes it.
 */
public class TourPlanEndpoints {
    public static void register(StubServer s) {
        s.route("POST tourPlan/addTourPlan", req -> {
            Map<String, Object> plan = new LinkedHashMap<>();
            plan.put("userId", req.userId());
            plan.put("tourDate", date(req.param("tourDate")));
            plan.put("marketId", s.find("tourMarkets", req.param("marketId")).get("id"));
            plan.put("active", true);
            return Map.of("id", s.insert("tourPlans", plan));
        });
        s.route("POST tourPlan/approveTourPlan", req -> {
            Map<String, Object> plan = s.find("tourPlans", req.param("id"));
            if (req.param("isApproved") == null) throw new StubServer.Refusal(400, "isApproved missing");
            plan.put("isApproved", Boolean.valueOf(req.param("isApproved")));
            return Map.of("success", true);
        });
        s.route("GET tourPlan/getCurrentRoute", req -> Map.of("list", plans(s, true, req.userId(), LocalDate.now().toString(), null)
                .stream().map(plan -> {
                    Map<String, Object> market = s.find("tourMarkets", plan.get("marketId"));
                    return Map.of("retailerCount", market.get("retailerCount"), "market", market);
                }).collect(Collectors.toList())));
        s.route("GET tourPlan/getDateWise", req -> {
            List<Map<String, Object>> plans = plans(s, true, officerId(req), date(req.param("date")), null);
            return plans.isEmpty() ? null : Map.of("content", details(s, plans));
        });
        s.route("GET tourPlan/deleteTourPlan", req -> {
            Map<String, Object> plan = s.find("tourPlans", req.param("id"));
            s.collection("tourPlans").remove(plan);
            return Map.of("id", plan.get("id"));
        });
        s.route("GET tourPlan/getMonthly", req -> {
            String month = String.format("%04d-%02d", Integer.parseInt(req.param("year")), Integer.parseInt(req.param("month")));
            List<Map<String, Object>> plans = plans(s, true, officerId(req), null, month);
            return plans.isEmpty() ? null : Map.of("officerId", officerId(req), "month", month, "details", details(s, plans));
        });
        s.route("GET tourPlan/getPlannedRetailerCount", req -> {
            List<String> userIds = req.param("userIds") == null ? null : Arrays.asList(req.param("userIds").split(","));
            long count = 0;
            for (Map<String, Object> plan : plans(s, true, null, req.param("date") == null ? null : date(req.param("date")), null)) {
                if (userIds == null || userIds.contains(Long.toString(StubServer.number(plan.get("userId"))))) {
                    count += StubServer.number(s.find("tourMarkets", plan.get("marketId")).get("retailerCount"));
                }
            }
            return Map.of("count", count);
        });
        s.route("POST tourPlan/updateRoutePlan", req -> {
            List<Map<String, Object>> plans = plans(s, true, req.userId(), date(req.param("date")), null);
            if (plans.isEmpty()) throw new StubServer.Refusal(404, "No route plan on " + req.param("date"));
            plans.get(0).put("marketId", s.find("tourMarkets", req.param("marketId")).get("id"));
            return Map.of("id", plans.get(0).get("id"));
        });
        s.route("POST tourPlan/getTourPlanList", req -> Map.of("content", details(s, plans(s,
                req.param("active") == null ? null : Boolean.valueOf(req.param("active")),
                req.param("userId") == null ? null : StubServer.number(req.param("userId")),
                req.param("date") == null ? null : date(req.param("date")), null))));
    }

    /** The plans that match each criterion given (null: any), by date and id. */
    private static List<Map<String, Object>> plans(StubServer s, Boolean active, Long userId, String date, String month) {
        return s.collection("tourPlans").stream()
                .filter(plan -> active == null || active.equals(plan.get("active")))
                .filter(plan -> userId == null || StubServer.number(plan.get("userId")) == userId)
                .filter(plan -> date == null || date.equals(plan.get("tourDate")))
                .filter(plan -> month == null || plan.get("tourDate").toString().startsWith(month + "-"))
                .sorted(Comparator.comparing((Map<String, Object> plan) -> plan.get("tourDate").toString())
                        .thenComparing(plan -> StubServer.number(plan.get("id"))))
                .collect(Collectors.toList());
    }

    /** The plans as tour plan days: id, date, day name and market. */
    private static List<Map<String, Object>> details(StubServer s, List<Map<String, Object>> plans) {
        List<Map<String, Object>> details = new ArrayList<>();
        for (Map<String, Object> plan : plans) {
            Map<String, Object> market = s.find("tourMarkets", plan.get("marketId"));
            details.add(Map.of("id", plan.get("id"), "tourDate", plan.get("tourDate"),
                    "dayName", LocalDate.parse(plan.get("tourDate").toString()).getDayOfWeek().toString(),
                    "market", Map.of("id", market.get("id"), "marketName", market.get("name"), "marketCode", market.get("code"))));
        }
        return details;
    }

    private static long officerId(StubServer.Req req) {
        if (req.param("officerId") == null) throw new StubServer.Refusal(400, "officerId missing");
        return StubServer.number(req.param("officerId"));
    }

    /** The date as yyyy-MM-dd; a missing or malformed one is refused. */
    private static String date(String text) {
        try {
            return LocalDate.parse(String.valueOf(text)).toString();
        } catch (RuntimeException e) {
            throw new StubServer.Refusal(400, "Bad date " + text);
        }
    }
}
