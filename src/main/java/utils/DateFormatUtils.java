package utils;

public class DateFormatUtils extends y9.DateFormatUtils {
}
