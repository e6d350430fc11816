/*
 * Immutable pair. ngsteamUniPay builds it with the order's smid as id, and requests send that id
 * as both smid and channel.
 */
package unnamed;

/**
 * The channel a payment goes through: the store id and the channel's name.
 */
public class PayChannel {
	
	private String id;
	private String name;
	
	public PayChannel(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
}
