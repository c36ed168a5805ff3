/*
 * The calls a state answers: process each tick, draw for canvas frames, onTouch once per pointer,
 * and callPause and callResume from the views.
 */
package wt.framework;

/**
 * What the game loop, the views and the activity call on the current state (GameState implements
 * it).
 */
public interface RenderBase
{
	/** Canvas mode only: paints one frame into Tools.canvas. */
	void draw();

	/** One game tick, run by GameThread each pass. */
	void process();

	/** Returns and clears the repaint request. */
	boolean isPaint();

	/**
	 * Asks for a paint, which isPaint reports once.
	 */
	void repaint();

	/** event is the MotionEvent action, x and y in screen pixels, then the pointer count and this pointer's index. */
	void onTouch(int event, float x, float y, long time_old, long time_new, int pointerCount, int pointerIndex);

	void callPause();

	void callResume();
}
