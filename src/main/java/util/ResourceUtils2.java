package util;

public class ResourceUtils2 extends resources.ResourceUtils2 {
}
