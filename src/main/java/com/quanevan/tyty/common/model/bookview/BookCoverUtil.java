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
}
