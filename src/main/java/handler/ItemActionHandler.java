package handler;

import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.apppages.model.NextLectureInfo;

import com.quanevan.service.common.ResponseCallback;

/**
 * What the home screen's menu views ask of the screen that holds them: whether an entry shows and
 * can be tapped, what a tap does, and the red dots, counts and next lecture the entries display.
 */
public interface ItemActionHandler {

    boolean isItemVisible(SubassemblyBean item);

    boolean isClickable(eMainItemActionType type);

    void onItemClick(SubassemblyBean item, TextView titleView, ImageView iconView);

    void bindRedDot(SubassemblyBean item, TextView dotView);

    void bindMsgCenterRedDot(TextView dotView);

    void observeMallTagVisibility(VisibilityListener listener);

    void onShareClick(com.quanevan.service.social.model.SShare share);

    void onSeeMoreProductions();

    void requestScores(ScoresListener listener);

    void requestNextLecture(ResponseCallback<NextLectureInfo> callback);

    interface VisibilityListener {
        void onVisibility(int visibility);
    }

    interface ScoresListener {
        void onScores(int starCount, int flowerCount, int thumbCount);
    }
}
