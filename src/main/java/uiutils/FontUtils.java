package uiutils;

public class FontUtils extends y9.FontUtils {
}
