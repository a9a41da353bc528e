package contract;

import com.quanevan.common.UI.base.BaseView;

/**
 * The student's page of a text comment (HomeworkTextCommentStuPresenter): the teacher's recorded
 * comment with its play state and time left, and the pictures and videos of the comment.
 */
public interface HomeworkTextCommentStuView extends BaseView {

    void setPlaying(boolean playing);

    /** remainingTime as "mm:ss"; progress in percent of the recording. */
    void updateProgress(String remainingTime, int progress);

    /** The comment has pictures or videos to list. */
    void showMediaList();
}
