/*
 * Runs the screen as a four-state machine held in screen. paint draws the current state and
 * keyPressed sends each key to the same state, so both switches must use the same constants. The
 * constructor loads the view and map files into shared static state before the first paint, and
 * the board state reads that state on every frame. The splash moves on to the board by itself once
 * its animation is over. The board's soft keys open the two exit states, and those return to the
 * board only when their handler answers EXIT_NO.
 */
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import app.game.engine.Layout;
import app.game.engine.Resources;
import app.game.support.Renderer;

/**
 * The program's screen: the splash (LogoScreen), then the board (BoardRenderer), from which the
 * soft keys open the exit prompt and the exit confirm.
 */
public class MainCanvas extends Canvas {
	static final int SPLASH = 0;
	static final int BOARD = 1;
	static final int EXIT_PROMPT = 2;
	static final int EXIT_CONFIRM = 3;
	int screen = SPLASH;
	LogoScreen logo;
	ScreenWrapper wrapper;
	private MainMid midlet;

	public MainCanvas(MainMid midlet, Display display) throws IOException {
		this.midlet = midlet;
		setFullScreenMode(true);
		// Four stars of five, confirm on the left soft key, and the music prompt shown.
		logo = new LogoScreen(getWidth(), getHeight(), 4, true, true);
		// The screen size goes into shared Resources next to the map data that is loaded below.
		Resources.screenWidth = getWidth();
		Resources.screenHeight = getHeight();
		// A missing file stops construction with IOException, which startApp rethrows as
		// MIDletStateChangeException.
		BoardRenderer.loadConfig("/board/view.bin");
		Resources.loadMap("/board/map.bin");
		wrapper = new ScreenWrapper(midlet, display, this, 0x000000, 0xffffff, 0, getWidth(), 2, 0xffffff);
	}

	protected void paint(Graphics g) {
		switch (screen) {
		case SPLASH:
			logo.paint(g);
			if (logo.animationOver) {
				// The splash is disposed and dropped on the frame where its animation ends, so
				// later frames never touch it. The board is first drawn on the next paint.
				logo.dispose();
				logo = null;
				screen = BOARD;
			}
			break;
		case BOARD:
			// The grey fill clears the previous frame before the board layers draw over it.
			g.setColor(0x808080);
			g.fillRect(0, 0, getWidth(), getHeight());
			// A new Renderer wraps this frame's Graphics, because a Canvas Graphics is valid only
			// during the paint call that receives it.
			Renderer renderer = new Renderer(g);
			BoardRenderer.drawAll(renderer);
			if (BoardRenderer.debugMode) {
				// In debug mode every region group gets its layer borders, one call per group.
				for (int group = 0; group < Resources.regions.groupCount(); group++) {
					BoardRenderer.drawLayerBorders(renderer, group);
				}
			}
			break;
		case EXIT_PROMPT:
			LogoScreen.paintExitPrompt(g);
			break;
		case EXIT_CONFIRM:
			LogoScreen.paintExitConfirm(g);
			break;
		}
	}

	protected void keyPressed(int key) {
		switch (screen) {
		case SPLASH:
			// -6 and -7 are passed as the left and right soft keys, and -5 and KEY_NUM5 as the two
			// select keys. The exit handlers below take the keys in the same order.
			logo.handleNavKey(key, -6, -7, -5, KEY_NUM5);
			break;
		case BOARD:
			boardKey(key);
			break;
		case EXIT_PROMPT:
			// Only EXIT_NO returns to the board; any other result leaves the prompt showing.
			if (LogoScreen.handleExitKey(key, -6, -7, -5, KEY_NUM5, midlet) == LogoScreen.EXIT_NO) {
				screen = BOARD;
			}
			break;
		case EXIT_CONFIRM:
			if (LogoScreen.handleConfirmKey(key, -6, -7, -5, KEY_NUM5, midlet) == LogoScreen.EXIT_NO) {
				screen = BOARD;
			}
			break;
		}
	}

	private void boardKey(int key) {
		// Scrolling moves by one whole tile: dims[1] is the tile width and dims[2] the tile
		// height.
		int tileWidth = Resources.tileMap.dims[1];
		int tileHeight = Resources.tileMap.dims[2];
		switch (key) {
		case -1:
			// Up and left clamp the origin at 0. For example, with origin 0 and a tile height of
			// 16, up gives max(0, -16) = 0.
			Layout.view[1][3] = Math.max(0, Layout.view[1][3] - tileHeight);
			break;
		case -2:
			Layout.view[1][3] += tileHeight;
			break;
		case -3:
			Layout.view[0][3] = Math.max(0, Layout.view[0][3] - tileWidth);
			break;
		case -4:
			Layout.view[0][3] += tileWidth;
			break;
		// Keys 1 to 6 each toggle one drawing layer, and key 0 toggles debug borders.
		case KEY_NUM1:
			BoardRenderer.showBackground = !BoardRenderer.showBackground;
			break;
		case KEY_NUM2:
			BoardRenderer.showOuterRegions = !BoardRenderer.showOuterRegions;
			break;
		case KEY_NUM3:
			BoardRenderer.showInnerRegions = !BoardRenderer.showInnerRegions;
			break;
		case KEY_NUM4:
			BoardRenderer.showSecondary = !BoardRenderer.showSecondary;
			break;
		case KEY_NUM5:
			BoardRenderer.showCellNumbers = !BoardRenderer.showCellNumbers;
			break;
		case KEY_NUM6:
			BoardRenderer.showTags = !BoardRenderer.showTags;
			break;
		case KEY_NUM0:
			BoardRenderer.debugMode = !BoardRenderer.debugMode;
			break;
		case KEY_POUND:
			// Pound hands control to the service screen through the wrapper, and the display comes
			// back to this canvas afterwards.
			wrapper.startAction(0);
			break;
		// On the board, the left soft key opens the exit prompt and the right soft key opens the
		// exit confirm.
		case -6:
			screen = EXIT_PROMPT;
			break;
		case -7:
			screen = EXIT_CONFIRM;
			break;
		}
	}
}
