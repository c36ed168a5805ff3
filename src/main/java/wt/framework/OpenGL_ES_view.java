/*
 * Connects a GLSurfaceView to the game loop held in GameView's statics. SetRender stores the state
 * and starts a GameThread. The surface callbacks tell that thread when it may run, touches are
 * queued to it, and keys go to the state first. GamePause and GameResume stop and start both the
 * GL thread and the loop, then tell the state.
 */
package wt.framework;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

/**
 * GL host. GLSurfaceView's own thread draws through the state's onDrawFrame; the GameThread kept
 * in GameView.thread runs process and the queued touches, as it does for GameView.
 */
public class OpenGL_ES_view extends GLSurfaceView
{
	public OpenGL_ES_view(Context context)
	{
		super(context);
	}

	/**
	 * Starts a new game loop on this view's holder. It waits until surfaceCreated calls OnCreated.
	 */
	public void SetRender(RenderBase r)
	{
		GameView.render = r;
		GameView.thread = new GameThread(r, getHolder());
		GameView.thread.start();
	}

	/**
	 * The loop switches to the next state at its next pass.
	 */
	public void setRenderBase(RenderBase nextRender)
	{
		GameView.setRenderBase(nextRender);
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		super.surfaceCreated(holder);
		// Before SetRender there is no loop to tell.
		if (GameView.thread != null)
		{
			GameView.thread.OnCreated();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		super.surfaceDestroyed(holder);
		if (GameView.thread != null)
		{
			GameView.thread.OnDestroyed();
		}
	}

	/**
	 * Pointer positions are copied now, because the event is recycled before the queued task runs
	 * on the game thread, once per pointer.
	 */
	public boolean onTouchEvent(MotionEvent e)
	{
		final int type = e.getAction();
		final long downtime = e.getDownTime();
		final long eventtime = e.getEventTime();
		final int pointCount = e.getPointerCount();
		final float[] xs = new float[pointCount], ys = new float[pointCount];
		for (int i = 0; i < pointCount; i++)
		{
			xs[i] = e.getX(i);
			ys[i] = e.getY(i);
		}
		// SetRender must have run first, as GameView.thread is used here without a null check.
		GameView.thread.AddRunable(new Runnable()
		{
			public void run()
			{
				// Every pointer gets the event's one action, so a multi-touch event reaches the
				// state as one call per pointer, told apart by index i.
				for (int i = 0; i < pointCount; i++)
				{
					GameView.render.onTouch(type, xs[i], ys[i], downtime, eventtime, pointCount, i);
				}
			}
		});
		// Returning true keeps the gesture's later events coming to this view.
		return true;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (GameView.render instanceof MyKeyListener && ((MyKeyListener) GameView.render).onKeyDown(keyCode, event))
		{
			return true;
		}
		// As in GameView, an unhandled Back is swallowed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The GL thread is paused first; callPause then runs under the lock the loop and onDrawFrame
	 * take.
	 */
	public void GamePause()
	{
		onPause();
		if (GameView.thread != null)
		{
			GameView.thread.onPause();
		}
		synchronized (FrameworkActivity.frameworkActivity)
		{
			GameView.render.callPause();
		}
	}

	public void GameResume()
	{
		onResume();
		if (GameView.thread != null)
		{
			GameView.thread.onResume();
		}
		// callResume runs once both threads are going again, outside the lock that GamePause
		// takes.
		GameView.render.callResume();
	}
}
