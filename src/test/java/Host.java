/*
 * Sets up MicroEmulator once per JVM with a device that has no window and renders to offscreen
 * images. Tests then use its helpers to start MainMid, paint a frame and read pixels. Portal
 * requests and MIDlet destruction are recorded in static fields that init clears before each
 * start, so a test sees only its own calls.
 */
import java.io.InputStream;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/** MicroEmulator without a window, for the tests: draws offscreen and records the host's calls. */
class Host {
	static String requestedUrl;
	static boolean destroyed;
	private static boolean ready;

	static synchronized void init() throws Exception {
		requestedUrl = null;
		destroyed = false;
		// The record fields are cleared on every call, but the device and bridge are installed
		// only on the first call, since DeviceFactory and MIDletBridge hold them globally.
		if (ready) {
			return;
		}
		ready = true;
		EmulatorContext context = new EmulatorContext() {
			DeviceDisplay display = new J2SEDeviceDisplay(this);
			FontManager fonts = new J2SEFontManager();
			InputMethod input = new J2SEInputMethod();
			// The display component does nothing, because tests paint frames by calling paint
			// directly on offscreen images.
			DisplayComponent component = new DisplayComponent() {
				public void addDisplayRepaintListener(DisplayRepaintListener l) {}
				public void removeDisplayRepaintListener(DisplayRepaintListener l) {}
				public MutableImage getDisplayImage() { return null; }
				public void repaintRequest(int x, int y, int w, int h) {}
			};
			public DisplayComponent getDisplayComponent() { return component; }
			public InputMethod getDeviceInputMethod() { return input; }
			public DeviceDisplay getDeviceDisplay() { return display; }
			public FontManager getDeviceFontManager() { return fonts; }
			// Resources are read from the test class path, which is where the map and view files
			// load from.
			public InputStream getResourceAsStream(String name) { return Host.class.getResourceAsStream(name); }
			public boolean platformRequest(String url) { return false; }
		};
		DeviceFactory.setDevice(DeviceImpl.create(context, Host.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
		MIDletBridge.setMicroEmulator(new MicroEmulator() {
			public RecordStoreManager getRecordStoreManager() { return null; }
			public Launcher getLauncher() { return null; }
			public String getAppProperty(String key) { return null; }
			public InputStream getResourceAsStream(String name) { return Host.class.getResourceAsStream(name); }
			// Called when the MIDlet ends itself, for example after MainMid's run loop stops.
			public void notifyDestroyed(MIDletContext c) { destroyed = true; }
			public void destroyMIDletContext(MIDletContext c) {}
			public int checkPermission(String permission) { return 1; }
			// Records the requested URL and answers false, so tests can check which URL the
			// program asked for.
			public boolean platformRequest(String url) { requestedUrl = url; return false; }
		});
	}

	/** Starts the program as MicroEmulator does. */
	static MainMid start() throws Exception {
		init();
		MainMid midlet = new MainMid();
		midlet.startApp();
		// Waits up to 200 × 10 ms = 2 s for the canvas to become current, and returns even if it
		// never does.
		for (int i = 0; i < 200 && Display.getDisplay(midlet).getCurrent() == null; i++) {
			Thread.sleep(10); // the canvas is shown by MicroEmulator's event thread
		}
		return midlet;
	}

	/** Paints one frame of the canvas offscreen. */
	static Image paint(MainCanvas canvas) {
		// The 176 by 220 size matches the frame the tests assert against, and each call draws on a
		// new image.
		Image image = Image.createImage(176, 220);
		canvas.paint(image.getGraphics());
		return image;
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The alpha byte is masked off so that results compare with plain 0xRRGGBB constants.
		return rgb[0] & 0xffffff;
	}

	/** Counts the pixels of one colour in [x0, x1) x [y0, y1). */
	static int count(Image image, int color, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				n += pixel(image, x, y) == color ? 1 : 0;
			}
		}
		return n;
	}
}
