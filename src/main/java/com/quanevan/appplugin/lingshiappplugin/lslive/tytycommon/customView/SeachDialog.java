/*
 * Runs a search input dialog with a drop-down that chooses what kind of thing to search for.
 * onCreate styles the drop-down for the current language and then builds its menu through
 * initSpinner. The menu has one of three item pairs: book or lesson by default, student or class
 * after asSearchStudent, and student or institution after asSearchInst. Picking an item updates
 * the spinner text and mSearchType, then reports the new type to the registered listener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.app.eLan;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.eSearchType;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class SeachDialog extends MInputDialog {
    /**
     * The drop-down found in the dialog layout; the menu built in initSpinner attaches to it.
     */
    private SheetMenuControllerOtherStyleView mSpinner;
    /**
     * Both mode flags are read only once, in initSpinner during onCreate, so they must be set
     * before the dialog is created.
     */
    private boolean isSearchStudent;
    private boolean isSearchInst;
    /**
     * Starts as book. In the student and institution modes initSpinner sets it to student to match
     * the title, and after that it changes only when an item is picked or the menu is cancelled.
     */
    eSearchType mSearchType = eSearchType.book;
    /**
     * Each menu item calls this listener without a null check, so it must be set before the user
     * can pick an item.
     */
    private seachBookTypeExChangeListener bookTypeExChangeListener;

    public interface seachBookTypeExChangeListener {
        void bookTypeExChange(eSearchType eSearchType);
    }

    @Override
    public void setContentView() {
        // Supplies this dialog's own layout, which must contain the dialog_spinner view.
        setContentView(AppResources.layout.dialog_seach);
    }

    public SeachDialog(BaseActivity activity, String title, String hint, String text,
                       MInputDialogListener listener) {
        super(activity, title, hint, text, listener);

        // Turns off the parent's limit setting for this dialog.
        setLimitable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSpinner = (SheetMenuControllerOtherStyleView) findView(AppResources.id.dialog_spinner);
        mSpinner.setArrowHidden(false);
        mSpinner.setTextColor(AppResources.color.ls_new_color_main);
        mSpinner.setspinnerIcon(AppResources.drawable.drop_down_arrow_icon);

        // Chinese layouts get a larger icon (35 scaled units square) and normal content text.
        // Other languages get a 25-unit icon with a 3-unit left margin and a smaller font.
        if(Global.setting.language == eLan.ch){
            LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(Global.var.scale.size().scaleX(35) , Global.var.scale.size().scaleX(35));
            mSpinner.setspinnerIconParam(pam);
            mSpinner.setTextSize(AppResources.dimen.text_content_normal_font);
        }else{
            LinearLayout.LayoutParams pam = new LinearLayout.LayoutParams(Global.var.scale.size().scaleX(25) , Global.var.scale.size().scaleX(25));
            pam.leftMargin = Global.var.scale.margin().scaleX(3);
            mSpinner.setspinnerIconParam(pam);
            mSpinner.setTextSize(AppResources.dimen.font_text_t6);
        }

        // Runs last, after the spinner is styled, because the menu binds to mSpinner.
        initSpinner();
    }

    public void setSeachBookTypeExChangeListener(seachBookTypeExChangeListener bookTypeExChangeListener) {
        this.bookTypeExChangeListener = bookTypeExChangeListener;
    }

    public void asSearchStudent() {
        this.isSearchStudent = true;
    }

    public void asSearchInst() {
        this.isSearchInst = true;
    }

    /**
     * Stores the hint on the parent's field and also pushes it to the input box that is already
     * shown.
     */
    public void setHint(String hint) {
        this.hint = hint;
        et.setHint(hint);
    }

    private void initSpinner() {
        // The institution check comes first, so if both asSearchInst and asSearchStudent were
        // called, the institution menu wins.
        if (isSearchInst) {
            // Set before any pick so that the type matches the menu title, which starts as the
            // student item.
            mSearchType = eSearchType.student;
            new LSSheetMenuHelper.Builder().addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_x_yuan), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpinner.setText(AppResources.string.description_x_yuan);
                    mSearchType = eSearchType.student;
                    bookTypeExChangeListener.bookTypeExChange(mSearchType);
                }
            }).addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_bc_inst), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeachDialog.this.mSpinner.setText(AppResources.string.description_bc_inst);
                    mSearchType = eSearchType.inst;
                    bookTypeExChangeListener.bookTypeExChange(mSearchType);
                }

            }).setCancelable(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // Cancelling restores the mode's default type, but it neither changes the
                    // spinner text nor notifies the listener.
                    mSearchType = eSearchType.student;
                }
            }).setTitle(SkinResourcesUtils.getString(AppResources.string.description_x_yuan)).bind(getActivity(), mSpinner)
                    .setTitleChangeable(true).isShowFram(false).setStyle(LSSheetMenu.Style.itemStyle)
                    .setWidth(Global.setting.language == eLan.en? UIScale.inst().size().scaleX(220) : AutoUtils.getSizePercentWidthPx(140)).setPopwindowGravity(LSSheetMenu.PopwindowGravity.Left).isRememberIndex(true).initShowBottomNoTriangle();
            // The return keeps the default book and lesson menu from also being bound to the
            // spinner.
            return;
        }

        if (isSearchStudent) {
            mSearchType = eSearchType.student;
            new LSSheetMenuHelper.Builder().addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_x_yuan), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSpinner.setText(AppResources.string.description_x_yuan);
                    mSearchType = eSearchType.student;
                    bookTypeExChangeListener.bookTypeExChange(mSearchType);
                }
            }).addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_b_ji_ban), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SeachDialog.this.mSpinner.setText(AppResources.string.description_b_ji_ban);
                    mSearchType = eSearchType.the_class;
                    bookTypeExChangeListener.bookTypeExChange(mSearchType);
                }

            }).setCancelable(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    mSearchType = eSearchType.student;
                }
            }).setTitle(SkinResourcesUtils.getString(AppResources.string.description_x_yuan)).bind(getActivity(), mSpinner)
                    .setTitleChangeable(true).isShowFram(false).setStyle(LSSheetMenu.Style.itemStyle)
                    .setWidth(Global.setting.language == eLan.en? UIScale.inst().size().scaleX(220) : AutoUtils.getSizePercentWidthPx(140)).setPopwindowGravity(LSSheetMenu.PopwindowGravity.Left).isRememberIndex(true).initShowBottomNoTriangle();
            return;
        }

        // Default menu, used when neither mode flag is set.
        new LSSheetMenuHelper.Builder().addMenuItem(SkinResourcesUtils.getString(AppResources.string.description_k_ben), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpinner.setText(AppResources.string.description_k_ben);
                mSearchType = eSearchType.book;
                bookTypeExChangeListener.bookTypeExChange(mSearchType);
            }
        }).addMenuItem(SkinResourcesUtils.getString(AppResources.string.message_tst_courseware), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeachDialog.this.mSpinner.setText(AppResources.string.message_tst_courseware);
                mSearchType = eSearchType.lesson;
                bookTypeExChangeListener.bookTypeExChange(mSearchType);
            }

        }).setCancelable(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Resets the type to book on cancel without notifying the listener.
                mSearchType = eSearchType.book;
            }
        }).setTitle(SkinResourcesUtils.getString(AppResources.string.description_k_ben)).bind(getActivity(), mSpinner)
                .setTitleChangeable(true).isShowFram(false).setStyle(LSSheetMenu.Style.itemStyle)
                .setWidth(Global.setting.language == eLan.en? AutoUtils.getSizePercentWidthPx(220) : AutoUtils.getSizePercentWidthPx(140)).setPopwindowGravity(LSSheetMenu.PopwindowGravity.Left).isRememberIndex(true).initShowBottomNoTriangle();
    }
}
