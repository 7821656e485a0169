/*
 * Typed access to the Parse "Order" class. getQuery starts queries over orders, and the getters
 * read string columns. The setters stage values, some under keys taken from Constants, that are
 * sent when the order is saved. Prescriptions are appended to an array column one image at a time,
 * and the address and chemist are stored as pointers.
 */
package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;

import static com.alrero.datatrix.constants.Constants.ADDITIONAL_INSTRUCTIONS;
import static com.alrero.datatrix.constants.Constants.PARSE_CHEMIST_POINTER;
import static com.alrero.datatrix.constants.Constants.PARSE_MY_ADDRESS_POINTER;
import static com.alrero.datatrix.constants.Constants.PARSE_REFERRED_CODE_USED;

/**
 * A customer's order. The bill fields are written by the chemist side and stay empty (null)
 * while the order is still being priced.
 */
@ParseClassName("Order")
public class ParseOrder extends ParseObject {

    /**
     * Passing the subclass makes the query return ParseOrder objects instead of plain
     * ParseObjects.
     */
    public static ParseQuery<ParseOrder> getQuery() {
        return ParseQuery.getQuery(ParseOrder.class);
    }

    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getOrderNumber() {
        return getString("orderNumber");
    }

    public void setOrderNumber(String orderNumber) {
        put("orderNumber", orderNumber);
    }

    public String getOrderStatus() {
        return getString("orderStatus");
    }

    public void setOrderStatus(String orderStatus) {
        put("orderStatus", orderStatus);
    }

    /**
     * Bill amounts are stored as strings, not numbers.
     */
    public String getFinalBill() {
        return getString("finalBill");
    }

    public String getNetMedicineBill() {
        return getString("netMedicineBill");
    }

    public String getMedicineDiscount() {
        return getString("medicineDiscount");
    }

    /**
     * Stores a pointer to the Address with this object id.
     */
    public void setAddress(String objectId) {
        // createWithoutData makes a pointer that carries only the objectId, so nothing is fetched
        // here. The class name "Address" matches the one ParseAddress declares.
        put(PARSE_MY_ADDRESS_POINTER, ParseObject.createWithoutData("Address", objectId));
    }

    public void setChemistPointer(ParseUser chemist) {
        put(PARSE_CHEMIST_POINTER, chemist);
    }

    /**
     * The JSON array is stored exactly as passed.
     */
    public void setDeliverySlotChosen(JSONArray deliverySlots) {
        put("deliverySlotChosen", deliverySlots);
    }

    public void setAdditionalInstructions(String additionalInstructions) {
        put(ADDITIONAL_INSTRUCTIONS, additionalInstructions);
    }

    public void setAdditionalDiscountToBeGiven(String discount) {
        put("additionalDiscountToBeGiven", discount);
    }

    public void setReferredCodeUsed(String referredCodeUsed) {
        put(PARSE_REFERRED_CODE_USED, referredCodeUsed);
    }

    /**
     * add appends to the array column, so one call per image builds the list. Adding the same
     * image twice stores it twice.
     */
    public void addPrescriptionToArray(ParsePresImage presImage) {
        add("prescriptionImageArray", presImage);
    }

    public void setCustomerLocation(ParseGeoPoint location) {
        put("customerLocation", location);
    }
}
