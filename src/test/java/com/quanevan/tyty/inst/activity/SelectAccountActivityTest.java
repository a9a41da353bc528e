package com.quanevan.tyty.inst.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanevan.service.social.model.UserBean;
import com.quanevan.service.social.model.eShowType;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Account switcher list: the signed-in account comes first when the saved list lacks it, the
 * saved accounts follow, and the add entry comes last only outside delete mode.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectAccountActivityTest {

    private SelectAccountActivity activity;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.clear();
        AppContext.accountManager.clearAll();
        AppContext.accountManager.addUser("alice", "pw", null, "Alice", null, 0);
        AppContext.session.profile.username = "carol";
        activity = Robolectric.buildActivity(SelectAccountActivity.class).setup().get();
    }

    private List<UserBean> load() {
        List<UserBean> out = new ArrayList<>();
        activity.loadData(0, -1, (list, e) -> out.addAll(list));
        return out;
    }

    @Test
    public void currentAccountFirstThenSavedThenAddEntry() {
        List<UserBean> users = load();
        assertEquals(3, users.size());
        assertEquals("carol", users.get(0).name);
        assertEquals("alice", users.get(1).name);
        assertTrue(users.get(2).isEmpty());
    }

    @Test
    public void deleteModeHasNoAddEntry() {
        activity.showType = eShowType.eDelete;
        List<UserBean> users = load();
        assertEquals(2, users.size());
        assertEquals("alice", users.get(1).name);
    }
}
