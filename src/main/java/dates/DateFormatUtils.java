package dates;

public class DateFormatUtils extends y9.DateFormatUtils {
}
