package server;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Users, trainings, retailer returns by order, distribution centres, reachable markets, app logs
 * and project statuses.
 */
class LoadersBEndpoints {
    static void register(StubServer s) {
        s.route("POST user/getUserList", req -> Map.of("content", subordinates(s, req, r -> true)));
        s.route("GET user/countFieldOperatives", req -> Map.of("count",
                subordinates(s, req, r -> Boolean.TRUE.equals(r.get("fieldOperative"))).size()));
        s.route("GET user/getUserSelfDetails", req -> {
            Map<String, Object> self = withoutPassword(req.user);
            self.put("role", Map.of("hasSubordinates", !subordinates(s, req, r -> true).isEmpty()));
            return self;
        });
        s.route("GET user/getUserSelf", req -> Map.of("user", withoutPassword(req.user)));
        // The new password is taken only when the old one matches the stored one.
        s.route("POST user/changePassword", req -> {
            boolean matches = req.user.get("password").equals(req.param("oldPassword"));
            if (matches) req.user.put("password", req.param("newPassword"));
            return Map.of("success", matches);
        });
        s.route("POST user/updateProfilePicture", req -> {
            Map<String, Object> user = s.find("users", req.param("id"));
            user.put("profileImageUrl", s.url() + "files/profile/" + StubServer.number(user.get("id")) + ".jpg");
            return Map.of("profileImageUrl", user.get("profileImageUrl"));
        });
        s.route("POST user/updateAttendanceLocation", req -> {
            Map<String, Object> attendance = s.find("attendances", req.param("attendanceId"));
            if (StubServer.number(attendance.get("userId")) != req.userId()) {
                throw new StubServer.Refusal(403, "Not your attendance");
            }
            attendance.put("latitude", Double.valueOf(req.param("latitude")));
            attendance.put("longitude", Double.valueOf(req.param("longitude")));
            return Map.of("success", true);
        });

        StubServer.Handler trainings = req -> Map.of("content", page(req, s.collection("trainings").stream()
                .filter(active(req))
                .filter(r -> req.param("toDate") == null || r.get("startDate").toString().compareTo(req.param("toDate")) <= 0)
                .filter(r -> req.param("fromDate") == null || r.get("endDate").toString().compareTo(req.param("fromDate")) >= 0))
                .stream().map(r -> fields(r, req.param("responseFields"))).collect(Collectors.toList()));
        s.route("POST training/getTrainingList", trainings);
        s.route("POST training/getAlternateTrainingList", trainings);
        s.route("GET training/getTrainingDetails", req -> Map.of("training", s.find("trainings", req.param("id"))));

        s.route("POST retailerReturnByOrder/getList", req -> Map.of("list", s.collection("retailerReturnsByOrder").stream()
                .filter(r -> req.param("retailerId") == null || req.param("retailerId").equals(String.valueOf(StubServer.number(r.get("retailerId")))))
                .filter(r -> req.param("fromDate") == null || r.get("returnDate").toString().compareTo(req.param("fromDate")) >= 0)
                .filter(r -> req.param("toDate") == null || r.get("returnDate").toString().compareTo(req.param("toDate")) <= 0)
                .collect(Collectors.toList())));
        s.route("GET retailerReturnByOrder/getDetails", req -> s.find("retailerReturnsByOrder", req.param("id")));

        s.route("POST distributionCenter/getDistributionCenters", req -> Map.of("content",
                page(req, s.collection("distributionCenters").stream().filter(active(req)))));
        s.route("GET reachableMarket/getReachableMarkets", req -> Map.of("list", s.collection("reachableMarkets").stream()
                .filter(r -> StubServer.number(r.get("userId")) == req.userId())
                .collect(Collectors.toList())));
        s.route("POST appLog/saveLogs", req -> Map.of("success", s.insert("appLogs", req.bodyMap()) > 0));
        s.route("GET projectStatus/getProjectStatusList", req -> Map.of("content", s.collection("projectStatuses")));
    }

    /** The signed-in user's subordinates that pass the filter. */
    private static List<Map<String, Object>> subordinates(StubServer s, StubServer.Req req, Predicate<Map<String, Object>> filter) {
        return s.collection("subordinates").stream()
                .filter(r -> StubServer.number(r.get("supervisorId")) == req.userId())
                .filter(filter).collect(Collectors.toList());
    }

    private static Map<String, Object> withoutPassword(Map<String, Object> user) {
        Map<String, Object> copy = new LinkedHashMap<>(user);
        copy.remove("password");
        return copy;
    }

    /** Only active records when the request asks for them. */
    private static Predicate<Map<String, Object>> active(StubServer.Req req) {
        return r -> !"true".equals(req.param("active")) || Boolean.TRUE.equals(r.get("active"));
    }

    /** Sorted by sortBy (default id) in sortOrder, then the page pageNumber of recordsPerPage. */
    private static List<Map<String, Object>> page(StubServer.Req req, Stream<Map<String, Object>> records) {
        String by = req.param("sortBy") == null ? "id" : req.param("sortBy");
        String key = Character.toLowerCase(by.charAt(0)) + by.substring(1);
        Comparator<Map<String, Object>> order = (a, b) -> a.get(key) instanceof Number
                ? Double.compare(((Number) a.get(key)).doubleValue(), ((Number) b.get(key)).doubleValue())
                : String.valueOf(a.get(key)).compareTo(String.valueOf(b.get(key)));
        List<Map<String, Object>> sorted = records.sorted("desc".equalsIgnoreCase(req.param("sortOrder")) ? order.reversed() : order)
                .collect(Collectors.toList());
        return StubServer.page(sorted, req.param("pageNumber"), req.param("recordsPerPage"));
    }

    /** The record cut down to the comma-separated fields asked for, or whole when none are. */
    private static Map<String, Object> fields(Map<String, Object> record, String names) {
        if (names == null) return record;
        Map<String, Object> cut = new LinkedHashMap<>();
        for (String name : names.split(",")) {
            String key = Character.toLowerCase(name.charAt(0)) + name.substring(1);
            if (record.containsKey(key)) cut.put(key, record.get(key));
        }
        return cut;
    }
}
