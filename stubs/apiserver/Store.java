// Part of the API stand-in: the server's in-memory state shared by the parts' routes.
package apiserver;

import java.util.HashMap;
import java.util.Map;

public class Store {
    /** Session token -> user id. */
    public static final Map<String, Integer> tokens = new HashMap<>();
    private static int nextId = 1000;

    public static synchronized int nextId() {
        return ++nextId;
    }
}
