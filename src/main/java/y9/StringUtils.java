package y9;

public class StringUtils extends utils.StringUtils {
}
