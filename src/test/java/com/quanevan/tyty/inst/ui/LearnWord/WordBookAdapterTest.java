package com.quanevan.tyty.inst.ui.LearnWord;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.ChineseWord;
import com.quanevan.service.media.model.ChineseWordList;
import com.quanevan.service.media.model.ChineseWordbook;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A word book shows as its title row followed by its words in a grid.
 */
@RunWith(RobolectricTestRunner.class)
public class WordBookAdapterTest {

    @Test
    public void aWordBookShowsItsTitleAndWords() {
        AppContext.init(RuntimeEnvironment.getApplication());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        ChineseWordbook book = new ChineseWordbook();
        book.setTitle("Lesson one");
        ChineseWord sun = new ChineseWord();
        sun.setWord("sun");
        ChineseWord moon = new ChineseWord();
        moon.setWord("moon");
        ChineseWordList words = new ChineseWordList();
        words.setWords(new ArrayList<>(Arrays.asList(sun, moon)));
        List<Object> items = new ArrayList<>(Arrays.asList(book, words));

        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new WordBookAdapter(activity, items));
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 4000);

        assertEquals(2, list.getChildCount());
        assertEquals("Lesson one", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        RecyclerView grid = list.getChildAt(1).findViewById(R.id.recycle_word_list_layout);
        assertEquals(2, grid.getAdapter().getItemCount());
    }
}
