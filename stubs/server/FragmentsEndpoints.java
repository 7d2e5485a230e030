package server;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * One-time codes (collection otps: one record per request id, holding the code issued for it, which
 * the stand-in keeps instead of sending it by SMS) and customers' assets (collection assets).
 */
class FragmentsEndpoints {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.route("POST otp/requestOtp", req -> {
            String requestId = req.param("requestId");
            if (requestId == null) throw new StubServer.Refusal(400, "requestId is required");
            Map<String, Object> otp = otp(s, requestId);
            if (otp == null) {
                otp = new LinkedHashMap<>(Map.of("requestId", requestId, "userId", req.user.get("id")));
                s.insert("otps", otp);
            }
            // A new request, a retry too, replaces the code issued before.
            otp.put("purpose", req.param("purpose"));
            otp.put("otp", String.format("%04d", RANDOM.nextInt(10000)));
            return Map.of("success", true);
        });
        s.route("POST otp/verifyOtp", req -> {
            Map<String, Object> otp = otp(s, req.param("requestId"));
            return Map.of("success", otp != null && otp.get("otp").equals(req.param("otp"))
                    && String.valueOf(otp.get("purpose")).equals(String.valueOf(req.param("purpose"))));
        });
        s.route("GET asset/getAssetList", req -> s.collection("assets").stream()
                .filter(r -> StubServer.number(r.get("customerId")) == StubServer.number(req.param("customerId")))
                .collect(Collectors.toList()));
    }

    private static Map<String, Object> otp(StubServer s, String requestId) {
        return s.collection("otps").stream().filter(r -> r.get("requestId").equals(requestId)).findFirst().orElse(null);
    }
}
