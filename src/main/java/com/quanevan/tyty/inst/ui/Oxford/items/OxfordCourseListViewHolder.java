/*
 * Holds the views of one course-list row: an icon image filled from a URL through the shared app
 * image loader, and a continue tag whose visibility the caller toggles per row.
 */
package com.quanevan.tyty.inst.ui.Oxford.items;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

public class OxfordCourseListViewHolder extends ViewHolderBase {

    private final ImageView icon;
    private final TextView continueTag;

    public OxfordCourseListViewHolder(@LayoutRes int layoutResource, ViewGroup parent, int viewType) {
        super(layoutResource, parent, viewType);
        icon = (ImageView) this.findView(R.id.iv_course_list_icon);
        continueTag = (TextView) this.findView(R.id.course_list_continue_tag);
    }

    public void loadIcon(String url) {
        AppContext.imageLoader.loadImage(url, icon, R.drawable.img_opw_book_error);
    }

    public void setContinueTagVisible(boolean visible) {
        {
            // INVISIBLE rather than GONE keeps the tag's space in the layout, so the row does not
            // shift when the tag is hidden or shown.
            continueTag.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
