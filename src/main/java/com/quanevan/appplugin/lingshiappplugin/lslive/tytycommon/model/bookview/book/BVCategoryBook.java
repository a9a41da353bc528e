/*
 * Groups one category's lesson covers into an expandable list item whose children are story
 * wrappers built once in the constructor. The story list is also the item's sub-item list, so
 * lookups by index or id and the adapter's expanded view work on the same objects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.book;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.model.ServiceParam;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVCategory;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.bookview.iBVStory;

import java.util.ArrayList;

public class BVCategoryBook extends AbstractExpandableItem<BVStoryBook> implements iBVCategory, MultiItemEntity {

    private String mTitle;
    private ArrayList<BVStoryBook> mStories;

    public BVCategoryBook(ServiceParam serviceParam, String title, ArrayList<LessonCover> lessonCovers) {
        mStories = new ArrayList<>();
        // Shares the list with the expandable item, so each story added below also becomes one of
        // its children.
        mSubItems = mStories;
        mTitle = title;

        for (LessonCover cover : lessonCovers) {
            BVStoryBook storyBook = new BVStoryBook(serviceParam, cover, true);
            mStories.add(storyBook);
        }
    }

    public ArrayList<BVStoryBook> getStories() {
        return mStories;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    @Override
    public int getStoryCount() {
        return mStories.size();
    }

    @Override
    public iBVStory getStoryByIndex(int index) {
        if (index >= 0 && index < mStories.size()) {
            return mStories.get(index);
        }
        return null;
    }

    @Override
    public iBVStory getStoryById(String lessonId) {
        // Linear search comparing each story's getID with lessonId. The first match wins, and null
        // comes back when none matches.
        if (mStories != null) {
            for (BVStoryBook story : mStories){
                if (story.getID().equals(lessonId))
                    return story;
            }
        }
        return null;
    }

    @Override
    public ArrayList<String> getAllAudios() {
        ArrayList<String> audios = new ArrayList<>();
        // Keeps story order and skips any story whose audio is not downloaded yet, so the result
        // can be shorter than getStoryCount().
        for (BVStoryBook storyBook : mStories) {
            if (storyBook.isAudioDownloaded()){
                audios.add(storyBook.getAudio());
            }
        }
        return audios;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
