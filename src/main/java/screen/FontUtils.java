package screen;

public class FontUtils extends y9.FontUtils {
}
