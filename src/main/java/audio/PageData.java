package audio;

import java.util.ArrayList;
import java.util.List;

/**
 * What a reader's recording holds: the whole-book file with its page end times (continuous
 * recording), each page's takes (PageSet), the scores by page and whether the recording has
 * been submitted. getContent is the PageSet of the page being recorded.
 */
public class PageData implements RecordEntity {
    private final List<PageSet> pages = new ArrayList<>();
    private int current;
    private String filePath;
    private final List<Integer> pageTimes = new ArrayList<>();
    private int[] scores = new int[0];
    private boolean submitted = true;

    public PageData(int[] audioCounts) {
        for (int i = 0; i < audioCounts.length; i++) {
            pages.add(new PageSet(i, audioCounts[i]));
        }
    }

    public void setCurrent(int page) {
        current = page;
    }

    public PageSet getContent() {
        return getPage(current);
    }

    public PageSet getPage(int page) {
        while (pages.size() <= page) {
            pages.add(new PageSet(pages.size(), 0));
        }
        return pages.get(page);
    }

    public int getPageCount() {
        return pages.size();
    }

    public String getFilePath() {
        return filePath;
    }

    /** The whole-book file and the end time of each page in it (milliseconds). */
    public void setFile(String path, List<Integer> times) {
        filePath = path;
        pageTimes.clear();
        pageTimes.addAll(times);
        submitted = false;
    }

    public int[] getPageTimes() {
        int[] times = new int[pageTimes.size()];
        for (int i = 0; i < times.length; i++) times[i] = pageTimes.get(i);
        return times;
    }

    public String getPageRecordPath(int page) {
        return page < pages.size() ? pages.get(page).pagePath : null;
    }

    public String getPointRecordPath(int page, int point) {
        if (page >= pages.size()) return null;
        PageSet set = pages.get(page);
        if (point >= set.getAudioPages().size()) return null;
        List<String> records = set.getAudioPages().get(point).getRecords();
        return records.isEmpty() ? null : records.get(0);
    }

    public void setPageRecord(int page, String path) {
        getPage(page).pagePath = path;
        submitted = false;
    }

    public void setPointRecord(int page, int point, String path, int duration) {
        getPage(page).getAudioPage(point).setRecord(0, path, duration);
        submitted = false;
    }

    public int[] getScores() {
        return scores;
    }

    public void setScores(int[] scores) {
        this.scores = scores == null ? new int[0] : scores;
    }

    /** A take was made since the recording was last submitted. */
    public boolean hasUnsubmitted() {
        return !submitted && hasAudio();
    }

    public void setSubmitted() {
        submitted = true;
    }

    @Override
    public boolean hasAudio() {
        if (filePath != null) return true;
        for (PageSet page : pages) {
            if (page.hasAudio()) return true;
        }
        return false;
    }

    /** Every take is dropped (their files are deleted by the recorder). */
    public void clear() {
        filePath = null;
        pageTimes.clear();
        for (int i = 0; i < pages.size(); i++) {
            pages.set(i, new PageSet(i, pages.get(i).audioCount));
        }
        scores = new int[0];
        submitted = true;
    }
}
