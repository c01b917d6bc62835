/*
 * Each constant works out the menu's left x from the anchor view's x and width. menuX is
 * package-private, so only code in this package places menus with it.
 */
package com.example.administrator.myapplication.widget.promptview.widget;

/**
 * Where a prompt menu sits over the view it belongs to: above it, lined up with its left edge,
 * its middle or its right edge.
 */
public enum Location {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT;

    /** Screen x of a menu menuWidth wide over a view at anchorX that is anchorWidth wide. */
    int menuX(int anchorX, int anchorWidth, int menuWidth) {
        switch (this) {
            case TOP_RIGHT:
                // Right edges line up: an anchor at 100 that is 300 wide and a menu 120 wide give
                // 280.
                return anchorX + anchorWidth - menuWidth;
            case TOP_CENTER:
                // Centred: the same numbers give 100 + (300 - 120) / 2 = 190, and integer division
                // drops an odd half pixel.
                return anchorX + (anchorWidth - menuWidth) / 2;
            default:
                return anchorX;
        }
    }
}
