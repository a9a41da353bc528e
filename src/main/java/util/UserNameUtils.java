package util;

public class UserNameUtils extends y9.UserNameUtils {
}
