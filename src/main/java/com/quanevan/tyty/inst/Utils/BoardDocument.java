package com.quanevan.tyty.inst.Utils;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * The texts of the favourites board's no-data header for teachers: its title, and the lines
 * under it (what the board is, what it will show, and how to fill it).
 */
public class BoardDocument {

    public static String getTitle() {
        return ResourceUtils2.getString(R.string.nodata_message_header_no_favorite_content_yet);
    }

    public static String getName() {
        return ResourceUtils2.getString(R.string.wrongbook_favorites);
    }

    public static String getDescription() {
        return ResourceUtils2.getString(R.string.nodata_message_content_favorite_stx);
    }

    public static String getHint() {
        return ResourceUtils2.getString(R.string.nodata_message_content_no_favorite_content_yet_tea);
    }
}
