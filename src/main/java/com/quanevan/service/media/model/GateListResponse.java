/*
 * Progress across a word book's gates: crowns and completed words against their totals, the
 * current gate, and the gate list as SGate items.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.BaseResponse;

import java.util.List;

public class GateListResponse extends BaseResponse {

    public int crowns;
    public int completeWords;
    public int id;
    public String curGate;
    public int totalCrowns;
    public int totalWords;
    public String wordBookTitle;
    public List<SGate> gates;

}
