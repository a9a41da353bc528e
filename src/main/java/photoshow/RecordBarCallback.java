package photoshow;

import android.view.View;

import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.Oxford.AccountService;
import com.quanevan.tyty.inst.ui.Oxford.OxfordRecordingActivity;
import com.quanevan.tyty.inst.ui.photoshow.RecordBarSubview;

import tracking.ClickTracker;

/**
 * Hands the taps on the Oxford recording screen's record bar to the screen: the previous and next
 * page, the original audio, the user's recording, and record, which starts a take or, while one
 * runs, ends the recording and asks the screen to keep and hand it in. The bar shows whether a
 * take runs.
 */
public class RecordBarCallback implements View.OnClickListener {

    private final OxfordRecordingActivity screen;
    private AccountService recordBar;

    public RecordBarCallback(OxfordRecordingActivity screen) {
        this.screen = screen;
    }

    public void setRecordBar(AccountService recordBar) {
        this.recordBar = recordBar;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        int id = v.getId();
        if (id == R.id.oxford_recording_prev) {
            screen.onPrevClick();
        } else if (id == R.id.oxford_recording_next) {
            screen.onNextClick();
        } else if (id == R.id.oxford_recording_original) {
            screen.onOriginalPlayClick();
        } else if (id == R.id.oxford_recording_play_record || id == R.id.oxford_recording_play_pending) {
            screen.onRecordPlayClick();
        } else if (id == R.id.oxford_recording_record) {
            if (screen.getHelper().isRecording()) {
                recordBar.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.stop);
                screen.getHelper().finish(success -> screen.onRecordRequested(screen.recordMode, true, true, null));
            } else {
                screen.onRecordClick();
                if (screen.getHelper().isRecording()) {
                    recordBar.setRecordBarStatus(RecordBarSubview.eRecordBarStatus.recording);
                }
            }
        }
    }
}
