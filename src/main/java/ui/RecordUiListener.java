package ui;

import android.app.Activity;

import share.ReportDialogHelper;
import share.ShareInfo;

/**
 * The share of an exchange record: its picture and title, with the name of the user who made the
 * exchange as the text.
 */
public class RecordUiListener {

    public static class ShareItem {
        public final String imageUrl;
        public final String title;
        public String nickname;
        public String photoUrl;

        public ShareItem(String imageUrl, String title) {
            this.imageUrl = imageUrl;
            this.title = title;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }

    private final Activity activity;
    private final ShareItem item;

    public RecordUiListener(Activity activity, ShareItem item) {
        this.activity = activity;
        this.item = item;
    }

    public void show() {
        ReportDialogHelper.showShareDialog(activity, new ShareInfo(null, item.title, item.imageUrl, null, item.nickname));
    }
}
