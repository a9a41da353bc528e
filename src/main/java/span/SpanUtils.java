package span;

public class SpanUtils extends y9.SpanUtils {
}
