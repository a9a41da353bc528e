/*
 * Shows the empty state for a category list, with two buttons whose clicks are routed through one
 * handler. The view is built in onCreateView, where AppState.canUseMenu decides whether the
 * add-category button shows and which title text is used. Clicks on add-course only show a tip
 * toast. Clicks on add-category are handed to the listener given to the constructor.
 */
package com.quanevan.tyty.qpinst.ui.books;

import a5.ToastUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quanevan.common.UI.TabFragment;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.inst.R;

import n1.ClickTracker;

import p7.AppState;

import sk.CategoryActionListener;

import xp.ResourceUtils2;

public class NoDataCategoryBookFragment extends TabFragment implements View.OnClickListener {

    /**
     * Supplies the add listener used for add-category clicks, so it must be non-null before that
     * button is tapped.
     */
    CategoryActionListener listener;

    public NoDataCategoryBookFragment(CategoryActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to ClickTracker first, whichever button it came from.
        ClickTracker.onClick(v);
        if (v.getId() == R.id.add_course_btn) {
            ToastUtils.show(getActivity(), ResourceUtils2.getString(R.string.message_add_category_tip));
        } else if (v.getId() == R.id.add_category_btn) {
            // Forwards the original view, so the category-adding code sees the same button that
            // was tapped.
            listener.getAddListener().onClick(v);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_no_data_category, container, false);
        ImageView bgIv = contentView.findViewById(R.id.bg_iv);
        TextView titleTv = contentView.findViewById(R.id.title);

        ColorFiltButton addBtn = contentView.findViewById(R.id.add_category_btn);
        ColorFiltButton addCourseBtn = contentView.findViewById(R.id.add_course_btn);

        addBtn.setOnClickListener(this);
        addCourseBtn.setOnClickListener(this);

        // The add-course button is shown in both branches below; only the add-category button and
        // the title depend on the menu check.
        addCourseBtn.setVisibility(View.VISIBLE);

        if (AppState.canUseMenu()) {
            addBtn.setVisibility(View.VISIBLE);
            titleTv.setText(ResourceUtils2.getString(R.string.title_category));
        } else {
            addBtn.setVisibility(View.GONE);
            titleTv.setText(ResourceUtils2.getString(R.string.nodata_message_header_no_course_today));
        }
        return contentView;
    }

    @Override
    public void onVisibilityChanged(boolean showed) {
    }
}
