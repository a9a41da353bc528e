package users;

public class UserNameUtils extends y9.UserNameUtils {
}
