package app.game.engine;

/**
 * Where the view stands: view[0] is x and view[1] is y, [3] the view origin in map pixels and [14]
 * the view's extent on screen. shiftX and shiftY turn map units into pixels.
 */
public class Layout {
    /**
     * In the tests, a tag at x 1 with shiftX 3 lands at pixel 8, that is 1 << 3.
     */
    public static int shiftX;
    public static int shiftY;
    public static int[][] view = new int[2][15];

    public static int cameraX() {
        return view[0][3];
    }

    public static int cameraY() {
        return view[1][3];
    }

    public static int toScreenX(int x) {
        // Map to screen: x 100 with a view origin of 50 gives 50.
        return x - view[0][3];
    }

    public static int toScreenY(int y) {
        return y - view[1][3];
    }
}
