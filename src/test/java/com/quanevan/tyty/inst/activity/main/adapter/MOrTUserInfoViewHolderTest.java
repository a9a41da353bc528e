package com.quanevan.tyty.inst.activity.main.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.ContestListResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import skin.OnItemEventListener;

/** The teacher's or manager's user card: while there are activities, their new tag shows. */
@RunWith(RobolectricTestRunner.class)
public class MOrTUserInfoViewHolderTest {

    @Test
    public void theNewTagShowsWhileThereAreActivities() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.profile = new MyProfile(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ContestListResponse contests = new ContestListResponse();
        contests.lists = new ArrayList<>();
        contests.lists.add(null);

        MOrTUserInfoViewHolder holder = new MOrTUserInfoViewHolder(activity, new FrameLayout(activity), new HashMap<>(),
                null, new MOrTUserInfoViewHolder.UserInfoActionListener() {
                    @Override
                    public void onViewHolderReady(MOrTUserInfoViewHolder holder) {
                    }

                    @Override
                    public ContestListResponse getContestList() {
                        return contests;
                    }

                    @Override
                    public void bindViews(TextView tvStart, TextView tvFlower, TextView tvXSheCount, TextView sheName,
                                          TextView nickName, ImageView sendImage, ImageView haveImage) {
                    }

                    @Override
                    public void onCardClick() {
                    }
                }, new OnItemEventListener() {
                    @Override
                    public void applyText(TextView view, int stringRes) {
                        view.setText(stringRes);
                    }

                    @Override
                    public void applyTextColor(TextView view, int colorRes) {
                    }

                    @Override
                    public void applyBackground(View view, int drawableRes) {
                    }

                    @Override
                    public void setImage(ImageView view, int drawableRes) {
                        view.setImageResource(drawableRes);
                    }

                    @Override
                    public void loadImage(String url, ImageView view) {
                    }
                });

        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_option_activities).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.iv_tag_new).getVisibility());
    }
}
