package com.quanevan.tyty.qpinst.ui.newBookDetail;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import density.DensityUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.service.social.model.eBookType;
import com.quanevan.tyty.common.customView.ShadowLayout.AutoShadowLayout;
import com.quanevan.tyty.common.model.bookview.book.BVStoryBook;
import com.quanevan.tyty.common.model.bookview.book.BVUnit;
import com.quanevan.tyty.common.model.bookview.task.BookTask;
import com.quanevan.tyty.inst.R;

import java.util.List;

import clicktrack.ClickTracker;
import resutil.ResourceUtils2;
import y9.DateFormatUtils;
/**
 * Two-level outline. View type 0 is a unit row bound from BVUnit and type 1 is a lesson row bound
 * from BVStoryBook. convert casts by view type, so each item must report the type that matches its
 * class.
 */
public class BookViewContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public interface OnBookActionListener {
        void onLessonClick(BVStoryBook lesson);

        void onExamClick(BVStoryBook lesson);

        void onSegmentChanged(int unitIndex, int lessonId);
    }

    private final OnBookActionListener listener;
    private BookTask task;
    private final eBookType bookType;
    /**
     * -1 means no last-listened lesson. Ids are compared as strings, so only a lesson whose id is
     * "-1" would match it.
     */
    private int selectedLessonId = -1;
    /**
     * An empty string means nothing is playing.
     */
    private String playingLessonId = "";

    public BookViewContentAdapter(List<MultiItemEntity> data, eBookType type, BookTask task, OnBookActionListener listener) {
        super(data);
        addItemType(0, R.layout.item_book_outline_parent_layout);
        addItemType(1, R.layout.item_book_outline_child_layout);
        this.listener = listener;
        this.bookType = type;
        this.task = task;
    }

    /**
     * task stays null, so every lesson row binds in read mode.
     */
    public BookViewContentAdapter(List<MultiItemEntity> data, eBookType type, OnBookActionListener listener) {
        super(data);
        addItemType(0, R.layout.item_book_outline_parent_layout);
        addItemType(1, R.layout.item_book_outline_child_layout);
        this.listener = listener;
        this.bookType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                bindUnit(helper, (BVUnit) item);
                break;
            case 1:
                bindLesson(helper, (BVStoryBook) item);
                break;
        }
    }

    private void bindUnit(BaseViewHolder helper, BVUnit unit) {
        TextView tvUnit = helper.getView(R.id.tv_unit_title);
        tvUnit.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        tvUnit.setText(unit.getTitle());

        ImageView ivArrow = helper.getView(R.id.iv_arrow_switch);
        AutoShadowLayout content = helper.getView(R.id.content);

        // 动态设置顶部边距
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.topMargin = DensityUtils.dpToPx(20);
        content.setLayoutParams(params);
        
        View line = helper.getView(R.id.line);
        line.setVisibility(unit.isExpanded()? View.VISIBLE: View.GONE);
        rotateArrow(ivArrow, unit.isExpanded());
        content.setOnClickListener((View v) -> onUnitClicked(helper, unit, v));
    }

    private void rotateArrow(ImageView arrow, boolean expanded) {
        arrow.setRotation(expanded ? 0 : 180);
    }

    private void bindLesson(BaseViewHolder helper, BVStoryBook lesson) {
        try {
            TextView tvTitle = helper.getView(R.id.tv_lesson_title);
            TextView tvExam = helper.getView(R.id.tv_exam);
            ImageView ivIcon = helper.getView(R.id.lesson_type_icon);
            ImageView ivState = helper.getView(R.id.state_image);
            AutoShadowLayout content = helper.getView(R.id.content);
            View tagLl = helper.getView(R.id.tag_ll);

            // 第一项加顶部边距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
            // Holders are recycled, so every row other than the first gets its margin set back to
            // 0 explicitly.
            params.topMargin = DensityUtils.dpToPx(helper.getAdapterPosition() == 0 ? 20 : 0);
            content.setLayoutParams(params);

            if (lesson.isExamine()) {
                tvExam.setVisibility(lesson.hasExamine() ? View.VISIBLE : View.GONE);
                tvTitle.setText(R.string.title_course_stxt);
                tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
                tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tagLl.setVisibility(View.GONE);
                ivIcon.setVisibility(View.INVISIBLE);
                content.setOnClickListener((View v) -> onExamClicked(lesson, v));
                // Lesson rows set 14dp vertical padding. It is reset here so a reused holder does
                // not carry that padding into an exam row.
                content.setPadding(0, 0, 0, 0);
                ivState.setVisibility(View.GONE);
            } else {
                content.setPadding(0, DensityUtils.dpToPx(14), 0, DensityUtils.dpToPx(14));
                tvTitle.setTypeface(Typeface.defaultFromStyle(lesson.isFirst() ? Typeface.BOLD : Typeface.NORMAL));
                tvTitle.setText(lesson.getTitle());

                // The mode is picked per row. With no task, rows show reading progress. With a
                // task in preview mode, they show only playability. Otherwise they show task
                // completion.
                if (task == null) {
                    bindReadLesson(lesson, helper);
                } else {
                    if (!task.mIsPreviewMode) {
                        bindTaskLesson(lesson, helper);
                    } else {
                        bindPreviewLesson(lesson, helper);
                    }
                }
                ResourceUtils2.setImage(ivIcon, getBookIcon(lesson));
                ivIcon.setVisibility(View.VISIBLE);
                tvExam.setVisibility(View.GONE);
                content.setOnClickListener((View v) -> onLessonClicked(lesson, helper, v));
            }

            View line = helper.getView(R.id.line);
            line.setVisibility(lesson.isLast()? View.VISIBLE :View.GONE);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void bindReadLesson(BVStoryBook lesson, BaseViewHolder helper) {
        TextView tvDone = helper.getView(R.id.tv_done_tag);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        View durationLine = helper.getView(R.id.duration_line);
        View stateLine = helper.getView(R.id.state_line);
        TextView tvLast = helper.getView(R.id.tv_last_tag);
        TextView tvTitle = helper.getView(R.id.tv_lesson_title);
        ImageView ivState = helper.getView(R.id.state_image);
        View tagLl = helper.getView(R.id.tag_ll);

        boolean isRead = lesson.isReaded();// 已收听
        boolean isLast = TextUtils.equals(lesson.getLessonId(), String.valueOf(selectedLessonId));// 上次收听课程

        boolean isPlayable = isPlayable(lesson);// 是否可播放
        tvDuration.setVisibility(isPlayable ? View.VISIBLE : View.GONE);
        // Video duration is used in preference to audio when both conditions hold.
        if ((bookType == eBookType.video || bookType == eBookType.dubbing_video || lesson.hasVideo()) && !TextUtils.isEmpty(lesson.getVideoSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getVideoSecond())));
        } else if ((bookType == eBookType.audio || lesson.hasAudio()) && !TextUtils.isEmpty(lesson.getAudioSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getAudioSecond())));
        }

        if (lesson.getLessonId().equals(playingLessonId)) {
            ResourceUtils2.setImage(ivState, R.drawable.icon_listen_playing_portrait);
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.book_list_title_light_color));
            ivState.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            ivState.setVisibility(View.GONE);
        }
        // Separator lines appear only between visible tags. The duration line needs the duration
        // plus a done or last tag. The state line needs both the done and last tags.
        durationLine.setVisibility(isPlayable && (isRead || isLast) ? View.VISIBLE : View.GONE);
        tvDone.setVisibility(isRead ? View.VISIBLE : View.GONE);
        tvLast.setVisibility(isLast ? View.VISIBLE : View.GONE);
        tagLl.setVisibility(isPlayable || isRead || isLast ? View.VISIBLE : View.GONE);
        stateLine.setVisibility(isRead && isLast ? View.VISIBLE : View.GONE);
    }

    private void bindTaskLesson(BVStoryBook lesson, BaseViewHolder helper) {
        TextView tvDone = helper.getView(R.id.tv_done_tag);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        View durationLine = helper.getView(R.id.duration_line);
        View stateLine = helper.getView(R.id.state_line);
        TextView tvLast = helper.getView(R.id.tv_last_tag);
        TextView tvTitle = helper.getView(R.id.tv_lesson_title);
        ImageView ivState = helper.getView(R.id.state_image);
        View tagLl = helper.getView(R.id.tag_ll);

        boolean isTaskDone = lesson.isTaskDone();// 作业完成
        boolean isLast = TextUtils.equals(lesson.getLessonId(), String.valueOf(selectedLessonId));// 上次收听课程

        boolean isPlayable = isPlayable(lesson);// 是否可播放
        tvDuration.setVisibility(isPlayable ? View.VISIBLE : View.GONE);
        if ((bookType == eBookType.video || bookType == eBookType.dubbing_video || lesson.hasVideo()) && !TextUtils.isEmpty(lesson.getVideoSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getVideoSecond())));
        } else if ((bookType == eBookType.audio || lesson.hasAudio()) && !TextUtils.isEmpty(lesson.getAudioSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getAudioSecond())));
        }

        if (isTaskDone) {
            ResourceUtils2.setImage(ivState, R.drawable.ls_icon_task_done_portrait);
        } else {
            ResourceUtils2.setImage(ivState, R.drawable.ls_icon_task_doing_portrait);
        }

        // This runs after the done/doing icon is set, so the playing icon replaces it on the
        // playing lesson. The state image stays visible either way.
        if (lesson.getLessonId().equals(playingLessonId)) {
            ResourceUtils2.setImage(ivState, R.drawable.icon_listen_playing_portrait);
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.book_list_title_light_color));
        } else {
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
        }

        ivState.setVisibility(View.VISIBLE);

        durationLine.setVisibility(isPlayable && (isTaskDone || isLast) ? View.VISIBLE : View.GONE);
        tvDone.setVisibility(isTaskDone ? View.VISIBLE : View.GONE);
        tvLast.setVisibility(isLast ? View.VISIBLE : View.GONE);
        tagLl.setVisibility(isPlayable || isTaskDone || isLast ? View.VISIBLE : View.GONE);
        stateLine.setVisibility(isTaskDone && isLast ? View.VISIBLE : View.GONE);
    }

    private void bindPreviewLesson(BVStoryBook lesson, BaseViewHolder helper) {
        TextView tvDone = helper.getView(R.id.tv_done_tag);
        TextView tvDuration = helper.getView(R.id.tv_duration);
        View durationLine = helper.getView(R.id.duration_line);
        View stateLine = helper.getView(R.id.state_line);
        TextView tvLast = helper.getView(R.id.tv_last_tag);
        TextView tvTitle = helper.getView(R.id.tv_lesson_title);
        ImageView ivState = helper.getView(R.id.state_image);
        View tagLl = helper.getView(R.id.tag_ll);

        boolean isPlayable = isPlayable(lesson);// 是否可播放
        tvDuration.setVisibility(isPlayable ? View.VISIBLE : View.GONE);
        if ((bookType == eBookType.video || bookType == eBookType.dubbing_video || lesson.hasVideo()) && !TextUtils.isEmpty(lesson.getVideoSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getVideoSecond())));
        } else if ((bookType == eBookType.audio || lesson.hasAudio()) && !TextUtils.isEmpty(lesson.getAudioSecond())) {
            tvDuration.setText(String.format("%s%s", ResourceUtils2.getString(R.string.description_live_statistics_time), formatDuration(lesson.getAudioSecond())));
        }

        if (lesson.getLessonId().equals(playingLessonId)) {
            ResourceUtils2.setImage(ivState, R.drawable.icon_listen_playing_portrait);
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.book_list_title_light_color));
            ivState.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setTextColor(ResourceUtils2.getColor(R.color.ls_new_color_main));
            ivState.setVisibility(View.GONE);
        }

        durationLine.setVisibility(View.GONE);
        tvDone.setVisibility(View.GONE);
        tvLast.setVisibility(View.GONE);
        tagLl.setVisibility(isPlayable ? View.VISIBLE : View.GONE);
        stateLine.setVisibility(View.GONE);
    }

    /**
     * The cast truncates toward zero before formatting, so "125.7" becomes 125 seconds. Empty or
     * non-numeric input counts as 0 seconds.
     */
    private String formatDuration(String duration) {
        int n = parseSeconds(duration);
        return DateFormatUtils.formatSeconds(n);
    }

    private int parseSeconds(String duration) {
        try {
            return (int) Double.parseDouble(duration);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Book type only decides whether the audio or video icon is tried first. If the lesson lacks
     * that media, the structure icon decides.
     */
    private int getBookIcon(BVStoryBook book) {
        if (bookType == eBookType.audio) {
            if (book.hasAudio()) {
                return R.drawable.icon_book_structure_audio;
            } else {
                return getStructureIcon(book);
            }
        } else if (bookType == eBookType.video || bookType == eBookType.dubbing_video) {
            if (book.hasVideo()) {
                return R.drawable.icon_book_structure_video;
            } else {
                return getStructureIcon(book);
            }
        }
        return getStructureIcon(book);
    }

    /**
     * Priority runs office, then video, then pictures (ppt with audio, plain picture without),
     * then audio, and finally other.
     */
    private int getStructureIcon(BVStoryBook book) {
        if (book.hasOffice()) {
            return R.drawable.icon_book_structure_office_portrait;
        } else if (book.hasVideo()) {
            return R.drawable.icon_book_structure_video;
        } else if (book.hasPictures()) {
            if (book.hasAudio()) {
                return R.drawable.icon_book_structure_ppt;
            } else {
                return R.drawable.icon_book_structure_picture_portrait;
            }
        } else if (book.hasAudio()) {
            return R.drawable.icon_book_structure_audio;
        } else {
            return R.drawable.icon_book_structure_other;
        }
    }

    /**
     * Playable needs a nonzero truncated duration of a kind the book or lesson supports. For
     * example, "0.5" counts as 0 and is not playable. Lessons shown with the ppt or picture icon
     * are playable only through video, so audio alone does not count for them.
     */
    private boolean isPlayable(BVStoryBook lesson) {
        if (TextUtils.isEmpty(lesson.getAudioSecond()) && TextUtils.isEmpty(lesson.getVideoSecond())) {
            return false;
        }
        int audioSecond = !TextUtils.isEmpty(lesson.getAudioSecond()) ? parseSeconds(lesson.getAudioSecond()) : 0;
        int videoSecond = !TextUtils.isEmpty(lesson.getVideoSecond()) ? parseSeconds(lesson.getVideoSecond()) : 0;
        if (getBookIcon(lesson) == R.drawable.icon_book_structure_ppt || getBookIcon(lesson) == R.drawable.icon_book_structure_picture_portrait) {
            return lesson.hasVideo() && videoSecond != 0;
        }
        return (bookType == eBookType.audio || lesson.hasAudio()) && audioSecond != 0
                || (bookType == eBookType.video || bookType == eBookType.dubbing_video || lesson.hasVideo()) && videoSecond != 0;
    }

    private void onUnitClicked(BaseViewHolder helper, BVUnit parent, View view) {
        ClickTracker.onClick(view);
        // Layout position is used because expand and collapse work on the rows currently shown.
        int position = helper.getLayoutPosition();
        if (parent.isExpanded()) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    /**
     * The listener is told first. Switching lessons redraws the whole list so the old playing row
     * loses its marker. Tapping the same lesson again redraws only its own row.
     */
    private void onLessonClicked(BVStoryBook lesson, BaseViewHolder helper, View view) {
        ClickTracker.onClick(view);
        listener.onLessonClick(lesson);
        String lessonId = lesson.getLessonId();
        if (!playingLessonId.equals(lessonId)) {
            playingLessonId = lessonId;
            notifyDataSetChanged();
        } else {
            notifyItemChanged(helper.getAdapterPosition());
        }
    }

    private void onExamClicked(BVStoryBook lesson, View view) {
        ClickTracker.onClick(view);
        listener.onExamClick(lesson);
    }

    /**
     * This only stores the id. Rows show the change on their next bind, since nothing is notified
     * here.
     */
    public void setSelectedLessonId(int lessonId) {
        this.selectedLessonId = lessonId;
    }

    /**
     * This only stores the id. Rows show the change on their next bind, since nothing is notified
     * here.
     */
    public void setPlayingLessonId(String lessonId) {
        this.playingLessonId = lessonId;
    }
}
