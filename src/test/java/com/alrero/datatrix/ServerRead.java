package com.alrero.datatrix;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;

/** Reads what the backend stand-in holds (master key), not the app's own copy of it. */
public final class ServerRead {
    private ServerRead() {
    }

    public static JSONObject user(String id) throws Exception {
        return get("/parse/users/" + id);
    }

    /** The objects of the class whose "user" points at the given user, oldest first. */
    public static JSONArray ofUser(String className, String userId) throws Exception {
        // A pointer to the _User object with this id; the id goes into the JSON as given.
        String where = "{\"user\":{\"__type\":\"Pointer\",\"className\":\"_User\",\"objectId\":\"" + userId + "\"}}";
        // The where JSON is URL-encoded as a query value; createdAt ascending gives oldest first.
        return get("/parse/classes/" + className + "?order=createdAt&where=" + URLEncoder.encode(where, "UTF-8"))
                .getJSONArray("results");
    }

    private static JSONObject get(String path) throws Exception {
        return new JSONObject(AppTestCase.backendGet(path));
    }
}
