/*
 * Gives an item's position and size as the outer rectangle of its region, read from the regions
 * loaded into Resources. Cells rounds these values out to whole tiles.
 */
package app.game.engine;

/** Where an item stands: its outer rectangle, in map pixels. */
public class CellPositions {
    public static int getX(int group, int index) {
        return Resources.regions.outerX(group, index);
    }

    public static int getY(int group, int index) {
        return Resources.regions.outerY(group, index);
    }

    public static int getWidth(int group, int index) {
        return Resources.regions.outerWidth(group, index);
    }

    public static int getHeight(int group, int index) {
        return Resources.regions.outerHeight(group, index);
    }
}
