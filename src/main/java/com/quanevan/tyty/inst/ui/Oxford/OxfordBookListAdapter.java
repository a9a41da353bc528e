/*
 * Binds a flat list of book items into three row layouts: a cover header (type 10), a unit
 * category row (type 0) and lesson content rows (type 1, or any other type). Content rows depend
 * on progress: a lesson is reachable only when every content item before it in the list is done,
 * and this is checked by rescanning the list from the start. Taps on the row, its start button or
 * its unlock icon all reach one row handler, which reports the item to the listener set through
 * setItemActionListener. The lesson id given to setContinueLessonId marks the row that shows the
 * continue tag.
 */
package com.quanevan.tyty.inst.ui.Oxford;

import android.graphics.Color;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.common.app.eLan;
import com.quanevan.service.social.model.course.eLectureStatus;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.customView.ColorFiltImageView;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import res.ResourceUtils2;
import toast.ToastUtils;
import tracker.ClickTracker;
import util.FontUtils;
import util.SpanUtils;

public class OxfordBookListAdapter extends BaseMultiItemQuickAdapter<CourseBookListResponse.OxfordBookItem, BaseViewHolder> {
    /**
     * Color used for the unit count number in category rows.
     */
    private int highlightColor = Color.parseColor("#1890FF");
    private BaseActivity activity;
    /**
     * Kept so that progress checks and content binding can read items by list position.
     */
    private List<CourseBookListResponse.OxfordBookItem> bookItems;
    private OnItemActionListener itemActionListener;
    /**
     * Lesson id of the row that shows the continue tag; while it is null, no row matches.
     */
    private String continueLessonId;

    public OxfordBookListAdapter(BaseActivity activity, List<CourseBookListResponse.OxfordBookItem> bookItems) {
        super(bookItems);
        this.activity = activity;
        this.bookItems = bookItems;

        // These type codes must match the ones tested in convert and isPreviousAllDone: 10 is the
        // header, 0 is a category and 1 is content.
        addItemType(10, R.layout.layout_oxford_header);
        addItemType(0, R.layout.layout_oxford_category);
        addItemType(1, R.layout.layout_oxford_content);
    }

    /**
     * Returns true when every content item at indexes 0 to position minus one has status done,
     * skipping header and category items. Position 0 gives true because the loop never runs. For
     * [header, category, done lesson, undone lesson, lesson], position 4 stops at index 3 and
     * returns false.
     */
    private boolean isPreviousAllDone(int position) {
        for (int i = 0; i < position; i++) {
            CourseBookListResponse.OxfordBookItem info = bookItems.get(i);
            if (info.itemType != 10 && info.itemType != 0
                    && eLectureStatus.done != info.status) {
                return false;
            }
        }

        return true;
    }

    private void bindCategory(BaseViewHolder helper, CourseBookListResponse.OxfordBookItem item) {
        helper.setText(R.id.oxford_category_name_tv, item.units.getTitle());
        // Fills the localized count format with unitsSize, then passes the number's own text to
        // SpanUtils.highlight with highlightColor. With 12 units, "12" is the highlighted part.
        SpannableString spannable = SpanUtils.highlight(String.format(ResourceUtils2.getString(R.string.title_course_count), item.unitsSize),
                String.valueOf(item.unitsSize), highlightColor);
        helper.setText(R.id.oxford_category_count_tv, spannable);
    }

