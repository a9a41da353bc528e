package com.quanevan.tyty.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quanevan.service.apppages.model.eMainItemActionType;
import com.quanevan.service.media.model.AuthorizedPaidContentResponse;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    private UserSession session;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        session = AppContext.session;
        session.profile.instId = "";
        session.profile.username = "";
        session.profile.isExampleAccount = false;
    }

    @Test
    public void rolesDecideStaffStudentsAndSellers() {
        session.profile.role = eGroupRole.groupEducator;
        assertTrue(session.isTeacher());
        assertFalse(session.isStudent());

        session.profile.role = eGroupRole.groupAdmin;
        session.profile.username = "admin01";
        assertTrue("super administrators sell", session.hasSellPermission());
        session.profile.username = "li";
        assertFalse(session.hasSellPermission());

        session.profile.role = eGroupRole.groupMember;
        assertTrue(session.isStudent());
        assertFalse(session.isTeacher());
        session.profile.username = "student7";
        assertTrue("sample accounts see unlisted content", session.isWhitelisted());

        session.profile.instId = "10";
        assertFalse("instId 10 stands for no institution", session.isInstUser());
        session.profile.instId = "5312";
        assertTrue(session.isSwitchedAccount());
    }

    @Test
    public void paidContentIsIndexedByActionAndBookType() {
        String json = "{\"authorizedContents\":[{\"moduleActionType\":[\"NGBook\"],\"paidBookTypes\":[{\"paidBookType\":\"ng\",\"hasActive\":true}]},"
                + "{\"moduleActionType\":[\"NGBook\"],\"paidBookTypes\":[{\"paidBookType\":\"ng\",\"hasActive\":false},{\"paidBookType\":\"cat\"}]}]}";
        session.setAuthorizedPaidContent(new Gson().fromJson(json, AuthorizedPaidContentResponse.class));

        assertEquals(2, session.getPaidContentListMap().get(eMainItemActionType.NGBook).size());
        assertTrue("the first entry of a book type wins", session.getPaidBookTypeMap().get("ng").getHasActive());
        assertEquals(2, session.getPaidContentMap().size());

        session.setAuthorizedPaidContent(null);
        assertTrue(session.getPaidContentMap().isEmpty());
    }
}
