package server;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The sync's downloads: organization settings and one list of master data per path, each holding
 * only the records meant for the signed-in user (a record with a userId belongs to that user, one
 * with userIds to those users, one with an orgId to that organization's users).
 */
class SyncEndpoints {
    /** Path (after sync/) and the seed collection it serves. */
    private static final String[][] LISTS = {
            {"getAssets", "assets"}, {"getPlannedAttendances", "attendanceRecords"},
            {"getAttendanceRoles", "attendanceRoles"}, {"getProjectConsultants", "projectConsultants"},
            {"getCreditOptions", "creditOptions"}, {"getDailyShifts", "dailyShifts"}, {"getDealers", "dealers"},
            {"getProjectDemandDocumentTypes", "projectDemandDocumentTypes"}, {"getDistributorTypes", "distributorTypes"},
            {"getTourTypes", "tourTypes"}, {"getMarketLevels", "marketLevels"}, {"getProducts", "products"},
            {"getProductBrands", "productBrands"}, {"getProductGroups", "productGroups"},
            {"getProductTypes", "productTypes"}, {"getSites", "sites"}, {"getSiteOwnerTypes", "siteOwnerTypes"},
            {"getSiteTypes", "siteTypes"}, {"getTourPurposes", "tourPurposes"}, {"getTransportModes", "transportModes"},
            {"getVisitStatuses", "visitStatuses"}, {"getVisitTypes", "visitTypes"}, {"getCustomers", "customers"},
            {"getCustomerTypes", "customerTypes"}};

    static void register(StubServer s) {
        for (String[] list : LISTS) {
            s.route("GET sync/" + list[0], req -> mine(s, req, list[1]).collect(Collectors.toList()));
        }
        s.route("POST organizationSettings/body", req -> Map.of("content", mine(s, req, "organizationSettings")
                .collect(Collectors.toList())));
        s.route("POST sync/getProductLines", req -> mine(s, req, "productLines")
                .filter(r -> req.param("active") == null || req.param("active").equals(String.valueOf(r.get("active"))))
                .collect(Collectors.toList()));
        s.route("GET sync/getAppUpdateInfo", req -> s.collection("appInfos").get(0));
        s.route("GET sync/getNotices", req -> mine(s, req, "notices").map(r -> {
            Map<String, Object> notice = new LinkedHashMap<>(r);
            notice.put("seen", ((List<?>) r.get("seenBy")).stream().anyMatch(id -> StubServer.number(id) == req.userId()));
            notice.remove("seenBy");
            return notice;
        }).collect(Collectors.toList()));
        s.route("POST sync/getSecondaryOrders", req -> {
            Comparator<Map<String, Object>> order = Comparator.comparing(r -> String.valueOf(r.get(field(req.param("sortBy")))));
            return orders(s, req, "secondaryOrders")
                    .sorted("desc".equals(req.param("sortOrder")) ? order.reversed() : order)
                    .collect(Collectors.toList());
        });
        // A page size of 0 asks for every order.
        s.route("POST sync/getSellingPriceOrders", req -> {
            List<Map<String, Object>> list = orders(s, req, "sellingPriceOrders").collect(Collectors.toList());
            return Map.of("list", "0".equals(req.param("recordsPerPage")) ? list
                    : StubServer.page(list, req.param("pageNumber"), req.param("recordsPerPage")));
        });
    }

    private static Stream<Map<String, Object>> mine(StubServer s, StubServer.Req req, String name) {
        return s.collection(name).stream()
                .filter(r -> !r.containsKey("userId") || StubServer.number(r.get("userId")) == req.userId())
                .filter(r -> !r.containsKey("userIds")
                        || ((List<?>) r.get("userIds")).stream().anyMatch(id -> StubServer.number(id) == req.userId()))
                .filter(r -> !r.containsKey("orgId") || StubServer.number(r.get("orgId")) == StubServer.number(req.user.get("orgId")));
    }

    /** The user's orders dated within the request's fromDate..toDate (either may be left out). */
    private static Stream<Map<String, Object>> orders(StubServer s, StubServer.Req req, String name) {
        String from = req.param("fromDate");
        String to = req.param("toDate");
        return mine(s, req, name)
                .filter(r -> from == null || r.get("orderDate").toString().compareTo(from) >= 0)
                .filter(r -> to == null || r.get("orderDate").toString().compareTo(to) <= 0);
    }

    /** A sort field named as the app names it (CreatedAt) as the records name it (createdAt). */
    private static String field(String name) {
        return name == null ? "id" : name.substring(0, 1).toLowerCase() + name.substring(1);
    }
}
