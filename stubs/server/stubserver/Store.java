// Stands in for the app backend's database: in-memory users, sessions, SMS codes, plus the operator data of seed.json.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** Operator-made data (industries, hobbies, inviteCodes ...), read once at start. */
    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** session token -> user id */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** phone -> last SMS code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** OSS uploads: path "oss/<dir>/<name>" -> bytes */
    public final Map<String, byte[]> files = new HashMap<>();
    /** channelInfoStr of each install callback */
    public final List<String> installs = new ArrayList<>();
    /** share callbacks {userId, objectId, shareType, shareChannel} */
    public final List<JsonObject> shares = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 1;
    private int nextJingliId = 1;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public User userByRecodeCode(String code) {
        for (User u : users.values()) {
            if (u.recodeCode.equals(code)) return u;
        }
        return null;
    }

    public boolean isSeedInviteCode(String code) {
        for (JsonElement e : seed.getAsJsonArray("inviteCodes")) {
            if (e.getAsString().equals(code)) return true;
        }
        return false;
    }

    User newUser(String phone) {
        String code;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
            code = sb.toString();
        } while (userByRecodeCode(code) != null || isSeedInviteCode(code));
        User u = new User(nextUserId++, phone, code);
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }

    String newJingliId() {
        return String.valueOf(nextJingliId++);
    }
}
