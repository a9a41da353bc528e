package fontutil;

public class FontUtils extends y9.FontUtils {
}
