package xc;

/**
 * courseware.CoursewareAdder under the name some callers import.
 */
public class CoursewareAdder extends courseware.CoursewareAdder {
}
