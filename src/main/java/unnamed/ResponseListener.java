/*
 * One callback carries a request's result code, the request code its caller chose, and the answer
 * object.
 */
package unnamed;

public interface ResponseListener {
	public void onServerResponse(int resultCode, int requestCode, Object responseValue);
}
