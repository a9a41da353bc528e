package com.quanevan.tyty.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataRequesterTest {

    @Test
    public void pagesAppendUntilAShortPageAndALatePageAfterClearIsDropped() {
        List<int[]> asked = new ArrayList<>();
        List<DataCallback<String>> pending = new ArrayList<>();
        List<Boolean> changes = new ArrayList<>();
        DataRequester<String> requester = new DataRequester<>(RuntimeEnvironment.getApplication(), 2,
                (changed, empty) -> changes.add(changed), (start, count, callback) -> {
                    asked.add(new int[]{start, count});
                    pending.add(callback);
                });

        requester.reload();
        requester.reload();
        assertEquals("one request at a time", 1, asked.size());
        pending.get(0).onLoaded(Arrays.asList("a", "b"), null);
        assertTrue(requester.hasMore());

        requester.reload();
        assertEquals(2, asked.get(1)[0]);
        pending.get(1).onData(Arrays.asList("c"), null);
        assertFalse("a short page is the last", requester.hasMore());
        assertEquals(Arrays.asList("a", "b", "c"), requester.data.getList());

        requester.clear();
        requester.reload();
        DataCallback<String> late = pending.get(1);
        late.onLoaded(Arrays.asList("x"), null);
        pending.get(2).onLoaded(null, new ResponseException(new Exception("offline")));
        assertTrue(requester.isEmpty());
    }

    @Test
    public void aListNotPagedIsLoadedAgainWholeAndAPagedOneStopsAfterItsLastPage() {
        List<int[]> asked = new ArrayList<>();
        List<DataCallback<String>> pending = new ArrayList<>();
        List<Boolean> changes = new ArrayList<>();
        DataRequester<String> whole = new DataRequester<>(RuntimeEnvironment.getApplication(), -1,
                (changed, empty) -> changes.add(changed), (start, count, callback) -> {
                    asked.add(new int[]{start, count});
                    pending.add(callback);
                });
        whole.reload();
        pending.get(0).onLoaded(Arrays.asList("a", "b"), null);
        whole.reload();
        assertEquals("asked again from the start", 0, asked.get(1)[0]);
        pending.get(1).onLoaded(Arrays.asList("c"), null);
        assertEquals("the answer replaces the rows", Arrays.asList("c"), whole.data.getList());
        whole.reload();
        pending.get(2).onLoaded(new ArrayList<>(), null);
        assertTrue("an empty answer empties the list", whole.isEmpty());
        assertTrue(changes.get(changes.size() - 1));

        DataRequester<String> paged = new DataRequester<>(RuntimeEnvironment.getApplication(), 2,
                (changed, empty) -> { }, (start, count, callback) -> {
                    asked.add(new int[]{start, count});
                    pending.add(callback);
                });
        paged.reload();
        pending.get(3).onLoaded(Arrays.asList("a"), null);
        paged.reload();
        assertEquals("nothing asked after the last page", 4, asked.size());
    }
}
