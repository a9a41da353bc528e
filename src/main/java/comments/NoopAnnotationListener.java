package comments;

import com.quanevan.tyty.common.ui.doodle.RecordItem;

import annotation.AnnotationListener;
import doodle.TextItem;
import doodlecore.DoodleItem;

/** An annotation listener for screens that follow none of the annotation events of the review layer. */
public class NoopAnnotationListener implements AnnotationListener {

    @Override
    public void onItemTapped(RecordItem item) {
    }

    @Override
    public void onModeChanged(boolean isEdit) {
    }

    @Override
    public void onSelectionChanged(boolean hasText, boolean hasRecording) {
    }

    @Override
    public void onTextTapped(TextItem item) {
    }

    @Override
    public void onEditToggle(boolean isEditing) {
    }

    @Override
    public void onItemRemove(DoodleItem item) {
    }
}
