package unnamed;

/**
 * The type of NgsteamYinhePay's payHelper field.
 */
public class PayHelper {
}
