package font;

public class FontUtils extends y9.FontUtils {
}
