package kg;

import android.content.Intent;

import com.quanevan.common.UI.activity.ActivityLauncher.ActivityResultCallback;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.social.model.course.SCourseArgu;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.tyty.inst.ui.course.courselist.model.ParamForGroup;
import com.quanevan.tyty.inst.ui.group.list.SelectClassConfig;
import com.quanevan.tyty.inst.ui.select.group.SelectMyClassActivity;

/**
 * Picks the class a lecture goes live to, as the live-now dialog picks its classes: the class
 * picker opens with the lecture's type and live broadcast on, and the callback hears its result.
 */
public class GroupSelectListener {

    public static void show(BaseActivity activity, SLecture lecture, ActivityResultCallback callback) {
        SCourseArgu argu = new SCourseArgu();
        argu.lectureType = lecture.lectureType;
        argu.hasLiveBroadcast = true;
        SelectClassConfig config = new SelectClassConfig();
        config.setMultipleSelect(argu.canBatchSelect);
        config.setSelectGroupListenerCreator(ParamForGroup.creator(argu, false));
        Intent intent = new Intent(activity, SelectMyClassActivity.class);
        intent.putExtra("kSelectClassConfig", config);
        activity.startActivityWithCallback(intent, callback);
    }
}
