package com.quanevan.tyty.inst.activity.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.message.model.UnReadMsgResponse;
import com.quanevan.service.social.model.ContestListResponse;
import com.quanevan.tyty.inst.R;

import listener.SubassemblyClickListener;
import skin.OnItemEventListener;

/**
 * The options beside a teacher's or manager's user card: the message centre with its unread count,
 * and the activities entry, shown while there are activities.
 */
public class MOrTUserInfoOptionView extends LinearLayout {

    private final TextView messagesView;
    private final TextView messagesDot;
    private final TextView activitiesView;
    private final TextView activitiesDot;
    private SubassemblyClickListener clickListener;

    public MOrTUserInfoOptionView(Context context) {
        this(context, null);
    }

    public MOrTUserInfoOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_m_or_t_user_info_option, this, true);
        messagesView = findViewById(R.id.tv_option_messages);
        messagesDot = findViewById(R.id.tv_option_messages_dot);
        activitiesView = findViewById(R.id.tv_option_activities);
        activitiesDot = findViewById(R.id.tv_option_activities_dot);
        messagesView.setOnClickListener(v -> open(eMainItemActionType.messageCenter));
        activitiesView.setOnClickListener(v -> open(eMainItemActionType.eMainActionType_activityEvents));
    }

    private void open(eMainItemActionType type) {
        if (clickListener != null) {
            clickListener.onSubassemblyClick(new SubassemblyBean(type));
        }
    }

    /** The skin gives the options their texts. */
    public void setSetSkinListener(OnItemEventListener skinListener) {
        skinListener.applyText(messagesView, R.string.option_messages);
        skinListener.applyText(activitiesView, R.string.option_activities);
    }

    public void setOnClickSubassemblyBeanListener(SubassemblyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void hideRedLayouts() {
        messagesDot.setVisibility(GONE);
        activitiesDot.setVisibility(GONE);
    }

    /** The message centre's unread count, on its dot. */
    public void loadUnreadCount() {
        ServiceApi.messageService.getUnreadCount(this::onUnreadLoaded);
    }

    private void onUnreadLoaded(UnReadMsgResponse response, Exception e) {
        if (!ResponseChecker2.isSucceeded(response, e, "")) {
            return;
        }
        int count = response.friendsCount + response.workcellCount + response.otherInfoCount;
        messagesDot.setText(String.valueOf(count));
        messagesDot.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** The activities entry and its new tag show only while there are activities. */
    public void setOptionViewVisible(ContestListResponse contests, ImageView newTag) {
        boolean hasContests = contests != null && contests.lists != null && !contests.lists.isEmpty();
        activitiesView.setVisibility(hasContests ? VISIBLE : GONE);
        activitiesDot.setVisibility(hasContests ? VISIBLE : GONE);
        newTag.setVisibility(hasContests ? View.VISIBLE : View.GONE);
    }
}
