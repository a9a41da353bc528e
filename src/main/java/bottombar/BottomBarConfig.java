package bottombar;

import com.quanevan.tyty.common.customView.ColorFiltButton;

/** The bottom bar under the name the template editor uses; buttonText adds a button with the text. */
public class BottomBarConfig extends BottomLayoutBuilder {

    public ColorFiltButton buttonText(String text) {
        return addButton(text);
    }
}
