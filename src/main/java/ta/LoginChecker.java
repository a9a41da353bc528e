package ta;

public class LoginChecker extends y9.LoginChecker {
}
