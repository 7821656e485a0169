/*
 * Write-only wrapper over the Parse "FeedBack" class. Each setter stages one column with put,
 * nothing is read back, and the data is sent only when the caller saves the object.
 */
package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * A user's feedback on a delivered order: rating, suggestion and the complaints ticked.
 */
@ParseClassName("FeedBack")
public class ParseFeedBack extends ParseObject {

    public void setSuggestion(String suggestion) {
        put("suggestion", suggestion);
    }

    /**
     * The rating is stored as text, not as a number.
     */
    public void setRatingGiven(String ratingGiven) {
        put("ratingGiven", ratingGiven);
    }

    public void setUser(ParseUser user) {
        put("user", user);
    }

    /**
     * Each complaint has its own boolean column, so several can be true at once.
     */
    public void setDelayedDelivery(boolean delayedDelivery) {
        put("delayedDelivery", delayedDelivery);
    }

    public void setPaymentIssue(boolean paymentIssue) {
        put("paymentIssue", paymentIssue);
    }

    public void setRudeChemist(boolean rudeChemist) {
        put("rudeChemist", rudeChemist);
    }

    public void setRudeDeliveryBoy(boolean rudeDeliveryBoy) {
        put("rudeDeliveryBoy", rudeDeliveryBoy);
    }

    public void setWrongMedicine(boolean wrongMedicine) {
        put("wrongMedicine", wrongMedicine);
    }
}
