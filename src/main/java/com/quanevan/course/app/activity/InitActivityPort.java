/*
 * Launch screen identical to InitActivity except it reports no skin support.
 */
package com.quanevan.course.app.activity;

public class InitActivityPort extends InitActivity {
    @Override
    protected boolean supportsSkin() {
        return false;
    }

}
