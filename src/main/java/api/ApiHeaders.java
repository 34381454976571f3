/*
 * Builds a new map holding only Accept: application/json on each call; the other three methods
 * return getHeaders() unchanged, so every caller gets its own mutable map.
 */
package api;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers sent with every request to the backend.
 */
public class ApiHeaders {

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    public static Map<String, String> commonHeaders() {
        return getHeaders();
    }

    public static Map<String, String> getDefaultHeaders() {
        return getHeaders();
    }

    public static Map<String, String> defaultHeaders() {
        return getHeaders();
    }
}
