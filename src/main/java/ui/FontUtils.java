package ui;

public class FontUtils extends y9.FontUtils {
}
