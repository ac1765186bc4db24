/*
 * Snaps an item's outer rectangle outward onto the tile grid. The left and top edges round down to
 * a tile boundary, the right and bottom edges round up, and width and height are the distances
 * between the snapped edges.
 */
package app.game.engine;

/** The tile-grid cells an item covers: its outer rectangle widened outward to whole tiles. */
public class Cells {
    public static int getX(int group, int index) {
        return CellPositions.getX(group, index) / Resources.tileMap.dims[1] * Resources.tileMap.dims[1];
    }

    public static int getY(int group, int index) {
        return CellPositions.getY(group, index) / Resources.tileMap.dims[2] * Resources.tileMap.dims[2];
    }

    public static int getWidth(int group, int index) {
        int right = CellPositions.getX(group, index) + CellPositions.getWidth(group, index);
        // For example, with outer x 20, width 50 and a tile width of 16, x becomes 16. The right
        // edge 70 rounds up to (70 + 15) / 16 * 16 = 80, so the width is 80 - 16 = 64.
        return (right + Resources.tileMap.dims[1] - 1) / Resources.tileMap.dims[1] * Resources.tileMap.dims[1] - getX(group, index);
    }

    public static int getHeight(int group, int index) {
        int bottom = CellPositions.getY(group, index) + CellPositions.getHeight(group, index);
        return (bottom + Resources.tileMap.dims[2] - 1) / Resources.tileMap.dims[2] * Resources.tileMap.dims[2] - getY(group, index);
    }
}
