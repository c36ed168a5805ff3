/*
 * Lets the current state see a key before the view does.
 */
package wt.framework;

import android.view.KeyEvent;

/**
 * Key input for the current state; returns true when the key was handled.
 */
public interface MyKeyListener
{
	boolean onKeyDown(int keyCode, KeyEvent event);
}
