package util;

public class StringUtils extends utils.StringUtils {
}
