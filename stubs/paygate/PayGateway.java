/*
 * Stand-in for the pay gateway http://paygate.example/smspay/safereq (a billing server, not rebuilt
 * here): an HTTP server on 127.0.0.1 at a free port, which start() makes the JVM's HTTP proxy, so the
 * URL in the code stays. It answers each request from what the request holds: a pay request of type
 * 81/82 with a token, 83 with an order id, 85 with the order to confirm; the phone-number query with
 * "0" (it holds no phone numbers); a submitted type-85 payment with "1" (paid) only when a test has
 * called setPaid(true), "-17" (unpaid) otherwise.
 */
package paygate;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGateway implements HttpHandler {
	
	private final HttpServer server;
	private final Map<String, String> payTokens = new ConcurrentHashMap<String, String>();
	private volatile boolean paid = false;
	
	private PayGateway() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}
	
	public static PayGateway start() throws IOException {
		PayGateway gateway = new PayGateway();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(gateway.server.getAddress().getPort()));
		return gateway;
	}
	
	public void setPaid(boolean paid) {
		this.paid = paid;
	}
	
	public void stop() {
		server.stop(0);
	}
	
	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
		String answer;
		try {
			answer = answer(new JSONObject(body)).toString();
		} catch (JSONException e) {
			answer = "{\"code\":\"-1\"}";
		}
		byte[] bytes = answer.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
	
	private JSONObject answer(JSONObject request) throws JSONException {
		String type = request.getString("type");
		String orderId = request.optString("orderno") + "-" + System.currentTimeMillis();
		JSONObject answer = new JSONObject().put("code", "1");
		if (type.equals("81") || type.equals("82")) {
			String token = UUID.randomUUID().toString();
			answer.put("tokenpart", token.substring(0, 18)).put("tokenkey", token.substring(18));
		} else if (type.equals("83")) {
			answer.put("orderid", orderId);
		} else if (type.equals("85")) {
			String orderKey = UUID.randomUUID().toString();
			String payToken = UUID.randomUUID().toString();
			payTokens.put(orderKey, payToken);
			String yuan = new BigDecimal(request.getString("amount")).movePointLeft(2).toPlainString();
			answer.put("orderid", orderId).put("amount", yuan).put("sessionid", UUID.randomUUID().toString());
			answer.put("orderkey", orderKey).put("paytoken", payToken);
		} else if (type.equals("query")) {
			answer.put("result", "0");
		} else if (type.equals("submit")) {
			boolean known = request.getString("paytoken").equals(payTokens.remove(request.getString("orderkey")));
			answer.put("code", known && paid ? "1" : "-17");
		} else {
			answer.put("code", "-1");
		}
		return answer;
	}
}
