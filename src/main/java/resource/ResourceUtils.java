package resource;

public class ResourceUtils extends resources.ResourceUtils {
}
