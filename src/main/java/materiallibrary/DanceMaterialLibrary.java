package materiallibrary;

/**
 * The material library of the dance subject.
 */
public class DanceMaterialLibrary extends MaterialLibrary {
}
