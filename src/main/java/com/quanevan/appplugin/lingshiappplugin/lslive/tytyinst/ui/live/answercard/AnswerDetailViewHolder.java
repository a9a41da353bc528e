/*
 * Row cell for the answer-details list. createCellView inflates the row and caches its views in
 * fields, and updateCellView then fills them from one SUserAnswer, so it must run after
 * createCellView on the same instance. Each row shows a one-based rank, an avatar found by
 * matching userId in the online-user list given at construction, the nickname, the chosen options,
 * the answer time and the flower reward.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.answercard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.R;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.answercard.SUserAnswer;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.CircleImageView;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.ui.adapter.cellinterface.iCell;

import java.util.List;

public class AnswerDetailViewHolder   implements iCell {
    public TextView tv_xh;
    public TextView tv_xync;
    public TextView tv_xx;
    public TextView tv_ys;
    public TextView tv_jl;
    private CircleImageView iv_head;
    private List<SLiveOnlineUser> liveOnlineUsers;

    public AnswerDetailViewHolder(List<SLiveOnlineUser> onlineUsers) {
        liveOnlineUsers=onlineUsers;
    }

    @Override
    public View createCellView(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.dialog_answer_details_item, parent,false);
        tv_xh = view.findViewById(R.id.tv_xh);
        iv_head = view.findViewById(R.id.iv_head);
        tv_xync = view.findViewById( R.id.tv_xync);
        tv_xx = view.findViewById(R.id.tv_xx);
        tv_ys = view.findViewById(R.id.tv_ys);
        tv_jl = view.findViewById( R.id.tv_jl);
        // Tagging the view with this cell lets any code that holds the row view fetch its holder.
        view.setTag(this);
        return view;
    }

    @Override
    public void updateCellView(int position, Object data, boolean first) {
        // Any other data type leaves the row's previous contents unchanged.
        if(!(data instanceof SUserAnswer)){
            return;
        }
        SUserAnswer userAnswer = (SUserAnswer) data;
        tv_xh.setText(String.valueOf(position+1));
        String photo = getUserPhotoUrl(userAnswer.userId);
        Global.imageLoader.displayUserAvatar(photo, iv_head);
        tv_xync.setText(userAnswer.nickname);
        tv_xx.setText(AnswerCardUtils.getOptionStr(userAnswer.userAnswer));
        // Integer.parseInt throws on a null or non-numeric duration string.
        int duration = Integer.parseInt(userAnswer.duration);
        setDuration(tv_ys, duration);
        int flowers = userAnswer.flowers;
        // For example, 3 flowers shows "+3", while zero or a negative count shows a dash.
        if (flowers > 0) {
            tv_jl.setText("+" + flowers);
        } else {
            tv_jl.setText("—");
        }
    }

    public String getUserPhotoUrl(String userId) {
        // A linear search returns the first matching user's photo URL; a null or empty list, or no
        // match, yields null.
        if (liveOnlineUsers != null && !liveOnlineUsers.isEmpty()) {
            for (SLiveOnlineUser user : liveOnlineUsers) {
                if (user.userId.equals(userId)) {
                    return user.photourl;
                }
            }
        }
        return null;
    }

    public void setDuration(TextView textView, int duration) {
        // Example: 0 shows a dash, 45 shows 45 followed by the seconds suffix, and 125 goes on to
        // formatSS2MM.
        if (duration == 0) {
            textView.setText("—");
        } else if (duration < 60) {
            textView.setText(String.format("%d%s", duration, SkinResourcesUtils.getString(R.string.description_miao_ab)));
        } else {
            textView.setText(formatSS2MM(duration));
        }
    }

    public String formatSS2MM(int duration) {
        // Under one hour, 125 becomes 2, the minute text, 5 and the seconds text, with seconds not
        // zero-padded; 3600 or more returns one fixed string.
        if (duration < 60 * 60) {
            return duration / 60 + SkinResourcesUtils.getString(R.string.description_minute)
                    + duration % 60 + SkinResourcesUtils.getString(R.string.description_miao_ab);
        } else {
            return SkinResourcesUtils.getString(R.string.description_dyyxs);
        }
    }

    @Override
    public void setCellVisiable(boolean visiable) {

    }
}
