package materiallibrary;

/**
 * The material library of the art subject.
 */
public class ArtMaterialLibrary extends MaterialLibrary {

    @Override
    public boolean isCourseMaterial() {
        return true;
    }
}
