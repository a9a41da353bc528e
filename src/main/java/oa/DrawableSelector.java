package oa;

/**
 * Picks the drawable of the app's layout: the first for the landscape (pad) app, the second for
 * the portrait (phone) app.
 */
public class DrawableSelector extends layout.LayoutSelector {

    public static int forOrientation(int landscapeRes, int portraitRes) {
        return select(landscapeRes, portraitRes);
    }
}
