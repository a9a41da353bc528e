package xp;

public class ResourceUtils extends resources.ResourceUtils {
}
