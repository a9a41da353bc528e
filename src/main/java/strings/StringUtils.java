package strings;

public class StringUtils extends utils.StringUtils {
}
