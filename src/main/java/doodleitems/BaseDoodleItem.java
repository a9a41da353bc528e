package doodleitems;

import doodlecore.DoodleItem;

/**
 * The common base of the doodle items that a doodle colour configures paint for.
 */
public abstract class BaseDoodleItem implements DoodleItem {
}
