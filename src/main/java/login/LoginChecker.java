package login;

public class LoginChecker extends y9.LoginChecker {
}
