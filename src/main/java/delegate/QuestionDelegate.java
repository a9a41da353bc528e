package delegate;

import android.app.Activity;
import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.tyty.common.customView.DoodleView;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.common.tools.solvent.Question;
import com.quanevan.tyty.inst.ui.homework.custom.CreateAgcActivity;

import resource.ResourceUtils2;

/**
 * Records the explanation of one question: the pen draws on the doodle over the original
 * question, and the uploaded video goes into the question, which then opens the work editor (or
 * goes back to the caller's callback when there is one).
 */
public class QuestionDelegate implements ButtonContainer {

    private final BaseActivity activity;
    private final Question question;
    private final DoodleView doodle;
    private final ActivityLauncher.ActivityResultCallback callback;

    public QuestionDelegate(BaseActivity activity, Question question, DoodleView doodle, ActivityLauncher.ActivityResultCallback callback) {
        this.activity = activity;
        this.question = question;
        this.doodle = doodle;
        this.callback = callback;
    }

    @Override
    public void setPaintSize(int size) {
        doodle.setPaintSize(size);
    }

    @Override
    public void setPaintColor(int color) {
        doodle.setPaintColor(color);
    }

    @Override
    public String getExitMessage() {
        return ResourceUtils2.getString(R.string.message_explain_not_done_yet);
    }

    @Override
    public void clear() {
        doodle.clear();
    }

    @Override
    public void undo() {
        if (doodle.hasStrokes()) {
            doodle.undo();
        }
    }

    @Override
    public void onVideoUploaded(String videoPath, String thumbnailPath) {
        question.videoPath = videoPath;
        question.thumbnailPath = thumbnailPath;
        if (callback != null) {
            Intent data = new Intent();
            data.putExtra("kVideoPath", videoPath);
            data.putExtra("kThumbnail", thumbnailPath);
            callback.onActivityResult(Activity.RESULT_OK, data);
        } else {
            CreateAgcActivity.startCreateAgcWithCallback(activity, new CreateAgcActivity.AgcSource(question), null);
        }
    }
}
