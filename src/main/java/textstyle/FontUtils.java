package textstyle;

public class FontUtils extends y9.FontUtils {
}
