/*
 * Holds the loaded items as items[group][index], with a 13-int record for each item, and exposes
 * each field by group and item index.
 */
package app.game.engine;

/**
 * Items in groups; each item is 13 ints: hidden (non-zero) and then its outer, secondary and inner
 * rectangles (x, y, width, height) in map pixels.
 */
public class Regions {
    /**
     * Filled by Resources.loadMap, where every record is allocated with exactly 13 ints. Index 0
     * is the hidden flag, and indexes 1 to 4, 5 to 8 and 9 to 12 hold the outer, secondary and
     * inner rectangles.
     */
    int[][][] items;

    public int groupCount() {
        return items.length;
    }

    public int itemCount(int group) {
        return items[group].length;
    }

    /**
     * Any non-zero flag counts as hidden. A group or index out of range throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isHidden(int group, int index) {
        return items[group][index][0] != 0;
    }

    public int outerX(int group, int index) { return items[group][index][1]; }
    public int outerY(int group, int index) { return items[group][index][2]; }
    public int outerWidth(int group, int index) { return items[group][index][3]; }
    public int outerHeight(int group, int index) { return items[group][index][4]; }
    public int secondaryX(int group, int index) { return items[group][index][5]; }
    public int secondaryY(int group, int index) { return items[group][index][6]; }
    public int secondaryWidth(int group, int index) { return items[group][index][7]; }
    public int secondaryHeight(int group, int index) { return items[group][index][8]; }
    public int innerX(int group, int index) { return items[group][index][9]; }
    public int innerY(int group, int index) { return items[group][index][10]; }
    public int innerWidth(int group, int index) { return items[group][index][11]; }
    public int innerHeight(int group, int index) { return items[group][index][12]; }
}
