package pageaudio;

import java.util.ArrayList;

/** The pages of a recording. */
public interface PageSource {

    ArrayList<AudioPage> getPages();

    AudioPage getPage(int pageIndex);
}
