/*
 * Carries the flag p for whether the teacher lets a student use the brush, in a form Gson can
 * parse. create turns a boolean into 1 or 0, and authorizeByTeacher turns it back.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext;

import com.google.gson.Gson;

/**
 * 老师是否授权学生使用画笔
 */
public class IMExt_AUTHORIZED_BRUSH {
    /**
     * 0--拒绝； 1--授权
     */
    public int p;

    public static IMExt_AUTHORIZED_BRUSH create(boolean authorized) {
        IMExt_AUTHORIZED_BRUSH brush = new IMExt_AUTHORIZED_BRUSH();
        brush.p = authorized ? 1 : 0;
        return brush;
    }

    /**
     * A null string, or JSON that Gson maps to null such as the literal null, falls back to
     * create(false), so this method never returns null.
     */
    public static IMExt_AUTHORIZED_BRUSH fromJson(String json){
        IMExt_AUTHORIZED_BRUSH authorized_brush = null;
        if(json != null) {
            Gson gson = new Gson();
            authorized_brush = gson.fromJson(json, IMExt_AUTHORIZED_BRUSH.class);
        }

        if(authorized_brush == null) {
            authorized_brush = IMExt_AUTHORIZED_BRUSH.create(false);
        }

        return authorized_brush;
    }

    /**
     * Only exactly 1 counts as authorized, so a p of 2 reads as refused.
     */
    public boolean authorizeByTeacher(){
        return p == 1;
    }
}
