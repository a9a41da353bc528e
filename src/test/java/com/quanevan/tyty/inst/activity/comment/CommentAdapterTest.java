package com.quanevan.tyty.inst.activity.comment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.quanevan.common.Utils.IndexArrary;
import com.quanevan.service.social.model.PostilBean;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.user.MyProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import picture.CoverImage;

/** Which pages of a commented work the comment pager shows, and the work page each one is. */
@RunWith(RobolectricTestRunner.class)
public class CommentAdapterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AppContext.session.profile = new MyProfile(app);
    }

    private static ArrayList<CoverImage> fourPages() {
        return new ArrayList<>(Arrays.asList(new CoverImage("p1"), new CoverImage("p2"), new CoverImage("p3"), new CoverImage("p4")));
    }

    private static PostilBean commentedOn(int... pageNumbers) {
        PostilBean postil = new PostilBean();
        postil.pages = new ArrayList<>();
        for (int number : pageNumbers) {
            PostilBean.PagesBean page = new PostilBean.PagesBean();
            page.index = number;
            page.content = "{}";
            postil.pages.add(page);
        }
        return postil;
    }

    @Test
    public void aPupilSeesOnlyTheCommentedPagesInPageOrder() {
        AppContext.session.profile.role = eGroupRole.groupMember;
        CommentAdapter adapter = new CommentAdapter(fourPages(), new IndexArrary<>(), "c1", commentedOn(4, 2), null);

        assertEquals(2, adapter.getCount());
        assertEquals(1, adapter.mapPageIndex(0));
        assertEquals(3, adapter.mapPageIndex(1));
    }

    @Test
    public void aTeacherSeesEveryPage() {
        AppContext.session.profile.role = eGroupRole.groupTeacher;
        CommentAdapter adapter = new CommentAdapter(fourPages(), new IndexArrary<>(), "c1", commentedOn(4, 2), null);

        assertEquals(4, adapter.getCount());
        assertEquals(1, adapter.mapPageIndex(1));
    }

    @Test
    public void aWorkNotCommentedShowsItsFirstPage() {
        AppContext.session.profile.role = eGroupRole.groupMember;
        CommentAdapter adapter = new CommentAdapter(fourPages(), new IndexArrary<>(), "c1", null, null);

        assertEquals(1, adapter.getCount());
        adapter.reloadPages(false);
        assertEquals(4, adapter.getCount());
    }
}
