package photoplayer;

import pi.PhotoShowView;

/** What the reader's views ask of the screen that hosts them. */
public class RecyclerAdapterCallback {
    public final PhotoShowView host;

    public RecyclerAdapterCallback(PhotoShowView host) {
        this.host = host;
    }
}
