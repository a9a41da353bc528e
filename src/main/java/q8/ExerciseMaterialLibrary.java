package q8;

import materiallibrary.MaterialLibrary;

/**
 * The material library of an exercise subject: exercises, with no music.
 */
public class ExerciseMaterialLibrary extends MaterialLibrary {
}
