/*
 * Turns horizontal drags into paging for the selection screens. onTouch moves sx with the finger
 * and, on release, picks the next, previous or same page. run, called each tick, then eases sx to
 * that page. One instance is shared through getSo, so page count, page and offset carry over
 * between screens.
 */
package wt.framework.tool;

import wt.framework.FrameworkActivity;

/**
 * Page slider shared by the selection screens. Page i lies i * moveDistance to the right, so it
 * is shown when sx is -i * moveDistance (design pixels). Touches arrive in screen pixels.
 */
public class SlidingOperation
{
	private static SlidingOperation so = new SlidingOperation();
	public float sx;
	private float moveDistance, downX, downSx;
	private int index, indexLen;
	private boolean isDown;

	public static SlidingOperation getSo()
	{
		return so;
	}

	/** Page width in design pixels. */
	public void setMoveDistance(float moveDistance)
	{
		this.moveDistance = moveDistance;
	}

	/**
	 * The instance is shared: a screen with the same page count as the last one keeps its page, a
	 * different count starts again on page 0.
	 */
	public void setMoveIndexLen(int indexLen)
	{
		if (this.indexLen != indexLen)
		{
			this.indexLen = indexLen;
			setIndex(0);
		}
	}

	public int getIndex()
	{
		return index;
	}

	/** Shows the page at once, without sliding. */
	public void setIndex(int index)
	{
		this.index = index;
		sx = -index * moveDistance;
		isDown = false;
	}

	/** True when sx sits on the current page. A press alone does not count as moving. */
	public boolean isStop()
	{
		return sx == -index * moveDistance;
	}

	/**
	 * what is the MotionEvent action: 0 down, 2 move, 1 up (3 cancel ends it too). On release a drag of more than a
	 * quarter page moves one page that way, within 0..indexLen-1.
	 */
	public void onTouch(int what, float x, float y)
	{
		switch (what)
		{
			case 0:
				isDown = true;
				downX = x;
				downSx = sx;
				break;
			case 2:
				if (isDown)
					sx = downSx + (x - downX) / FrameworkActivity.scalex;
				break;
			case 1:
			case 3:
				if (!isDown)
					break;
				isDown = false;
				// Example with 480-wide pages on page 0 of 3 and scalex 1: a drag from 300 to 100
				// gives d = -200, past -120, so index goes to 1 and run slides sx toward -480.
				float d = (x - downX) / FrameworkActivity.scalex;
				if (d < -moveDistance / 4 && index < indexLen - 1)
					index++;
				else if (d > moveDistance / 4 && index > 0)
					index--;
				break;
		}
	}

	/** Each tick closes a third of the gap to the page, snapping once within a pixel. */
	public void run()
	{
		// While the finger is down, only the finger sets sx.
		if (isDown)
			return;
		float target = -index * moveDistance;
		// From -200 toward -480, the first tick moves sx by -93.3 to -293.3. The snap makes
		// isStop's exact compare come true.
		sx += (target - sx) / 3;
		if (Math.abs(target - sx) < 1)
			sx = target;
	}
}
