/*
 * Adapter source for the right-hand part of the study duration screen, where each row shows up to
 * nine duration columns for one StudyDurationData item. The holder constructor decides once, from
 * the global subject configuration, which columns exist, and resizes the visible ones when an item
 * width was set. bindItem then fills in the text and colours each time a row is bound. Durations
 * in seconds are turned into text by setDurationText, which picks a seconds, minutes or hours
 * format. The selected position and the item width are mutable state that callers change through
 * setters.
 */
package com.quanevan.tyty.inst.ui.user.info.study;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.AdapterDataSource;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.subjectmodel.SubjectModelConfig;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.zhy.autolayout.AutoLinearLayout;

import xj.StudyDurationData;

import xp.ResourceUtils2;

import y9.FontUtils;

/**
 * 学习时长界面，右边基础列表控件的Adapter
 */
public class StudyDurationRightRvItem implements AdapterDataSource<StudyDurationData, StudyDurationRightRvItem.RightViewHolder> {

    /**
     * Row index drawn highlighted. It is compared with the bind position on every bindItem, so a
     * change only shows once the rows are bound again.
     */
    private int selectedPosition;
    /**
     * When false, the selected row hides its right icon, while every other row still shows it.
     */
    private boolean hasSelectedMark;
    /**
     * Zero means the columns keep the layout's own widths. This value is read only in the holder
     * constructor, so setItemWidth has to come before holders are created.
     */
    private int itemWidth = 0;
    private Context context;

    public StudyDurationRightRvItem(int position, boolean hasSelectedMark, Context context) {
        this.selectedPosition = position;
        this.hasSelectedMark = hasSelectedMark;
        this.context = context;
    }
    
    /**
     * Used for values of an hour or more. For example, 3725 gives hour 1, minute 125 / 60 = 2 and
     * second 3725 − 120 − 3600 = 5, shown as hours, minutes and seconds. When the title equals the
     * title_z_ji string, the seconds part is dropped.
     */
    protected String formatDuration(int time, String title) {
        int hour = time / 3600;
        int minute = (time % 3600) / 60;
        int second = time - (minute * 60) - (hour * 3600);
        if (title != null && title.equals(ResourceUtils2.getString(R.string.title_z_ji))) {
            return new String(hour + ResourceUtils2.getString(R.string.description_x_shi_ab) + minute + ResourceUtils2.getString(R.string.description_minute));
        } else {
            return new String(hour + ResourceUtils2.getString(R.string.description_x_shi_ab) + minute + ResourceUtils2.getString(R.string.description_minute) + second + ResourceUtils2.getString(R.string.description_miao_ab));
        }
    }

    /**
     * setDurationText only calls this for values from 60 to 3599; for example, 125 becomes 2
     * minutes and 5 seconds. From an hour upward it returns a fixed resource string instead.
     */
    protected String formatMinutes(int time) {
        if (time < (60 * 60)) {
            return String.valueOf((time / 60) + ResourceUtils2.getString(R.string.description_minute) + (time % 60) + ResourceUtils2.getString(R.string.description_miao_ab));
        } else {
            return ResourceUtils2.getString(R.string.description_dyyxs);
        }
    }

    /**
     * Picks the format by size: 0 shows a dash, under 60 shows bare seconds, under 3600 goes to
     * formatMinutes, and anything larger goes to formatDuration with the row title.
     */
    public void setDurationText(TextView textView, int value, String title) {
        if (value == 0) {
            textView.setText("—");
        } else if (value < 60) {
            textView.setText(value + ResourceUtils2.getString(R.string.description_miao_ab));
        } else if (value < 3600) {
            textView.setText(formatMinutes(value));
        } else {
            textView.setText(formatDuration(value, title));
        }
    }

