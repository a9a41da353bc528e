/*
 * One gate entry: id, index and name as strings, plus a selected flag that starts false.
 */
package com.quanevan.service.media.model;

public class Gate {

    public String id;
    public String gateIndex;
    public String gateName;
    public boolean selected;

}
