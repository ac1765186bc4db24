package app.game.engine;

import java.io.IOException;
import app.game.support.DataReader;

/**
 * The board's data, loaded from one map file of big-endian ints: shiftX, shiftY; the tile map's
 * five dims and its rows * columns values; the tag count and 9 ints a tag; the group count and,
 * for each group, its item count and 13 ints an item (see Regions).
 */
public class Resources {
    public static int screenWidth;
    public static int screenHeight;
    public static TileMap tileMap;
    public static Tags tags;
    public static Regions regions;

    /**
     * The static fields are replaced, and the ints must come in exactly the order this method
     * reads them.
     */
    public static void loadMap(String path) throws IOException {
        DataReader reader = new DataReader();
        reader.open(path);
        try {
            Layout.shiftX = reader.readInt();
            Layout.shiftY = reader.readInt();
            tileMap = new TileMap();
            // The dims come first because rows and columns size the value array.
            readInts(reader, tileMap.dims);
            // Rows are dims[4] and columns dims[3]; the test map is 14 by 12.
            tileMap.values = new int[tileMap.dims[4]][tileMap.dims[3]];
            for(int row = 0; row < tileMap.dims[4]; row++) {
                readInts(reader, tileMap.values[row]);
            }
            tags = new Tags();
            // The count is read before the records: a count of 2 reads 18 ints.
            tags.values = readInts(reader, new int[reader.readInt() * 9]);
            regions = new Regions();
            regions.items = new int[reader.readInt()][][];
            for(int group = 0; group < regions.items.length; group++) {
                // Each group's item count comes right before that group's items.
                regions.items[group] = new int[reader.readInt()][13];
                for(int index = 0; index < regions.items[group].length; index++) {
                    readInts(reader, regions.items[group][index]);
                }
            }
        } finally {
            // Runs even when a file ends early and readInt throws.
            reader.close();
        }
    }

    /**
     * Fills the whole array and returns it, so a call can be used as a value.
     */
    private static int[] readInts(DataReader reader, int[] values) throws IOException {
        for(int i = 0; i < values.length; i++) {
            values[i] = reader.readInt();
        }
        return values;
    }
}
