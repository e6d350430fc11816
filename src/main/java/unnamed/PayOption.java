/*
 * Immutable option whose toString returns its name, so list adapters display it.
 */
package unnamed;

/**
 * An option offered after a payment; PayResultPresenter.showOptions lists it by name.
 */
public class PayOption {
	
	private String name;
	
	public PayOption(String name) {
		this.name = name;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
