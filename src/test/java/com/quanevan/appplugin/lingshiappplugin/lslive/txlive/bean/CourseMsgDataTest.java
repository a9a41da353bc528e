package com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.quanevan.appplugin.lingshiappplugin.lslive.txlive.bean.cmdext.IMExt_AUTHORIZED_BRUSH;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

public class CourseMsgDataTest {

    @Test
    public void anOfflineCommandTravelsAsJsonWithItsTypeSwappedAndItsBrushGrant() {
        CourseMsgData msg = new CourseMsgData("lesson-7", eCmdType.TEXT, 1700000000L, "teacher-1");
        msg.ej = new Gson().toJson(IMExt_AUTHORIZED_BRUSH.create(true));
        msg.SetOffline(true);

        CourseIMRecData received = new Gson().fromJson(
                new String(msg.toJsonByte(), StandardCharsets.UTF_8), CourseIMRecData.class);
        assertEquals(eCmdType.UNKNOW.id, received.cmd);
        assertEquals(eCmdType.TEXT.id, received.cmdo);
        assertEquals("lesson-7", received.lid);
        assertTrue(IMExt_AUTHORIZED_BRUSH.fromJson(received.ej).authorizeByTeacher());
        // no extra, or an extra with another value, reads as refused
        assertFalse(IMExt_AUTHORIZED_BRUSH.fromJson(null).authorizeByTeacher());
        assertFalse(IMExt_AUTHORIZED_BRUSH.fromJson("{\"p\":2}").authorizeByTeacher());
    }
}
