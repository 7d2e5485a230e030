package server;

import static server.StubServer.number;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The endpoints the session helpers call. Collections: expenseClaims (userId, claimDate, status
 * PENDING/APPROVED/REJECTED).
 */
class SessionEndpoints {
    static void register(StubServer s) {
        // The user's claims in the status asked for, made on or before the day asked for.
        s.route("POST expenseClaim/getList", req -> {
            List<Map<String, Object>> claims = s.collection("expenseClaims").stream()
                    .filter(c -> number(c.get("userId")) == number(req.param("userId"))
                            && String.valueOf(c.get("status")).equals(req.param("status"))
                            && (req.param("date") == null || ((String) c.get("claimDate")).compareTo(req.param("date")) <= 0))
                    .collect(Collectors.toList());
            return Map.of("content", claims);
        });
    }
}
