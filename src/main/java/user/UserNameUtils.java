package user;

public class UserNameUtils extends y9.UserNameUtils {
}
