package ue;

import android.text.TextUtils;

import com.quanevan.service.social.model.FriendRequestResponse;
import com.quanevan.service.social.model.SRequest;

import java.util.ArrayList;
import java.util.List;

import users.UserNameUtils;

/** The rows of a request list: the user's name, then the request's message when it has one. */
class RequestRows {

    static List<String> of(FriendRequestResponse response) {
        List<String> rows = new ArrayList<>();
        if (response.reqList == null) {
            return rows;
        }
        for (SRequest request : response.reqList) {
            String name = request.user == null ? "" : UserNameUtils.getDisplayName(request.user);
            rows.add(TextUtils.isEmpty(request.content) ? name : name + ": " + request.content);
        }
        return rows;
    }
}
