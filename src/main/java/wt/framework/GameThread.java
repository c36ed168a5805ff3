/*
 * Runs a game loop on its own thread that, on each pass, adopts any pending RenderBase, runs
 * queued tasks, waits while paused or without a surface, then draws to the holder's canvas and
 * calls process. Other threads steer it only through synchronized methods that set flags or fields
 * and notify the loop's wait. runGame does one such pass on the caller's thread, with no FPS count
 * or frame sleep. THREAD_WAIT_TIMER pads each pass to a minimum length in milliseconds.
 */
package wt.framework;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import wt.framework.tool.Tools;

public class GameThread extends Thread
{
	/**
	 * Passes counted in the last finished one-second window, written only while
	 * FrameworkActivity.getShowFPS() is true.
	 */
	public static byte fps=0;
	
	private SurfaceHolder holder;
	private RenderBase render,nextBase;
	private boolean isDone,isCreate,isPause;
	private ArrayList<Runnable> runableQueue;
	
	/**
	 * Static, so setThreadWait changes the frame period of every GameThread; 50 allows at most 20
	 * passes per second.
	 */
	private static int THREAD_WAIT_TIMER=50;
	private long fpsStartTime;
	private byte myFps;
	private boolean isReFpsStart;
	public GameThread(RenderBase render,  SurfaceHolder mySurfaceHolder)
	{
	   // Both start equal so the first pass keeps the given renderer.
	   this.render = this.nextBase=render;
	   
		this.holder=mySurfaceHolder;
		
		runableQueue = new ArrayList<Runnable>();
		
		isDone=false;
		isCreate=false;
		isPause=false;
		
		
		
	}
	
	public void setThreadWait(int waitTimer)
	{
		THREAD_WAIT_TIMER = waitTimer;
	}
	public void setRendBase(RenderBase rb)
	{
	   synchronized(this)
		{
	       // The loop reads nextBase only at the start of a pass, so a swap never lands mid-frame.
	       nextBase = rb;
	   }
	}
	public void rePaint()
	{

		Canvas canvas=null;   
		try 
		{
			canvas = holder.lockCanvas(null);
			// render.draw paints through Tools.canvas, so it must be set before draw; it is null
			// when lockCanvas fails.
			Tools.canvas = canvas;
			if (canvas != null) 
			{
				// semi-transparent black background
				canvas.drawColor(0xC8000000);
				render.draw();
			}
		}
		finally
		{
			if (canvas != null) 
			{
				// Unlocking in finally releases the canvas even if draw throws, so later
				// lockCanvas calls are not blocked.
				holder.unlockCanvasAndPost(canvas);
			}
			canvas=null;
		}
	}
	
