/*
 * Shows a bottom-sheet list of five lecture statuses plus a cancel button. onCreate fills items
 * before any view exists, so onViewCreated builds the adapter on a complete list. onStart then
 * sizes the sheet from the item count and opens it fully expanded. Tapping a row looks up the
 * ItemData at that position, passes it to onItemSelected and closes the sheet; cancel just closes
 * it.
 */
package com.quanevan.tyty.qpinst.ui.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogAdapter;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogItemData;

import guard.ShareGuard;

import java.util.ArrayList;
import java.util.List;

import clicktrack.ClickTracker;

import ScreenAdapter.DensityUtils;

public class LessonStatusBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {

    private RecyclerView recyclerView;

    /**
     * Rows in display order; the adapter's positions index straight into this list.
     */
    List<ItemData> items = new ArrayList<>();
    private BottomDialogAdapter<ItemData> adapter;

    private void initViews(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recy);
        rootView.findViewById(R.id.cancel).setOnClickListener(this);
        if (items != null) {
            adapter = new BottomDialogAdapter<>(items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        }

    }

    /**
     * position indexes items directly, which holds because the adapter was built from this same
     * list.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        ItemData itemData = items.get(position);
        onItemSelected(itemData);
        dismiss();

    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        if (v.getId() == R.id.cancel) {
            dismiss();

        }
    }


    /**
     * One row: its label, the lecture status it stands for, and optionally a color resource for
     * the label.
     */
    public static class ItemData extends BottomDialogItemData {
        public eLectureStatus actionType;

        public ItemData(String itemName, eLectureStatus actionType) {
            this.itemName = itemName;
            this.actionType = actionType;
        }

        public ItemData(String itemName, eLectureStatus actionType, @ColorRes int itemColor) {
            this.itemName = itemName;
            this.actionType = actionType;
            this.itemColor = itemColor;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set in onCreate so it is in place before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Row order: done, leave, leave_extra_done, absent, absent_extra_done; each label is the
        // status's own getStatusText.
        items.add(new ItemData(eLectureStatus.done.getStatusText(),eLectureStatus.done));

        items.add(new ItemData(eLectureStatus.leave.getStatusText(),eLectureStatus.leave));

        items.add(new ItemData(eLectureStatus.leave_extra_done.getStatusText(),eLectureStatus.leave_extra_done));

        items.add(new ItemData(eLectureStatus.absent.getStatusText(),eLectureStatus.absent));

        items.add(new ItemData(eLectureStatus.absent_extra_done.getStatusText(),eLectureStatus.absent_extra_done));


    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the Material library's container for sheet content. It is looked
        // up after super.onStart, which has shown the dialog.
        FrameLayout mBottomSheet = (FrameLayout) this.getDialog().findViewById(R.id.design_bottom_sheet);
        // 初始化behavior
        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(mBottomSheet);

        // Peek height grows with the row count; five rows give 5 × 111 + 132 = 687 before scaling.
        int childHeight = DensityUtils.scaleHeight(items.size() * 111 + 132);

        behavior.setPeekHeight(childHeight);

        // 弹出后状态
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the list and the cancel button once the inflated layout exists.
        initViews(view);

    }

    private void onItemSelected(ItemData item) {

        // The double-tap guard is keyed by the status's toString form.
        ShareGuard.isRepeated(item.actionType.toString());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the dialog places the view itself.
        return inflater.inflate(R.layout.bottom_common_dialog, container, false);
    }

}
