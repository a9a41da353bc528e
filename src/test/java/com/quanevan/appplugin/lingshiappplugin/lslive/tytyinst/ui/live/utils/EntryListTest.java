package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The keyed list that holds the live room's video wrappers by user. */
public class EntryListTest {

    private static final class Item implements EntryList.Key<String> {
        private final String key;

        Item(String key) {
            this.key = key;
        }

        @Override
        public String getKey() {
            return key;
        }
    }

    @Test
    public void aNewEntryPutUnderAKnownKeyReplacesTheOldOne() {
        EntryList<String, Item> list = new EntryList<>();
        Item first = new Item("u1");
        Item other = new Item("u2");
        list.put("u1", first);
        list.put("u2", other);

        Item second = new Item("u1");
        list.put("u1", second);

        assertEquals(2, list.getDatas().size());
        assertSame(other, list.getDatas().get(0));
        assertSame(second, list.getDatas().get(1));

        list.remove("u1");
        list.remove("u2");
        assertTrue(list.getDatas().isEmpty());
    }
}
