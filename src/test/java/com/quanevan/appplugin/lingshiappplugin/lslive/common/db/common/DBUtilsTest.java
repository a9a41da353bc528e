package com.quanevan.appplugin.lingshiappplugin.lslive.common.db.common;

import static org.junit.Assert.assertEquals;

import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBUtilsTest {

    public static class Row {
        public Integer count;
        public Long size;
    }

    @Test
    public void boxedNumberFieldsAreFilledFromACursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"count", "size"});
        cursor.addRow(new Object[]{3, 40L});
        cursor.moveToFirst();
        Row row = new Row();
        DBUtils.fromCursor(row, cursor);
        assertEquals(Integer.valueOf(3), row.count);
        assertEquals(Long.valueOf(40L), row.size);
    }
}
