package com.alrero.datatrix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** Reads what the backend stand-in holds (master key), not the app's own copy of it. */
public final class ServerRead {
    private ServerRead() {
    }

    public static JSONObject user(String id) throws Exception {
        return get("/parse/users/" + id);
    }

    /** The objects of the class whose "user" points at the given user, oldest first. */
    public static JSONArray ofUser(String className, String userId) throws Exception {
        String where = "{\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + userId + "\"}}";
        return get("/parse/classes/" + className + "?order=createdAt&where=" + URLEncoder.encode(where, "UTF-8"))
                .getJSONArray("results");
    }

    private static JSONObject get(String path) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(AppTestCase.BACKEND + path).openConnection();
        conn.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APPLICATION_ID");
        conn.setRequestProperty("X-Parse-Master-Key", "datatrix-stub-master-key");
        try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next());
        }
    }
}
