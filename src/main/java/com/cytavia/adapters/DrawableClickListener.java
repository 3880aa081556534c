/*
 * Callback told which of four sides, top, bottom, left or right, was clicked.
 */
package com.cytavia.adapters;

public interface DrawableClickListener {
    public static enum DrawablePosition { TOP, BOTTOM, LEFT, RIGHT };
    public void onClick(DrawablePosition target);
}
