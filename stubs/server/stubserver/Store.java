// Stands in for the app backend's database: in-memory users, sessions, SMS codes, plus the operator data of seed.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    /** Operator-made data (industries, tags, news, events, goods ...), read once at start. */
    public final JsonObject seed;
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** session token -> user id */
    public final Map<String, Integer> sessions = new HashMap<>();
    /** phone -> last SMS code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    private int nextUserId = 1;

    Store(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) return u;
        }
        return null;
    }

    User newUser(String phone) {
        User u = new User(nextUserId++, phone);
        users.put(u.id, u);
        return u;
    }

    String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        return token;
    }
}
