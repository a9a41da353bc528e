package contract;

import com.quanevan.common.UI.base.BaseView;
import com.quanevan.service.apppages.model.PictureBgResponse;
import com.quanevan.service.apppages.model.PictureFrameResponse;
import com.quanevan.service.social.model.PluggableUnitBean;
import com.quanevan.service.social.model.SAgcAttach;
import com.quanevan.service.social.model.agc.eCoursewareContentType;
import com.quanevan.service.social.model.eAgcType;
import com.quanevan.tyty.inst.ui.homework.custom.dotask.BoardPageManager;
import com.quanevan.tyty.qpinst.ui.homework.custom.RecordDialog;

import java.util.List;

import ea.DoodleInfo;
import upload.ResultCallback2;
import upload.ResultCallback3;

/**
 * The screen of a work being edited page by page (ContentPresenterPort): it shows the pages, the
 * current page and its preview, and opens the pickers, the camera, the recorder and the editors
 * the presenter asks for.
 */
public interface ContentView extends BaseView {

    void refresh();

    void refreshPages();

    void refreshCurrentPage();

    void refreshPreview();

    /** The pages as the presenter groups them (see ContentPresenterPort.getPageItems). */
    void setPageItems(List<BoardPageManager> items);

    void selectPage(int index);

    void scrollToPage(int index);

    void setEmptyViewVisible(boolean visible);

    /** The work is one video rather than pages. */
    void setAgcVideoMode(boolean agcVideoMode);

    void setRecordButtonVisible(boolean visible);

    void setRecording(boolean recording);

    void showRecordPanel(boolean show);

    void showRecordView();

    void showWritingMode();

    void finishEditing();

    void onAttachesLoaded();

    void pickPhoto();

    void pickFramePhoto();

    void capturePhoto();

    void captureFramePhoto();

    void pickVideo(int recordingDuration);

    void recordVideo(int maxDurationInSec, int recordingDuration, String audioPath, String audioName);

    void pickLocalAudio();

    void openRecorder(RecordDialog.RecordModel model);

    void openPalette(DoodleInfo doodle);

    void editDoodle(DoodleInfo doodle);

    /** Renders the current page (photo, drawing, text) into one picture; the callback gets its path. */
    void mixPhoto(ResultCallback2<String> callback);

    void showMediaSelector(eCoursewareContentType coursewareType);

    void showAttachSelector(int pageCount, boolean isFirst, List<SAgcAttach> attaches);

    void showAttachVideos(List<String> urls);

    void showTextFrameEditor(String photoPath, String drawPath, String text, boolean canCrop, List<PluggableUnitBean> units,
                             List<PictureFrameResponse.PictureFrameBean> frames, List<PictureBgResponse.PictureBgBean> backgrounds);

    /** Asks for the work's name (starting from title) and saves it; the callback gets the result. */
    void showNameDialog(String title, String hint, boolean isEdit, eAgcType type, eCoursewareContentType coursewareType,
                        ResultCallback3<String> callback);
}
