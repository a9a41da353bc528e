/*
 * Opens a student selection screen. startSelectStudents serialises the course argument and the
 * current group users to JSON intent extras and starts the activity with a result callback.
 * onCreate parses both extras back, builds two tab titles and attaches a StudentSelectPresenter to
 * the inflated frame container.
 */
package com.quanevan.tyty.inst.ui.group.selectUser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;

import ff.StudentSelectPresenter;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

import xp.ResourceUtils2;

public class SelectStudentsNewActivity extends HeaderTopMenuActivity {

    private ContentPresenter selector;
    private List<String> tabTitles = new ArrayList<>();
    private SCourseArgu courseArgu;

    public static void startSelectStudents(BaseActivity activity, SCourseArgu courseArgu, ActivityLauncher.ActivityResultCallback callback, List<SUser> groupUsers) {
        Intent intent = new Intent(activity, SelectStudentsNewActivity.class);
        // The extra keys must match the ones read in onCreate. Note that the course argument is
        // stored under "CourseId".
        intent.putExtra("groupUsers", new Gson().toJson(groupUsers));
        intent.putExtra("CourseId", new Gson().toJson(courseArgu));
        activity.startActivityWithCallback(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String courseArguStr = getIntent().getStringExtra("CourseId");
        // If this extra is absent or empty, courseArgu stays null and is passed to the presenter
        // as null.
        if (!TextUtils.isEmpty(courseArguStr))
            courseArgu = new Gson().fromJson(courseArguStr, new TypeToken<SCourseArgu>() {
            }.getType());

        String groupUsersStr = getIntent().getStringExtra("groupUsers");
        // Starts as an empty list, so an absent or empty extra still hands the presenter a list.
        List<SUser> groupUsers = new ArrayList<>();
        if (!TextUtils.isEmpty(groupUsersStr))
            groupUsers = new Gson().fromJson(groupUsersStr, new TypeToken<List<SUser>>() {
            }.getType());

        tabTitles.add(ResourceUtils2.getString(R.string.description_zsxy));
        tabTitles.add(ResourceUtils2.getString(R.string.button_stxy));

        String[] titles = new String[tabTitles.size()];
        for (int i = 0; i < tabTitles.size(); i++){
            titles[i] = tabTitles.get(i);
        }
        // The presenter receives the same title list, so the tab order follows the order of the
        // two add calls above.
        selector = new StudentSelectPresenter(activity, courseArgu, tabTitles, groupUsers);
        selector.attachTo(inflateFrameContainer());
    }
}
