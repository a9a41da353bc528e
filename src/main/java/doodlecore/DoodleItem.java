package doodlecore;

/**
 * One drawn element of a doodle: a stroke or a shape, drawn with a colour and a shape.
 */
public interface DoodleItem {

    ItemShape getShape();
}
