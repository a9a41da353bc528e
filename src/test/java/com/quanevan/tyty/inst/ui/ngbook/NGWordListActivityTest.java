package com.quanevan.tyty.inst.ui.ngbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** A lesson's word list shows every word it was handed, each as a card with its word, and their count. */
@RunWith(RobolectricTestRunner.class)
public class NGWordListActivityTest {

    @Test
    public void showsEveryWordHandedIn() {
        AppContext.init(RuntimeEnvironment.getApplication());
        ArrayList<Word> words = new ArrayList<>();
        words.add(word("apple"));
        words.add(word("banana"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NGWordListActivity.class);
        intent.putExtra("kWords", words);

        NGWordListActivity activity = Robolectric.buildActivity(NGWordListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2", ((TextView) activity.findViewById(R.id.words_counts)).getText().toString());
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.gridview_fbr)).getRefreshableView();
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        View second = adapter.getView(1, null, new FrameLayout(activity));
        assertEquals("banana", ((TextView) second.findViewById(R.id.word_text)).getText().toString());
    }

    private static Word word(String text) {
        Word w = new Word();
        w.word = text;
        return w;
    }
}
