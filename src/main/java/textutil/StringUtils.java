package textutil;

public class StringUtils extends utils.StringUtils {
}
