package text;

public class StringUtils extends utils.StringUtils {
}
