/*
 * Plain row model for the speed list: a display name and a color resource.
 */
package com.aliyun.vodplayerview.view.speed;

import com.aliyun.vodplayerview.widget.R;

import java.io.Serializable;

public class SpeedItemData implements Serializable {

    public int itemColor = R.color.ls_color_gray;
    public String itemName;
}
