package fonts;

public class FontUtils extends y9.FontUtils {
}
