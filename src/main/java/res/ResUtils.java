package res;

public class ResUtils extends resources.ResourceUtils2 {
}
