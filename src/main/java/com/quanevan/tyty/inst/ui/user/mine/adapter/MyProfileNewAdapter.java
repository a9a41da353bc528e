/*
 * Binds profile menu entries to rows of my_profile_new_item_layout, setting each row's icon and
 * title from its MyProfileItem. For the WDZP and MDHY entry types it also hooks the row's text_red
 * view to the matching red-dot objects in AppContext.AppFlags.redDots, so those entries can show a
 * badge. Rows of any other type leave that view untouched.
 */
package com.quanevan.tyty.inst.ui.user.mine.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.user.mine.bean.eMyProfileAppsType;

import java.util.List;

import xp.ResourceUtils2;
import zj.MyProfileItem;

public class MyProfileNewAdapter extends BaseQuickAdapter<MyProfileItem, BaseViewHolder> {

    public MyProfileNewAdapter(@Nullable List<MyProfileItem> data) {
        super(R.layout.my_profile_new_item_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, MyProfileItem item) {
        ResourceUtils2.setImage((ImageView) holder.getView(R.id.iv_icon), item.icon);
        ((TextView) holder.getView(R.id.tv_name)).setText(item.title);

        TextView textRed = holder.getView(R.id.text_red);

        // WDZP wires three dot objects to the same text view: wdzpDot through attachView, and the
        // comment and reply dots through bindView.
        if (item.type == eMyProfileAppsType.WDZP) {
            AppContext.AppFlags.redDots.wdzpDot.attachView(textRed);
            AppContext.AppFlags.redDots.wdzpCommentDot.bindView(textRed);
            AppContext.AppFlags.redDots.wdzpReplyDot.bindView(textRed);
        }

        if (item.type == eMyProfileAppsType.MDHY) {
            AppContext.AppFlags.redDots.mdhyDot.showOn(textRed);
        }

    }


}
