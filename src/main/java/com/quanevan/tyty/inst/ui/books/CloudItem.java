package com.quanevan.tyty.inst.ui.books;

import android.view.View;

/**
 * One tile of the cloud space: its cover (imageUrl, with the drawable imageKey shown until it
 * loads or when there is none), its title, whether it shows the material red dot, and what a tap
 * on it does.
 */
public class CloudItem {
    public String imageUrl;
    public int imageKey;
    public String title;
    public boolean showRedDot;
    public View.OnClickListener clickListener;
}
