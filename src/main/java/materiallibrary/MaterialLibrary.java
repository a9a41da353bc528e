package materiallibrary;

/**
 * A subject's own library of teaching material. A subject that has one (dance, art, chess) hands
 * it out through its configuration; the others have none.
 */
public abstract class MaterialLibrary {

    /** A library that a subject hands out is in use. */
    public boolean isEnabled() {
        return true;
    }

    /**
     * The library holds courses only, with no music (art, chess); a dance library holds music as
     * well, so its pickers show a music tab.
     */
    public boolean isCourseMaterial() {
        return false;
    }
}
