/*
 * Typed wrapper over the Parse "Address" class. Each getter reads a string column with getString,
 * and each setter stages a value with put under the same key. Values set here reach the server
 * only when the object is saved. The objectId accessor comes from ParseObject.
 */
package com.alrero.datatrix.pojo;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * A delivery address saved on Parse; users keep pointers to these under "addressPointer".
 */
@ParseClassName("Address")
public class ParseAddress extends ParseObject {

    /**
     * Keys are looked up by their literal strings, so each must match the server column name
     * exactly.
     */
    public String getName() {
        return getString("name");
    }

    public void setName(String name) {
        put("name", name);
    }

    public String getAddressLine1() {
        return getString("addressLine1");
    }

    public void setAddressLine1(String addressLine1) {
        put("addressLine1", addressLine1);
    }

    public String getAddressLine2() {
        return getString("addressLine2");
    }

    public void setAddressLine2(String addressLine2) {
        put("addressLine2", addressLine2);
    }

    public String getCity() {
        return getString("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getPinCode() {
        return getString("pinCode");
    }

    public void setPinCode(String pinCode) {
        put("pinCode", pinCode);
    }

    public String getPhoneNumber() {
        return getString("phoneNumber");
    }

    public void setPhoneNumber(String phoneNumber) {
        put("phoneNumber", phoneNumber);
    }
}
