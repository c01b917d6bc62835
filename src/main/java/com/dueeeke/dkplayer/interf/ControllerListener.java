/*
 * Declares a single callback, onAdClick, for reporting an ad click.
 */
package com.dueeeke.dkplayer.interf;

public interface ControllerListener {
    void onAdClick();
}
