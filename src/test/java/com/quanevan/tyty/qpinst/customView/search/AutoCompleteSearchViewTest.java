package com.quanevan.tyty.qpinst.customView.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.quanevan.common.UI.activity.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lb.BookUtils;

/**
 * The subject search box: typed text filters the names, the drop-down shows for fewer matches than
 * the limit, and the search key reports the first match (or none) with the typed text.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteSearchViewTest {

    private AutoCompleteSearchView view;
    private final List<Object[]> results = new ArrayList<>();
    private BookUtils english, englishPlus, music;

    @Before
    public void setUp() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        view = new AutoCompleteSearchView(activity);
        english = new BookUtils("English", "1");
        englishPlus = new BookUtils("English Plus", "2");
        music = new BookUtils("Music", "3");
        view.setup(activity, new ArrayList<>(Arrays.asList(english, englishPlus, music)), "Subject",
                (item, keyword) -> results.add(new Object[]{item, keyword}));
    }

    private void search(String text) {
        view.searchEdit.setText(text);
        view.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchReportsTheFirstMatchAndMarksWhereItMatched() {
        view.searchEdit.setText("gli");
        assertEquals(View.VISIBLE, view.findViewById(com.quanevan.tyty.inst.R.id.search_container).getVisibility());
        assertEquals(2, english.matchStart);
        assertEquals(3, english.matchLength);
        assertEquals(0, music.matchLength);

        view.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSame(english, results.get(0)[0]);
        assertEquals("gli", results.get(0)[1]);
    }

    @Test
    public void fullMatchOnlyKeepsJustTheExactName() {
        view.setFullMatchOnlyShow(true);
        search("english plus");
        assertSame(englishPlus, results.get(0)[0]);
    }

    @Test
    public void tooManyMatchesHideTheDropDownAndSelectNothing() {
        view.setMinSearchNumShow(2);
        search("english");
        assertEquals(View.GONE, view.findViewById(com.quanevan.tyty.inst.R.id.search_container).getVisibility());
        assertNull(results.get(0)[0]);
        assertEquals("english", results.get(0)[1]);
    }

    @Test
    public void noMatchReportsNothingSelected() {
        search("art");
        assertNull(results.get(0)[0]);
        assertEquals("art", results.get(0)[1]);
    }
}
