package groupui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.mars.model.ClassRoomRequest;
import com.quanevan.service.mars.model.ClassRoomResponse;
import com.quanevan.service.social.model.course.eScheduleCourseType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.customView.InputDialog;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

import presenter.ContentPresenter;

/**
 * The institution's classrooms (for one schedule course type when given), each with its seats; a
 * search narrows them by name. Tapping a room closes the screen with result 161 and the room in
 * the intent; createClassRoom asks for a name and adds a room.
 */
public class ClassRoomPresenter extends ContentPresenter {

    public static final int RESULT_SELECTED = 161;

    static final int PAGE = 200;

    private final eScheduleCourseType scheduleCourseType;
    private String search;

    public ClassRoomPresenter(Activity activity, eScheduleCourseType scheduleCourseType) {
        super(activity, null);
        this.scheduleCourseType = scheduleCourseType;
    }

    @Override
    protected void load(int generation) {
        ServiceApi.courseService.getClassRooms(search, scheduleCourseType, 0, PAGE,
                (ClassRoomResponse response, Exception e) -> onRooms(generation, response, e));
    }

    private void onRooms(int generation, ClassRoomResponse response, Exception e) {
        if (e != null || response == null || !response.isSucess()) {
            showError(generation, activity.getString(R.string.message_group_load_failed));
            return;
        }
        List<Row> rows = new ArrayList<>();
        if (response.data != null && response.data.list != null) {
            for (ClassRoomResponse.ClassRoomBean room : response.data.list) {
                String seats = TextUtils.isEmpty(room.personNumber) ? "" : activity.getString(R.string.description_classroom_seats, room.personNumber);
                rows.add(new Row(room.title, seats, room));
            }
        }
        showRows(generation, rows);
    }

    @Override
    protected void onRowClick(Row row) {
        Intent data = IntentUtils.putExtra(new Intent(), row.data);
        activity.setResult(RESULT_SELECTED, data);
        activity.finish();
    }

    public void search(String text) {
        search = text;
        refresh();
    }

    public void clearSearch() {
        search = null;
        refresh();
    }

    /** Asks for the new room's name, creates it in the institution and reloads the list. */
    public void createClassRoom() {
        new InputDialog(activity, activity.getString(R.string.button_c_jian), "", activity.getString(R.string.description_classroom_name_placeholder), this::onNameEntered).show();
    }

    private void onNameEntered(String name) {
        if (TextUtils.isEmpty(name)) return;
        ClassRoomRequest request = new ClassRoomRequest();
        request.title = name;
        request.instId = AppContext.session.profile != null ? AppContext.session.profile.instId : null;
        ServiceApi.courseService.createClassRoom(request, (BaseResponse response, Exception e) -> {
            if (e == null && response != null && response.isSucess()) {
                refresh();
            } else {
                android.widget.Toast.makeText(activity, R.string.message_classroom_create_failed, android.widget.Toast.LENGTH_SHORT).show();
            }
        });
    }
}
