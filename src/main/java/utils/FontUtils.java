package utils;

public class FontUtils extends y9.FontUtils {
}
