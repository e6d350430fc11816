/*
 * Sends one JSON POST on a new thread and posts the result back to the main looper.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanritia.ngsteam.NgsteamLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * POSTs the JSON to the url off the UI thread and answers the listener on the UI thread, with the
 * HTTP status and the body (-1 and null when the request failed).
 */
public class PayRequestTask {
	
	private String url;
	private JSONObject json;
	
	public PayRequestTask(Context context, String url, JSONObject json) {
		this.url = url;
		this.json = json;
	}
	
	public void send(final ResponseListener listener, final int requestCode) {
		// Created on the calling thread but bound to the main looper, so the listener runs on the
		// UI thread whichever thread called send.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				// Stays -1, with a null body, when any IOException occurs, including a failed
				// connection.
				int resultCode = -1;
				String body = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					OutputStream out = connection.getOutputStream();
					out.write(json.toString().getBytes("UTF-8"));
					out.close();
					// For an error status, getInputStream throws, so the status is kept but the
					// body stays null.
					resultCode = connection.getResponseCode();
					// The \A delimiter makes next() return the whole stream as one token.
					body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
				} catch (IOException e) {
					// The request code is logged so that failing calls can be told apart.
					NgsteamLog.i("PayRequestTask", "request " + requestCode + " failed: " + e);
				}
				final int code = resultCode;
				final String value = body;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// requestCode is passed back unchanged, so one listener can tell its
						// requests apart.
						listener.onServerResponse(code, requestCode, value);
					}
				});
			}
		}.start();
	}
}
