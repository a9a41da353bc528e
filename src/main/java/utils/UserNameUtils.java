package utils;

public class UserNameUtils extends y9.UserNameUtils {
}
