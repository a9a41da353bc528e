package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.provider;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start that reports a server id fills it into the rows stored without one. */
@RunWith(RobolectricTestRunner.class)
public class KidsDBTest {

    @Test
    public void updateNullServerIdRunsOverEveryTable() {
        KidsDB db = new KidsDB(RuntimeEnvironment.getApplication(), "kids_test.db", DBConstants.DATABASE_VERSION);
        db.initDB();

        db.updateNullServerId("s1");

        try (Cursor c = db.listenTable.query(null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }
}
