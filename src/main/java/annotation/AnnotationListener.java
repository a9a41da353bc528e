package annotation;

import com.quanevan.tyty.common.ui.doodle.RecordItem;

import doodle.TextItem;
import doodlecore.DoodleItem;

/**
 * What the annotation pages report to the comment screen: an item tapped (a voice comment), a text
 * tapped, an item removed, edit mode switched, the selection's kinds, and editing toggled.
 */
public interface AnnotationListener {

    void onItemTapped(RecordItem item);

    void onModeChanged(boolean isEdit);

    void onSelectionChanged(boolean hasText, boolean hasRecording);

    void onTextTapped(TextItem item);

    void onEditToggle(boolean isEditing);

    void onItemRemove(DoodleItem item);
}
