package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.social.model.SReview;

/**
 * The teacher's page of a text comment (HomeworkTextCommentTeaPresenter): the review loaded, the
 * AI comment text, and the comment committed with its review id.
 */
public interface HomeworkTextCommentTeaView extends BaseView {

    void showReview(SReview review);

    void showEvaluateText(String text);

    void onCommentCommitted(String reviewId);
}
