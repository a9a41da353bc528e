package com.quanevan.tyty.common.model.bookview;

import android.text.TextUtils;

import com.quanevan.tyty.common.app.AppContext;

import java.util.ArrayList;
import java.util.List;

import picture.CoverImage;

/**
 * Helpers for a book's pages and cover.
 */
public class BookCoverUtil {

    /**
     * One picture per non-empty address, in list order: the downloaded copy where there is one,
     * else the address itself. Null for a null or empty list.
     */
    public static ArrayList<CoverImage> toCoverImages(List<String> urls) {
        if (urls == null || urls.isEmpty()) return null;
        ArrayList<CoverImage> images = new ArrayList<>();
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            String local = AppContext.fileStorage.getLocalPath(url);
            images.add(new CoverImage(local != null ? local : url));
        }
        return images;
    }

    /**
     * The tag drawn on a book's cover for its kind of content (video, audio, slides, exam paper,
     * dubbing, music score); 0 where the kind has no tag (a plain book, or no kind given).
     */
    public static int getCoverResId(com.quanevan.service.common.model.eContentType contentType, com.quanevan.service.social.model.eBookType bookType) {
        if (bookType == null) return 0;
        switch (bookType) {
            case video: return com.quanevan.tyty.common.R.drawable.ls_tag_video;
            case audio: return com.quanevan.tyty.common.R.drawable.ls_tag_audio;
            case slide: return com.quanevan.tyty.common.R.drawable.ls_tag_slide;
            case exam: return com.quanevan.tyty.common.R.drawable.ls_tag_exam;
            case dubbing_video: return com.quanevan.tyty.common.R.drawable.ls_tag_dubbing;
            case musicScore: return com.quanevan.tyty.common.R.drawable.ls_tag_music_score;
            default: return 0;
        }
    }
}
