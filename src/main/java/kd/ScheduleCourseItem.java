package kd;

import com.quanevan.tyty.inst.ui.course.ScheduleToCourseV2Activity;

import callbacks.BookUtils;
import presenter.ScheduleCourseModel;

/**
 * One row of the schedule form. The view type picks the holder; the type is the row's event code
 * handed to the listener (1 course, 3 target, 4 teacher, 5 assistant, 6 lesson count, 7 class
 * period, 8 resolution, 9 recording, 10 colour, 11 layout, 13 calendar times, 15 classroom, 16 free
 * or paid, 17 date, 18 skipping non-working days).
 */
public class ScheduleCourseItem {
    private final int viewType;
    private final int type;
    private final ScheduleCourseModel scheduleModel;
    private final ScheduleToCourseV2Activity.ScheduleDelegate delegate;

    private String title;
    private String tag;
    private String value;
    private String hint;
    private String selectDesc;
    private String subButtonText;
    private boolean subButtonSelected;
    private boolean selectable;
    private boolean editable;
    private boolean deletable;
    private boolean hasHelp;
    private String[] options;
    private int checkedIndex;

    public ScheduleCourseItem(int viewType, int type, ScheduleCourseModel scheduleModel, ScheduleToCourseV2Activity.ScheduleDelegate delegate) {
        this.viewType = viewType;
        this.type = type;
        this.scheduleModel = scheduleModel;
        this.delegate = delegate;
    }

    public int getViewType() {
        return viewType;
    }

    public int getType() {
        return type;
    }

    public ScheduleCourseModel getScheduleModel() {
        return scheduleModel;
    }

    public ScheduleToCourseV2Activity.ScheduleDelegate getDelegate() {
        return delegate;
    }

    public BookUtils getListener() {
        return delegate.getListener();
    }

    public String getTitle() {
        return title;
    }

    public ScheduleCourseItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public ScheduleCourseItem setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getValue() {
        return value;
    }

    public ScheduleCourseItem setValue(String value) {
        this.value = value;
        return this;
    }

    public String getHint() {
        return hint;
    }

    public ScheduleCourseItem setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public ScheduleCourseItem setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
        return this;
    }

    public String getSubButtonText() {
        return subButtonText;
    }

    public boolean isSubButtonSelected() {
        return subButtonSelected;
    }

    public ScheduleCourseItem setSubButton(String text, boolean selected) {
        this.subButtonText = text;
        this.subButtonSelected = selected;
        return this;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public ScheduleCourseItem setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public boolean isEditable() {
        return editable;
    }

    public ScheduleCourseItem setEditable(boolean editable) {
        this.editable = editable;
        return this;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public ScheduleCourseItem setDeletable(boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public boolean hasHelp() {
        return hasHelp;
    }

    public ScheduleCourseItem setHasHelp(boolean hasHelp) {
        this.hasHelp = hasHelp;
        return this;
    }

    public String[] getOptions() {
        return options;
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    /**
     * Two options for the radio row; index 0 checks the first.
     */
    public ScheduleCourseItem setOptions(String first, String second, int checkedIndex) {
        this.options = new String[]{first, second};
        this.checkedIndex = checkedIndex;
        return this;
    }
}
