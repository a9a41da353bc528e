package usercenter;

import com.quanevan.common.UI.activity.BaseActivity;

import subview.GrowthDiarySubview;

/**
 * The growth diary page of the user centre: the signed-in user's own diary.
 */
public class DiarySubview extends GrowthDiarySubview {

    public DiarySubview(BaseActivity activity) {
        super(activity, true);
    }
}
