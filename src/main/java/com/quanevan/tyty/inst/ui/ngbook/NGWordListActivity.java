/*
 * Shows a grid of words handed over in the intent, with a word count and, for each cell, a
 * picture, the word text and a button that plays its audio. startWithWords stores the list as a
 * serializable extra under "kWords", and onCreate reads it back under the same key. onCreate then
 * gives this activity to ListController as both data source and cell binder. refresh makes the
 * controller call loadData, and each cell is filled by bindCell through a WordCellHolder.
 */
package com.quanevan.tyty.inst.ui.ngbook;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.media.model.Word;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.inst.R;

import ba.ListController;
import ba.PagedDataSource;

import java.util.ArrayList;

import n1.ClickTracker;
import xh.WordCellHolder;

public class NGWordListActivity extends BaseActivity implements ListDataSource<Word>, PagedDataSource<Word> {

    private ListController adapter;
    private ArrayList<Word> words;

    /**
     * The list travels as a Serializable extra, so every Word in it must be serializable when the
     * intent is sent.
     */
    public static void startWithWords(BaseActivity from , ArrayList<Word> words) {
        Intent intent = new Intent(from, NGWordListActivity.class);
        intent.putExtra("kWords",words);
        from.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ng_word_list);

        words = (ArrayList<Word>)getIntent().getSerializableExtra("kWords");

        findViewTyped(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                onBackPressed();
            }
        });
        ((TextView)findViewTyped(R.id.words_counts)).setText(String.format(String.valueOf(words.size())));
        PullToRefreshGridView gridview_fbr = (PullToRefreshGridView) findViewById(R.id.gridview_fbr);
        // A fully transparent selector removes the grid's press highlight.
        gridview_fbr.getRefreshableView().setSelector(new ColorDrawable(0x00000000));
        adapter = new ListController(getActivity2(),this,this,gridview_fbr,-1);
        adapter.refresh();
    }

    @Override
    public void loadData(int pageOffset, int pageSize, DataCallback callback) {
        // Ignores pageOffset and pageSize and delivers the whole list in one call; when words is
        // null the callback is never invoked.
        if (null!=words){
            callback.onLoaded(words,null);
        }
    }

    @Override
    public void bindCell(int index, View cell, final Word val) {
        // Relies on the cell's tag being the WordCellHolder that createCellView inflated.
        WordCellHolder poa = (WordCellHolder) cell.getTag();
        poa.wordText.setText(val.word);
        AppContext.imageLoader.display(val.photourl,poa.photoImg);
        // The listener is replaced on each bind, so a reused cell plays the audio of the word now
        // bound to it. An IOException from the player is printed and swallowed.
        poa.voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                AppContext.clickFeedback.play();
                try {
                    AppContext.audioPlayer.play(val.audio);
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Class<?> getCellClass() {
        return WordCellHolder.class;
    }

    @Override
    public View createCellView(ViewGroup viewGroup) {
        return new WordCellHolder().inflateView(getLayoutInflater(), viewGroup);
    }

    @Override
    public void setCellVisible(View cell, boolean visible) {

    }
}
