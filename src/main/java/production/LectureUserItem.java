package production;

import android.text.TextUtils;

/**
 * One student of a lecture on the production show screen: who they are and how they are shown.
 */
public class LectureUserItem {
    public String userId;
    public String nicknameNote;
    public String nickname;
    public String username;
    public String avatarUrl;

    /**
     * Takes the user's profile fields from the server, so cached names and photos don't go stale.
     */
    public void init(String userId, String nicknameNote, String nickname, String username, String avatarUrl) {
        this.userId = userId;
        this.nicknameNote = nicknameNote;
        this.nickname = nickname;
        this.username = username;
        this.avatarUrl = avatarUrl;
    }

    /**
     * The teacher's note on the user wins over the nickname, the nickname over the user name.
     */
    public String getName() {
        if (!TextUtils.isEmpty(nicknameNote)) {
            return nicknameNote;
        } else if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        } else {
            return username;
        }
    }
}
