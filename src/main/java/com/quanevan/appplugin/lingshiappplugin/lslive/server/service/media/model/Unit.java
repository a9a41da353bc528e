/*
 * A unit and its gates with display state; show defaults to true, while selected and gateSelected
 * start false.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import java.io.Serializable;
import java.util.List;

public class Unit  implements Serializable {
    public String id;
    public String unitName;//名字
    public boolean open;//是否可以打开
    public boolean show = true;
    public boolean selected = false;
    public boolean gateSelected = false;
    public List<Gate> gates;
}
