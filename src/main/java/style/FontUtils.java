package style;

public class FontUtils extends y9.FontUtils {
}
