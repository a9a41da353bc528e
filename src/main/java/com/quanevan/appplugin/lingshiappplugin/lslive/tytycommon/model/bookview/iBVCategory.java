/*
 * One category in a book view, giving its stories by position or id and its list of audio
 * addresses.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview;

import java.util.ArrayList;

public interface iBVCategory {

    String getTitle();

    boolean showPlayer();

    int getStoryCount();
    iBVStory getStoryByIndex(int index);
    iBVStory getStoryById(String lessonId);

    /*
    获取类别下的所有 lesson 录音地址
     */
    ArrayList<String> getAllAudios();
}
