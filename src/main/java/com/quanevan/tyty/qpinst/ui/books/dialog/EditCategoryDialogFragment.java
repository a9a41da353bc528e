/*
 * Shows categories in a bottom sheet that opens fully expanded, listed through a CategoryAdapter
 * with a divider between rows. The close button dismisses the sheet and the add button hands the
 * tap to the listener's add handler, while row actions reach the same listener through the
 * adapter. setCategories and resetCategories swap in the given list and build a new adapter on it.
 * replaceCategories and refreshCategories instead copy the given items into the current list and
 * notify the existing adapter. All four do nothing when isRefresh is false, and all rely on
 * initViews having run.
 */
package com.quanevan.tyty.qpinst.ui.books.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quanevan.service.social.model.LSCategory;
import com.quanevan.tyty.common.ui.base.LSDividerItemDecoration;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.books.OpenCourseCategorySubview;

import java.util.ArrayList;
import java.util.List;

import screen.DensityUtils;

import sk.CategoryActionListener;

import resources.ResourceUtils2;

import tracking.ClickTracker;

public class EditCategoryDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Null when the no-arg constructor is used. Only onClick checks it before use; the adapter
     * receives it as it is.
     */
    CategoryActionListener listener;
    protected OpenCourseCategorySubview.eShowType showType = OpenCourseCategorySubview.eShowType.eNormal;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.category_manage_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 修改主题
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // design_bottom_sheet is the container BottomSheetDialog creates around the content, and
        // its behavior controls peek height and state. This runs in onStart because the dialog and
        // its views exist by then.
        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setPeekHeight(DensityUtils.scale(974));
        // 初始状态下展开 BottomSheet
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    List<LSCategory> categories;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;

    /**
     * The framework recreates fragments through the no-arg constructor, which leaves an empty list
     * and a null listener. Data and a listener passed to the other constructor are not kept across
     * recreation.
     */
    public EditCategoryDialogFragment() {
        this(new ArrayList<>(), null);
    }

    public EditCategoryDialogFragment(List<LSCategory> categories, CategoryActionListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    /**
     * Called from onViewCreated, so recyclerView and adapter stay null until the view exists, and
     * the update methods below need it to have run.
     */
    private void initViews(View view) {

        view.findViewById(R.id.common_dialog_close).setOnClickListener(this);
        view.findViewById(R.id.add_btn).setOnClickListener(this);

        recyclerView = view.findViewById(R.id.list);
        recyclerView.addItemDecoration(new LSDividerItemDecoration(LinearLayoutManager.VERTICAL, 10, ResourceUtils2.getColor(R.color.ls_color_light)));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new CategoryAdapter(categories, listener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Does nothing unless isRefresh is true. The adapter is rebuilt on the given list.
     */
    public void setCategories(boolean isRefresh, List<LSCategory> categories) {
        if (isRefresh) {
            this.categories = categories;
            adapter = new CategoryAdapter(categories, listener);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Clears and refills the list the adapter was built on, then notifies that adapter. A null
     * argument leaves the list, and so the dialog, empty.
     */
    public void replaceCategories(boolean isRefresh, List<LSCategory> categories) {
        if (isRefresh) {
            this.categories.clear();
            if (categories != null) {
                this.categories.addAll(categories);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes the given list by reference, so later changes the caller makes to it show after the
     * adapter is next notified.
     */
    public void resetCategories(boolean isRefresh, List<LSCategory> categories) {
        if (isRefresh) {
            this.categories = categories;
            adapter = new CategoryAdapter(categories, listener);
            recyclerView.setAdapter(adapter);
        }
    }

    public void refreshCategories(boolean isRefresh, List<LSCategory> categories) {
        if (isRefresh) {
            this.categories.clear();
            if (categories != null) {
                this.categories.addAll(categories);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);

        int id = v.getId();
        if (id == R.id.common_dialog_close) {
            dismiss();
        } else if (id == R.id.add_btn) {
            if (listener != null) {
                listener.getAddListener().onClick(v);
            }
        }
    }
}
