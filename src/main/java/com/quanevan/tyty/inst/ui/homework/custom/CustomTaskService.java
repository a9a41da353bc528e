package com.quanevan.tyty.inst.ui.homework.custom;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.SAgcContent;
import com.quanevan.tyty.common.app.AppContext;

import java.util.List;

/**
 * The task of a custom homework beside the answer under review: its title, its description and
 * its pictures, one under the other in a scrolling column.
 */
public class CustomTaskService {

    private final ScrollView view;

    private CustomTaskService(BaseActivity activity, SAgcContent task) {
        view = new ScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        view.addView(column, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (task == null) {
            return;
        }
        if (!TextUtils.isEmpty(task.title)) {
            TextView title = new TextView(activity);
            title.setText(task.title);
            column.addView(title);
        }
        if (!TextUtils.isEmpty(task.desc)) {
            TextView desc = new TextView(activity);
            desc.setText(task.desc);
            column.addView(desc);
        }
        List<String> pictures = task.getPictures();
        if (pictures != null) {
            for (String url : pictures) {
                ImageView picture = new ImageView(activity);
                picture.setAdjustViewBounds(true);
                column.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                AppContext.imageLoader.display(url, picture);
            }
        }
    }

    public static CustomTaskService create(BaseActivity activity, SAgcContent task) {
        return new CustomTaskService(activity, task);
    }

    /** Shows the task in the container, in place of what it showed. */
    public void attachTo(ViewGroup container) {
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
