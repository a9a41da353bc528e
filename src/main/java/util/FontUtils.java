package util;

public class FontUtils extends y9.FontUtils {
}