    @Override
    public void bindItem(RightViewHolder viewHolder, int position, StudyDurationData value) {
        // An empty label marks a spacer row: only the margin stub shows, and the duration cells
        // are hidden.
        if(TextUtils.isEmpty(value.label)){
            viewHolder.marginStub.setVisibility(View.VISIBLE);
            viewHolder.container.setVisibility(View.GONE);
        } else {
            if(position == 0){
                viewHolder.marginStub.setVisibility(View.VISIBLE);
            }else {
                viewHolder.marginStub.setVisibility(View.GONE);
            }
            viewHolder.container.setVisibility(View.VISIBLE);
            // Each column passes the row label as its title, so the label decides whether seconds
            // appear in the hour format.
            setDurationText(viewHolder.listenText, value.listenDuration, value.label);
            setDurationText(viewHolder.readText, value.readDuration, value.label);
            setDurationText(viewHolder.recordText, value.recordDuration, value.label);
            setDurationText(viewHolder.videoText, value.videoDuration, value.label);
            setDurationText(viewHolder.exerciseText, value.exerciseDuration, value.label);
            setDurationText(viewHolder.practiseText, value.practiseDuration, value.label);
            setDurationText(viewHolder.exampaperText, value.examPaperDuration, value.label);
            setDurationText(viewHolder.videoRecordText, value.videoRecordDuration, value.label);
            setDurationText(viewHolder.wordbookText,value.wordbookDuration,value.label);
        }

        // Colour and icon are applied on every bind, spacer rows included, so a reused holder
        // never keeps the previous row's highlight.
        int color;
        if (position == selectedPosition) {
            color = ResourceUtils2.getColor(R.color.ls_color_theme);
            viewHolder.rightIcon.setVisibility(hasSelectedMark ? View.VISIBLE : View.INVISIBLE);
        } else {
            color = ResourceUtils2.getColor(R.color.ls_color_black);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
        }

        viewHolder.listenText.setTextColor(color);
        viewHolder.readText.setTextColor(color);
        viewHolder.recordText.setTextColor(color);
        viewHolder.exerciseText.setTextColor(color);
        viewHolder.practiseText.setTextColor(color);
        viewHolder.videoRecordText.setTextColor(color);
        viewHolder.exampaperText.setTextColor(color);
        viewHolder.wordbookText.setTextColor(color);
        viewHolder.videoText.setTextColor(color);
    }

    public class RightViewHolder extends ViewHolderBase {

        /**
         * These lookups run right after the super constructor call, before the visibility setup
         * below.
         */
        AutoLinearLayout container = (AutoLinearLayout) findView(R.id.study_container);
        AutoLinearLayout viewContainer = (AutoLinearLayout) findView(R.id.study_view_container);
        View marginStub = (View)findView(R.id.study_margin_stub);
        TextView listenText = (TextView) findView(R.id.study_listen_tv);
        TextView readText = (TextView) findView(R.id.study_read_tv);
        TextView recordText = (TextView) findView(R.id.study_record_tv);
        TextView videoText = (TextView) findView(R.id.study_video_tv);
        TextView exerciseText = (TextView) findView(R.id.study_exercise_tv);
        TextView practiseText = (TextView) findView(R.id.study_practise_tv);
        TextView exampaperText = (TextView) findView(R.id.study_exampaper_tv);
        TextView videoRecordText = (TextView) findView(R.id.study_video_recoed_tv);
        TextView wordbookText = (TextView) findView(R.id.study_wordbook_tv);
        ImageView rightIcon = (ImageView) findView(R.id.study_right_iv);

        public RightViewHolder(ViewGroup viewGroup, int layoutId) {
            super(R.layout.item_studyduration_rightcontent, viewGroup, layoutId);

            // Column visibility depends on AppContext.subjectModelConfig at creation time only;
            // bindItem still writes text into hidden columns.
            listenText.setVisibility(AppContext.subjectModelConfig.hasListenMusic ? View.VISIBLE : View.GONE);

            recordText.setVisibility(AppContext.subjectModelConfig.hasRecordingWork ? View.VISIBLE : View.GONE);

            exerciseText.setVisibility(AppContext.subjectModelConfig.hasQuiz ? View.VISIBLE : View.GONE);

            SubjectModelConfig config = AppContext.subjectModelConfig;
            // The practice column shows only when both hasPractice and hasPersonPracticeShow are
            // set.
            if (config.hasPractice) {
                if (config.hasPersonPracticeShow) {
                    practiseText.setVisibility(View.VISIBLE);
                } else {
                    practiseText.setVisibility(View.GONE);
                }
            } else {
                practiseText.setVisibility(View.GONE);
            }

            exampaperText.setVisibility(hasExamPaper() ? View.VISIBLE : View.GONE);
            videoRecordText.setVisibility(hasDubbing() ? View.VISIBLE : View.GONE);
            wordbookText.setVisibility(AppContext.subjectModelConfig.hasReciteWords() ? View.VISIBLE : View.GONE);

            // Only visible TextView children get the fixed width, full height and normal content
            // font size, so visibility has to be settled first, as it is above.
            if (itemWidth != 0) {
                for (int i = 0; i < viewContainer.getChildCount(); i++) {
                    View child = viewContainer.getChildAt(i);
                    if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                        child.setLayoutParams(new AutoLinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT));
                        ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                FontUtils.getFontSize(context, R.dimen.text_content_normal_font));
                    }
                }
            }
        }
    }

    private boolean hasDubbing() {
        return AppContext.subjectModelConfig.hasDubbing();
    }

    private boolean hasExamPaper() {
        return AppContext.subjectModelConfig.hasExaminationPaper();
    }

    @Override
    public RightViewHolder createItemHolder(ViewGroup viewGroup, int layoutId) {
        return new RightViewHolder(viewGroup, layoutId);
    }

    /**
     * Takes effect the next time each row is bound.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Affects only holders created after this call.
     */
    public void setItemWidth(int width) {
        this.itemWidth = width;
    }
}
