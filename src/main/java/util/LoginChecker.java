package util;

public class LoginChecker extends y9.LoginChecker {
}
