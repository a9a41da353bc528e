package dialog;

import android.content.Context;

import com.quanevan.service.social.model.course.eLectureType;
import com.quanevan.tyty.inst.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which class type a series course is scheduled as: offline, one-to-one live (offered only
 * to a class of at most one student), one-to-many live or open class. The buttons leave the
 * dialog open; their listeners close it.
 */
public class DocumentFactory extends ConfirmDialog2 {

    private final List<eLectureType> lectureTypes = new ArrayList<>();

    public DocumentFactory(Context context, int classMemberCount) {
        super(context);
        lectureTypes.add(eLectureType.offline);
        if (classMemberCount <= 1) {
            lectureTypes.add(eLectureType.one_to_one_live);
        }
        lectureTypes.add(eLectureType.one_to_many_live);
        lectureTypes.add(eLectureType.public_course);
        CharSequence[] names = new CharSequence[lectureTypes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = lectureTypes.get(i).getTypeName();
        }
        setTitle(R.string.dialog_title_course_type_tip);
        setOptions(names);
        setAutoDismiss(false);
    }

    /** The chosen class type, or null when none is chosen. */
    public eLectureType getSelectedType() {
        int index = getSelectedIndex();
        return index < 0 ? null : lectureTypes.get(index);
    }
}
