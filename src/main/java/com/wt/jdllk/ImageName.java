package com.wt.jdllk;

/**
 * Marker of the classes that draw the game's numbered images; no caller uses a member of it.
 */
public interface ImageName {
}
