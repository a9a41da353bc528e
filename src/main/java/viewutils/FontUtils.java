package viewutils;

public class FontUtils extends y9.FontUtils {
}
