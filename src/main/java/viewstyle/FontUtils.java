package viewstyle;

public class FontUtils extends y9.FontUtils {
}
