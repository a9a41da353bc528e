/*
 * Binds one lesson consumption record (SConsumePeriod) into a list cell. createView inflates the
 * layout and stores a fresh holder of this class as the view's tag, and bindData, showStatus,
 * bindExceedState and updateVisibility then write to that holder's views. bindData fills the
 * title, the group or student, the teacher, the time range, the price and the lecture type.
 * bindExceedState separately fills the deducted-amount text and the overtime banner, and keeps the
 * ExceedActionListener that the banner's click handlers call. The listener is set only in
 * bindExceedState, so the banner can reach it only after that method has run on the same holder.
 */
package com.quanevan.tyty.inst.ui.course.courselist;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import cells.CellBinder;

import com.quanevan.service.common.model.eHanderResult;
import com.quanevan.service.social.model.course.SConsumePeriod;
import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.app.AppConfig;
import com.quanevan.tyty.common.tools.DateUtils;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.course.deal.way.PriceFormatter;
import com.ruffian.library.widget.RTextView;

import tracking.ClickTracker;

import resources.ResourceUtils2;

import uiutils.UserNameUtils;

public class LessonRecordCell_V3 implements CellBinder {
    public TextView titleText;
    public TextView classNameText;
    public TextView teacherNameText;
    public TextView timeText;
    public TextView lessonMoneyText;
    /**
     * Set on each bindExceedState call and read by onHandleClick and onUnhandleClick; it stays
     * null until the first bind, so both click handlers depend on that call having happened.
     */
    private ExceedActionListener actionListener;
    public TextView deductedText;
    public TextView statusText;
    public LinearLayout beyondLayout;
    public TextView beyondText;
    public ImageView beyondIcon;
    public LinearLayout deductedLayout;
    public ImageView tagIcon;
    public RTextView lectureTypeText;
    public TextView rollCallText;
    public TextView editStatusText;
    public View line1;
    public View line2;
    public Guideline guideline;
    public ImageView labelIcon;
    /**
     * Unit text appended by formatConsumePeriod; it is read from resources when an instance is
     * constructed, so every holder made in createView reads it again.
     */
    public String unitSuffix = ResourceUtils2.getString(R.string.description_k_shi);

    /**
     * Formats a consumed amount with PriceFormatter and adds the unit suffix unless the formatted
     * result is exactly "0"; for example, a formatted "1.5" becomes "1.5" plus the suffix, while
     * "0" is shown bare.
     */
    private String formatConsumePeriod(String consumePeriod) {
        String formatted = PriceFormatter.INSTANCE.formatAmount(consumePeriod);
        if (!formatted.equals("0")) {
            return formatted + unitSuffix;
        }
        return formatted;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false so inflate returns the cell layout itself and leaves attaching to
        // the list container; passing true would return parent instead.
        View layout = inflater.inflate(R.layout.cell_lesson_record_v3, parent, false);

        // The views are bound to a new holder, not to this instance, so the binding methods must
        // be called on the object read back from the view's tag; this instance's view fields stay
        // null.
        LessonRecordCell_V3 holder = new LessonRecordCell_V3();
        bindViews(layout, holder);
        layout.setTag(holder);

        return layout;
    }

    /**
     * Fills the holder's view fields by id; every id must exist in cell_lesson_record_v3, because
     * none of the later setters check for null.
     */
    private void bindViews(View layout, LessonRecordCell_V3 viewHolder) {
        viewHolder.titleText = layout.findViewById(R.id.tv_course_title_val);
        viewHolder.classNameText = layout.findViewById(R.id.tv_class_name_val);
        viewHolder.teacherNameText = layout.findViewById(R.id.tv_teacher_name_val);
        viewHolder.timeText = layout.findViewById(R.id.tv_time_val);
        viewHolder.lessonMoneyText = layout.findViewById(R.id.tv_lesson_period_money_val);
        viewHolder.deductedText = layout.findViewById(R.id.tv_lesson_period_deducted_val);
        viewHolder.statusText = layout.findViewById(R.id.tv_status);
        viewHolder.tagIcon = layout.findViewById(R.id.iv_tag);
        viewHolder.line1 = layout.findViewById(R.id.v_line1);
        viewHolder.line2 = layout.findViewById(R.id.v_line2);
        viewHolder.rollCallText = layout.findViewById(R.id.tv_roll_call);
        viewHolder.editStatusText = layout.findViewById(R.id.tv_edit_status);
        viewHolder.beyondLayout = layout.findViewById(R.id.ll_beyond);
        viewHolder.beyondText = layout.findViewById(R.id.tv_beyond);
        viewHolder.beyondIcon = layout.findViewById(R.id.iv_beyond);
        viewHolder.deductedLayout = layout.findViewById(R.id.ll_deducted);
        viewHolder.lectureTypeText = layout.findViewById(R.id.tv_lecture_type);
        viewHolder.guideline = layout.findViewById(R.id.line);
        viewHolder.labelIcon = layout.findViewById(R.id.iv_label);
    }

