package roles;

import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.eGroupRole;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * Texts of institution roles.
 */
public class RoleTextFormatter {

    /**
     * The role's name. An admin whose position starts with "admin" is named by its assist type: 1
     * super admin, 2 campus admin, 3 subject admin; any other admin is a plain admin. Roles without
     * a name give "".
     */
    public static String format(eGroupRole role, String position, int assistType) {
        if (role == null) return "";
        switch (role) {
            case groupMember:
                return ResourceUtils2.getString(R.string.description_x_yuan);
            case groupAdmin:
                if (position != null && position.startsWith("admin")) {
                    if (assistType == 1) return ResourceUtils2.getString(R.string.title_cjgly);
                    if (assistType == 2) return ResourceUtils2.getString(R.string.title_xqgly);
                    if (assistType == 3) return ResourceUtils2.getString(R.string.title_xkgly);
                }
                return ResourceUtils2.getString(R.string.description_gly);
            case groupUGC:
                return ResourceUtils2.getString(R.string.description_tsgly);
            case groupHeadTeacher:
                return ResourceUtils2.getString(R.string.description_fgly);
            case groupTeacher:
                return ResourceUtils2.getString(R.string.description_l_shi);
            case groupEducator:
                return ResourceUtils2.getString(R.string.description_role_jiaowu);
            case saler:
                return ResourceUtils2.getString(R.string.description_x_shou);
            case groupTrial:
                return ResourceUtils2.getString(R.string.description_syyh);
            default:
                return "";
        }
    }

    /** The lecture's teacher is the session's user. */
    public static boolean isOwnLecture(SLecture lecture) {
        return lecture != null && lecture.teacher != null && AppContext.session.isCurrentUser(lecture.teacher.userId);
    }

    /** The session's user is the lecture's assistant. */
    public static boolean isAssistant(SLecture lecture) {
        return lecture != null && lecture.assistant != null && AppContext.session.isCurrentUser(lecture.assistant.userId);
    }
}
