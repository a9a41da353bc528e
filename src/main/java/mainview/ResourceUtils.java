package mainview;

/**
 * The home activity as the home's views reach it for what they show (MainCallback.getResourceUtils).
 */
public interface ResourceUtils {
}
