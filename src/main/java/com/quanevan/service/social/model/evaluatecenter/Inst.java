/*
 * Institution summary with an id, title, logo URL, address and mobile number.
 */
package com.quanevan.service.social.model.evaluatecenter;

public class Inst {
    public int instId;
    public String instTitle;
    public String logoUrl;
    public String address;
    public String mobile;
}
