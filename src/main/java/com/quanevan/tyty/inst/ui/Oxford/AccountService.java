package com.quanevan.tyty.inst.ui.Oxford;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.model.bookview.BookContent;
import com.quanevan.tyty.common.tools.BitmapUtils2;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.photoshow.RecordBarSubview;

import java.util.List;

import photoplayer.PageState;
import photoplayer.PhotoPlayerView;
import photoshow.RecordBarCallback;

/**
 * The Oxford recording screen's views (activity_oxford_recording): the page picture with its
 * number, the quit button and the record bar (previous and next page, the original audio, record,
 * and the user's recording, or the one still waiting for upload in its place). It shows the page
 * its page state holds and the bar's state (playing the original or the recording, recording,
 * stopped). As the recorder's view it gives the page a take is recorded on.
 */
public class AccountService extends PhotoPlayerView {

    public View quitButton;
    /** The buttons marked while the original, the user's recording or the one waiting for upload plays. */
    public View originalAnim, recordAnim, pendingRecordAnim;
    /** The page the recorder records on: the screen's page state. */
    public PageState recordPageState;

    private BaseActivity host;
    private BookContent book;
    private ImageView pageView;
    private TextView pageNumberView;
    private TextView recordButton;
    private View recordBar, prevButton, nextButton;
    private RecordBarSubview.eRecordBarStatus status = RecordBarSubview.eRecordBarStatus.stop;

    public void bindActivity(BaseActivity activity) {
        host = activity;
        quitButton = activity.findViewById(R.id.oxford_recording_quit);
        pageView = activity.findViewById(R.id.oxford_recording_page);
        pageNumberView = activity.findViewById(R.id.oxford_recording_page_number);
        recordBar = activity.findViewById(R.id.oxford_recording_bar);
        prevButton = activity.findViewById(R.id.oxford_recording_prev);
        nextButton = activity.findViewById(R.id.oxford_recording_next);
        originalAnim = activity.findViewById(R.id.oxford_recording_original);
        recordButton = activity.findViewById(R.id.oxford_recording_record);
        recordAnim = activity.findViewById(R.id.oxford_recording_play_record);
        pendingRecordAnim = activity.findViewById(R.id.oxford_recording_play_pending);
    }

    /** The bar's buttons tell the callback of their taps. */
    public void setup(BaseActivity activity, RecordBarCallback callback) {
        callback.setRecordBar(this);
        prevButton.setOnClickListener(callback);
        nextButton.setOnClickListener(callback);
        originalAnim.setOnClickListener(callback);
        recordButton.setOnClickListener(callback);
        recordAnim.setOnClickListener(callback);
        pendingRecordAnim.setOnClickListener(callback);
    }

    @Override
    public void bindContent(BookContent content) {
        book = content;
        super.bindContent(content);
        showRecordButtons(content.hasRecord(), content.isPendingUploadRecord());
        showCurrentPage();
    }

    /** The page turned to is shown; its original button answers only where the original has the page. */
    public void onPageTurned(boolean prev, boolean hasPage) {
        showCurrentPage();
        originalAnim.setEnabled(hasPage);
    }

    public RecordBarSubview.eRecordBarStatus getRecordBarStatus() {
        return status;
    }

    public void setRecordBarStatus(RecordBarSubview.eRecordBarStatus status) {
        this.status = status;
        originalAnim.setSelected(status == RecordBarSubview.eRecordBarStatus.playingOriginal);
        recordButton.setSelected(status == RecordBarSubview.eRecordBarStatus.recording);
        recordButton.setText(status == RecordBarSubview.eRecordBarStatus.recording ? R.string.oxford_recording_stop : R.string.oxford_recording_record);
    }

    public void setRecordBarVisible(boolean visible) {
        recordBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** The recording reached the server: the user's recording plays in place of the waiting one. */
    public void markRecordUploaded(boolean uploaded) {
        showRecordButtons(true, !uploaded);
    }

    /** Before a recording: the bar shows, stopped, ready to record. */
    public void prepareRecordStep() {
        setRecordBarVisible(true);
        setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    /** After an upload the page can be recorded again. */
    public void prepareRecordPage() {
        prepareRecordStep();
        showRecordButtons(book != null && book.hasRecord(), book != null && book.isPendingUploadRecord());
    }

    /** Back to the bar after a recording that was not handed in: recording goes on, or the take waits. */
    public void resumeRecord(boolean recording, boolean pending) {
        setRecordBarVisible(true);
        setRecordBarStatus(recording ? RecordBarSubview.eRecordBarStatus.recording : RecordBarSubview.eRecordBarStatus.stop);
        showRecordButtons(true, pending);
    }

    public void resetAll() {
        setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
    }

    private void showRecordButtons(boolean hasRecord, boolean pending) {
        recordAnim.setVisibility(pending ? View.GONE : View.VISIBLE);
        recordAnim.setEnabled(hasRecord);
        pendingRecordAnim.setVisibility(pending ? View.VISIBLE : View.GONE);
    }

    private void showCurrentPage() {
        int page = pageState.pageIndex;
        pageNumberView.setText(host.getString(R.string.oxford_recording_page_number, page + 1, pageState.pageCount));
        prevButton.setEnabled(page > 0);
        nextButton.setEnabled(page < pageState.pageCount - 1);
        List<String> pictures = book != null ? book.getTotalPictures() : null;
        if (pictures != null && page >= 0 && page < pictures.size()) {
            BitmapUtils2.loadImage(pictures.get(page), pageView, host);
        }
    }
}
