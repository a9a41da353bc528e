package a5;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import upload.FinishCallback;

@RunWith(RobolectricTestRunner.class)
public class DataLoaderTest {

    @Test
    public void theListenerHearsOnceWhenEveryTaskHasReported() {
        List<Boolean> heard = new ArrayList<>();
        DataLoader loader = new DataLoader("test");
        FinishCallback a = loader.addTask("a");
        FinishCallback b = loader.addTask("b");
        loader.onAllFinished(heard::add);
        a.onFinish(true);
        assertEquals(0, heard.size());
        b.onFinish(false);
        assertEquals(1, heard.size());
        assertEquals(false, heard.get(0));
        a.onFinish(true);
        assertEquals("told once", 1, heard.size());
    }

    @Test
    public void nothingPendingIsAnsweredAtOnceAndClearedTasksNoLongerCount() {
        List<Boolean> heard = new ArrayList<>();
        DataLoader loader = new DataLoader("test");
        FinishCallback old = loader.addTask("old");
        loader.clear();
        loader.onAllFinished(heard::add);
        assertEquals(1, heard.size());
        assertEquals(true, heard.get(0));
        old.onFinish(false);
        assertEquals(1, heard.size());
    }
}
