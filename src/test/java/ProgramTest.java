/*
 * Drives the splash and the exit screens through MainCanvas key and paint calls, counting frames
 * to reach each splash step. Each test clears LogoScreen.exitState, which is static and would
 * otherwise carry over, then starts a new MIDlet through Host. The exit tests check the portal
 * request recorded by Host and that GameState.running drops. After that, MainMid's loop reaches
 * notifyDestroyed within one 100 ms sleep.
 */
import static org.junit.Assert.*;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import org.junit.Before;
import org.junit.Test;

/** The program as MainMid starts it: the splash, the exit prompt and the exit confirm. */
public class ProgramTest {
	static final String PORTAL = "http://games.portal.example/go";
	MainMid midlet;
	MainCanvas canvas;
	Graphics g;

	@Before
	public void start() throws Exception {
		LogoScreen.exitState = 0;
		midlet = Host.start();
		canvas = midlet.canvas;
		g = Image.createImage(176, 220).getGraphics();
	}

	/**
	 * Paints n frames, and each painted frame moves the splash animation on by one step.
	 */
	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			Host.paint(canvas);
		}
	}

	@Test
	public void splashWaitsForTheMusicPromptThenRunsOnToTheBoard() {
		// After 9 frames the rating row is on screen, with the label and the first star drawn.
		frames(9);
		Image rating = Host.paint(canvas);
		assertEquals("the label starts the row", 0xc83c3c, Host.pixel(rating, 30, 122));
		assertEquals("and leaves the first star uncovered", 0xfad200, Host.pixel(rating, 82, 133));
		// Ten frames are not enough for the music prompt to take keys; after seventeen,
		// animationCanOver is set and the key is accepted.
		canvas.keyPressed(-6);
		assertEquals("a key before the prompt does nothing", 0, canvas.logo.state);
		frames(7);
		assertTrue(canvas.logo.animationCanOver);
		canvas.keyPressed(-6);
		assertEquals(1, canvas.logo.state);
		int n = 0;
		// The loop is capped at 200 frames so that a splash that never ends fails the test instead
		// of hanging it.
		while (canvas.screen == MainCanvas.SPLASH && n < 200) {
			Host.paint(canvas);
			n++;
		}
		assertEquals(MainCanvas.BOARD, canvas.screen);
		assertNull("the splash is disposed, not painted again", canvas.logo);
		assertEquals(0x808080, Host.pixel(Host.paint(canvas), 175, 219));
	}

	@Test
	public void rightSoftKeyLeavesTheMusicOffAndGoesOnToTheLogo() {
		frames(17);
		canvas.keyPressed(-7);
		assertEquals(1, canvas.logo.state);
		// The player may be absent or stopped, but it must not be playing.
		assertFalse(canvas.logo.player != null && canvas.logo.player.getState() == Player.STARTED);
	}

	@Test
	public void exitPromptBackReturnsToTheBoardAndConfirmOpensThePortalAndEnds() throws Exception {
		canvas.screen = MainCanvas.BOARD;
		// The left soft key on the board opens the exit prompt, and the right soft key there goes
		// back.
		canvas.keyPressed(-6);
		assertEquals(MainCanvas.EXIT_PROMPT, canvas.screen);
		Host.paint(canvas);
		canvas.keyPressed(-7);
		assertEquals(MainCanvas.BOARD, canvas.screen);
		assertTrue(GameState.running);
		assertNull(Host.requestedUrl);
		// Two left presses open the prompt and then confirm it, which requests the portal and
		// clears running.
		canvas.keyPressed(-6);
		canvas.keyPressed(-6);
		assertEquals(PORTAL, Host.requestedUrl);
		assertFalse(GameState.running);
		// 300 ms covers at least two of MainMid's 100 ms loop turns, enough for the loop to see
		// running is false and call notifyDestroyed.
		Thread.sleep(300);
		assertTrue("the MIDlet is destroyed", Host.destroyed);
	}

	@Test
	public void exitConfirmNoReturnsAndYesShowsThePortalScreen() throws Exception {
		canvas.screen = MainCanvas.BOARD;
		canvas.keyPressed(-7);
		assertEquals(MainCanvas.EXIT_CONFIRM, canvas.screen);
		canvas.keyPressed(-6);
		assertEquals("no", MainCanvas.BOARD, canvas.screen);
		canvas.keyPressed(-7);
		// The second right press answers yes on the confirm screen. LogoScreen moves to exitState
		// 1 while the confirm screen stays current, and the left press then opens the portal.
		canvas.keyPressed(-7);
		assertEquals("yes shows the portal screen", 1, LogoScreen.exitState);
		assertEquals(MainCanvas.EXIT_CONFIRM, canvas.screen);
		assertTrue(GameState.running);
		canvas.keyPressed(-6);
		assertEquals(PORTAL, Host.requestedUrl);
		assertFalse(GameState.running);
		Thread.sleep(300);
		assertTrue(Host.destroyed);
	}

	@Test
	public void portalScreenExitEndsWithoutOpeningThePortal() {
		canvas.screen = MainCanvas.BOARD;
		canvas.keyPressed(-7);
		// Right on the board, right again for yes, then right on the portal screen ends the game
		// with no URL request.
		canvas.keyPressed(-7);
		canvas.keyPressed(-7);
		assertFalse(GameState.running);
		assertNull(Host.requestedUrl);
	}

	@Test
	public void softKeysAreSwappedWhenLeftIsNotOk() {
		// The constructor's false argument shows up in the static leftIsOk, so the finally block
		// restores it for later tests.
		LogoScreen logo = new LogoScreen(176, 220, 4, false, true);
		try {
			for (int i = 0; i < 17; i++) {
				logo.paint(g);
			}
			assertTrue("right confirms the music", logo.handleNavKey(-7, -6, -7, -5, 53));
			// With the keys swapped, left answers no and right answers yes. null is passed as the
			// MIDlet where no portal request is expected.
			assertEquals(LogoScreen.EXIT_NO, LogoScreen.handleExitKey(-6, -6, -7, -5, 53, null));
			assertEquals(LogoScreen.EXIT_YES, LogoScreen.handleExitKey(-7, -6, -7, -5, 53, midlet));
			assertEquals(PORTAL, Host.requestedUrl);
		} finally {
			LogoScreen.leftIsOk = true;
		}
	}

	@Test
	public void splashFrameCounts() {
		// Built without the music prompt, so the splash moves on by frame count alone.
		LogoScreen logo = new LogoScreen(176, 220, -1, true, false);
		for (int i = 0; i < 16; i++) {
			logo.paint(g);
		}
		assertEquals(0, logo.state);
		logo.paint(g);
		assertEquals("without the music prompt the rating moves on after 16 frames", 1, logo.state);
		logo.paint(g);
		assertEquals(2, logo.state);
		int n = 0;
		while (!logo.animationOver) {
			logo.paint(g);
			n++;
		}
		// After states 1 and 2, 62 more frames pass before animationOver is set.
		assertEquals("the animation holds past 60 frames", 62, n);
	}
}
