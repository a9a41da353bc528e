package util;

public class SpanUtils extends y9.SpanUtils {
}
