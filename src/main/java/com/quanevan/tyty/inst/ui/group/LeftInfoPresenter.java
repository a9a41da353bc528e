package com.quanevan.tyty.inst.ui.group;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.service.social.model.SGroupInfo;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import subview.ListItem;

/**
 * The head of a class's left column: the class's picture, its name and how many students it has.
 */
public class LeftInfoPresenter {

    public interface Listener {
        void onExit(LeftInfoPresenter presenter);

        void onItemSelected(ListItem item, boolean notify);
    }

    private final Activity activity;
    private final View root;
    private Listener listener;

    public LeftInfoPresenter(Activity activity, SGroupInfo groupInfo, View root) {
        this.activity = activity;
        this.root = root;
        show(groupInfo);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show(SGroupInfo groupInfo) {
        ((TextView) root.findViewById(R.id.group_info_title)).setText(groupInfo.title);
        ((TextView) root.findViewById(R.id.group_info_count)).setText(
                activity.getString(R.string.description_group_student_count, groupInfo.getStudentCount()));
        if (!TextUtils.isEmpty(groupInfo.photoUrl)) {
            AppContext.imageLoader.display(groupInfo.photoUrl, (ImageView) root.findViewById(R.id.group_info_photo), R.drawable.ls_class_logo);
        }
    }
}
