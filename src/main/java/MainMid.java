import java.io.IOException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The program's MIDlet: shows MainCanvas full screen and repaints it about every 100 ms while
 * GameState.running; when that is cleared the loop ends and the MIDlet is destroyed.
 */
public class MainMid extends MIDlet implements Runnable {
	MainCanvas canvas;

	protected void startApp() throws MIDletStateChangeException {
		Display display = Display.getDisplay(this);
		try {
			canvas = new MainCanvas(this, display);
		} catch (IOException e) {
			// The loading failure becomes a state change failure, so the MIDlet does not start.
			throw new MIDletStateChangeException(e.toString());
		}
		display.setCurrent(canvas);
		// Set before the thread starts, or the loop could see false and end at once.
		GameState.running = true;
		new Thread(this).start();
	}

	public void run() {
		while (GameState.running) {
			// repaint only queues a paint, so frames come about every 100 ms plus the paint time.
			canvas.repaint();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		// Reached only after running is cleared.
		notifyDestroyed();
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		GameState.running = false;
	}
}
