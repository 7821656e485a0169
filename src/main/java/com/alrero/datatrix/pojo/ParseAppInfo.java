package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

/**
 * Holds the latest released app version, which DispatchActivity compares with the installed one.
 */
@ParseClassName("AppInfo")
public class ParseAppInfo extends ParseObject {

    public static ParseQuery<ParseAppInfo> getQuery() {
        // Queries all AppInfo rows; callers pick which row is the latest.
        return ParseQuery.getQuery(ParseAppInfo.class);
    }

    public String getAppVersion() {
        // The version is held as text, not as a number.
        return getString("appVersion");
    }
}
