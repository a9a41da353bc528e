/*
 * Shows a bottom sheet listing labelled actions and reports the chosen action's type to a
 * listener. The list comes in through a constructor or setItems. Once the view exists, setupViews
 * binds the list to a BottomDialogAdapter. Item taps then go through handleItemAction, which
 * checks ShareGuard and calls the OnActionSelectedListener, and the sheet then dismisses itself.
 * onStart sizes the sheet from the item count and opens it fully expanded, and the cancel button
 * only dismisses.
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
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogAdapter;
import com.quanevan.tyty.qpinst.ui.organizationSchema.dialog.BottomDialogItemData;

import screen.DensityUtils;
import guard.ShareGuard;
import tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class CommonBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private BottomDialogAdapter<ItemData> adapter;

    BaseActivity activity;
    List<ItemData> items;

    /**
     * Used by the system when it recreates the fragment; the sheet starts with an empty list.
     */
    public CommonBottomSheetDialogFragment() {
        this.items = new ArrayList<>();
    }

    public CommonBottomSheetDialogFragment(BaseActivity activity, List<ItemData> items) {
        this.activity = activity;
        this.items = items;
    }

    public CommonBottomSheetDialogFragment(List<ItemData> items) {
        this.items = items;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_common_dialog, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Override
    public void onStart() {
        super.onStart();
        // design_bottom_sheet is the Material dialog's container for the sheet content; its
        // behavior can be read here because the dialog exists by onStart.
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet));
        // Peek height grows by 111 per item over a base of 132 before scaling, e.g. three items
        // give 132 + 333 = 465; the state is then set to expanded regardless.
        int height = DensityUtils.scale(132 + 111 * (items.size()));
        bottomSheetBehavior.setPeekHeight(height);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        // With no list, no adapter is made here and setItems builds one later.
        if (this.items != null) {
            adapter = new BottomDialogAdapter<>(this.items);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            // Taps read the fragment's own items list at the tapped position.
            adapter.setOnItemClickListener((adapter, view1, position) -> onAdapterItemClick(adapter, view1, position));
        }

    }

    private void onAdapterItemClick(BaseQuickAdapter adapterTemp, View view, int position) {
        ItemData selectedData = items.get(position);
        handleItemAction(selectedData);
        dismiss();
    }

    /**
     * Same as onAdapterItemClick, but reads from the list that the setItems adapter was built
     * with.
     */
    private void onListItemClick(List list, BaseQuickAdapter adapterTemp, View view, int position) {
        ItemData selectedData = (ItemData) list.get(position);
        handleItemAction(selectedData);
        dismiss();
    }

    private void handleItemAction(ItemData selectedData) {
        // An action whose enum name ShareGuard reports as blocked reaches no listener; the caller
        // still dismisses the sheet.
        if (ShareGuard.isBlocked(selectedData.actionType.toString())) {
            return;
        }

        // With no listener set, a tap only closes the sheet.
        if (this.actionListener == null) {
            return;
        }
        this.actionListener.onActionSelected(selectedData.actionType);
    }

    @Override
    public void onClick(View view) {
        // Every click is reported to ClickTracker before it is handled.
        ClickTracker.onClick(view);
        if (view.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public void setItems(@NonNull List<ItemData> items) {
        // Replaces the fragment's entries with a copy of the given ones. If no adapter exists yet,
        // a new one is built, and that branch needs the view to exist, since recyclerView is set
        // in setupViews.
        if (this.items == null) this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // This adapter and its tap handler use the caller's list, not the fragment's own copy.
            adapter = new BottomDialogAdapter<>(items);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapterTemp, view, position) -> onListItemClick(items, adapterTemp, view, position));
        }
    }

    private OnActionSelectedListener actionListener;

    public void setActionListener(OnActionSelectedListener listener) {
        this.actionListener = listener;
    }

    /**
     * Receives the action type of the tapped item.
     */
    public interface OnActionSelectedListener {
        void onActionSelected(eItemActionType actionType);
    }

    public enum eItemActionType {
        GROUP_INVITE_CODE, ADD_USER_FROM_ORGANIZATION, ADD_MEMBER_USER_FROM_ORGANIZATION, ADD_MANAGE_USER_FROM_ORGANIZATION, EDIT_GROUP_NAME, EDIT_GROUP_PIC, BATCH_TRANSFER_USER, BATCH_DELETE_USER, DELETE_GROUP,
        TAKE_PHOTO, LOCAL_PHOTO,
        SET_VALID_DATE,
        SELECT_CLASS, SELECT_USER, SELECT_DEPARTMENT,
        school, sClass, one2many, teacher, student, book, show_lesson_agc, examinationPaper
    }

    /**
     * One row of the sheet: the shown name and optional colour go into fields inherited from
     * BottomDialogItemData, and actionType is what the listener receives.
     */
    public static class ItemData extends BottomDialogItemData {
        public eItemActionType actionType;

        public ItemData(String name, eItemActionType actionType) {
            this.itemName = name;
            this.actionType = actionType;
        }

        /**
         * itemColor takes a colour resource id, not a colour value.
         */
        public ItemData(String name, eItemActionType actionType, @ColorRes int itemColor) {
            this.itemName = name;
            this.actionType = actionType;
            this.itemColor = itemColor;
        }
    }
}
