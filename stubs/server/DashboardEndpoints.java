package server;

import static server.StubServer.number;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The home dashboard's endpoints: the team cards, the team's KPI, the user's attendance and the
 * upload of location points. The team is the signed-in user's subordinates (supervisorId);
 * attendances (userId, date), marketOrders (userId, date, amount), engagements (user as {id},
 * engagementDate) and tourPlans (userId, tourDate, active) give the figures; uploaded points go
 * to locationPoints.
 */
class DashboardEndpoints {
    static void register(StubServer s) {
        s.route("GET dashboard/getTeamPresence", req -> {
            Set<Long> team = team(s, req);
            return Map.of("teamSize", team.size(), "present", count(s, "attendances",
                    r -> team.contains(number(r.get("userId"))) && req.param("date").equals(r.get("date"))));
        });
        s.route("GET dashboard/getOrderCard", req -> {
            Set<Long> team = team(s, req);
            Predicate<Map<String, Object>> order = r -> team.contains(number(r.get("userId"))) && req.param("date").equals(r.get("date"));
            return Map.of("orderCount", count(s, "marketOrders", order), "orderAmount", s.collection("marketOrders").stream()
                    .filter(order).mapToDouble(r -> ((Number) r.get("amount")).doubleValue()).sum());
        });
        s.route("GET dashboard/getVisitOrderCard", req -> {
            Set<Long> team = team(s, req);
            return Map.of("visitCount", count(s, "engagements", r -> team.contains(number(((Map<?, ?>) r.get("user")).get("id")))
                            && req.param("date").equals(r.get("engagementDate"))),
                    "orderCount", count(s, "marketOrders", r -> team.contains(number(r.get("userId"))) && req.param("date").equals(r.get("date"))));
        });
        // One row for the user and one for each team member, counted over the period.
        s.route("POST kpi/getUserKpi", req -> {
            String from = req.param("fromDate"), to = req.param("toDate");
            List<Map<String, Object>> people = new ArrayList<>(s.collection("users").stream()
                    .filter(u -> number(u.get("id")) == req.userId()).collect(Collectors.toList()));
            people.addAll(s.collection("subordinates").stream()
                    .filter(u -> number(u.get("supervisorId")) == req.userId()).collect(Collectors.toList()));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> person : people) {
                long id = number(person.get("id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("userName", person.get("fullName"));
                row.put("plan", count(s, "tourPlans", r -> number(r.get("userId")) == id
                        && Boolean.TRUE.equals(r.get("active")) && between(r.get("tourDate"), from, to)));
                row.put("visit", count(s, "engagements", r -> number(((Map<?, ?>) r.get("user")).get("id")) == id
                        && between(r.get("engagementDate"), from, to)));
                row.put("order", count(s, "marketOrders", r -> number(r.get("userId")) == id && between(r.get("date"), from, to)));
                rows.add(row);
            }
            return rows;
        });
        s.route("GET attendance/getMyAttendance", req -> s.collection("attendances").stream()
                .filter(r -> number(r.get("userId")) == req.userId()).collect(Collectors.toList()));
        s.route("POST location/submit", req -> {
            Object points = req.bodyMap().get("points");
            if (!(points instanceof List)) throw new StubServer.Refusal(400, "No points");
            for (Object point : (List<?>) points) {
                Map<String, Object> record = new LinkedHashMap<>(((Map<String, Object>) point));
                record.put("userId", req.userId());
                s.insert("locationPoints", record);
            }
            return Map.of("success", true);
        });
    }

    private static Set<Long> team(StubServer s, StubServer.Req req) {
        return s.collection("subordinates").stream().filter(u -> number(u.get("supervisorId")) == req.userId())
                .map(u -> number(u.get("id"))).collect(Collectors.toSet());
    }

    private static long count(StubServer s, String name, Predicate<Map<String, Object>> keep) {
        return s.collection(name).stream().filter(keep).count();
    }

    private static boolean between(Object date, String from, String to) {
        String d = (String) date;
        return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to) <= 0);
    }
}
