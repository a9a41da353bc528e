/*
 * Lists shared books for switching, each row with a cover, a title split into main text and a
 * bracketed tip, an evaluation section and a tag marking the current book. The cover comes from a
 * folder or courseware-group loader by item kind, or otherwise from loadCover, which routes by URL
 * between Glide and the app image loader. currentMediaId is fixed at construction and compared
 * with each item's mediaId to decide the tag.
 */
package com.quanevan.tyty.inst.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.service.media.model.eVoiceAssessType;
import com.quanevan.service.social.model.SShare;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.UrlConstants;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.inst.R;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import w8.LoadCallback;

public class SyncLearningSwitchBookAdapter extends BaseQuickAdapter<SShare, BaseViewHolder> {

    private String currentMediaId;

    public SyncLearningSwitchBookAdapter(@Nullable List<SShare> data, String currentMediaId) {
        super(R.layout.sync_learning_switch_book_right_item_layout, data);
        this.currentMediaId = currentMediaId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SShare item) {
        RoundImageView coverIv = (RoundImageView) helper.getView(R.id.iv_photo);
        // The folder check comes first, so an item that is both a folder and a courseware group is
        // drawn as a folder.
        if (item.isFolder()) {
            // 文件夹，使用专门的logo
            AppContext.imageLoader.loadFolder(item.snapshotUrl, coverIv);
        } else if (item.isCoursewareGroup()) {
            // 课件包，使用专门的图标
            AppContext.imageLoader.loadCoursewareGroup(item.snapshotUrl, coverIv);
        } else {
            loadCover(coverIv, item.snapshotUrl);
        }

        // 标题
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        TextView tvNameTips = (TextView) helper.getView(R.id.tv_name_tips);
        bindTitle(tvName, tvNameTips, item.title);

        // 是否有测评功能
        ViewGroup rlTest = (ViewGroup) helper.getView(R.id.rl_test);
        // isLoggedIn is checked first, so canEvaluate is asked only for a logged-in session.
        rlTest.setVisibility(
                AppContext.session.isLoggedIn() &&
                        AppContext.session.canEvaluate()
                        && eVoiceAssessType.ok == item.voiceAssess ? View.VISIBLE : View.GONE);

        // 是否为当前图书
        ViewGroup rlTag = (ViewGroup) helper.getView(R.id.rl_tag);
        // TextUtils.equals treats two nulls as equal, so an item with no mediaId is tagged when
        // currentMediaId is also null. INVISIBLE keeps the tag's space.
        rlTag.setVisibility(TextUtils.equals(item.mediaId, currentMediaId) ? View.VISIBLE : View.INVISIBLE);
    }

    private void loadCover(RoundImageView coverIv, String imageUrl) {
        // A null or empty URL shows the default book drawable and skips loading.
        if (imageUrl == null || imageUrl.isEmpty()) {
            AppContext.imageLoader.showDefault(coverIv, R.drawable.ls_book_default, false);
        } else {

            // 是自己的cdn资源
            if (imageUrl.contains(UrlConstants.CDN_HOST)) {
                Glide.with(coverIv.getContext()).load(imageUrl).into(coverIv);
            } else {
                AppContext.imageLoader.load(imageUrl, coverIv, false, R.drawable.ls_book_default, new LoadCallback() {
                    @Override
                    public void onStart() {
                        LoadCallback.super.onStart();
                    }

                    @Override
                    public void onFinish(boolean success) {

                    }
                });
            }

        }
    }

    /**
     * Both views are hidden first, so an empty title leaves nothing visible on a recycled row.
     */
    public void bindTitle(TextView textView, TextView textViewTips, String title) {
        textView.setVisibility(View.GONE);
        textViewTips.setVisibility(View.GONE);
        if (TextUtils.isEmpty(title))
            return;

        // Matches a bracketed part opened by an ASCII or full-width parenthesis and closed by
        // either kind; for example, "Book One (Grade 3)" yields "(Grade 3)".
        Pattern p = Pattern.compile("([\\(（])([^\\)）]*)([\\)）])");
        Matcher m = p.matcher(title);

        String otherStr = null;
        if (m.find()) {
            // Only the first match is taken; any later bracketed parts stay in the main title.
            otherStr = m.group();
        }
        // With no bracket, the main view gets the whole title and up to two lines, and the tip
        // view stays hidden.
        if (TextUtils.isEmpty(otherStr)) {
            textView.setVisibility(View.VISIBLE);
            textViewTips.setVisibility(View.GONE);
            textView.setMaxLines(2);
            textView.setText(title);
        } else {
            textView.setVisibility(View.VISIBLE);
            textViewTips.setVisibility(View.VISIBLE);
            textView.setMaxLines(1);
            textViewTips.setMaxLines(1);
            // replace removes every occurrence of the matched text, so "A (x) B (x)" gives main
            // text "A  B " and tip "(x)".
            textView.setText(title.replace(otherStr, ""));
            textViewTips.setText(otherStr);
        }
    }
}
