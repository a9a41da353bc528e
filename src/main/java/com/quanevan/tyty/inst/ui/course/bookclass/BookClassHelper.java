package com.quanevan.tyty.inst.ui.course.bookclass;

import android.content.Context;

/**
 * The book classes' helper, set up by the home's daily start. Stand-in: nothing in the tree tells
 * what it prepares, so it keeps only the application context it was given.
 */
public class BookClassHelper {
    private static final BookClassHelper instance = new BookClassHelper();
    private Context context;

    public static BookClassHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
