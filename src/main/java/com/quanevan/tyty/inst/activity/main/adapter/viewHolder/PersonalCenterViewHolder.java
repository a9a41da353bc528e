/*
 * Builds the personal-center menu entries from the current account state and feature settings, and
 * installs them in a new PersonalCenterAdapter on the holder's inner list. Entries appear in a
 * fixed order, and each call builds a fresh list and adapter.
 */
package com.quanevan.tyty.inst.activity.main.adapter.viewHolder;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.apppages.model.SubassemblyBean;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.tools.ActionTypeChecks;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.activity.main.adapter.PersonalCenterAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.SubassemblyClickListener;

import resource.ResourceUtils2;

public class PersonalCenterViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView recyclerView;
    private SubassemblyClickListener listener;
    private Context context;
    private HashMap<eMainItemActionType, TextView> textViews;

    protected PersonalCenterViewHolder() {
        super(null);
    }

    /**
     * Yields three to five entries, in the order experience_role, instMoment, mall, messageCenter,
     * systemSetting; only the first two are optional. With no admin token and instMoment disabled,
     * for example, the list is mall, messageCenter, systemSetting.
     */
    public void bindItems(BaseActivity activity) {
        List<SubassemblyBean> beans = new ArrayList<>();
        SubassemblyBean adminBean;

        // The experience_role entry needs both a non-empty admin token and enterMainSuccess.
        if (!TextUtils.isEmpty(AppContext.kidsSetting.adminToken) && AppContext.kidsSetting.enterMainSuccess) {
            adminBean = new SubassemblyBean(eMainItemActionType.experience_role);
            adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.button_ty_role), "ls_main_icon_system_switch_role_admin");
            beans.add(adminBean);
        }

        eMainItemActionType instMoment = eMainItemActionType.instMoment;
        if (ActionTypeChecks.isActionEnabled(instMoment)) {

            adminBean = new SubassemblyBean(instMoment);
            adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.button_main_school_news), "ls_main_icon_system_inst_moment_admin");
            beans.add(adminBean);
        }

        // The mall entry is always added with action type mall; only its title and icon change,
        // and the applet icon is used when the shopping mall feature is off.
        if (AppContext.featureSwitch.hasShoppingMall()) {
            adminBean = new SubassemblyBean(eMainItemActionType.mall);
            adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.button_tyty_mall), "ls_main_icon_system_tyty_mall");
        } else {
            adminBean = new SubassemblyBean(eMainItemActionType.mall);
            adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.description_xcx), "ls_main_icon_system_applet");
        }
        beans.add(adminBean);

        adminBean = new SubassemblyBean(eMainItemActionType.messageCenter);
        adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.title_x_xi), "ls_main_icon_message_center_admin");
        beans.add(adminBean);

        adminBean = new SubassemblyBean(eMainItemActionType.systemSetting);
        adminBean.setTitleAndIcon(ResourceUtils2.getString(R.string.title_s_zhi), "ls_main_icon_system_setting_admin");
        beans.add(adminBean);

        // The holder's listener and textViews map are handed to the new adapter along with the
        // list.
        recyclerView.setAdapter(new PersonalCenterAdapter(context, beans, listener, textViews));
    }
}
