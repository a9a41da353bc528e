package lb;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One choice in a pick list (a subject, grade, class, report reason or tool): its key and the
 * texts shown for it, whether it is picked, and the choices under it.
 */
public class ComplaintType implements Serializable {

    private String id;
    private String key;
    private String name;
    private String title;
    private String text;
    private String type;
    private String value;
    private String code;
    private String instId;
    private String courseType;
    private boolean selected;
    private ArrayList<ComplaintType> children = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getInstId() {
        return instId;
    }

    public void setInstId(String instId) {
        this.instId = instId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<ComplaintType> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ComplaintType> children) {
        this.children = children;
    }
}
