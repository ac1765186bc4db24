/*
 * Draws outline views of the game board through a Renderer: boxes for non-empty tile-map cells,
 * nested region rectangles for each group, and labelled tag rectangles. drawAll runs these passes
 * in order, each gated by a public static flag, and resets the clip to the full screen before each
 * pass. Region and tag boxes are given in world coordinates and mapped to the screen with
 * Layout.toScreenX/Y, while drawLayerBorders subtracts the camera position itself. loadConfig
 * reads the view size, offset and border size from a data file and also stores the view size in
 * Layout.view, where drawGrid reads it as its right and bottom limits.
 */
import java.io.IOException;
import javax.microedition.lcdui.Graphics;
import app.game.engine.CellPositions;
import app.game.engine.Cells;
import app.game.engine.Layout;
import app.game.engine.Resources;
import app.game.support.DataReader;
import app.game.support.Renderer;

public class BoardRenderer {
    /**
     * These flags are read on every draw call, so changing one takes effect on the next frame;
     * drawAll checks showBackground and showTags, and drawCells checks the outer, secondary, inner
     * and cell-number flags.
     */
    public static boolean showBackground   = true;
    public static boolean showOuterRegions = true;
    public static boolean showInnerRegions = true;
    public static boolean showSecondary    = true;
    public static boolean showCellNumbers  = true;
    public static boolean debugMode        = false;
    public static boolean showTags         = true;

    /**
     * Packed 0xRRGGBB values passed to Renderer.setColor.
     */
    static int colorBlue = 0xff;
    static int colorRed = 0xff0000;
    static int colorGreen = 0xff00;
    static int colorMagenta = 0xff00ff;
    static int colorCyan= 0xffff;

    /**
     * These are only start values; loadConfig replaces the width, height and offset with values
     * from the data file.
     */
    public static int mapViewWidth = 120;
    public static int mapViewHeight = 160;
    public static int mapViewOffset = 0;

    public static int baseViewWidth = 120;
    public static int baseViewHeight = 160;

    public static int layoutNum2 = 0x10;
    public static int layoutNum3 = 0x10;

    public static int borderWidth = 0;
    public static int borderHeight = 0;

    
    /**
     * Reads five ints in a fixed order: view width, view height, view offset, border width and
     * border height, so the file must hold them in that order. The width and height are also
     * written into Layout.view[0][14] and Layout.view[1][14], which drawGrid uses as its stop
     * limits. If a read throws, the fields already read keep their new values and the finally
     * block still closes the reader.
     */
    public static void loadConfig(String path) throws IOException {
        DataReader reader = new DataReader();
        reader.open(path);
        try {
            BoardRenderer.mapViewWidth = Layout.view[0][14] = reader.readInt() ;
            BoardRenderer.mapViewHeight = Layout.view[1][14] = reader.readInt() ;
            BoardRenderer.mapViewOffset = reader.readInt() ;
            borderWidth = reader.readInt();
            borderHeight = reader.readInt();
        } finally {
            reader.close();
        }
        reader = null;
     }

    
    /**
     * The order matters: the grid is drawn first, then the region boxes over it, then the tags on
     * top. The clip is reset before each pass so every pass can draw on the whole screen, whatever
     * clip the previous pass left behind.
     */
    public static void drawAll(Renderer renderer) {
        if(BoardRenderer.showBackground) {
            renderer.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
            BoardRenderer.drawGrid(renderer);
        }

        renderer.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
        BoardRenderer.drawCells(renderer);
        if(BoardRenderer.showTags) {
            renderer.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
            BoardRenderer.drawTags(renderer);
        }
    }

    /**
     * Outlines each visible item of one group in blue, taking its bounds from CellPositions and
     * subtracting Layout.cameraX/Y directly, instead of going through drawRectAt.
     */
    public static void drawLayerBorders(Renderer renderer, int group) {
        int index;
        for(index = 0; index < Resources.regions.itemCount(group); ++index) {
            if(!Resources.regions.isHidden(group, index)) {
                renderer.setColor(colorBlue);
                renderer.drawRect(CellPositions.getX(group, index) - Layout.cameraX(), CellPositions.getY(group, index) - Layout.cameraY(), CellPositions.getWidth(group, index), CellPositions.getHeight(group, index));
            }
        }
    }

    
    /**
     * The tag data is one flat int array read in records; the first four values of a record are
     * shifted left by Layout.shiftX or shiftY to get world pixels. For example, with shiftX 3 a
     * stored x of 5 becomes 40, and a stored width of 2 becomes 16.
     */
    static void drawTags(Renderer renderer) {
        int offset = 0;
        for(int i = 0; i < Resources.tags.count(); ++i) {
            renderer.setColor(colorMagenta);
            int x = Resources.tags.get(offset) << Layout.shiftX;
            int y = Resources.tags.get(offset + 1) << Layout.shiftY;
            int width = Resources.tags.get(offset + 2) << Layout.shiftX;
            int height = Resources.tags.get(offset + 3) << Layout.shiftY;
            BoardRenderer.drawRectAt(renderer, x, y, width, height);
            // The "a_b" label is centred on the tag.
            renderer.drawString(Resources.tags.get(offset + 4) + "_" + Resources.tags.get(offset + 5), Layout.toScreenX(x + width / 2), Layout.toScreenY(y + height / 2), Graphics.HCENTER | Graphics.TOP);
            // each tag record spans 9 values
            offset += 9;
        }
    }

