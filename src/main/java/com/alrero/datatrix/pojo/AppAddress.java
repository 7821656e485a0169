/*
 * Serializable holder for a delivery address's fields plus the Parse objectId it came from. This
 * lets an address pass between screens in an Intent extra without a ParseObject. The getters and
 * setters read and write the fields with no checks, and any field never set stays null.
 */
package com.alrero.datatrix.pojo;

import java.io.Serializable;

/**
 * Plain copy of a ParseAddress; Serializable so it can travel in Intent extras.
 */
public class AppAddress implements Serializable {

    private String name;
    private String addressLine1;
    private String addressLine2;
    private String city;
    private String pinCode;
    private String phoneNumber;
    /**
     * Id of the Address object on Parse. ParseOrder.setAddress builds its pointer from an id like
     * this.
     */
    private String objectId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
