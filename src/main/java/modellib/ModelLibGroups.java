package modellib;

import android.text.TextUtils;

import com.quanevan.service.social.model.SGroupInfo;

/** The class the template libraries publish to, from the id and title their screen is given. */
class ModelLibGroups {

    static SGroupInfo group(String groupId, String groupName) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        SGroupInfo group = new SGroupInfo();
        group.id = groupId;
        group.title = groupName;
        return group;
    }
}
