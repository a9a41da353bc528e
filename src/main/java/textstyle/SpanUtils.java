package textstyle;

public class SpanUtils extends y9.SpanUtils {
}
