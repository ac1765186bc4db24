/*
 * Checks the board screen against the map and view files on the class path. Each test resets the
 * view origin and the layer flags, starts the program through Host and forces the board state. It
 * then paints one offscreen 176 by 220 frame and reads single pixels or counts a colour in a
 * rectangle. The expected coordinates and values follow from those files, so changing the files
 * means changing these numbers.
 */
import static org.junit.Assert.*;
import java.io.IOException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.Test;
import app.game.engine.Layout;
import app.game.engine.Resources;

/** The board screen as the program draws it, read back from an offscreen frame. */
public class BoardTest {
	static final int WHITE = 0xffffff, BLACK = 0, GREY = 0x808080;
	static final int BLUE = 0xff, GREEN = 0xff00, RED = 0xff0000, MAGENTA = 0xff00ff;
	MainCanvas canvas;

	@Before
	public void start() throws Exception {
		// Layout and BoardRenderer keep static state from one test to the next, so that state is
		// reset here before the canvas is created.
		Layout.view[0][3] = Layout.view[1][3] = 0;
		BoardRenderer.showBackground = BoardRenderer.showOuterRegions = BoardRenderer.showInnerRegions = true;
		BoardRenderer.showSecondary = BoardRenderer.showCellNumbers = BoardRenderer.showTags = true;
		BoardRenderer.debugMode = false;
		canvas = Host.start().canvas;
		canvas.screen = MainCanvas.BOARD;
	}

	@Test
	public void mapAndViewFilesReadBack() {
		// The view file gives a view 144 pixels wide and 176 high. The map file gives shiftX 3 and
		// 16 by 16 tiles in 12 columns and 14 rows.
		assertEquals(144, BoardRenderer.mapViewWidth);
		assertEquals(176, Layout.view[1][14]);
		assertEquals(3, Layout.shiftX);
		assertArrayEquals(new int[] {0, 16, 16, 12, 14}, Resources.tileMap.dims);
		assertEquals(4, Resources.tileMap.values[0][3]);
		assertEquals(6, Resources.tileMap.values[13][11]);
		assertEquals(2, Resources.tags.count());
		// Tag 1 starts at index 9, so 9 + 5 is its sixth field.
		assertEquals(5, Resources.tags.get(9 + 5));
		assertEquals(2, Resources.regions.groupCount());
		assertTrue(Resources.regions.isHidden(1, 0));
		assertFalse(Resources.regions.isHidden(1, 1));
		assertEquals(100, Resources.regions.outerX(0, 1));
		assertEquals(14, Resources.regions.innerHeight(1, 1));
	}

	@Test
	public void boardIsDrawnInsideTheViewOfTheViewFile() {
		Image frame = Host.paint(canvas);
		// White edges sit at column 144 and row 176, and no white appears from column 146 or row
		// 178 onward.
		assertTrue(Host.count(frame, WHITE, 144, 0, 145, 176) > 0);
		assertTrue(Host.count(frame, WHITE, 0, 176, 144, 177) > 0);
		assertEquals(0, Host.count(frame, WHITE, 146, 0, 176, 220));
		assertEquals(0, Host.count(frame, WHITE, 0, 178, 176, 220));
	}

	@Test(expected = IOException.class)
	public void missingViewFileFailsWithIOException() throws IOException {
		BoardRenderer.loadConfig("/board/missing.bin");
	}

