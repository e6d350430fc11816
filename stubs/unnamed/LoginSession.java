/*
 * Stand-in for the payment kit's account sign-in (a sign-in service, not rebuilt here): no account is
 * ever bound, so getBindingAccount answers null.
 */
package unnamed;

public class LoginSession {
	
	public static class Account {
		public String accountName;
		public String accountId;
	}
	
	private static LoginSession instance = null;
	
	public static LoginSession getInstance() {
		if (instance == null) {
			instance = new LoginSession();
		}
		return instance;
	}
	
	public Account getBindingAccount() {
		return null;
	}
}
