package res;

public class ResourceUtils2 extends resources.ResourceUtils2 {
}
