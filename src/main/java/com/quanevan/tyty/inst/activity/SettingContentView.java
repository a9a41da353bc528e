package com.quanevan.tyty.inst.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import subview.ListItem;

/**
 * The body of the style-change screen: the home page's style, the subject's own home page or the
 * classic one. The choice is the session's classicHome, which the home reads when it opens.
 */
public class SettingContentView extends ListItem {

    public SettingContentView(Activity activity) {
        super(activity);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.view_style_setting, container, false);
        RadioGroup homeStyle = root.findViewById(R.id.style_setting_home);
        homeStyle.check(AppContext.session.useClassicHome() ? R.id.style_setting_classic_home : R.id.style_setting_subject_home);
        homeStyle.setOnCheckedChangeListener((group, checkedId) ->
                AppContext.session.classicHome = checkedId == R.id.style_setting_classic_home);
        return root;
    }
}
