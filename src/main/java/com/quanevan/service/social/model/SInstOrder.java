/*
 * Plain record of one institution order: who requested which item, the quantity and points, its
 * status, and who delivered it.
 */
package com.quanevan.service.social.model;

import com.quanevan.service.user.model.SUser;

public class SInstOrder {

    public String orderId;
    public String requestDate;
    public SUser user;
    public eOrderStatus orderStatus;
    public String mdseId;
    public String title;
    public String desc;
    public int quanity;
    public String unit;
    public int points;
    public String snapshotUrl;
    public String instId;
    public SUser deliverUser;
    public String deliverDate;
}
