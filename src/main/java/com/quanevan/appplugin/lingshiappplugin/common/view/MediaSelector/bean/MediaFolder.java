package com.quanevan.appplugin.lingshiappplugin.common.view.MediaSelector.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The media files found in one folder, in the order they were found.
 */
public class MediaFolder {
    public List<String> mFilePathes = new ArrayList<>();
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
