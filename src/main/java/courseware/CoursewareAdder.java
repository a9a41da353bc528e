package courseware;

import android.app.Activity;

import com.quanevan.service.common.BaseResponse;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.media.model.ShareOption;
import com.quanevan.service.social.model.CoursewareGroupsListResponse;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewareGroup;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.user.model.SOpus;
import com.quanevan.service.social.model.eCategoryType;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import a5.ToastUtils;
import dialog.ConfirmDialog2;
import upload.FinishCallback;
import xp.ResourceUtils2;

/**
 * Puts coursewares and works into collections and the school's library, moves them between
 * collections and deletes them; each call reports true or false to its callback once.
 */
public class CoursewareAdder {

    /** The items whose share to the school failed in the running batch. */
    private final List<Paper> failedShares = new ArrayList<>();

    // ---- delete ----

    /**
     * Deletes one of the user's own works (a collection, or a single work) after the user
     * confirms. A work made for a task can't be deleted by a student: a toast says so and the
     * callback gets false without a dialog.
     */
    public void deleteMyCourseware(Activity activity, Paper paper, FinishCallback callback) {
        if (!AppContext.session.isTeacher() && paper.isHomework()) {
            ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_zpnrlzrwbzcscr));
            finish(callback, false);
            return;
        }
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setMessage(String.format(ResourceUtils2.getString(R.string.message_dig_delete_enq_s), paper.title));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            if (paper.isCoursewareGroup()) {
                ServiceApi.coursewareService.deleteCollection(paper.contentId, (response, e) -> onDeleted(activity, callback, response, e));
            } else {
                ServiceApi.socialService.deleteAgc(paper.contentType, paper.contentId, (response, e) -> onDeleted(activity, callback, response, e));
            }
        });
        dialog.show();
    }

    /**
     * Takes one content out of the school's library, from the school collection groupId (0: the
     * library's top level).
     */
    public void deleteCourseware(Activity activity, Paper paper, int groupId, FinishCallback callback) {
        ServiceApi.coursewareService.removeFromSchool(schoolId(), userId(), paper.contentType, paper.contentId, groupId,
                (response, e) -> onDeleted(activity, callback, response, e));
    }

    private static void onDeleted(Activity activity, FinishCallback callback, BaseResponse response, Exception e) {
        finish(callback, ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_delete)));
    }

    /** Deletes one of the user's own works as deleteMyCourseware does. */
    public void deleteOpus(Activity activity, SOpus opus, FinishCallback callback) {
        deleteMyCourseware(activity, opus.toPaper(), callback);
    }

    /** Deletes the works one after another as deleteOpus does; true when every one was deleted. */
    public void deleteOpuses(Activity activity, List<SOpus> opuses, FinishCallback callback) {
        if (opuses.isEmpty()) {
            finish(callback, true);
            return;
        }
        List<SOpus> rest = new ArrayList<>(opuses.subList(1, opuses.size()));
        deleteOpus(activity, opuses.get(0), deleted -> deleteOpuses(activity, rest, deleted ? callback : success -> finish(callback, false)));
    }

    /**
     * Takes each paper's share out of the library, one after another; the callback gets true when
     * every removal succeeded.
     */
    public void remove(Activity activity, List<Paper> papers, FinishCallback callback) {
        removeNext(activity, papers.iterator(), true, callback);
    }

    private void removeNext(Activity activity, Iterator<Paper> papers, boolean allDone, FinishCallback callback) {
        if (!papers.hasNext()) {
            finish(callback, allDone);
            return;
        }
        ServiceApi.shareService.removeShare(papers.next().shareId, (response, e) ->
                removeNext(activity, papers, allDone && ResponseChecker2.check(activity, response, e, ResourceUtils2.getString(R.string.message_tst_delete)), callback));
    }

    // ---- move into a collection ----

    /**
     * Offers the collections of the category (the user's own when isPrivate, else the school's),
     * leaving out currentGroupId, and moves the coursewares into the one the user picks. With
     * nothing to move only a toast shows and the callback is not called.
     */
    public void moveToCategory(Activity activity, String currentGroupId, List<SCoursewares> coursewares, boolean isSelected,
                               FinishCallback callback, eCategoryType type, boolean isPrivate) {
        if (coursewares == null || coursewares.size() == 0) {
            String message = ResourceUtils2.getString(R.string.message_tst_pls_select_courseware);
            if (type == eCategoryType.music_inst_all) {
                message = String.format(ResourceUtils2.getString(R.string.message_tst_pls_select_fit_content), ResourceUtils2.getString(R.string.description_music));
            } else if (type == eCategoryType.courseware_inst_all) {
                message = String.format(ResourceUtils2.getString(R.string.message_tst_pls_select_fit_content), ResourceUtils2.getString(R.string.description_course));
            }
            ToastUtils.show(activity, message);
            return;
        }
        if (isPrivate) {
            ServiceApi.coursewareService.getMyCollections(0, 500, null, type,
                    (response, e) -> onCollectionsLoaded(activity, response, type, currentGroupId, coursewares, isSelected, callback, isPrivate));
        } else {
            ServiceApi.coursewareService.getSchoolCollections(0, 500, null, type,
                    (response, e) -> onCollectionsLoaded(activity, response, type, currentGroupId, coursewares, isSelected, callback, isPrivate));
        }
    }

    /**
     * The move of moveToCategory over the collections of every category.
     */
    public void moveCoursewares(Activity activity, String currentGroupId, List<SCoursewares> coursewares, boolean isSelected,
                                boolean isPrivate, FinishCallback callback) {
        moveToCategory(activity, currentGroupId, coursewares, isSelected, callback, null, isPrivate);
    }

    /** The same move as moveCoursewares. */
    public void addCoursewares(Activity activity, String currentGroupId, List<SCoursewares> coursewares, boolean isSelected,
                               boolean isPrivate, FinishCallback callback) {
        moveCoursewares(activity, currentGroupId, coursewares, isSelected, isPrivate, callback);
    }

    private void onCollectionsLoaded(Activity activity, CoursewareGroupsListResponse response, eCategoryType type, String currentGroupId,
                                     List<SCoursewares> coursewares, boolean isSelected, FinishCallback callback, boolean isPrivate) {
        String message = ResourceUtils2.getString(R.string.message_tst_get_coursewaregroup);
        String zeroMessage = ResourceUtils2.getString(R.string.message_tst_has_no_coursewaregroup);
        String title = null;
        String suffix = null;
        String kind = null;
        if (type == eCategoryType.music_inst_all) {
            kind = ResourceUtils2.getString(R.string.description_music);
            title = ResourceUtils2.getString(isPrivate ? R.string.description_music : R.string.button_school_muisc);
        } else if (type == eCategoryType.courseware_inst_all) {
            kind = ResourceUtils2.getString(R.string.description_course);
            title = ResourceUtils2.getString(isPrivate ? R.string.description_course : R.string.button_school_course);
        }
        if (kind != null) {
            message = String.format(ResourceUtils2.getString(R.string.message_tst_get_fit_coursewaregroup_fail), kind);
            zeroMessage = String.format(ResourceUtils2.getString(R.string.message_tst_has_no_fit_coursewaregroup), kind);
            suffix = "(" + String.format(ResourceUtils2.getString(R.string.description_move_out_fit_map), kind) + ")";
        }
        if (response == null || !response.isSucess()) {
            ToastUtils.show(activity, message);
            finish(callback, false);
            return;
        }
        if (response.coursewareGroups == null || response.coursewareGroups.size() == 0) {
            ToastUtils.show(activity, zeroMessage);
            finish(callback, false);
            return;
        }
        List<SCoursewareGroup> targets = new ArrayList<>();
        for (SCoursewareGroup group : response.coursewareGroups) {
            // The collection the items sit in is never offered.
            if (!group.id.equals(currentGroupId)) {
                targets.add(group);
            }
        }
        if (targets.size() == 0 && (currentGroupId == null || currentGroupId.isEmpty())) {
            return;
        }
        showTargets(activity, targets, title, suffix, isSelected,
                groupId -> addToCourseware(activity, groupId, coursewares, ResourceUtils2.getString(R.string.button_move), isPrivate, callback));
    }

    private interface TargetListener {
        void onTarget(String groupId);
    }

    /**
     * The collections to pick from. With withTop the first row is the top level (id "0"), labelled
     * title + suffix, and it is picked to begin with.
     */
    private static void showTargets(Activity activity, List<SCoursewareGroup> targets, String title, String suffix, boolean withTop,
                                    TargetListener listener) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        String topTitle = title == null
                ? ResourceUtils2.getString(R.string.description_creation_courseware) + ResourceUtils2.getString(R.string.desciption_catalog_parentheses)
                : title + suffix;
        List<CharSequence> names = new ArrayList<>();
        if (withTop) {
            names.add(topTitle);
        }
        for (SCoursewareGroup group : targets) {
            names.add(group.title);
        }
        dialog.setOptions(names.toArray(new CharSequence[0]));
        dialog.setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao));
        dialog.setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), v -> {
            int index = dialog.getSelectedIndex();
            if (withTop && index == 0) {
                listener.onTarget("0");
            } else if (index >= 0) {
                listener.onTarget(targets.get(withTop ? index - 1 : index).id);
            }
        });
        dialog.show();
    }

    /**
     * Moves the coursewares into the collection groupId: the user's own (isPrivate) or the
     * school's. message names the action in the result toast.
     */
    public void addToCourseware(Activity activity, String groupId, List<SCoursewares> coursewares, String message, boolean isPrivate,
                                FinishCallback callback) {
        if (isPrivate) {
            ServiceApi.coursewareService.moveCoursewares(groupId, coursewares, (response, e) -> onMoved(activity, callback, message, response, e));
        } else {
            ServiceApi.coursewareService.moveSchoolCoursewares(groupId, coursewares, (response, e) -> onMoved(activity, callback, message, response, e));
        }
    }

    /** The same as addToCourseware. */
    public void addCoursewares(Activity activity, String groupId, List<SCoursewares> coursewares, String message, boolean isPrivate,
                               FinishCallback callback) {
        addToCourseware(activity, groupId, coursewares, message, isPrivate, callback);
    }

    private static void onMoved(Activity activity, FinishCallback callback, String message, BaseResponse response, Exception e) {
        finish(callback, ResponseChecker2.check(activity, response, e, message, true, true));
    }

    // ---- into the school's library ----

    /**
     * Puts each paper into the school's library under the category, one after another. Every item
     * failing shows the failure toast, some failing the partial one; both report false.
     */
    public void addToCategory(Activity activity, eCategoryType type, List<Paper> papers, FinishCallback callback) {
        failedShares.clear();
        shareNext(activity, type, papers.iterator(), () -> {
            if (!papers.isEmpty() && failedShares.size() == papers.size()) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_failed));
                finish(callback, false);
            } else if (failedShares.size() > 0) {
                ToastUtils.show(activity, String.format(ResourceUtils2.getString(R.string.message_tst_add_part_fail), ResourceUtils2.getString(type == eCategoryType.courseware_inst_all ? R.string.description_course : R.string.description_music)));
                finish(callback, false);
            } else {
                finish(callback, true);
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
            }
        });
    }

    /**
     * Shares each option (courseware into the school's library) one after another. Every option
     * failing shows the failure toast, some failing the partial one; both report false.
     */
    public void add(Activity activity, List<ShareOption> options, FinishCallback callback) {
        List<ShareOption> failed = new ArrayList<>();
        shareOptionNext(options.iterator(), failed, () -> {
            if (!options.isEmpty() && failed.size() == options.size()) {
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_failed));
                finish(callback, false);
            } else if (failed.size() > 0) {
                ToastUtils.show(activity, String.format(ResourceUtils2.getString(R.string.message_tst_add_part_fail), ResourceUtils2.getString(R.string.description_course)));
                finish(callback, false);
            } else {
                finish(callback, true);
                ToastUtils.show(activity, ResourceUtils2.getString(R.string.message_tst_add_success));
            }
        });
    }

    private static void shareOptionNext(Iterator<ShareOption> options, List<ShareOption> failed, Runnable done) {
        if (!options.hasNext()) {
            done.run();
            return;
        }
        ShareOption option = options.next();
        AppContext.session.progressDialog.show();
        ServiceApi.shareService.shareMediaOption(option, (response, e) -> {
            AppContext.session.progressDialog.dismiss();
            if (e != null || response == null || !response.isSucess()) {
                failed.add(option);
            }
            shareOptionNext(options, failed, done);
        });
    }

    private void shareNext(Activity activity, eCategoryType type, Iterator<Paper> papers, Runnable done) {
        if (!papers.hasNext()) {
            done.run();
            return;
        }
        Paper paper = papers.next();
        AppContext.session.progressDialog.show();
        ServiceApi.coursewareService.addToSchool(schoolId(), userId(), paper.contentType, paper.contentId, type, (response, e) -> {
            AppContext.session.progressDialog.dismiss();
            if (e != null || response == null || !response.isSucess()) {
                failedShares.add(paper);
            }
            shareNext(activity, type, papers, done);
        });
    }

    private static String schoolId() {
        return AppContext.session.institution.id;
    }

    private static String userId() {
        return AppContext.session.profile.userId;
    }

    private static void finish(FinishCallback callback, boolean success) {
        if (callback != null) {
            callback.onFinish(success);
        }
    }
}
