package com.quanevan.tyty.inst.ui.aisparring;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.realdialogue.DialogueDetailPresenter;

import java.util.ArrayList;

import resources.ResourceUtils2;

/**
 * Plays back one recorded sparring dialogue: its score above, then the scenario description and
 * the lines in order, in a SparringReviewAdapter.
 */
public class SparringReviewController implements SparringReviewAdapter.SceneSwitchListener {

    private final BaseActivity activity;
    private final String recordId;
    private final int score;
    private RecyclerView listView;
    private SparringReviewAdapter adapter;
    private int playingPosition;

    public SparringReviewController(BaseActivity activity, String recordId, int score) {
        this(activity, recordId, null, false, score);
    }

    /** A task record (a student's, userId) is named by its record id alone, like any other. */
    public SparringReviewController(BaseActivity activity, String recordId, String userId, boolean isTask, int score) {
        this.activity = activity;
        this.recordId = recordId;
        this.score = score;
    }

    public void attachToContainer(ViewGroup container) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView scoreView = new TextView(activity);
        scoreView.setId(R.id.tv_score);
        scoreView.setGravity(Gravity.CENTER_HORIZONTAL);
        scoreView.setText(String.format(ResourceUtils2.getString(R.string.description_fen_enq_s), String.valueOf(score)));
        layout.addView(scoreView);
        listView = new RecyclerView(activity);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SparringReviewAdapter(activity, new ArrayList<>());
        adapter.setSceneListener(this);
        listView.setAdapter(adapter);
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        load();
    }

    private void load() {
        ServiceApi.aiService.getDialogueDetail(recordId, (response, e) -> {
            if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_get_data))) {
                adapter.setNewData(DialogueDetailPresenter.toItems(response));
            }
        });
    }

    /** A finished line moves on to the next one when the adapter plays continuously. */
    @Override
    public void onSceneChange(boolean auto) {
        if (adapter.getPlayType() == SparringReviewAdapter.ePlayType.continuous) {
            playAt(playingPosition + 1);
        }
    }

    /** A scene transition is passed over to the line after it. */
    @Override
    public void onSceneItemClick(int viewPosition) {
        playAt(viewPosition + 1);
    }

    private void playAt(int position) {
        playingPosition = position;
        adapter.setAutoPlayPosition(position);
        listView.scrollToPosition(position);
        adapter.onItemPlay(position);
    }

    public void stopPlayback() {
        if (adapter != null) {
            adapter.stopAudio();
        }
    }
}
