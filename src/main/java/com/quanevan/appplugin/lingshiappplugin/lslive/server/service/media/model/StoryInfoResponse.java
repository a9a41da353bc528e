/*
 * Returns a full story with its lessons. isStoryDeleted is true only when the inherited code is
 * -5. getFirstLesson gives the first lesson, or null when the list is null or empty.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.media.model;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.ServiceResponse;

import java.util.ArrayList;

public class StoryInfoResponse extends ServiceResponse {
    public SStoryFull story;
    public ArrayList<SLesson> lessons;

    public boolean isStoryDeleted() {
        return code == -5; // -5 资料已被删除
    }

    public SLesson getFirstLesson(){
        if (lessons != null && lessons.size() > 0){
            return lessons.get(0);
        }
        return null;
    }
}
