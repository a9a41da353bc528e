package mainview;

import com.quanevan.service.social.model.SAssignment;
import com.quanevan.service.user.model.SSubject;

import java.util.List;

/**
 * What the home screen's views and presenters tell the home activity: a mode or subject picked,
 * the music player toggled, assignments and dots changed.
 */
public interface MainCallback {
    void handleLaunchAction();

    void onMainModeSelected(int index);

    void onSubjectSelected(SSubject subject, String subjectid);

    void onSubjectSwitch(SSubject subject, String subjectid);

    void onRefreshRequested();

    void onAssignmentsUpdated(List<SAssignment> list);

    void onAssignmentCountChanged(int assignmentCount);

    void toggleMusicPlayer();

    void playWatermelonVideo();

    void refreshDots();

    boolean hasNewContent();

    ResourceUtils getResourceUtils();
}
