/*
 * Holds the views of one lesson card in the cell_lesson layout, looking them up once and applying
 * the fixed labels, images and backgrounds in the constructor. Only the cover, the container
 * background and the explanation flag change per item, through bindLesson; the other public fields
 * are left for outside binding code. The read button label depends on the session: a student with
 * sync material sees the study label, and everyone else sees the look label.
 */
package com.quanevan.tyty.inst.ui.books.lessonlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.RoundImageView;
import com.quanevan.tyty.common.model.bookview.BookItem;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

public class LessonViewHolder extends ViewHolderBase {
    public TextView bookDetailText;
    private View lessonContainer;
    public TextView indexText;
    private RoundImageView coverView;
    public ImageView videoButton;
    public ImageView shareButton;
    public Button readButton;
    public Button recordButton;
    public Button exerciseButton;
    public View marginHelper;
    public RelativeLayout readContainer;
    public RelativeLayout recordContainer;
    public RelativeLayout exerciseContainer;
    public ImageView exercisedFlag;
    public ImageView recordedFlag;
    public ImageView readedFlag;
    public View readReviewIcon;
    public TextView titleText;
    public View explainFlag;
    public ImageView readContinueIcon;
    public View backgroundView;
    public Button wordButton;
    public ImageView wordFlag;
    public RelativeLayout wordContainer;
    public RelativeLayout practiceContainer;
    public Button practiceButton;
    public ImageView practiceFlag;
    public View lockFlagView;
    public View lockContainer;

    public LessonViewHolder(ViewGroup parent, int viewType) {
        super(R.layout.cell_lesson, parent, viewType);
        wordButton = findView(R.id.lesson_word);
        wordFlag = findView(R.id.lesson_word_flag);
        wordContainer = findView(R.id.lesson_word_container);
        lessonContainer = findView(R.id.lesson_container);
        indexText = findView(R.id.lesson_index_tv);
        // Raises the index label to the top of its parent's drawing order so overlapping siblings
        // drawn later do not cover it.
        indexText.bringToFront();
        coverView = findView(R.id.lesson_cover_view);
        videoButton = findView(R.id.lesson_right_top_video_btn);
        shareButton = findView(R.id.lesson_right_top_share_btn);
        readButton = findView(R.id.lesson_read_btn);
        recordButton = findView(R.id.lesson_record_btn);
        if (AppContext.subjectConfig.isSyncMaterial && AppContext.session.isStudent()) {
            ResourceUtils2.setText(readButton, R.string.cell_button_study);
        } else {
            ResourceUtils2.setText(readButton, R.string.button_look);
        }
        marginHelper = findView(R.id.lesson_layout_margin_helper_v);

        exerciseButton = findView(R.id.lesson_exercise_iv);
        ResourceUtils2.setText(exerciseButton, R.string.button_cell_bottom_exercise);

        readContainer = findView(R.id.lesson_read_container);
        recordContainer = findView(R.id.lesson_record_container);
        exerciseContainer = findView(R.id.lesson_exercise_container);
        practiceContainer = findView(R.id.lesson_practice_container);

        practiceButton = findView(R.id.lesson_practice_iv);
        practiceFlag = findView(R.id.lesson_practice_flag);

        readedFlag = findView(R.id.lesson_readed_flag);
        recordedFlag = findView(R.id.lesson_recorded_flag);
        exercisedFlag = findView(R.id.lesson_exercised_flag);
        readReviewIcon = findView(R.id.lesson_read_can_review);
        titleText = findView(R.id.lesson_title_view);

        explainFlag = findView(R.id.lesson_has_explain_flag);
        ResourceUtils2.setBackground(explainFlag, R.drawable.ls_icon_have_explain);

        readContinueIcon = findView(R.id.lesson_read_continue);
        ResourceUtils2.setImage(readContinueIcon, R.drawable.ls_icon_continue);

        backgroundView = findView(R.id.lesson_bgview);
        ResourceUtils2.setBackground(backgroundView, R.drawable.new_card_bg);

        lockFlagView = findView(R.id.lesson_lock_flag_view);
        // The lock flag starts hidden; nothing in this holder shows it again.
        lockFlagView.setVisibility(View.GONE);
        lockContainer = findView(R.id.lock_view_container);
        bookDetailText = findView(R.id.tv_book_detail);

    }

    public void bindLesson(int index, BookItem item, boolean isLock) {
        {
            // Reset on every bind so the container background does not depend on what a reused
            // holder showed before.
            ResourceUtils2.setBackground(lessonContainer, R.drawable.new_card_bg);
            // Short-circuit: isItemDownloaded runs only for locked items, so an unlocked item
            // always passes true as the third load argument. A locked, downloaded item passes
            // false, and a locked item that is not downloaded passes true.
            boolean isDownload = isLock && isItemDownloaded(item);
            AppContext.imageLoader.load(item.getCoverUrl(), coverView, isDownload ? false : true);
        }
        {
            // Both branches write the visibility, so rebinding to an item without an explanation
            // hides a flag left from an earlier item.
            if (item.hasExplaination()) {
                explainFlag.setVisibility(View.VISIBLE);
            } else {
                explainFlag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the item's download state boxed as a Boolean, which bindLesson unboxes in its &&
     * test.
     */
    private Boolean isItemDownloaded(BookItem item) {
        return item.isDownloaded();
    }
}
