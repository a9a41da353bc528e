package com.quanevan.common.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IndexArraryTest {

    @Test
    public void setPastTheEndPadsAndGetPastTheEndIsNull() {
        IndexArrary<String> pages = new IndexArrary<>();
        pages.ensureSet(2, "c");
        assertEquals(3, pages.size());
        assertNull(pages.ensureGet(0));
        assertEquals("c", pages.ensureGet(2));
        assertNull(pages.ensureGet(5));
    }
}