    /**
     * For each visible item in every group, draws up to four boxes in a fixed order: outer in
     * blue, secondary in green, inner in red and the cell bounds from Cells in magenta. A box
     * drawn later paints over an earlier one where their edges meet.
     */
    static void drawCells(Renderer renderer) {
        int index = 0;
        int group;
        for(group = 0; group < Resources.regions.groupCount(); ++group) {
            for(index = 0; index < Resources.regions.itemCount(group); ++index) {
                if(!Resources.regions.isHidden(group, index)) {
                    if(BoardRenderer.showOuterRegions) {
                        renderer.setColor(colorBlue);
                        BoardRenderer.drawRectAt(renderer, Resources.regions.outerX(group, index), Resources.regions.outerY(group, index), Resources.regions.outerWidth(group, index), Resources.regions.outerHeight(group, index));
                    }

                    if(BoardRenderer.showSecondary) {
                        renderer.setColor(colorGreen);
                        BoardRenderer.drawRectAt(renderer, Resources.regions.secondaryX(group, index), Resources.regions.secondaryY(group, index), Resources.regions.secondaryWidth(group, index), Resources.regions.secondaryHeight(group, index));
                    }

                    if(BoardRenderer.showInnerRegions) {
                        renderer.setColor(colorRed);
                        BoardRenderer.drawRectAt(renderer, Resources.regions.innerX(group, index), Resources.regions.innerY(group, index), Resources.regions.innerWidth(group, index), Resources.regions.innerHeight(group, index));
                    }

                    if(BoardRenderer.showCellNumbers) {
                        renderer.setClip(0, 0, Resources.screenWidth, Resources.screenHeight);
                        renderer.setColor(colorMagenta);
                        BoardRenderer.drawRectAt(renderer, Cells.getX(group, index), Cells.getY(group, index), Cells.getWidth(group, index), Cells.getHeight(group, index));
                    }
                }
            }
        }
    }

    
    /**
     * Only the corner is mapped from world to screen coordinates; the width and height are used as
     * given.
     */
    static void drawRectAt(Renderer renderer, int x, int y, int width, int height) {
        renderer.drawRect(Layout.toScreenX(x), Layout.toScreenY(y), width, height);
    }

    
    /**
     * Walks the tile map starting at the first tile under the view offset in Layout.view[0][3] and
     * [1][3], and draws each cell with a value above zero. startCol and startRow count the whole
     * tiles scrolled past, and startX and startY are the negative remainders, so the first tile is
     * partly off screen. For example, an offset of 37 with 16-pixel tiles gives startCol 2 and
     * startX -37 % 16 = -5.
     */
    static void drawGrid(Renderer renderer) {
        int startCol = Layout.view[0][3] / Resources.tileMap.dims[1];
        int startRow = Layout.view[1][3] / Resources.tileMap.dims[2];
        int startX = -Layout.view[0][3] % Resources.tileMap.dims[1];
        int startY = -Layout.view[1][3] % Resources.tileMap.dims[2];
        int x = startX;
        int y = startY;
        // The update clause of the row loop sets x back to startX, so every row begins at the same
        // partial-tile offset.
        for(int row = startRow; row < Resources.tileMap.dims[4]; row++, x = startX) {
            for(int col = startCol; col < Resources.tileMap.dims[3]; col++) {
                if(Resources.tileMap.values[row][col] > 0) {
                    renderer.setRGB(0, 0, 0);
                    // Each occupied cell gets a black box inset by one pixel, then a white box on
                    // the full tile edge, then its value drawn near the top centre, first through
                    // drawLabel and then as black text at the same point.
                    renderer.drawRect(x + 1, y + 1, Resources.tileMap.dims[1] - 2, Resources.tileMap.dims[2] - 2);
                    renderer.setRGB(0xff, 0xff, 0xff);
                    renderer.drawRect(x, y, Resources.tileMap.dims[1], Resources.tileMap.dims[2]);
                    renderer.drawLabel("" + Resources.tileMap.values[row][col], x + Resources.tileMap.dims[1] / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
                    renderer.setRGB(0, 0, 0);
                    renderer.drawString("" + Resources.tileMap.values[row][col], x + Resources.tileMap.dims[1] / 2, y + 2, Graphics.HCENTER | Graphics.TOP);
                }

                x += Resources.tileMap.dims[1];
                // stop the row at the right edge of the view
                if(x >= Layout.view[0][14]) {
                    x = startX;
                    break;
                }
            }

            y += Resources.tileMap.dims[2];
            // Rows stop once the next row would begin at or past the view height that loadConfig
            // stored in Layout.view[1][14].
            if(y >= Layout.view[1][14]) {
                return;
            }
        }
    }
}
