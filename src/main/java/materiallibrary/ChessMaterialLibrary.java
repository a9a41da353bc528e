package materiallibrary;

/**
 * The material library of the chess subject.
 */
public class ChessMaterialLibrary extends MaterialLibrary {

    @Override
    public boolean isCourseMaterial() {
        return true;
    }
}
