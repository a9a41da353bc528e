/*
 * Builds a small floating menu dialog anchored at a view. Callers get an instance from build, may
 * set a size with withLength, add Items made by the static factories in slot order, and then call
 * floatAt. floatAt inflates the menu layout and places the dialog at the anchor's window position.
 * It then binds the first item to the read slot and either the second item to the record slot or
 * hides the explain container, with the last used item going to the exam slot. Each button runs
 * its item's listener and then dismisses the dialog.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.group;

import android.view.View;
import android.widget.ImageView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ColorFiltButton;

import java.util.ArrayList;
import java.util.List;

public class OpenLessonDialogHelper {

    /**
     * The position in the list picks the slot. Index 0 is read, and index 1 is record when there
     * are three or more items. The last slot is exam.
     */
    private List<Item> mItems = new ArrayList<>();
    private BaseActivity mActivity;
    /**
     * Zero means unset, and floatAt replaces it with a scaled default.
     */
    private int mWidth, mHeight;

    /**
     * flagRes is a drawable resource id and desc a string resource id. Both are applied through
     * SkinResourcesUtils.
     */
    public static class Item {
        private int flagRes;
        private int desc;
        View.OnClickListener listener;
    }


    /**
     * Produces an item with the practice icon and fixed label; showDot is not read here.
     */
    public static Item addMakeMusicItem(boolean showDot,
                                        View.OnClickListener listener) {
        Item item = new Item();
        item.flagRes = R.drawable.icon_practice;
        item.desc = R.string.button_z_ye;
        item.listener = listener;
        return item;
    }

    public static Item addReadItem(View.OnClickListener listener) {
        Item item = new Item();
        item.flagRes = R.drawable.card_window_icon_read;
        item.desc = R.string.button_c_kan;
        item.listener = listener;
        return item;
    }

    /**
     * Same icon as the one-argument overload, but the caller supplies the label string resource.
     */
    public static Item addReadItem(View.OnClickListener listener, int desc) {
        Item item = new Item();
        item.flagRes = R.drawable.card_window_icon_read;
        item.desc = desc;
        item.listener = listener;
        return item;
    }

    public static OpenLessonDialogHelper build(BaseActivity activity) {
        return new OpenLessonDialogHelper(activity);
    }

    private OpenLessonDialogHelper(BaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Returns this so calls can be chained before floatAt.
     */
    public OpenLessonDialogHelper withLength(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }

    public OpenLessonDialogHelper addItem(Item item) {
        mItems.add(item);
        return this;
    }

    /**
     * Needs at least two items. With one item, get(1) throws IndexOutOfBoundsException, and with
     * none, get(0) throws. Items after index 2 are ignored.
     */
    public void floatAt(View attachV) {
        if (mWidth == 0) mWidth = Global.var.scale.size().scaleX(227);
        if (mHeight == 0) mHeight = Global.var.scale.size().scaleY(367);
        int attached[] = new int[2];
        int index = 2;
        // attached receives the anchor's x and y within its window, which become the dialog's
        // position.
        attachV.getLocationInWindow(attached);

        View rootView = mActivity.getLayoutInflater().inflate(R.layout.dialog_music_course_select_funtion, null);
        final OpenLessonFunctionDialog openLessonFunctionDialog = new OpenLessonFunctionDialog(mActivity, rootView, attached[0], attached[1], mWidth, mHeight);
        View select_look_container = rootView.findViewById(R.id.select_look_container);
        View select_explain_container = rootView.findViewById(R.id.select_explain_container);
        View select_update_container = rootView.findViewById(R.id.select_update_container);
        ImageView select_read_iv = (ImageView) rootView.findViewById(R.id.select_read_iv);
        ColorFiltButton select_read_btn = (ColorFiltButton) rootView.findViewById(R.id.select_read_btn);
        ImageView select_record_iv = (ImageView) rootView.findViewById(R.id.select_record_iv);
        ColorFiltButton select_record_btn = (ColorFiltButton) rootView.findViewById(R.id.select_record_btn);
        ImageView select_exam_iv = (ImageView) rootView.findViewById(R.id.select_exam_iv);
        ColorFiltButton select_exam_btn = (ColorFiltButton) rootView.findViewById(R.id.select_exam_btn);

        final Item readItem = mItems.get(0);
        select_read_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readItem.listener.onClick(v);
                // The item's listener runs first, and the dialog is dismissed only after it
                // returns.
                openLessonFunctionDialog.dismiss();
            }
        });
        SkinResourcesUtils.setText(select_read_btn, readItem.desc);
        SkinResourcesUtils.setImageResource(select_read_iv, readItem.flagRes);

        // With exactly two items, the explain container is hidden, the record button gets no
        // listener, and index drops to 1.
        if (mItems.size() == 2) {
            select_explain_container.setVisibility(View.GONE);
            index = 1;
        } else {
            final Item item = mItems.get(1);
            select_record_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.listener.onClick(v);
                    openLessonFunctionDialog.dismiss();
                }
            });
            SkinResourcesUtils.setText(select_record_btn, item.desc);
            SkinResourcesUtils.setImageResource(select_record_iv, item.flagRes);
        }

        // Two items give index 1, so the second item drives exam; three or more give index 2.
        final Item mainItem = mItems.get(index);
        select_exam_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainItem.listener.onClick(v);
                openLessonFunctionDialog.dismiss();
            }
        });
        SkinResourcesUtils.setText(select_exam_btn, mainItem.desc);
        SkinResourcesUtils.setImageResource(select_exam_iv, mainItem.flagRes);
        openLessonFunctionDialog.show();
    }

}