	public void OnCreated()
	{
		synchronized(this){
			isCreate=true;
			// Wakes the loop if it is waiting in NeedWait.
			notify();
		}
	}
	public void OnDestroyed()
	{
		synchronized(this){
			isCreate=false;
			notify();
		}
	}
	public void onPause()
	{
	  synchronized(this)
		{
			// No notify is needed; the loop sees the flag at its next NeedWait check.
			isPause=true;
	  }
	}
	public void onResume()
	{
		synchronized(this)
		{
			isPause=false;
			notify();
		}
	}
	public void onExit()
	{
		synchronized(this)
		{
			// The notify frees a paused or surfaceless loop so it can see isDone; join then blocks
			// until run returns.
			isDone=true;
			notify();
		}
		try
		{
			join();
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
	
	public void AddRunable(Runnable mr)
	{
		synchronized(this)
		{
			runableQueue.add(mr);
		}
	}
	
	public void clearRunable()
	{
		synchronized(this)
		{
			// Pending tasks are discarded without running.
			System.out.println("清除runableQueue");
			runableQueue.clear();
			runableQueue = null;
			runableQueue =  new ArrayList<Runnable>();
			
		}
	}
	
	public Runnable GetRunable()
	{
		synchronized(this)
		{
			if(runableQueue.size()>0){
				// Oldest task first; null when the queue is empty.
				return runableQueue.remove(0);
			}
			else{
				return null;
			}
		}
	}
	public void run()
	{
		while(!isDone)
		{
			if (FrameworkActivity.getShowFPS()) 
			{
				// fpsStartTime starts at 0, so the first pass publishes fps 1 and opens a fresh
				// window; after that, 18 passes within 1000 ms give fps 18.
				if (isReFpsStart)
				{
					fpsStartTime = System.currentTimeMillis();
					isReFpsStart = false;
					myFps = 0;
				}
			
				myFps++;
				if (System.currentTimeMillis() - fpsStartTime >= 1000)
				{
					fps = myFps;
					isReFpsStart = true;
				}
			}
			synchronized(this)
			{
				if(render==null||render!=nextBase)
				{
					render = nextBase;
				}
			}
			synchronized(this)
			{
				Runnable mr;
				while(true)
				{
					// Tasks run on this thread under the lock, so AddRunable from another thread
					// blocks until draining ends, and a task queued by a task runs in the same
					// drain.
					mr = GetRunable();
					if(mr==null) 
					{
						break;
					}
					else
					{

						mr.run();
					}
				}
				// The loop re-checks after each wakeup; wait releases the lock so the lifecycle
				// methods can change the flags.
				while(NeedWait())
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				// Checked after waiting so onExit ends the loop without drawing another frame.
				if(isDone){
					return;
				}
			}
			synchronized(holder)
			{
				Canvas canvas=null;
				long startTime=System.currentTimeMillis();
				// In OpenGL ES mode, or when isPaint is false, only process runs.
				if(!FrameworkActivity.isOpenGles && render.isPaint())
					{
					try
					{
						canvas=holder.lockCanvas(null);
						Tools.canvas = canvas;
						if(canvas!=null)
						{
							canvas.drawColor(0xC8000000);
							render.draw();
						}
					}
					finally
					{
						if(canvas!=null)
						{
							holder.unlockCanvasAndPost(canvas);
						}
						canvas=null;
					}
					}
				synchronized(FrameworkActivity.frameworkActivity)
				{
					// Holding the activity's monitor keeps code synchronized on it from
					// overlapping a logic step.
					render.process();
				}
				// Counts draw plus process: 20 ms with a 50 ms timer sleeps 30 ms, and a pass of
				// 50 ms or more does not sleep.
				long elapsed=System.currentTimeMillis()-startTime;
				
				if(elapsed<THREAD_WAIT_TIMER)
				try
				{
					sleep(THREAD_WAIT_TIMER-elapsed);
				}
				catch (InterruptedException e){}
			}
		}
	}
	
	public void runGame()
	{
		synchronized(this)
		{
				if(render==null||render!=nextBase)
			{render=nextBase;
			}
		}
		
		synchronized(this)
		{
			Runnable mr;
			while(true)
			{
				mr = GetRunable();
				if(mr==null) 
				{
					break;
				}
				else
				{
					mr.run();
				}
			}
			while(NeedWait())
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}
			if(isDone)
			{
				return;
			}
		}
		synchronized(holder)
		{
			Canvas canvas=null;
			if(!FrameworkActivity.isOpenGles && render.isPaint())
			{
				try
					{
						canvas = holder.lockCanvas(null);
						Tools.canvas = canvas;
						if(canvas != null)
						{
							canvas.drawColor(0xC8000000);
							render.draw();
						}
					}
					finally
					{
						if(canvas!=null)
						{
							holder.unlockCanvasAndPost(canvas);
						}
						canvas=null;
					}
			}
			render.process();
		}
		
	}
	
	
	
	private boolean NeedWait()
	{
		// False once isDone is set, so an exit is never held up by pause or a missing surface.
		return !isDone&&(isPause||(!isCreate));
	}
	
}
