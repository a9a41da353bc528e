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
    public void anInstitutionsTeachingStaffAreNoParents() {
        session.profile.instId = "i1";
        session.profile.role = eGroupRole.groupTeacher;
        assertFalse(session.isParent());
        session.profile.role = eGroupRole.groupMember;
        assertTrue(session.isParent());
        session.profile.instId = "0";
        assertFalse("no institution, no parent", session.isParent());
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

    @Test
    public void managingRolesOwnersAndTheInstitutionFollowTheProfile() {
        session.profile.role = eGroupRole.groupHeadTeacher;
        assertTrue(session.isHeadTeacher());
        assertTrue(session.hasManageRole());
        assertTrue(session.hasTeacherRole());
        assertFalse("head teachers don't see the whole school", session.isSchoolManager());

        session.profile.role = eGroupRole.groupEducator;
        assertTrue(session.isSchoolManager());
        assertTrue(session.isEduAffairsOnly());
        assertFalse(session.hasTeacherRole());

        session.profile.role = eGroupRole.groupAdmin;
        session.profile.username = "admin01";
        session.profile.adminRole = 2;
        assertFalse(session.isInstOwner());
        assertTrue("campus administrators manage salers", session.canSalerManage());
        session.profile.adminRole = 1;
        assertTrue(session.isInstOwner());
        session.profile.adminRole = 3;
        assertFalse("subject administrators don't", session.canSalerManage());
        session.profile.username = "li";
        session.profile.adminRole = 1;
        assertFalse("an owner's account name starts with admin", session.isInstOwner());

        session.profile.instId = "0";
        assertFalse(session.isInst());
        session.profile.instId = "10";
        assertFalse(session.isInst());
        session.profile.instId = "5312";
        assertTrue(session.isInst());

        session.profile.courses = new java.util.ArrayList<>(java.util.Arrays.asList(
                new com.quanevan.service.user.model.SSubject(AppContext.context), new com.quanevan.service.user.model.SSubject(AppContext.context)));
        assertEquals(2, session.getSubjectCount());

        session.institution.assessType = 2;
        assertFalse("assess type 2 turns evaluation off", session.canEvaluate());
        session.institution.assessType = 0;
        assertTrue(session.canEvaluate());
    }
}
