package app.game.engine;

/** Tag records of 9 ints each: x, y, width, height (map units), the label's two numbers, three more. */
public class Tags {
    int[] values;

    public int count() {
        return values.length / 9;
    }

    public int get(int i) {
        // The raw int: field f of record r is get(r * 9 + f).
        return values[i];
    }
}
