package util;

public class ResourceUtils extends resources.ResourceUtils {
}
