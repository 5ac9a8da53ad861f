/*
 * Probes the runtime through detectDevice and stores the results in static fields the rest of the
 * app reads: screen size, soft-key and fire-key codes, row spacing, a device type number and a
 * low-end flag. Detection reads system properties and tries loading vendor classes, treating a
 * class that fails to load as absent. The fields keep their Java defaults until detectDevice runs,
 * so it must be called before anything reads them.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public final class Constants {
	/**
	 * Only ever set to true here: no WeakReference class, V3-like Motorola handsets, most Samsung
	 * models and listed Nokia and SonyEricsson models.
	 */
	public static boolean lowEndMode = false;
	public static int screenHeight;
	public static int screenWidth;
	public static int softKeyLeft;
	public static int softKeyRight;
	public static int rowSpacingPrimary;
	public static int rowSpacingSecondary;
	public static int rowSpacingTertiary;
	private static int fireKeyCode;
	public static String platform;
	private static String imei;
	private static String imsi;
	/**
	 * Set by detectDevice: 0 or 1 for Nokia (1 when no IllegalArgumentException occurred), 2
	 * SonyEricsson, 3 Motorola by class probe, 4 Samsung, 5 SymbianJ2ME or Motorola platform
	 * string, 6 Jbed-FastBCC, -1 unrecognised.
	 */
	public static int deviceType;
	private static boolean hasVideoSnapshot;

	/**
	 * Property names tried in order; the first that returns non-null wins, and a lookup that
	 * throws just moves on to the next name.
	 */
	private static final String[] imeiKeys = { "com.nokia.mid.imei",
			"com.nokia.IMEI", "phone.imei", "com.sonyericsson.imei", "IMEI",
			"com.motorola.IMEI", "com.samsung.imei", "com.siemens.imei" };

	private static final String[] imsiKeys = { "com.nokia.mid.imsi",
			"com.sonyericsson.sim.subscribernumber", "phone.imsi", "IMSI" };
	private static final String[] cellIdKeys = { "Cell-ID", "CellID",
			"phone.cid", "com.nokia.mid.cellid", "com.sonyericsson.net.cellid",
			"com.samsung.cellid", "com.siemens.cellid", "cid" };
	private static final String[] lacKeys = { "phone.lac", "com.nokia.mid.lac",
			"com.sonyericsson.net.lac", "LocAreaCode" };
	private static final String[] mccKeys = { "phone.mcc",
			"com.sonyericsson.net.mcc" };
	private static final String[] mncKeys = { "phone.mnc",
			"com.sonyericsson.net.mnc" };
	private static final String[] motorolaClasses = { "lwt.Button",
			"multimedia.FunLight", "pim.Contact",
			"location.AggregatePosition", "phonebook.PhoneBookRecord",
			"multimedia.Vibrator", "graphics.j3d.Effect3D",
			"multimedia.Lighting", "funlight.FunLight", "phone.Dialer",
			"io.FileConnection", "smsaccess.SMSMessage" };

	/**
	 * Returns true on the first listed class that loads, e.g. a phone with only
	 * com.motorola.phone.Dialer returns true on the tenth try.
	 */
	private static boolean hasMotorolaClass() {
		for (int i = 0; i < motorolaClasses.length; i++) {
			try {
				Class.forName("com.motorola." + motorolaClasses[i]);
				return true;
			} catch (ClassNotFoundException cnfe) {
			}
		}
		return false;
	}

	/**
	 * An SGH model string in the platform decides first; otherwise either Samsung utility class
	 * loading counts, and catching Throwable treats any load error as absence.
	 */
	private static boolean isSamsung() {
		if (platform != null && platform.indexOf("SGH") != -1) {
			return true;
		}
		try {
			Class.forName("com.samsung.util.SMS");
			return true;
		} catch (Throwable cnfe) {
		}

		try {
			Class.forName("com.samsung.util.Vibration");
			return true;
		} catch (Throwable cnfe) {
		}

		return false;
	}

	/**
	 * Must run after the canvas has its real size, since width and height are copied from it.
	 * Vendor branches are tried in a fixed order and the first match sets spacing, keys and
	 * deviceType.
	 */
	public static void detectDevice(Canvas canvas) {

		platform = System.getProperty("microedition.platform");

		try {
			// Just checking ...
			Class.forName("java.lang.ref.WeakReference");
		} catch (ClassNotFoundException e) {
			lowEndMode = true;
		}

		try {
			Class.forName("javax.microedition.io.file.FileConnection");
		} catch (ClassNotFoundException cnfe) {
		}

		try {
			Class.forName("javax.microedition.pim.PIM");
		} catch (ClassNotFoundException cnfe) {
		}

		try {
			Class.forName("javax.bluetooth.UUID");
		} catch (ClassNotFoundException e) {
		}

		// Video snapshot counts as present when the encodings property exists, except on E61
		// platforms; the Motorola branch uses it to choose the fire key.
		if (System.getProperty("video.snapshot.encodings") != null
				&& (platform == null || platform.indexOf("E61") == -1)) {
			hasVideoSnapshot = true;
		}

		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();

		softKeyLeft = -6;
		softKeyRight = -7;
		Logger.log("Width: " + canvas.getWidth() + ", height: "
				+ canvas.getHeight());
		Logger.log("Platform: " + platform);

		fireKeyCode = -8; // Calculated later, don't worry.

		// Each loop stops at the first name that yields a value, so imei and imsi end up with that
		// value or null; here they are only logged.
		for (int i = 0; i < imeiKeys.length; i++) {
			try {
				if ((imei = System.getProperty(imeiKeys[i])) != null) {
					break;
				}
			} catch (Throwable silent) {
			}
		}

		for (int i = 0; i < imsiKeys.length; i++) {
			try {
				if ((imsi = System.getProperty(imsiKeys[i])) != null) {
					break;
				}
			} catch (Throwable silent) {
			}
		}

		for (int i = 0; i < cellIdKeys.length; i++) {
			try {
				if (System.getProperty(cellIdKeys[i]) != null)
					break;
			} catch (Throwable silent) {
			}
		}

		for (int i = 0; i < lacKeys.length; i++) {
			try {
				if (System.getProperty(lacKeys[i]) != null)
					break;
			} catch (Throwable silent) {
			}
		}

		for (int i = 0; i < mccKeys.length; i++) {
			try {
				if (System.getProperty(mccKeys[i]) != null)
					break;
			} catch (Throwable silent) {
			}
		}

		for (int i = 0; i < mncKeys.length; i++) {
			try {
				if (System.getProperty(mncKeys[i]) != null)
					break;
			} catch (Throwable silent) {
			}
		}

		Logger.log("IMEI: " + imei + ", IMSI: " + imsi);

		// The final else runs setupSonyEricsson and then overwrites its deviceType of 2 with -1,
		// keeping that method's spacing and low-end checks.
		if (platform != null && platform.indexOf("Nokia") != -1) {
			setupNokia(canvas);
		} else if (platform != null && platform.indexOf("SonyEricsson") != -1) {
			setupSonyEricsson();
		} else if (hasMotorolaClass()) {
			deviceType = 3;

			rowSpacingPrimary = 42;
			rowSpacingSecondary = 48;
			rowSpacingTertiary = 48;

			String platformString;

			// With a generic or missing platform string, device.model replaces it when present, so
			// the checks below see the model name.
			if (platform == null || platform.equals("j2me")) {
				platformString = System.getProperty("device.model");
				if (platformString != null)
					platform = platformString;

				Logger.log("device.model: " + platformString);

				platform.indexOf("MOTORAZRV9");
				platform.indexOf("RAZRV3xx");
			}

			// SymbianJ2ME builds use soft keys -10 and -11 and fire code 8; everything else is
			// treated as a V3 with soft keys -21 and -22 and low-end mode.
			if (platform != null && platform.indexOf("SymbianJ2ME") != -1) {
				softKeyLeft = -10;
				softKeyRight = -11;
				fireKeyCode = 8;
			} else {

				if (platform == null) {
					platform = "Probably Motorola V3";
				}

				// Assume V3
				softKeyLeft = -21;
				softKeyRight = -22;

				// The fire key stays -8 only if getKeyName accepts it and video snapshot is
				// present; otherwise it becomes Integer.MIN_VALUE.
				try {
					// Try making sure the key exists.
					canvas.getKeyName(fireKeyCode);
					if (!hasVideoSnapshot)
						fireKeyCode = Integer.MIN_VALUE;
				} catch (IllegalArgumentException iae) {
					fireKeyCode = Integer.MIN_VALUE;
				}

				lowEndMode = true;
			}
		} else if (isSamsung()) {
			deviceType = 4;

			rowSpacingPrimary = 35;
			rowSpacingSecondary = 42;
			rowSpacingTertiary = 48;

			// isJ2ME is true only when com.samsung.util.SMS fails to load and the platform is
			// exactly j2me.
			boolean isJ2ME = false;
			try {
				Class.forName("com.samsung.util.SMS");
				isJ2ME = false;
			} catch (Throwable cnfe) {
				isJ2ME = (platform != null && platform.equals("j2me"));
			}

			// With a platform string, U700, U900 and generic j2me builds get medium fonts in place
			// of the small ones and every other model becomes low-end; a null platform changes
			// neither.
			if (platform != null) {
				if (platform.indexOf("SGH-U700") == -1
						&& platform.indexOf("SGH-U900") == -1 && !isJ2ME) {
					lowEndMode = true;
				} else {
					FontInfo.plainSmall = FontInfo.plainMedium;
					FontInfo.boldSmall = FontInfo.boldMedium;
				}
			}
		} else if (platform != null && platform.indexOf("Jbed-FastBCC") != -1) {

			deviceType = 6;

			rowSpacingPrimary = 48;
			rowSpacingSecondary = 35;
			rowSpacingTertiary = 48;

		} else if (platform != null && (platform.indexOf("SymbianJ2ME") != -1
				|| platform.indexOf("Motorola") != -1)) {
			deviceType = 5;
			rowSpacingPrimary = 42;
			rowSpacingSecondary = 48;
			rowSpacingTertiary = 48;
			softKeyLeft = -10;
			softKeyRight = -11;
			fireKeyCode = 8;
		} else {
			setupSonyEricsson();
			deviceType = -1;
		}

		Logger.log("Device: " + deviceType);
	}

	/**
	 * Sets the SonyEricsson defaults and flags known low-end models.
	 */
	private static void setupSonyEricsson() {
		rowSpacingPrimary = 35;
		rowSpacingSecondary = 42;
		rowSpacingTertiary = 48;
		deviceType = 2;

		String[] lowEnds = { "W550", "K500", "V800" };

		// A substring match on any listed model, e.g. SonyEricssonK500i containing K500, turns on
		// low-end mode.
		for (int i = 0; i < lowEnds.length; i++) {
			if (platform != null && platform.indexOf(lowEnds[i]) != -1) {
				lowEndMode = true;
				break;
			}
		}

		if (platform != null && platform.indexOf("K700") != -1) {
			hasVideoSnapshot = false;
		}

	}

	/**
	 * Makes assumptions about Nokia's general physical key layout.
	 */
	private static void setupNokia(Canvas canvas) {
		// Set some defaults for Nokia devices.
		rowSpacingPrimary = 48;
		// Only called when platform contains Nokia, so the indexOf calls here never see null.
		rowSpacingSecondary = 35;
		rowSpacingTertiary = 42;

		// Nokia handsets aren't necesarilly the same, so detection of the
		// fire key code may be platform-specific.
		try {
			// If the name can be found, it's predictable.
			if (platform.indexOf("E61") != -1) {
				fireKeyCode = 8;
			} else {
				// getKeyName throws IllegalArgumentException for an unknown -8 key, which the
				// catch turns into fire code Integer.MIN_VALUE and deviceType 0.
				canvas.getKeyName(fireKeyCode);
			}
			deviceType = 1;
		} catch (IllegalArgumentException iae) {
			// Otherwise, use a key which will be free and high enough to not be
			// a numeric key (;) etc).
			fireKeyCode = Integer.MIN_VALUE;
			deviceType = 0;
		}

		String[] lowEnds = { "6600", "7610", "6500", "6270" };

		for (int i = 0; i < lowEnds.length; i++) {
			if (platform.indexOf(lowEnds[i]) != -1) {
				break;
			}
		}

		String[] lowEnds2 = { "6280" };

		for (int i = 0; i < lowEnds2.length; i++) {
			if (platform.indexOf(lowEnds2[i]) != -1) {
				// Of the model lists here, only a 6280 match changes any state.
				lowEndMode = true;
				break;
			}
		}

		String[] highEnds = { "7610" };

		for (int i = 0; i < highEnds.length; i++) {
			if (platform.indexOf(highEnds[i]) != -1) {
				break;
			}
		}

	}

}
