package resource;

public class ResourceUtils2 extends resources.ResourceUtils2 {
}
