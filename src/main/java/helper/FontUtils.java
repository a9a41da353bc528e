package helper;

public class FontUtils extends y9.FontUtils {
}
