/*
 * Keeps one button's images, design position and pressed flag. The owner sets it once with set or
 * setAniButton, calls touch on a press, reads isTouch on release, calls releaseButton to clear it,
 * and calls drawButton each frame. The touch area is always the first image's size, placed by
 * touchAnchor, which may differ from the draw anchor.
 */
package wt.framework.element;

import wt.framework.GameState;
import wt.framework.tool.MyTexturesRegion;
import wt.framework.tool.Tools;

/**
 * Image button. Positions are design pixels with a J2ME anchor (3 centre, 17 top-centre, 20
 * top-left); touches arrive in screen pixels. While pressed it shows its pressed image, or, when
 * it has none, its image drawn at 0.9 scale about the same centre.
 */
public class MyButton_textures
{
	private int[] imgs;
	/**
	 * Image shown while pressed. When it equals imgs[0], the button shrinks instead.
	 */
	private int touchImg;
	private float x, y;
	private int anchor, touchAnchor;
	private boolean isTouch;

	/** touchAnchor places the touch area, the size of img, at (x, y). */
	public void set(int img, float x, float y, int anchor, int touchAnchor)
	{
		set(img, img, x, y, anchor, touchAnchor);
	}

	public void set(int img, int touchImg, float x, float y, int anchor, int touchAnchor)
	{
		setAniButton(new int[] { img }, x, y, anchor, touchAnchor);
		this.touchImg = touchImg;
	}

	/** The images loop, one every 4 game frames; the touch area is the first one's. */
	public void setAniButton(int[] imgs, float x, float y, int anchor, int touchAnchor)
	{
		this.imgs = imgs;
		touchImg = imgs[0];
		this.anchor = anchor;
		this.touchAnchor = touchAnchor;
		setButtonXY(x, y);
	}

	public void setButtonXY(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void drawButton()
	{
		// The frame comes from the shared game frame: with 3 images and gameFrame 13, 13 / 4 % 3
		// is 0.
		int img = imgs[GameState.gameFrame / 4 % imgs.length];
		if (isTouch && touchImg != imgs[0])
		{
			Tools.drawTextures(touchImg, x, y, anchor);
		} else if (isTouch)
		{
			MyTexturesRegion r = Tools.getMyTextures(img);
			float w = r.getWidth(), h = r.getHeight();
			// The anchored rectangle's centre is drawn with anchor 3 at 0.9 scale, so the button
			// shrinks in place.
			Tools.drawTextures(img, Tools.anchorX(x, w, anchor) + w / 2, Tools.anchorY(y, h, anchor) + h / 2, 0.9f, 3);
		} else
		{
			Tools.drawTextures(img, x, y, anchor);
		}
	}

	/** Presses the button when the screen point is on it (call on ACTION_DOWN). */
	public void touch(float tx, float ty)
	{
		if (isTouch(tx, ty))
			isTouch = true;
	}

	/** Whether the screen point is inside the touch area; the pressed state is not changed. */
	public boolean isTouch(float tx, float ty)
	{
		MyTexturesRegion r = Tools.getMyTextures(imgs[0]);
		float w = r.getWidth(), h = r.getHeight();
		float l = Tools.anchorX(x, w, touchAnchor), t = Tools.anchorY(y, h, touchAnchor);
		// Design edges are scaled to screen pixels to match the touch. With touchAnchor 3, x 240
		// and a 100-wide image, tx counts from 190 * scalex to 290 * scalex, edges included.
		return tx >= Tools.scaleSzieX(l) && tx <= Tools.scaleSzieX(l + w) && ty >= Tools.scaleSzieY(t)
				&& ty <= Tools.scaleSzieY(t + h);
	}

	public boolean isTouch()
	{
		return isTouch;
	}

	public void releaseButton()
	{
		isTouch = false;
	}
}