    /**
     * Records the click, then forwards to onHandle; it is wired only in the unHandle, auto-consume
     * branch of bindExceedState, and only for admin-level roles.
     */
    private void onHandleClick(View view) {
        ClickTracker.onClick(view);
        actionListener.onHandle();
    }

    /**
     * Wired only in the unHandle, manual-consume branch, when the exceeded period is above zero
     * and the user has an admin-level role.
     */
    private void onUnhandleClick(View view) {
        ClickTracker.onClick(view);
        actionListener.onUnhandle();
    }

    /**
     * Builds "¥" plus the formatted consume-period price and a trailing space, then prefixes the
     * localized label; a price that formats to "120" yields the label followed by "¥120 ".
     */
    private void showLessonPrice(SConsumePeriod lessonRecordCell) {
        String currency = "¥";
        String price = currency + String.format("%s ", PriceFormatter.INSTANCE.formatAmount(lessonRecordCell.getConsumePeriodPrice()));
        //课消的价格
        lessonMoneyText.setText(ResourceUtils2.getString(R.string.description_kexiao) + price);
    }

    @Override
    public void bindData(int position, Object data, boolean isSelected) {
        // The cast assumes the adapter passes an SConsumePeriod; any other type throws
        // ClassCastException here, before any view changes.
        SConsumePeriod lessonRecordCell = (SConsumePeriod) data;
        titleText.setText(lessonRecordCell.getCourseTitle());
        // Timetable reservations show the first reserved student's name and a teacher icon. Other
        // records show the group name and a group icon. When the student list is null or empty, the class
        // name text is cleared.
        if (lessonRecordCell.isReservationForTimeTable()) {
            if (lessonRecordCell.getReservationStudents() != null && !lessonRecordCell.getReservationStudents().isEmpty()) {
                //显示学生名字
                classNameText.setText(UserNameUtils.getDisplayName((SUser) lessonRecordCell.getReservationStudents().get(0)));
            } else {
                classNameText.setText("");
            }
            labelIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_bc_teacher));
        } else {
            classNameText.setText(lessonRecordCell.getGroupName());
            labelIcon.setImageDrawable(ResourceUtils2.getDrawable(R.drawable.ls_lecture_group));
        }
        //显示老师名字和时间
        teacherNameText.setText(lessonRecordCell.getTeacherName());
        // Start and end are each joined as date, one space, then time, so formatTimeRange receives
        // a full date-time for both ends.
        String beginTime = String.format("%s %s", lessonRecordCell.getStartDate(), lessonRecordCell.getStartTime());
        String endTime = String.format("%s %s", lessonRecordCell.getEndDate(), lessonRecordCell.getEndTime());
        timeText.setText(DateUtils.formatTimeRange(beginTime, endTime, false, true));

        //显示课消和价格
        showLessonPrice(lessonRecordCell);

        //显示线上还是线下
        if (lessonRecordCell.lectureType != null) {
            // Shown only when a type is set, with an 8 dp corner radius converted to pixels
            // through the screen helper; with no type the pill becomes INVISIBLE rather than GONE,
            // so its space in the layout is kept.
            lectureTypeText.setVisibility(View.VISIBLE);
            lectureTypeText.setText(lessonRecordCell.lectureType.getTypeName());
            lectureTypeText.getHelper().setCornerRadius(AppConfig.AppFlags.screenHelper.current().dpToPx(8));
            // Offline gets the theme-color background and every other non-null type gets the
            // yellow one; the text is white in both cases.
            if (eLectureType.offline.equals(lessonRecordCell.lectureType)) {
                lectureTypeText.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_theme_80));
            } else
                lectureTypeText.getHelper().setBackgroundColorNormal(ResourceUtils2.getColor(R.color.ls_color_yellow_new));
            lectureTypeText.setTextColor(ResourceUtils2.getColor(R.color.white));
        } else
            lectureTypeText.setVisibility(View.INVISIBLE);
    }

    /**
     * Picks the status word shown after the status label. In audit mode an unHandle result shows
     * the waiting text and any other result shows the lecture's status name. Outside audit mode
     * the status name appears only when isInRollCall is true; otherwise the not-edited text is
     * shown.
     */
    public void showStatus(boolean isInRollCall, SConsumePeriod viewData) {
        String status;
        if (AppConfig.AppSession.isAuditMode()) {
            if (eHanderResult.unHandle.equals(viewData.getHanderResult())) {
                status = ResourceUtils2.getString(R.string.description_waiting);// 待定
            } else status = viewData.getLectureStatusName();
        } else {
            if (isInRollCall) {
                status = viewData.getLectureStatusName();
            } else {
                status = ResourceUtils2.getString(R.string.description_wbj); // 未编辑
            }
        }
        statusText.setText(ResourceUtils2.getString(R.string.description_z_tai_sub) + status);
    }

    // <editor-fold desc="超时区域">

    public interface ExceedActionListener {
        /**
         * Called by onHandleClick from the auto-consume overtime banner.
         */
        void onHandle();

        /**
         * Called by onUnhandleClick from the manual-consume overtime banner.
         */
        void onUnhandle();
    }

    /**
     * Link-style span that draws its text in the theme color and turns off the underline that
     * UnderlineSpan would otherwise add.
     */
    public static class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ResourceUtils2.getColor(R.color.ls_color_theme));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Fills the deducted text and the overtime banner from the record's exceed status. When
     * isTeacherOnly is true, the deducted text is set to a fixed string and the banner stays
     * hidden.
     */
    public void bindExceedState(SConsumePeriod viewData, boolean isTeacherOnly, ExceedActionListener actionListener) {
        this.actionListener = actionListener;
        // Resets the banner first so a reused cell does not keep a previous record's visibility or
        // click handler. setClickable(false) comes after clearing the listener because
        // setOnClickListener marks a view clickable even when given null.
        beyondLayout.setVisibility(View.GONE);
        beyondLayout.setOnClickListener(null);
        beyondLayout.setClickable(false);
        if (isTeacherOnly) {
            deductedText.setText(ResourceUtils2.getString(R.string.description_stbkks));
        } else {
            // A null exceed status would throw NullPointerException in this enum switch.
            switch (viewData.getExceedPeriodStatus()) {
                // No overtime: the banner stays hidden and only the deducted text is set, either
                // to the auto-consume text or to the formatted period.
                case noExceed:
                    //显示正常扣课数
                    if (viewData.isAutoConsume())
                        deductedText.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                    else deductedText.setText(formatConsumePeriod(viewData.getConsumePeriod()));
                    break;
                // Overtime already handled: the banner is shown as light-colored text with no
                // icon, and it stays unclickable after the reset above.
                case handle: {
                    //超时已处理
                    beyondLayout.setVisibility(View.VISIBLE);
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    String processedStr = "";
                    if (viewData.isAutoConsume()) {
                        deductedText.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));
                        // Round brackets are removed from the formatted resource text before
                        // display; every banner text in this method is stripped the same way.
                        processedStr = String.format(ResourceUtils2.getString(R.string.description_bccs_format), ResourceUtils2.getString(R.string.button_wxbk)).replace("(", "").replace(")", "");
                        spannableString.append(processedStr);
                    } else {
                        deductedText.setText(formatConsumePeriod(viewData.getConsumePeriod()));
                        processedStr = String.format(ResourceUtils2.getString(R.string.description_chaoshang_x_keshi_wubuk_format), viewData.getExceedPeriod()).replace("(", "").replace(")", "");
                        spannableString.append(processedStr);
                    }
                    // One span covers the whole text, from 0 to its length, so the banner reads
                    // entirely in the light color.
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_light)), 0, spannableString.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    beyondText.setText(spannableString);
                    beyondIcon.setVisibility(View.GONE);
                    break;
                }
                // Overtime not yet handled: the auto-consume path checks exceedDay, the manual
                // path checks exceedPeriod, and only admin-level roles get a clickable banner.
                case unHandle:
                    //自动消课的逻辑
                    if (viewData.isAutoConsume()) {
                        deductedText.setText(ResourceUtils2.getString(R.string.description_financial_anzdxh));

                        // Double.parseDouble throws NullPointerException on a null string and
                        // NumberFormatException on a non-numeric one; a value of 0 or below leaves
                        // the banner hidden.
                        if (Double.parseDouble(viewData.getExceedDay()) > 0) {
                            beyondLayout.setVisibility(View.VISIBLE);
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            // Super admin, admin and teacher boss get the actionable form of the
                            // banner.
                            if (AppConfig.AppSession.isSuperAdmin() || AppConfig.AppSession.isAdmin() || AppConfig.AppSession.isTeacherBoss()) {
                                String warnText = ResourceUtils2.getString(R.string.button_bztx);
                                String processedStr = String.format(ResourceUtils2.getString(R.string.description_bccs_format), warnText).replace("(", "").replace(")", "");
                                ForegroundColorSpan foregroundColorSpanBlack = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_light));
                                ForegroundColorSpan foregroundColorSpanTheme = new ForegroundColorSpan(ResourceUtils2.getColor(R.color.ls_color_theme));

                                ssb.append(processedStr);
                                // The first warnText.length() + 1 characters take the light color
                                // and the rest take the theme color. With a 4-character warnText,
                                // characters 0 to 4 are light and everything from 5 on is themed.
                                // The split is right only when the formatted text begins with
                                // warnText followed by one character.
                                ssb.setSpan(foregroundColorSpanBlack, 0, warnText.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ssb.setSpan(foregroundColorSpanTheme, warnText.length() + 1, ssb.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                                // Registering the listener makes the banner clickable again after
                                // the reset, and the blue arrow marks it as actionable.
                                beyondLayout.setOnClickListener(this::onHandleClick);
                                beyondText.setText(ssb);
                                beyondIcon.setVisibility(View.VISIBLE);
                                beyondIcon.setImageResource(R.drawable.ls_blue_arrow_right);
                            } else {
                                // Roles without handling rights get the bracket text with its
                                // brackets removed, no arrow and no click handler.
                                ssb.append(ResourceUtils2.getString(R.string.description_bzcs_bracket).replace("(", "").replace(")", ""));
                                beyondText.setText(ssb);
                                beyondIcon.setVisibility(View.GONE);
                            }

                        }

                    } else {
                        //正常的课消逻辑
                        deductedText.setText(formatConsumePeriod(viewData.getConsumePeriod()));
                        /**
                         * 检查超时，并且显示警告签名
                         */
                        if (Double.parseDouble(viewData.getExceedPeriod()) > 0) {
                            // Here the exceeded period is passed through PriceFormatter before
                            // being put into the text, while the handle case puts the raw value
                            // into its format.
                            String exceedPeriodString = String.format(ResourceUtils2.getString(R.string.description_chaoshang_x_keshi), PriceFormatter.INSTANCE.formatAmount(viewData.getExceedPeriod()));
                            String exceedPeriodText = exceedPeriodString.replace("(", "").replace(")", "");
                            beyondText.setText(exceedPeriodText);
                            if (!AppConfig.AppSession.isSuperAdmin() && !AppConfig.AppSession.isAdmin() && !AppConfig.AppSession.isTeacherBoss()) {
                                // 无处理权限时不显示处理入口
                                beyondIcon.setVisibility(View.GONE);
                            } else {
                                // Admin-level roles get the red arrow and a click that forwards to
                                // onUnhandle.
                                beyondIcon.setVisibility(View.VISIBLE);
                                beyondIcon.setImageResource(R.drawable.redarrow);
                                beyondLayout.setOnClickListener(this::onUnhandleClick);
                            }

                            // Reached only after exceedPeriod is confirmed above zero; with 0 or
                            // below, the banner stays hidden from the reset.
                            beyondLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
            }
        }

    }

    // </editor-fold>

    public void updateVisibility(boolean isInRollCall) {
        // Only hides views: passing true changes nothing, so views hidden by an earlier call stay
        // hidden.
        if (!isInRollCall) {
            hideActionViews();
        }
    }

    /**
     * Hides the separators, the price, the deducted section and the edit-status text, and shows
     * the roll-call text in their place.
     */
    public void hideActionViews() {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        lessonMoneyText.setVisibility(View.GONE);
        deductedLayout.setVisibility(View.GONE);

        editStatusText.setVisibility(View.GONE);
        rollCallText.setVisibility(View.VISIBLE);
    }

    /**
     * Selection has no visual effect on this cell.
     */
    @Override
    public void onSelectionChanged(boolean selected) {

    }
}
