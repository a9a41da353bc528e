package utils;

public class SpanUtils extends y9.SpanUtils {
}