	@Test
	public void boardViewDrawsTilesRegionsCellsAndTags() {
		Image frame = Host.paint(canvas);
		assertEquals("tile border", WHITE, Host.pixel(frame, 48, 4));
		assertEquals(BLACK, Host.pixel(frame, 49, 4));
		assertTrue("tile value", Host.count(frame, BLACK, 51, 3, 62, 14) > 0);
		assertEquals(BLUE, Host.pixel(frame, 20, 72));
		assertEquals(GREEN, Host.pixel(frame, 24, 72));
		assertEquals(RED, Host.pixel(frame, 30, 72));
		// Cells rounds 20 down to 16 and 70 up to 80 with 16-pixel tiles, so magenta shows left
		// and right of the blue outer edge.
		assertEquals("cells widen the outer 20..70 x 52..92 to whole tiles", MAGENTA, Host.pixel(frame, 16, 72));
		assertEquals(MAGENTA, Host.pixel(frame, 80, 72));
		assertEquals(MAGENTA, Host.pixel(frame, 40, 96));
		// A tag x of 1 shifted left by 3 lands on pixel 8.
		assertEquals("the tag at x 1 is scaled by shiftX 3", MAGENTA, Host.pixel(frame, 8, 16));
		assertTrue("tag label", Host.count(frame, MAGENTA, 14, 17, 34, 24) > 0);
		for (int color : new int[] {BLUE, GREEN, RED, MAGENTA}) {
			// None of the four layer colours appears anywhere in the hidden item's area.
			assertEquals("the hidden item draws nothing", 0, Host.count(frame, color, 50, 138, 85, 173));
		}
	}

	@Test
	public void arrowsScrollTheViewByWholeTiles() {
		// Left and up at origin 0 are clamped, so both coordinates stay 0 and their sum is 0.
		canvas.keyPressed(-3);
		canvas.keyPressed(-1);
		assertEquals("not below 0", 0, Layout.view[0][3] + Layout.view[1][3]);
		// One step right and one step down move the origin to 16,16. Map pixel 20 then shows at x
		// 4, and the cell edge at 16 shows at x 0.
		canvas.keyPressed(-4);
		canvas.keyPressed(-2);
		Image frame = Host.paint(canvas);
		assertEquals(BLUE, Host.pixel(frame, 4, 56));
		assertEquals("cells stay on their tiles", MAGENTA, Host.pixel(frame, 0, 56));
		assertEquals(WHITE, Host.pixel(frame, 16, 0));
		// Up brings y back to 0, and three steps right take x to 64.
		canvas.keyPressed(-1);
		for (int i = 0; i < 3; i++) {
			canvas.keyPressed(-4);
		}
		frame = Host.paint(canvas);
		assertEquals(WHITE, Host.pixel(frame, 0, 8));
		assertEquals("a row ending at the last column leaves the next row in place", WHITE, Host.pixel(frame, 0, 24));
	}

	@Test
	public void viewBetweenTilesStartsOnThePartTile() {
		// An origin inside column 3 makes the frame begin with part of a tile instead of skipping
		// to the next whole tile.
		Layout.view[0][3] = 50;
		Image frame = Host.paint(canvas);
		assertEquals("column 4 starts at x 64 - 50", WHITE, Host.pixel(frame, 14, 8));
		assertEquals(BLACK, Host.pixel(frame, 15, 8));
	}

	@Test
	public void keysTurnLayersOffAndDebugAddsLayerBorders() {
		// Each spot pairs a pixel with the colour of the layer that key i + 1 turns off, for keys
		// 1 to 6 in order.
		int[][] spots = {{48, 4, WHITE}, {20, 72, BLUE}, {30, 72, RED}, {24, 72, GREEN}, {16, 72, MAGENTA}, {8, 16, MAGENTA}};
		for (int i = 0; i < spots.length; i++) {
			assertEquals(spots[i][2], Host.pixel(Host.paint(canvas), spots[i][0], spots[i][1]));
			canvas.keyPressed(Canvas.KEY_NUM1 + i);
			assertFalse("key " + (i + 1), Host.pixel(Host.paint(canvas), spots[i][0], spots[i][1]) == spots[i][2]);
		}
		// With every layer off, debug mode alone paints the blue border at the outer rectangle,
		// and key 1 then brings the tiles back.
		canvas.keyPressed(Canvas.KEY_NUM0);
		assertEquals("layer border at the outer rectangle", BLUE, Host.pixel(Host.paint(canvas), 20, 72));
		canvas.keyPressed(Canvas.KEY_NUM1);
		assertEquals(WHITE, Host.pixel(Host.paint(canvas), 48, 4));
	}
}
