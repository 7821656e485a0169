package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * An issue a user reported from the options tab.
 */
@ParseClassName("ReportIssue")
public class ParseReportIssue extends ParseObject {

    public void setMessage(String message) {
        put("message", message);
    }

    /**
     * A pointer, which ties the report to the account that sent it.
     */
    public void setUser(ParseUser user) {
        put("user", user);
    }
}
