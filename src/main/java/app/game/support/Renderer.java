/*
 * Wraps a single frame's Graphics so drawing code works through a small set of calls. Each method
 * passes its arguments unchanged to the matching Graphics method.
 */
package app.game.support;

import javax.microedition.lcdui.Graphics;

/** Draws on the frame's Graphics. */
public class Renderer {
    private Graphics g;

    public Renderer(Graphics g) {
        this.g = g;
    }

    public void setClip(int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
    }

    public void setColor(int color) {
        g.setColor(color);
    }

    /**
     * Each component must be 0 to 255, as Graphics.setColor(int, int, int) requires; a value
     * outside that range throws IllegalArgumentException.
     */
    public void setRGB(int red, int green, int blue) {
        g.setColor(red, green, blue);
    }

    public void drawRect(int x, int y, int width, int height) {
        g.drawRect(x, y, width, height);
    }

    public void drawString(String text, int x, int y, int anchor) {
        g.drawString(text, x, y, anchor);
    }

    /** Draws the text at the spot that drawString would. */
    public void drawLabel(String text, int x, int y, int anchor) {
        g.drawString(text, x, y, anchor);
    }
}
