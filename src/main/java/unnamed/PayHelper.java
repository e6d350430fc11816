package unnamed;

/**
 * The type of NgsteamYinhePay's paiHelper field.
 */
public class PayHelper {
}
