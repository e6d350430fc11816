/*
 * Immutable. toString returns the name so that adapters can show it directly.
 */
package unnamed;

/**
 * One way to pay: its type id, its name (what the grid shows) and its fee in fen.
 */
public class PayMethodInfo {
	
	/**
	 * PayMethodItemClickListener parses this as an int, so it must be numeric.
	 */
	private String id;
	private String name;
	private String amount;
	
	public PayMethodInfo(String id, String name, String amount) {
		this.id = id;
		this.name = name;
		this.amount = amount;
	}
	
	public String getId() {
		return id;
	}
	
	public String getAmount() {
		return amount;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
