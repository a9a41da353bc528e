package player;

import android.content.Context;

import com.quanevan.service.media.model.AgcAudioItem;
import com.quanevan.service.media.model.eFileType;
import com.quanevan.service.social.model.SContentPage;
import com.quanevan.service.social.model.SPageItem;

import java.util.ArrayList;
import java.util.List;

import audio.AudioPlayer2;
import upload.FinishCallback;

/**
 * Plays a work's pages by their own audio: each page's audio item (a page without one stays silent
 * for its duration), one page after the other when continuous. With auto start the first page
 * plays as soon as the pages are loaded.
 */
public class PageAudioPlayer extends AudioPlayer2 {

    private final List<AgcAudioItem> pageItems;
    private boolean autoStart = true;

    public PageAudioPlayer(Context context) {
        this(context, new ArrayList<>());
    }

    private PageAudioPlayer(Context context, List<AgcAudioItem> pageItems) {
        super(pageItems, 0);
        this.pageItems = pageItems;
    }

    public PageAudioPlayer setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        return this;
    }

    /** Whether the next page plays when one ends. */
    public void setContinuous(boolean continuous) {
        setAutoPlay(continuous);
    }

    /** Takes the pages' audio (null: no page), then reports; starts the first page with auto start. */
    public void loadPages(List<SContentPage> pages, FinishCallback callback) {
        pageItems.clear();
        if (pages != null) {
            for (SContentPage page : pages) {
                pageItems.add(new AgcAudioItem(pageAudioUrl(page), page.getPageDurationSafe()));
            }
        }
        if (callback != null) {
            callback.onFinish(true);
        }
        if (autoStart && !pageItems.isEmpty()) {
            playPage(0);
        }
    }

    /** Pages with no audio of their own, each as long as a page lasts by default. */
    public void setPageCount(int count) {
        pageItems.clear();
        for (int i = 0; i < count; i++) {
            pageItems.add(new AgcAudioItem(null, SContentPage.DEFAULT_DURATION));
        }
    }

    public int getTotalDuration() {
        return getDuration();
    }

    /** The end time of each page in the whole track: pages of 3 s, 4 s and 3 s give 3000, 7000, 10000. */
    public int[] getPageTimes() {
        int[] times = new int[pageItems.size()];
        int end = 0;
        for (int i = 0; i < times.length; i++) {
            end += getPageDuration(i);
            times[i] = end;
        }
        return times;
    }

    private static String pageAudioUrl(SContentPage page) {
        if (page.items != null) {
            for (SPageItem item : page.items) {
                if (item.fileType == eFileType.PageAudio) {
                    return item.contentUrl != null ? item.contentUrl : item.getUrl();
                }
            }
        }
        return null;
    }
}
