package fj;

import com.quanevan.service.social.model.Paper;

/**
 * Opens a folder picked in a paper list, instead of selecting it.
 */
public interface FolderNavigator {
    void openFolder(Paper folder);
}
