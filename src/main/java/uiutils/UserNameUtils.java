package uiutils;

public class UserNameUtils extends y9.UserNameUtils {
}
