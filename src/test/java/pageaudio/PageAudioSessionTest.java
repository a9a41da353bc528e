package pageaudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PageAudioSessionTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void finishJoinsTheTakesOfAPageWhoseFirstItemHasNone() throws Exception {
        File take = data.newFile("item1.aac");
        Files.write(take.toPath(), new byte[]{1, 2, 3});
        File save = new File(data.getRoot(), "save.aac");
        PageAudioSession session = new PageAudioSession(data.getRoot().getPath());
        session.setSavePath(save.getPath());
        AudioPage page = new AudioPage(0);
        page.setRecord(1, take.getPath(), 1000);
        session.getPages().add(page);

        assertTrue(session.finish(null));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(save.toPath()));
    }
}
