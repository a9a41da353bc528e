/*
 * Serializable list entry with a label and a color resource id that defaults to ls_color_gray.
 */
package com.quanevan.tyty.qpinst.ui.organizationSchema.dialog;

import com.quanevan.tyty.inst.R;

import java.io.Serializable;

public class BottomDialogItemData implements Serializable {
    public String itemName;
    public int itemColor = R.color.ls_color_gray;
}
