package com.quanevan.tyty.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.service.social.model.eGroupType;
import com.quanevan.service.user.model.SUser;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The member picker of a class marks its teachers, the members not yet activated and the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class GroupClassAdapterTest {

    @Test
    public void marksTeachersInactivatedAndPickedMembers() {
        AppContext.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<GroupClassAdapter.GroupItem> items = GroupClassAdapter.convertToItems(
                List.of(user("Ms Li", eGroupRole.groupAdmin, true), user("Tom", eGroupRole.groupMember, false)), SUser.class.getName());
        items.get(1).selected = true;
        GroupClassAdapter adapter = new GroupClassAdapter(activity, eGroupType.inst_class.toString(), items, true);

        View teacher = adapter.getView(0, null, new FrameLayout(activity));
        View newcomer = adapter.getView(1, null, new FrameLayout(activity));

        assertEquals(R.drawable.ls_teacher_logo, resOf(teacher, R.id.item_type));
        assertEquals(R.drawable.ls_inactivated, resOf(newcomer, R.id.item_type));
        assertEquals(View.GONE, teacher.findViewById(R.id.base_item_del).getVisibility());
        assertEquals(R.drawable.icon_selected_multiple, resOf(newcomer, R.id.base_item_del));
    }

    private static SUser user(String name, eGroupRole role, boolean activated) {
        SUser user = new SUser();
        user.nickname = name;
        user.role = role;
        user.isvalidate = activated;
        return user;
    }

    private static int resOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
