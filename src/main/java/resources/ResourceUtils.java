package resources;

public class ResourceUtils extends ResourceUtils2 {
}
