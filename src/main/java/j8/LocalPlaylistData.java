package j8;

import android.content.Context;

/**
 * A playlist kept on the device for one book, titled with the book's name.
 */
public class LocalPlaylistData extends PlaylistData {

    public LocalPlaylistData(Context context, String title) {
        this.title = title;
    }
}
