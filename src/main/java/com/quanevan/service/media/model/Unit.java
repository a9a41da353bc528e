/*
 * Serializable unit of gates with a name and id; show starts true, while selected and open start
 * false.
 */
package com.quanevan.service.media.model;

import java.io.Serializable;
import java.util.List;

public class Unit implements Serializable {
    public boolean show =true;
    public String unitName;
    public String id;
    public boolean open;
    public boolean selected =false;
    public List<Gate> gates;
}
