package v4;

/** The layout-pass helper under the name the settings screen uses; see LayoutHelper. */
public class ViewHelper extends LayoutHelper {
}
