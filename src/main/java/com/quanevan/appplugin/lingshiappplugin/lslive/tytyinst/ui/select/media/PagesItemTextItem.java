/*
 * Binds one point-read sentence to a row: its original text or a fallback string, a play control
 * with a playing, loading or idle icon, and a check mark. The check mark is on when the item
 * matches any of the lesson's selected items by equalsItem. Play taps go to the listener set
 * through setChoosePointReadItemListener.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.select.media;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.activity.BaseActivity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.LessonAssets;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model.SPointReadItem;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout.iPointReadChooseListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.base.iRecyclerItem;

public class PagesItemTextItem implements iRecyclerItem<SPointReadItem, SelectTextViewHolder> {
    private BaseActivity activity;
    private LessonAssets mLessonAssets;
    private iPointReadChooseListener mChoosePointReadItemListener = null;

    public PagesItemTextItem(BaseActivity activity, LessonAssets lessonAssets) {
        this.mLessonAssets = lessonAssets;
        this.activity = activity;
    }

    public void setChoosePointReadItemListener(iPointReadChooseListener choosePointReadItemListener) {
        this.mChoosePointReadItemListener = choosePointReadItemListener;
    }

    @Override
    public SelectTextViewHolder createView(ViewGroup parent, int viewType) {
        return new SelectTextViewHolder(parent, viewType);
    }

    @Override
    public void updateView(SelectTextViewHolder holder, int index, final SPointReadItem item) {
        if (item == null) {
            return;
        }
        // A null or empty orgText shows the fallback string instead.
        if(item.orgText != null && !item.orgText.isEmpty()){
            holder.tvText.setText(item.orgText);
        }else {
            holder.tvText.setText(SkinResourcesUtils.getString(AppResources.string.description_not_assessment_content));
        }
        // Full-screen lessons hide the play control entirely, and no play listener is attached to
        // it.
        if (this.mLessonAssets.isFullScreen()) {
            holder.layoutPlay.setVisibility(View.GONE);
        } else {
            // isPlaying wins over isLoading when both are set.
            if (item.isPlaying) {
                Glide.with(activity).load(AppResources.drawable.icon_review_voice_anmi).into(holder.ivPlay);
            } else if (item.isLoading) {
                Glide.with(activity).load(AppResources.drawable.ls_sentence_loading).into(holder.ivPlay);
            }else {
                Glide.with(activity).load(AppResources.drawable.ls_sentence_start_play).into(holder.ivPlay);
            }
            holder.layoutPlay.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind, so a recycled holder points at the item
            // last bound to it.
            holder.layoutPlay.setOnClickListener(new SelectTargetClickListener(this, item, 0));
        }
        // The whole selection is scanned, and any one match sets the mark.
        boolean checked = false;
        for (SPointReadItem i : mLessonAssets.getSelectItems()) {
            if (i.equalsItem(item)) {
                checked = true;
            }
        }
        holder.updateIvCheck(checked);
    }

    /**
     * Static hook that forwards a play tap to the given row binder's listener.
     */
    public static void onPlayButtonClick(PagesItemTextItem pagesItemTextItem, SPointReadItem readItem, View v) {
        pagesItemTextItem.handlePlayClick(readItem, v);
    }

    /**
     * Requires the listener to have been set first. Its boolean result is not used here.
     */
    private void handlePlayClick(SPointReadItem readItem, View v) {
        mChoosePointReadItemListener.onClickItem(readItem);
    }
}
