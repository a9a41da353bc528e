package groupui;

import refresh.Refreshable;

/**
 * A screen or tab page that holds a class's tabs (music, course, exam papers) and reloads them
 * when one of them changed what the class holds.
 */
public interface GroupTabHost extends Refreshable {
}
