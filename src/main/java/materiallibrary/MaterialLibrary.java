package materiallibrary;

/**
 * A subject's own library of teaching material. A subject that has one (dance, art, chess) hands
 * it out through its configuration; the others have none.
 */
public abstract class MaterialLibrary {
}
