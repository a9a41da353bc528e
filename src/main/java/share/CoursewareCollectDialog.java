package share;

import android.text.TextUtils;

import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.social.model.AgcResponse;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.customView.InputDialog;

import resources.ResourceUtils2;
import toast.ToastUtils;
import upload.AssignedSharesCallback;

/**
 * Creates a courseware collection, or renames the one with the given id. The name takes up to 12
 * characters; an empty name shows a toast for the category and sends nothing. On a passing answer
 * the listener hears (title, cover); the dialog closes whatever the answer.
 */
public class CoursewareCollectDialog {

    /** The longest name; the hint names the same number. */
    private static final int MAX_LENGTH = 12;

    private final BaseActivity activity;
    private final InputDialog dialog;
    /** Empty or null: confirm creates a new collection; any other value renames that one. */
    private final String coursewareGroupId;
    private final eCategoryType categoryType;
    private final boolean isShowMyUpload;
    /** The cover kept and sent back with the new name. */
    private final String coverUrl;
    private AssignedSharesCallback<String, String> listener;

    public CoursewareCollectDialog(BaseActivity activity, String coursewareGroupId, String title, String coverUrl,
                                   eCategoryType categoryType, boolean isShowMyUpload) {
        this.activity = activity;
        this.coursewareGroupId = coursewareGroupId;
        this.coverUrl = coverUrl;
        this.categoryType = categoryType;
        this.isShowMyUpload = isShowMyUpload;
        dialog = new InputDialog(activity, titleOf(title, categoryType), title, hintOf(categoryType), this::submit);
        dialog.setMaxLength(MAX_LENGTH);
        // Confirm leaves the dialog open: an empty name keeps it, and the answer closes it.
        dialog.setAutoDismiss(false);
    }

    public void setListener(AssignedSharesCallback<String, String> listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    /** The name confirmed: an empty one is refused with a toast, else the collection is saved. */
    void submit(String collectTitle) {
        if (TextUtils.isEmpty(collectTitle)) {
            ToastUtils.show(activity, emptyNameMessage(categoryType));
            return;
        }
        if (TextUtils.isEmpty(coursewareGroupId)) {
            // isShowMyUpload and its negation go out as two flags, so exactly one of them is true.
            ServiceApi.coursewareService.createCoursewareGroup(collectTitle, coverUrl, categoryType, isShowMyUpload, !isShowMyUpload,
                    (BaseResponse response, Exception e) -> onResult(collectTitle, response, e, R.string.button_c_jian));
        } else {
            ServiceApi.coursewareService.updateCoursewareGroup(coursewareGroupId, collectTitle, coverUrl, !isShowMyUpload,
                    (AgcResponse response, Exception e) -> onResult(collectTitle, response, e, R.string.button_x_gai));
        }
    }

    private void onResult(String collectTitle, BaseResponse response, Exception e, int actionName) {
        if (ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(actionName), true, true)) {
            if (listener != null) {
                listener.onResult(collectTitle, coverUrl);
            }
        }
        dialog.dismiss();
    }

    /** Music and course collections name their kind; any other category uses the plain wording. */
    private static String kindOf(eCategoryType categoryType) {
        if (categoryType == eCategoryType.music_inst_all) {
            return ResourceUtils2.getString(R.string.description_music);
        } else if (categoryType == eCategoryType.courseware_inst_all) {
            return ResourceUtils2.getString(R.string.description_course);
        }
        return null;
    }

    /** An empty title asks for the create wording, any other the modify wording. */
    static String titleOf(String oldTitle, eCategoryType categoryType) {
        String kind = kindOf(categoryType);
        boolean create = TextUtils.isEmpty(oldTitle);
        if (kind != null) {
            return String.format(ResourceUtils2.getString(create ? R.string.button_create_fit_collection : R.string.title_modify_fit_collection), kind);
        }
        return ResourceUtils2.getString(create ? R.string.title_create_courseware_collection : R.string.button_modify_courseware_collection);
    }

    static String hintOf(eCategoryType categoryType) {
        String kind = kindOf(categoryType);
        return String.format(ResourceUtils2.getString(R.string.message_qsrkjjmc_bt),
                kind != null ? kind : ResourceUtils2.getString(R.string.message_tst_courseware), MAX_LENGTH);
    }

    static String emptyNameMessage(eCategoryType categoryType) {
        String kind = kindOf(categoryType);
        if (kind != null) {
            return String.format(ResourceUtils2.getString(R.string.message_tst_pls_input_fit_group_name), kind);
        }
        return ResourceUtils2.getString(R.string.message_tst_pls_input_courseware_group_name);
    }
}
