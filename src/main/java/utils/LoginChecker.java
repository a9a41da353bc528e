package utils;

public class LoginChecker extends y9.LoginChecker {
}
