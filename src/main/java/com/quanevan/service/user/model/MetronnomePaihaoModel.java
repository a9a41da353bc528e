/*
 * Holds a top and bottom int pair plus a selection flag. getPaiHao joins the pair with a slash.
 */
package com.quanevan.service.user.model;

public class MetronnomePaihaoModel {

    /**
     * Built from the current ints on each call. For example, top 3 and bottom 4 give "3/4", and
     * unset values give "0/0".
     */
    public String getPaiHao(){
        return paihaoTop+"/"+paihaoBottom;
    }

    private int paihaoTop;
    private int paihaoBottom;

    /**
     * Defaults to false and is changed only through setSelect.
     */
    private boolean isSelect;

    public int getPaihaoBottom() {
        return paihaoBottom;
    }

    public int getPaihaoTop() {
        return paihaoTop;
    }

    public boolean isSelect () {
        return isSelect;
    }


    public void setPaihaoBottom(int paihaoBottom) {
        this.paihaoBottom = paihaoBottom;
    }

    public void setPaihaoTop(int paihaoTop) {
        this.paihaoTop = paihaoTop;
    }

    public void setSelect (boolean select) {
        isSelect = select;
    }

}
