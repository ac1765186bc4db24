/*
 * Exercises ScreenWrapper against the in-memory ServiceClient, which answers each request
 * synchronously through onResponse, so results can be checked right after each call. Each setup
 * starts a new MIDlet through Host and tests the wrapper that its canvas built. Result codes,
 * readiness, item lists, detail and info are read back through the wrapper.
 */
import static org.junit.Assert.*;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import org.junit.Before;
import org.junit.Test;
import app.net.client.data.Response;

/** The game's calls to the portal's service through ScreenWrapper, answered by the stand-in client. */
public class ScreenWrapperTest {
	MainMid midlet;
	ScreenWrapper service;

	@Before
	public void start() throws Exception {
		midlet = Host.start();
		service = midlet.canvas.wrapper;
	}

	private void submit(int id, String author, int level) {
		// Passes 1 and empty strings for the remaining fields. Readiness is checked at once
		// because the client answers inside the call.
		service.submitForm(id, author, level, 1, "", "", "");
		assertTrue(service.isReady());
	}

	@Test
	public void submitFormRecordsAFilledFormAndRetriesAnEmptyAuthor() {
		submit(7, "ann", ScreenWrapper.LEVEL_HIGH);
		assertEquals(ScreenWrapper.RESULT_OK, service.getResultCode());
		// An empty author makes the client answer with status 1, which the wrapper reports as
		// RESULT_RETRY.
		submit(8, "", ScreenWrapper.LEVEL_HIGH);
		assertEquals(ScreenWrapper.RESULT_RETRY, service.getResultCode());
	}

	@Test
	public void listPickAndFetchDetail() {
		submit(1, "ann", ScreenWrapper.LEVEL_HIGH);
		submit(2, "bob", ScreenWrapper.LEVEL_LOW);
		submit(3, "cid", ScreenWrapper.LEVEL_HIGH);
		submit(4, "dan", ScreenWrapper.LEVEL_HIGH);
		// Three of the four records are LEVEL_HIGH, but a length of 2 limits the list to the first
		// two in submit order: ids 1 and 3.
		service.requestItem(0, ScreenWrapper.LEVEL_HIGH, 2);
		assertTrue(service.isReady());
		assertEquals(2, service.items.length);
		assertEquals(1, service.getItem(0).id);
		assertEquals(3, service.getItem(1).id);
		// Before any pick there is no detail, so the client answers with status 1 and getDetail
		// stays null.
		service.fetchDetail();
		assertEquals("no pick yet", ScreenWrapper.RESULT_FAIL, service.getResultCode());
		assertNull(service.getDetail());
		// Id 99 was never submitted, so the client refuses it.
		service.requestAction(99);
		assertEquals(ScreenWrapper.RESULT_RETRY, service.getResultCode());
		// selectItem(1) picks a recorded item, so the client stores a detail that fetchDetail then
		// returns.
		service.selectItem(1);
		assertEquals(ScreenWrapper.RESULT_OK, service.getResultCode());
		service.fetchDetail();
		assertTrue(service.isReady());
		assertEquals(ScreenWrapper.RESULT_OK, service.getResultCode());
		assertNotNull(service.getDetail());
	}

	@Test
	public void itemByNameAndInfo() {
		submit(5, "ann", ScreenWrapper.LEVEL_MID);
		service.requestItem(0, ScreenWrapper.LEVEL_MID, 5);
		service.requestItemNamed(0, "ann");
		assertTrue(service.isReady());
		assertEquals(ScreenWrapper.RESULT_OK, service.getResultCode());
		service.fetchInfo();
		assertTrue(service.isReady());
		assertEquals(ScreenWrapper.RESULT_OK, service.getResultCode());
		assertNotNull(service.getInfo());
	}

	@Test
	public void poundOnTheBoardShowsTheServiceScreenThenReturns() throws Exception {
		Display display = Display.getDisplay(midlet);
		midlet.canvas.screen = MainCanvas.BOARD;
		midlet.canvas.keyPressed(Canvas.KEY_POUND);
		assertTrue(display.getCurrent() instanceof Alert);
		// The client's Alert times out after 1500 ms, and 2500 ms leaves room for the switch back
		// to the canvas.
		Thread.sleep(2500);
		assertSame(midlet.canvas, display.getCurrent());
	}

	@Test(timeout = 5000)
	public void parsePairsReadsEachRecordOnce() {
		// Records end with ## and fields end with |.
		service.parsePairs("a|b|##c|d|##");
		assertArrayEquals(new String[][] {{"a", "b"}, {"c", "d"}}, service.getPairs());
		// Text after the last ## is dropped. The timeout makes a parse that loops fail the test
		// instead of hanging it.
		service.parsePairs("a|b|##c");
		assertArrayEquals("text after the last marker", new String[][] {{"a", "b"}}, service.getPairs());
		service.parsePairs("abc");
		assertEquals("no marker", 0, service.getPairs().length);
		// A NULL record makes getPairs return null instead of an array.
		service.parsePairs("a|b|##NULL");
		assertNull(service.getPairs());
	}

	@Test
	public void timesOutAfterTenSecondsWithNothingPending() throws Exception {
		service.fetchInfo();
		assertFalse(service.isTimedOut());
		// lastActivity is private, so reflection moves it back 10001 ms, one millisecond past the
		// ten-second limit.
		Field lastActivity = ScreenWrapper.class.getDeclaredField("lastActivity");
		lastActivity.setAccessible(true);
		lastActivity.setLong(service, System.currentTimeMillis() - 10001);
		assertTrue(service.isTimedOut());
	}

	@Test
	public void onResponseBranches() {
		// Types 2 and 3 are info and detail, and both fail on status 1, which leaves info
		// unloaded.
		service.onResponse(2, new Response(1));
		assertEquals(ScreenWrapper.RESULT_FAIL, service.getResultCode());
		assertNull("info loads only on success", service.getInfo());
		service.onResponse(3, new Response(1));
		assertEquals(ScreenWrapper.RESULT_FAIL, service.getResultCode());
		// requestItem leaves a list behind; clearing it shows that a type-4 response with status 1
		// still loads one.
		service.requestItem(0, 0, 1);
		service.items = null;
		service.onResponse(4, new Response(1));
		assertEquals("an item list loads whatever the status", ScreenWrapper.RESULT_OK, service.getResultCode());
		assertNotNull(service.items);
		// The client never sends type 9, yet the wrapper still ends up ready, with a result of -1.
		service.onResponse(9, new Response(0));
		assertTrue(service.isReady());
		assertEquals(-1, service.getResultCode());
	}
}
