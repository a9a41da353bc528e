package com.quanevan.tyty.inst.activity.selectSubject;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.quanevan.service.user.model.SSubject;
import com.quanevan.tyty.common.app.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The subject picker's order: the subjects picked last come first, and with a back button the
 * subject of the current institution leads; a first login without history puts English first.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectSubjectPresenterTest {

    private SSubject a, b, c;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppContext.session.clear();
        a = subject("a", "music");
        b = subject("b", "math");
        c = subject("c", "english");
    }

    @Test
    public void recentPicksComeFirstAndTheCurrentInstitutionLeads() {
        List<SSubject> all = Arrays.asList(a, b, c);
        SelectSubjectPresenter.saveRecentSubject("u1", a, all);
        SelectSubjectPresenter.saveRecentSubject("u1", c, all);
        SelectSubjectPresenter presenter = presenter("u1", false);

        assertEquals("cab", ids(presenter.sortSubjects()));

        AppContext.session.user.institutionCode = "b";
        assertEquals("bca", ids(presenter("u1", false).sortSubjects()));
    }

    @Test
    public void withoutHistoryAndWithoutBackEnglishComesFirst() {
        assertEquals("cab", ids(presenter("u2", true).sortSubjects()));
    }

    private SelectSubjectPresenter presenter(String key, boolean hideBack) {
        SelectSubjectPresenter presenter = new SelectSubjectPresenter();
        presenter.subjects = new ArrayList<>(Arrays.asList(a, b, c));
        presenter.recentKey = key;
        presenter.hideBackButton = hideBack;
        return presenter;
    }

    private static SSubject subject(String instId, String courseType) {
        // as the login answer carries them
        return new Gson().fromJson("{\"instId\":\"" + instId + "\",\"courseType\":\"" + courseType + "\"}", SSubject.class);
    }

    private static String ids(List<SSubject> subjects) {
        StringBuilder out = new StringBuilder();
        for (SSubject subject : subjects) {
            out.append(subject.instId);
        }
        return out.toString();
    }
}
