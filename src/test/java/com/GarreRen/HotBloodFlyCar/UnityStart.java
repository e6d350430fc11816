/*
 * Runs mainActivity the way Unity would, while keeping its own activity stack. screens and
 * requestCodes are parallel lists: index 0 is the mainActivity, and each later entry is a screen
 * that settle found started, paired with the request code it was started for, or -1. Every run
 * ends in settle, which idles the main looper, pops finished screens and delivers their results,
 * pushes new screens, and waits while pay request threads are alive. report then prints only what
 * is new. Output appears only after play has set out, so tests that use this class stay silent.
 * open must come first, since every other method reads screens.
 */
package com.GarreRen.HotBloodFlyCar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import paygate.PayGateway;
import unnamed.PayQueryThread;
import unnamed.PayRequestTask;

/**
 * The start: plays Unity's part. Launches mainActivity under Robolectric with the pay gateway stand-in,
 * then runs a calls file, one a line: a mainActivity method and its arguments (String[] as a,b,c),
 * "tap TEXT" (click that text on the dialog or screen on top) or "back" (the back key). It prints what
 * Unity receives, the toasts, dialogs and screens. Run: mvn -q test -Dtest=UnityStart [-Dcalls=FILE]
 * The tests drive the game through it too.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {
	
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private PrintStream out = null;
	/**
	 * These count the Unity messages, toasts and dialogs already printed; report starts printing
	 * from these positions.
	 */
	private int messages = 0;
	private int toasts = 0;
	private int dialogs = 0;
	
	/**
	 * Running as a Robolectric test gives it the Android runtime. It asserts nothing, so it fails
	 * only when a line throws.
	 */
	@Test
	public void play() throws Exception {
		out = System.out;
		// The path comes from the calls system property and defaults to calls.txt beside this
		// class.
		String calls = System.getProperty("calls", "src/test/java/com/GarreRen/HotBloodFlyCar/calls.txt");
		// The gateway starts before the activity and is stopped in finally, so its proxy settings
		// are in place for every request and the server ends even when a line throws.
		PayGateway gateway = PayGateway.start();
		try {
			open();
			// the device's SIM, as a phone would have it
			shadowOf((TelephonyManager) top().getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460030912121001");
			for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
				// Blank lines and lines starting with # are skipped. The # test is made on the
				// untrimmed line, so an indented # line is run as a call.
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					out.println("> " + line.trim());
					run(line.trim());
				}
			}
			out.println("> (the game closes)");
			close();
		} finally {
			gateway.stop();
		}
	}
	
	/**
	 * setup() creates, starts and resumes mainActivity, which is recorded with request code -1
	 * before settling. The method always returns index 0, so calling it a second time adds an
	 * entry but still returns the first one.
	 */
	public mainActivity open() throws InterruptedException {
		screens.add(Robolectric.buildActivity(mainActivity.class).setup());
		requestCodes.add(-1);
		settle();
		return (mainActivity) screens.get(0).get();
	}
	
	public void close() {
		// Only the bottom screen is torn down; any screens above it stay open. report then prints
		// the pause message along with anything else sent.
		screens.get(0).pause().stop().destroy();
		report();
	}
	
	public void run(String line) throws Exception {
		// Splitting on runs of whitespace means no call argument can contain a space. tap instead
		// takes the rest of the line after its first three letters, so its text may contain
		// spaces.
		String[] words = line.split("\\s+");
		if (words[0].equals("tap")) {
			if (!click(root(), line.substring(3).trim())) {
				throw new IllegalArgumentException("nothing to tap: " + line);
			}
		} else if (words[0].equals("back")) {
			Dialog dialog = topDialog();
			// Both a down and an up event are sent, because Android acts on back at the key-up
			// that follows a tracked key-down.
			for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
				KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				if (dialog != null) {
					dialog.dispatchKeyEvent(key);
				} else {
					top().dispatchKeyEvent(key);
				}
			}
		} else {
			call(words);
		}
		// Every kind of line is settled, so the next line finds the looper idle and any new screen
		// already pushed.
		settle();
	}
	
	/** As Unity's AndroidJavaObject.Call does: the public method of that name and argument count. */
	private void call(String[] words) throws Exception {
		// getMethods includes inherited public methods in no fixed order. If two of them share a
		// name and argument count, either one may be chosen.
		for (Method method : mainActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (method.getName().equals(words[0]) && types.length == words.length - 1) {
				Object[] args = new Object[types.length];
				for (int i = 0; i < args.length; i++) {
					String word = words[i + 1];
					// Each word is converted by its parameter type. int parses, and a non-number
					// throws NumberFormatException. boolean is true only for the word true,
					// ignoring case. String[] splits on commas, so "a,b,c" becomes three elements.
					// Anything else receives the word itself.
					args[i] = types[i] == int.class ? Integer.valueOf(word) : types[i] == boolean.class ? Boolean.valueOf(word)
							: types[i] == String[].class ? word.split(",") : word;
				}
				// The call always goes to the mainActivity at index 0, even when another screen is
				// on top. An exception thrown inside comes out wrapped in
				// InvocationTargetException.
				method.invoke(screens.get(0).get(), args);
				return;
			}
		}
		throw new IllegalArgumentException("no such call: " + String.join(" ", words));
	}
	
	/** Runs the main looper and follows the screens started and finished until all is quiet and no request is under way. */
	public void settle() throws InterruptedException {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The loop ends after four quiet passes in a row, or five if the very first pass is quiet.
		// Any pass with work resets the count, so a settle takes at least 50 ms and never ends
		// while a request thread stays alive.
		for (int quiet = 0; quiet < 5; quiet++) {
			// Because of ||, follow runs only when the looper is idle, and requesting runs only
			// when follow changed nothing. Each pass makes at most one screen change.
			if (!looper.isIdle() || follow() || requesting()) {
				looper.idle();
				quiet = 0;
			}
			// The pause lets background request threads run and post back to the main looper
			// between passes.
			Thread.sleep(10);
		}
		report();
	}
	
	private static boolean requesting() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// getAllStackTraces lists live threads only, so a request stops counting as soon as
			// its thread ends. Threads are matched by being a PayQueryThread or a class nested in
			// PayRequestTask.
			if (thread instanceof PayQueryThread || thread.getClass().getEnclosingClass() == PayRequestTask.class) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Makes at most one change per call and reports whether it made one. First it tears down the
	 * topmost finishing screen above index 0. Failing that, it takes the next started intent.
	 */
	private boolean follow() {
		for (int i = screens.size() - 1; i > 0; i--) {
			if (screens.get(i).get().isFinishing()) {
				ShadowActivity finished = shadowOf(screens.get(i).get());
				screens.remove(i).pause().stop().destroy();
				int requestCode = requestCodes.remove(i);
				// A code of -1 marks a screen started without a request for a result, so no result
				// is delivered.
				if (requestCode >= 0) {
					shadowOf(screens.get(i - 1).get()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
				}
				// After the removal, the size equals i only when the removed screen was the top
				// one. A finishing screen in the middle leaves the top screen as it is.
				if (i == screens.size()) {
					screens.get(i - 1).resume();
				}
				return true;
			}
		}
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return false;
		}
		// An intent with no component, such as ACTION_VIEW on a URL, opens no screen here. It is
		// only printed, but it still counts as a change.
		if (intent.getComponent() == null) {
			print("Intent: " + intent.getAction() + " " + intent.getDataString());
			return true;
		}
		// The request code is read from the current top screen's shadow, which treats that screen
		// as the starter. When that read gives null, the screen is recorded with -1.
		ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
		// The old top is paused before the new screen is set up, as Android pauses the current
		// screen before the next one starts.
		screens.get(screens.size() - 1).pause();
		try {
			// A class that is not an Activity makes asSubclass throw ClassCastException, and a
			// missing class becomes IllegalStateException.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			screens.add(Robolectric.buildActivity(screen, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		requestCodes.add(forResult == null ? -1 : forResult.requestCode);
		print("Screen " + intent.getComponent().getShortClassName() + ":" + texts(top().getWindow().getDecorView()));
		return true;
	}
	
	public Activity top() {
		// Throws when open has not run, because screens is then empty.
		return screens.get(screens.size() - 1).get();
	}
	
	public Dialog topDialog() {
		// ShadowDialog's list keeps dialogs after they are dismissed, so the search runs from the
		// newest entry and skips any dialog that is no longer showing. It returns null when none
		// is showing.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) {
				return shown.get(i);
			}
		}
		return null;
	}
	
	private View root() {
		Dialog dialog = topDialog();
		// tap aims at the showing dialog when there is one, otherwise at the top screen's window.
		return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
	}
	
	/**
	 * A depth-first search for the first visible view whose text or content description equals
	 * text. Hidden views and everything under them are skipped. A list or grid is matched only by
	 * String.valueOf of its adapter items, never by its child views. The result is true only when
	 * a click was performed and handled.
	 */
	private static boolean click(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getCount(); i++) {
				if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
					// getView with no convertView builds a fresh item view for the click, and
					// performItemClick hands it to the item listener.
					return list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (click(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		} else if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
				|| text.equals(String.valueOf(view.getContentDescription()))) {
			return view.performClick();
		}
		return false;
	}
	
	/** The texts that show in the view: its text views and the items of its lists and grids. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// Hidden views add nothing, empty text views are left out, and lists give their adapter
		// items. The result looks like " [解锁新赛车] [银河支付]", with a leading space.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof AdapterView) {
			for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++) {
				texts.append(" [").append(((AdapterView<?>) view).getItemAtPosition(i)).append("]");
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append("]");
		}
		return texts.toString();
	}
	
	/** What Unity has received so far, each as "object.handler(text)". */
	public List<String> unityMessages() {
		List<String> all = new ArrayList<String>();
		// These are the lines UnityPlayer.UnitySendMessage logs under its tag. Robolectric clears
		// ShadowLog between tests.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			all.add(item.msg);
		}
		return all;
	}
	
	public String lastUnityMessage() {
		List<String> all = unityMessages();
		// Gives null before any message has been sent.
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}
	
	private void report() {
		List<String> all = unityMessages();
		// Each counter moves past what it printed, so nothing is printed twice. For toasts, only
		// the count is compared: when several toasts appeared since the last report, only the
		// latest text is printed.
		for (; messages < all.size(); messages++) {
			print("Unity <- " + all.get(messages));
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			print("Toast: " + ShadowToast.getTextOfLatestToast());
		}
		// A dialog that was shown and closed between two reports is still printed, in the order
		// dialogs were shown.
		for (; dialogs < ShadowDialog.getShownDialogs().size(); dialogs++) {
			print("Dialog:" + texts(ShadowDialog.getShownDialogs().get(dialogs).getWindow().getDecorView()));
		}
	}
	
	private void print(String line) {
		if (out != null) {
			out.println("  " + line);
		}
	}
}
