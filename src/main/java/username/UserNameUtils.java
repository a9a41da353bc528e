package username;

public class UserNameUtils extends y9.UserNameUtils {
}
