/*
 * Shows a selectable list of groups for one user, using a listener rebuilt from a serializable
 * creator passed in the launch intent. start packs the user, the scheduling parameter and the
 * creator into the intent, and onCreate unpacks them and builds a GroupPageAdapter from the user
 * id and that listener. When AppState.canManageClasses() allows, onCreate also adds a header
 * button that opens class creation. A group created there is handed to the same listener, after
 * the result code has been set to 171.
 */
package com.quanevan.tyty.inst.ui.select.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.customView.ColorFiltButton;
import com.quanevan.tyty.common.tools.IntentHelper;
import com.quanevan.tyty.common.ui.common.iActivityListenerCreator;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.header.HeaderTopMenuActivity;
import com.quanevan.tyty.inst.ui.course.courselist.CreateClassNewActivity;
import com.quanevan.tyty.inst.ui.select.user.SelectUserParameterBase;

import tracking.ClickTracker;

import state.AppState;
import resources.ResourceUtils2;

public class SelectOnlyHasMeClassesActivity extends HeaderTopMenuActivity {

    private SUser user;

    private SelectUserParameterBase.SchduleCourseParameter parameter;
    private ColorFiltButton filterButton;

    /**
     * The user and parameter are stored through IntentHelper under the same keys that onCreate
     * reads back, and the creator goes in as a Serializable extra. Results return through
     * callback.
     */
    public static void start(ActivityLauncher launcher, SUser user,
                             SelectUserParameterBase.SchduleCourseParameter parameter, iActivityListenerCreator<GroupSelectListener> creator,
                             ActivityLauncher.ActivityResultCallback callback) {
        Intent intent = new Intent(launcher.getActivity(), SelectOnlyHasMeClassesActivity.class);
        IntentHelper.putExtra(intent, user, "kUserId");
        IntentHelper.putExtra(intent, parameter, ".kSchduleCourseParameter");
        intent.putExtra("kActivityLisstenerCreator", creator);

        launcher.startForResult(intent, callback);
    }

    private GroupPageAdapter pageAdapter;
    GroupSelectListener listenerCreator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        createTextMenu(ResourceUtils2.getString(R.string.title_select_classes_which_im_in));
        // Without the creator the method returns after setting only the title, so no content view,
        // adapter or button is created.
        iActivityListenerCreator activityListenerCreator = (iActivityListenerCreator<GroupSelectListener>) getIntent().getSerializableExtra("kActivityLisstenerCreator");
        if (activityListenerCreator == null) {
            return;
        }

        // The creator receives resultHelper so that the listener it builds can reach this
        // activity's result handling. The cast assumes the creator yields a GroupSelectListener.
        listenerCreator = (GroupSelectListener) activityListenerCreator.create(resultHelper);
        user = IntentHelper.getExtra(this.getIntent(), SUser.class, "kUserId");
        parameter = IntentHelper.getExtra(this.getIntent(), SelectUserParameterBase.SchduleCourseParameter.class, ".kSchduleCourseParameter");

        pageAdapter = new GroupPageAdapter(this, user.userId, listenerCreator);

        applyContentView(pageAdapter);

        getMenuModel().setBackIcon(R.drawable.ls_new_style_back_btn);

        // The create button appears only when the app state grants class management.
        if (AppState.canManageClasses()) {
            //班外 新建 按钮
            filterButton = getMenuModel().addButton(R.string.button_c_jian);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);

                    // The course argument is read when the button is clicked, not when the
                    // activity is created.
                    SCourseArgu argu = parameter.getsCourseArgu();
                    CreateClassNewActivity.launchWithUserAndCourse(getActivity2(), user,
                            argu, group -> {
                                // A null group means nothing was created, so the result and the
                                // listener are left untouched.
                                if (group != null) {
                                    if (listenerCreator != null) {
                                        // Result code 171 is set before the listener runs, so it
                                        // is already in place if the listener finishes the
                                        // activity.
                                        getActivity2().setResult(171);
                                        listenerCreator.onSelectGroup(group);
                                    }
                                }
                            });
                }
            });
        }
    }
}
