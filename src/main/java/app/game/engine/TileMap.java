package app.game.engine;

/** dims: {unused, tile width, tile height, columns, rows}; values[row][col] the tile values. */
public class TileMap {
    /**
     * Filled by loadMap; the test map has 16 by 16 tiles, 12 columns and 14 rows.
     */
    public int[] dims = new int[5];
    public int[][] values;
}
