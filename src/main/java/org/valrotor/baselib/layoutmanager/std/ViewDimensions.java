/*
 * Holds a height and a width fixed at creation, as no setters exist; of(height, width) takes
 * height first, and new ViewDimensions() gives 0 by 0.
 */
package org.valrotor.baselib.layoutmanager.std;

public class ViewDimensions {
    private int height = 0;
    private int width = 0;

    public static ViewDimensions of(int height, int width) {
        ViewDimensions instance = new ViewDimensions();
        instance.height = height;
        instance.width = width;
        return instance;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