    private void bindContent(BaseViewHolder helper, CourseBookListResponse.OxfordBookItem item) {
        // Adapter position minus the header view count gives the index into bookItems. The same
        // index drives the gravity choice, the progress check and the click handler.
        int positon = helper.getAdapterPosition() - getHeaderLayoutCount();
        CourseBookListResponse.OxfordBookItem info = bookItems.get(positon);
        AutoLinearLayout contentContainer = helper.getView(R.id.oxford_content_container);
        // Even indexes align to the top and odd ones to the bottom, so consecutive rows alternate:
        // index 4 is top and index 5 is bottom.
        if (positon % 2 == 0) {
            contentContainer.setGravity(Gravity.TOP);
        } else {
            contentContainer.setGravity(Gravity.BOTTOM);
        }
        AutoLinearLayout parentLayout = helper.getView(R.id.oxford_content_parent);
        // The listener captures the item and index of this bind, and rebinding the holder replaces
        // it.
        parentLayout.setOnClickListener(v -> onContentClick(item, positon, v));
        ImageView snapshotView = helper.getView(R.id.oxford_content_lesson_cover_view);
        AppContext.imageLoader.load(item.courseLesson.getSnapshotUrl(), snapshotView, false);

        helper.setText(R.id.oxford_content_lesson_title_view, item.courseLesson.getTitle());

        // 学完
        ColorFiltImageView studyOver = helper.getView(R.id.oxford_content_study_over);
        studyOver.setHasAudio(false);
        // 开始学习
        ColorFiltButton startStudy = helper.getView(R.id.oxford_content_start_study);
        startStudy.setHasAudio(false);
        // Both buttons only forward to the row click, so the lock and progress rules live in
        // onContentClick alone.
        startStudy.setOnClickListener(v -> onStartStudyClick(parentLayout, v));

        // 解锁图片
        ColorFiltImageView unlock = helper.getView(R.id.oxford_content_unlock);
        unlock.setHasAudio(false);
        unlock.setOnClickListener(v -> onUnlockClick(parentLayout, v));

        // Only one state shows at a time. A locked lesson shows the unlock icon. An unlocked
        // lesson that is done, with all earlier lessons done, shows the finished icon. Any other
        // lesson shows the start button.
        if (item.courseLesson.isLock()) {
            unlock.setVisibility(View.VISIBLE);
            studyOver.setVisibility(View.GONE);
            startStudy.setVisibility(View.GONE);
        } else {
            unlock.setVisibility(View.GONE);
            if (isPreviousAllDone(positon) && item.status == eLectureStatus.done) {
                studyOver.setVisibility(View.VISIBLE);
                startStudy.setVisibility(View.GONE);
            } else {
                studyOver.setVisibility(View.GONE);
                startStudy.setVisibility(View.VISIBLE);
                // Only the background changes here. A disabled-looking button still forwards its
                // click, and onContentClick then shows the tip instead of opening the lesson.
                boolean isLessonDone = isPreviousAllDone(positon);
                int btnBg;
                if (isLessonDone) {
                    btnBg = R.drawable.ls_oxford_course_btnstatus_start;
                } else {
                    btnBg = R.drawable.ls_oxford_course_btnstatus_start_disable;
                }
                startStudy.setBackground(ResourceUtils2.getDrawable(btnBg));
            }
        }

        TextView continueTag = helper.getView(R.id.oxford_content_continue_tag);
        // INVISIBLE rather than GONE keeps the tag's layout space on rows that do not show it.
        continueTag.setVisibility(item.courseLesson.getId().equals(continueLessonId) ? View.VISIBLE : View.INVISIBLE);
        // The t6 size is used when the language setting is eLan.ch; every other language uses t10.
        continueTag.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getFontSize(continueTag.getContext(),
                AppContext.KidsSetting2.language == eLan.ch ? R.dimen.font_text_t6 : R.dimen.font_text_t10));
    }

    private void bindHeader(BaseViewHolder helper, CourseBookListResponse.OxfordBookItem item) {
        ImageView imageView = helper.getView(R.id.oxford_header_book_cover_view);
        AppContext.imageLoader.load(item.bookCoverUrl, imageView, false);
    }

    /**
     * Does nothing until a listener is set. It stops the shared audio player, then reports a
     * locked lesson with true. An unlocked lesson reaches the listener with false only when all
     * earlier lessons are done; otherwise a tip toast shows.
     */
    private void onContentClick(CourseBookListResponse.OxfordBookItem item, int positon, View v) {
        ClickTracker.onClick(v);
        if (itemActionListener != null) {
            AppContext.audioPlayer.stop();
            if (item.courseLesson.isLock()) {
                itemActionListener.onItemAction(item, true);

            } else {
                if (isPreviousAllDone(positon)) {
                    itemActionListener.onItemAction(item, false);
                } else {
                    ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tip_qxwcsykj));
                }
            }
        }
    }

    /**
     * callOnClick runs the row's listener directly, so one tap is tracked here and again in
     * onContentClick.
     */
    private static void onStartStudyClick(AutoLinearLayout parentLayout, View v) {
        ClickTracker.onClick(v);
        parentLayout.callOnClick();
    }

    private static void onUnlockClick(AutoLinearLayout parentLayout, View v) {
        ClickTracker.onClick(v);
        parentLayout.callOnClick();
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBookListResponse.OxfordBookItem item) {
        // Any type other than 10 or 0 is bound as content.
        if (item.getItemType() == 10) {
            bindHeader(helper, item);

        } else if (item.getItemType() == 0) {
            bindCategory(helper, item);

        } else {
            bindContent(helper, item);
        }
    }

    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    public void setContinueLessonId(String continueLessonId) {
        this.continueLessonId = continueLessonId;
    }

    /**
     * The second argument is true for locked lessons and false for unlocked lessons that passed
     * the progress check.
     */
    public interface OnItemActionListener {
        void onItemAction(CourseBookListResponse.OxfordBookItem item, boolean isAddDate);
    }
}
