package doodle;

import com.quanevan.tyty.common.ui.doodle.CommentDoodleView;

import doodlecore.DoodleSurface;

/**
 * The holder of one comment page: its doodle view and what BaseDoodleHolder keeps beside it.
 */
public class DoodleHolder extends BaseDoodleHolder {

    private final CommentDoodleView doodleView;

    public DoodleHolder(CommentDoodleView doodleView, DoodleStateListener stateListener) {
        super(stateListener);
        this.doodleView = doodleView;
    }

    public CommentDoodleView getDoodleView() {
        return doodleView;
    }

    @Override
    public DoodleSurface getSurface() {
        return doodleView;
    }
}
