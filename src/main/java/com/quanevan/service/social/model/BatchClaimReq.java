/*
 * Request carrying an array of ids, which is stored as given.
 */
package com.quanevan.service.social.model;

public class BatchClaimReq {
    public String[] idList;
    public BatchClaimReq(String[] idList){
        this.idList=idList;
    }
}
