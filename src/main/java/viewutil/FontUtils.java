package viewutil;

public class FontUtils extends y9.FontUtils {
}
