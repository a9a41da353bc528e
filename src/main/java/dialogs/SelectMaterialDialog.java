package dialogs;

import android.app.AlertDialog;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ChineseWordGradeResponse;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.app.KidsSetting;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import resutils.ResourceUtils2;

/**
 * The Chinese word books to dictate from: every grade's volumes, the one in the settings
 * checked. A picked volume is kept in the settings and handed to the listener with its book id.
 */
public class SelectMaterialDialog {

    public interface MaterialSelectListener {
        void onMaterialSelected(String grade, String volume, String contentId);
    }

    private final BaseActivity activity;
    private MaterialSelectListener listener;

    public SelectMaterialDialog(BaseActivity activity) {
        this.activity = activity;
    }

    public void setOnMaterialSelectListener(MaterialSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        ServiceApi.mediaService.getChineseWordGrades(new ResponseCallback<ChineseWordGradeResponse>() {
            @Override
            public void onResponse(ChineseWordGradeResponse response, Exception exception) {
                if (ResponseChecker2.check(activity, response, exception, ResourceUtils2.getString(R.string.message_tst_get_data))
                        && response.getChineseGrades() != null) {
                    showGrades(response.getChineseGrades());
                }
            }
        });
    }

    private void showGrades(List<ChineseWordGradeResponse.ChineseGradesBean> grades) {
        final List<int[]> positions = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        KidsSetting settings = AppContext.settings;
        int checked = -1;
        for (int i = 0; i < grades.size(); i++) {
            List<ChineseWordGradeResponse.ChineseGradesBean.VolumesBean> volumes = grades.get(i).getVolumes();
            for (int j = 0; volumes != null && j < volumes.size(); j++) {
                if (i == settings.currentSelectGrade && j == settings.currentSelectVolume) {
                    checked = labels.size();
                }
                positions.add(new int[]{i, j});
                labels.add(activity.getString(R.string.label_grade_volume_books3, grades.get(i).getGrade(), volumes.get(j).getVolume()));
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.title_select_material_books3)
                .setSingleChoiceItems(labels.toArray(new String[0]), checked, (dialog, which) -> {
                    int[] position = positions.get(which);
                    ChineseWordGradeResponse.ChineseGradesBean grade = grades.get(position[0]);
                    ChineseWordGradeResponse.ChineseGradesBean.VolumesBean volume = grade.getVolumes().get(position[1]);
                    settings.currentSelectGrade = position[0];
                    settings.currentSelectVolume = position[1];
                    settings.save();
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onMaterialSelected(grade.getGrade(), volume.getVolume(), volume.getBookId());
                    }
                })
                .setNegativeButton(R.string.button_q_xiao, null)
                .show();
    }
}
