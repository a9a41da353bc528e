package lb;

/**
 * What a subject entry of the campus picker's search stands for: the subject's position in the
 * shown campus's subject list, as text.
 */
public class ButtonContainer {

    public final String text;

    public ButtonContainer(String text) {
        this.text = text;
    }
}
