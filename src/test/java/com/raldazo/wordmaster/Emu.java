package com.raldazo.wordmaster;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode and reaches its classes, which live in
 * the emulator's own class loader, by reflection.
 */
final class Emu {
	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts a fresh MIDlet; the upgrade check goes to the given port on this machine. */
	static void start(int proxyPort) throws Exception {
		if (MIDletBridge.getCurrentMIDlet() != null) {
			MIDletBridge.notifyDestroyed();
		}
		System.setProperty("java.awt.headless", "true");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(proxyPort));
		Headless.main(new String[] { "--rms", "memory", "--appclasspath", "target/classes",
				"com.raldazo.wordmaster.WordMaster", "--propertiesjad", "src/main/manifest/MANIFEST.MF" });
	}

	/** Starts a MIDlet with nothing listening on the proxy port, and dismisses the upgrade-problem dialog. */
	static void toMainMenu() throws Exception {
		start(closedPort());
		waitFor("upgrade dialog", () -> dialogText().startsWith("There was a problem"));
		key(FIRE);
		waitFor("main menu", () -> "MainMenuScreen".equals(top()));
	}

	/** Goes from a fresh MIDlet to a new game. */
	static Object startGame() throws Exception {
		toMainMenu();
		key(FIRE);
		waitFor("game", () -> "GuessScreen".equals(top()));
		return topItem();
	}

	static int closedPort() throws Exception {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	static Class<?> cls(String name) throws Exception {
		return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader().loadClass("unnamed." + name);
	}

	static Field field(Class<?> c, String name) throws Exception {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// Look in the superclass.
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** Reads a field of an object, or a static field when the target is a class name. */
	static Object get(Object target, String name) throws Exception {
		if (target instanceof String) {
			return field(cls((String) target), name).get(null);
		}
		return field(target.getClass(), name).get(target);
	}

	static void set(Object target, String name, Object value) throws Exception {
		if (target instanceof String) {
			field(cls((String) target), name).set(null, value);
		} else {
			field(target.getClass(), name).set(target, value);
		}
	}

	/** Calls a method by name, on an object or statically on a class name. */
	static Object call(Object target, String name, Object... args) throws Exception {
		Class<?> c = target instanceof String ? cls((String) target) : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterCount() == args.length) {
					m.setAccessible(true);
					return m.invoke(target instanceof String ? null : target, args);
				}
			}
		}
		throw new NoSuchMethodException(name);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Object canvas() throws Exception {
		return get(call("AppState", "getInstance"), "canvas");
	}

	/** Presses and releases a key, then waits until the game's key thread has handled it. */
	static void key(int... codes) throws Exception {
		for (int code : codes) {
			press(code);
			settle();
		}
	}

	/** Presses and releases a key without waiting, for a key that ends the MIDlet. */
	static void press(int code) {
		display().keyPressed(code);
		display().keyReleased(code);
	}

	/** Waits until the emulator's events so far have run and the key thread has no key left. */
	static void settle() throws Exception {
		java.util.concurrent.CountDownLatch events = new java.util.concurrent.CountDownLatch(1);
		display().getDisplay().callSerially(events::countDown);
		events.await(10, java.util.concurrent.TimeUnit.SECONDS);
		Object dispatcher = get(canvas(), "keyThread");
		waitFor("key thread", () -> ((Integer) get(dispatcher, "count")) < 0);
	}

	/** Types a word by multi-tap, moving the cursor right between letters. */
	static void type(String word) throws Exception {
		String keys = "abc def ghi jkl mno pqrs tuv wxyz";
		for (int i = 0; i < word.length(); i++) {
			if (i > 0) {
				key(RIGHT);
			}
			int at = keys.indexOf(word.charAt(i));
			int digit = '2' + keys.substring(0, at).split(" ", -1).length - 1;
			int taps = at - keys.lastIndexOf(' ', at);
			for (int t = 0; t < taps; t++) {
				key(digit);
			}
		}
	}

	static Object topItem() throws Exception {
		Object cursor = call("ScreenStack", "peek");
		return cursor == null ? null : get(cursor, "item");
	}

	/** The class name of the screen on top of the stack. */
	static String top() throws Exception {
		Object item = topItem();
		return item == null ? null : item.getClass().getSimpleName();
	}

	/** The canvas's widgets, top first. */
	static List<Object> widgets() throws Exception {
		return new ArrayList<Object>((Vector<?>) get(canvas(), "widgets"));
	}

	static Object widget(String className) throws Exception {
		for (Object w : widgets()) {
			if (w.getClass().getSimpleName().equals(className)) {
				return w;
			}
		}
		return null;
	}

	/** The text of the topmost message dialog, or "" when none shows. */
	static String dialogText() throws Exception {
		Object dialog = widget("MessageDialog");
		return dialog == null ? "" : String.join(" ", (String[]) get(dialog, "lines")).replaceAll("\\s+", " ").trim();
	}

	static String title() throws Exception {
		return (String) get(get("TitledScreen", "title"), "title");
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}
}
