package audio;

import java.util.ArrayList;

import pageaudio.AudioPage;

/**
 * The takes of one picture page: the page's own take (page reading) and one AudioPage per
 * point-read item of the page (point reading), audioCount items in all.
 */
public class PageSet implements RecordEntity {
    public final int index;
    public int audioCount;
    public String pagePath;
    private final ArrayList<AudioPage> audioPages = new ArrayList<>();

    public PageSet(int index, int audioCount) {
        this.index = index;
        this.audioCount = audioCount;
    }

    public ArrayList<AudioPage> getAudioPages() {
        return audioPages;
    }

    /** The item's takes, made when first asked for. */
    public AudioPage getAudioPage(int item) {
        while (audioPages.size() <= item) {
            audioPages.add(new AudioPage(audioPages.size()));
        }
        return audioPages.get(item);
    }

    @Override
    public boolean hasAudio() {
        if (pagePath != null) return true;
        for (AudioPage page : audioPages) {
            for (String record : page.getRecords()) {
                if (record != null) return true;
            }
        }
        return false;
    }
}
