/*
 * Hosts the game on a SurfaceView that owns one static GameThread and a static current RenderBase,
 * shared by every GameView instance. SetRender ends any earlier thread and starts a new one;
 * setRenderBase then swaps renderers on the running thread. Surface, pause and exit events are
 * forwarded to the thread as flag changes. Touches are copied and queued to run on the game
 * thread, while key presses reach the renderer directly on the calling thread.
 */
package wt.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import wt.framework.element.Loading;
import wt.framework.tool.Tools;

public class GameView extends SurfaceView implements SurfaceHolder.Callback
{
	public static RenderBase render;
	public static GameThread thread;
	public static Loading loading;
	
	
	public static final void setRenderBase(RenderBase nextRender)
	{
		// The field changes at once for input routing; the thread draws the new renderer from its
		// next pass. thread must already be set by SetRender.
		GameView.render = nextRender;
		thread.setRendBase(render);
	}
	
	public GameView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		Init();
	}
	public GameView(Context context)
	{
		super(context);
		Init();
		// Only this constructor sets up music and sound; the attribute-set constructor does not.
		Tools.music_init(context);
		Tools.sound_init(context);
	}
	
	private void Init()
	{
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}
	
	/**
	 * An existing thread is ended first. The new thread starts with isCreate false, so it stays
	 * waiting until surfaceCreated calls OnCreated.
	 */
	public void SetRender(RenderBase r)
	{
	   	
	   	if(GameView.thread!=null)
	   	{
	   		GameView.thread.onExit();
	   		GameView.thread=null;
			System.gc();
	   	}
		GameView.render=r;
		thread = new GameThread(r,this.getHolder());
		thread.start();
		System.out.println("new GameThread!!!!!!!!!");
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		
		boolean handled = false;
		// The renderer gets the first chance; BACK is consumed even when unhandled, so it is not
		// passed on.
		if(render instanceof MyKeyListener)
		{
			handled = ((MyKeyListener)render).onKeyDown(keyCode, event);
		}
		if (handled) 
		{
			return true;
		}
		
		if(keyCode == android.view.KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		
		
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
	  * Touches are queued so that render.onTouch runs on the game thread between frames, once per
	  * pointer. Pointer positions are copied now, because the event is recycled before the task
	  * runs. Returning true consumes every event.
	  */
	 public boolean onTouchEvent( final MotionEvent e)
	{
		System.out.println("gameView Touch");

		// getAction carries the pointer index bits along with the action, and it is passed on
		// unmasked.
		final int type = e.getAction();
		final long downtime = e.getDownTime();
		final long eventtime = e.getEventTime();
		final int pointCount = e.getPointerCount();
		final float[] xs = new float[pointCount], ys = new float[pointCount];
		for(int i=0;i<pointCount;i++)
		{
			xs[i] = e.getX(i);
			ys[i] = e.getY(i);
		}

		thread.AddRunable(new Runnable()
		{
			@Override
			public void run() {if(pointCount==0) return;
				for(int i=0;i<pointCount;i++)
				{
					try{
						// An IllegalArgumentException on one pointer is logged and the remaining
						// pointers are still delivered.
						render.onTouch(type, xs[i], ys[i], downtime, eventtime, pointCount, i);
					}catch(IllegalArgumentException ee){ee.printStackTrace();}
				}
			}
		});
		return true;
	 }
	 
	 public void GamePause()
	 {
		 
		 thread.onPause();
		 // The thread stops at its next wait check; the renderer is told right away.
		 callPause();
	 }
	 
	 public void GameResume()
	 {
		 if(GameView.thread!=null)
		   	{
		 // This only wakes the thread; callResume is not called here.
		 thread.onResume();
		 	}
	 }
	
	public void callPause()
	{
		render.callPause();
	}
	
	
	public void callResume()
	{
		render.callResume();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		
	}
	
	public void surfaceCreated(SurfaceHolder holder)
	{
		if(GameView.thread!=null)
	   	{
			thread.OnCreated();
	   	}
	}
	
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// The loop then waits in NeedWait rather than locking a canvas.
		thread.OnDestroyed();
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}
	public void GameExit()
	{
		// Blocks the caller until the loop has returned.
		thread.onExit();
	}
	 
}
