/*
 * In-memory order-history row holding patient name, order number, status, Parse object id, order
 * time and final bill. The getters and setters do no validation, and unset fields stay null.
 * Unlike AppAddress it is not Serializable, so it cannot go into an Intent extra as it is.
 */
package com.alrero.datatrix.pojo;

import java.util.Date;

/**
 * One row of the order history, copied from a ParseOrder.
 */
public class AppOrder {

    private String patientName;
    private String orderNumber;
    private String orderStatus;
    private String orderObjectId;
    private Date orderTime;
    /**
     * Kept as text, the same type ParseOrder.getFinalBill returns.
     */
    private String finalBill;

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderObjectId() {
        return orderObjectId;
    }

    public void setOrderObjectId(String orderObjectId) {
        this.orderObjectId = orderObjectId;
    }

    public Date getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(Date orderTime) {
        this.orderTime = orderTime;
    }

    public String getFinalBill() {
        return finalBill;
    }

    public void setFinalBill(String finalBill) {
        this.finalBill = finalBill;
    }
}
