/*
 * Base game state that is also the GL renderer and owns the framework's static data. One static
 * stateBase is the active state. setState swaps it under the old state's lock, calling leave and
 * then enter. The GL callbacks draw through stateBase and run its initOpengles on its first frame
 * before it may run. Save data is a static map of typed SaveData entries keyed by integers from
 * getSaveDataKey. save_PlayerData writes it to a private file as a type-digit string, a
 * comma-separated key string and then the values, and load_PlayerData parses that layout back into
 * the map.
 */
package wt.framework;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.KeyEvent;

import com.wt.jdllk.GameData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import wt.framework.tool.SaveData;
import wt.framework.tool.Tools;

public abstract class GameState extends Tools implements GLSurfaceView.Renderer,
		MyKeyListener, RenderBase
{
	/**
	 * Gates both process and GL drawing; setGameState clears it before a switch, and the first GL
	 * frame of a state sets it after initOpengles.
	 */
	protected boolean isCanRun;
	private boolean isOpenglesInit;
	/**
	 * Active state shared by all instances; process, canRun and onDrawFrame act on it rather than
	 * on this.
	 */
	private static GameState stateBase;
	public static int gameFrame, drawFrame;
	public static float[][] trigonF;

	/**
	 * Next key handed out by getSaveDataKey, starting at 0.
	 */
	private static int saveDataIndex = 0;
	private static HashMap<Integer, SaveData> saveDataMap = new HashMap<Integer, SaveData>();
	private static boolean isPrintClassName;
	private static String saveName;
	

	public static boolean isSoundON()
	{
		return GameData.isSoundON;
	}

	/**
	 * The flag is stored in GameData and saved before it is applied to both sound and music.
	 */
	public static void openSound(boolean is)
	{
		System.out.println("isSound:" + is);
		GameData.isSoundON = is;
		GameData.saveData();
		sound_open(is);
		music_open(is);
	}
	
	protected abstract void initOpengles();

	public boolean enter()
	{
		return true;
	}

	public void leave()
	{

	}

	public static void setSaveDataName(String saveName)
	{
		GameState.saveName = saveName;
	}

	/**
	 * 将数据写入私有文件
	 * 
	 * @param buff
	 * @return 是否写入成功
	 */
	private static boolean saveFile(String saveFiLeName, byte[] buff)
	{
		// Writes buff as the whole content of an app-private file, replacing any earlier content.
		// Any exception, including a null frameworkActivity, makes it return false.
		boolean r = false;
		FileOutputStream fos = null;
		try
		{

			fos = FrameworkActivity.frameworkActivity.openFileOutput(saveFiLeName,
					Context.MODE_PRIVATE);
			fos.write(buff);
			fos.flush();
			r = true;
		} catch (Exception e)
		{
			r = false;
		} finally
		{
			try
			{
				if (fos != null)
					fos.close();
			} catch (IOException e)
			{
			}
		}

		return r;
	}

	/**
	 * Reads the private file fully. A missing file makes openFileInput throw, and the catch turns
	 * that into null, which load_PlayerData checks for.
	 */
	private static byte[] loadFile(String saveFiLeName)
	{
		InputStream is = null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buf;
		try
		{
			is = FrameworkActivity.frameworkActivity.openFileInput(saveFiLeName);
			if (is != null)
			{
				// Each chunk is at least 5120 bytes, or larger when available() reports more. The
				// loop still reads until -1, so the size only changes how many passes are needed.
				buf = new byte[is.available() < 1024 * 5 ? 1024 * 5 : is
						.available()];
				while (true)
				{
					int read = is.read(buf);
					if (read == -1)
						break;
					bout.write(buf, 0, read);
				}
			} else
			{
				return null;
			}
			bout.flush();
			return bout.toByteArray();
		} catch (Exception e)
		{
			return null;
		} finally
		{
			try
			{
				bout.close();
				if (is != null)
					is.close();
			} catch (IOException e)
			{
			}
		}
	}

	/**
	 * Returns false only when loadFile gives null. An IOException partway through is caught, keeps
	 * the entries read so far and still returns true.
	 */
	protected static boolean load_PlayerData()
	{
		boolean r = false;
		System.out.println("读档...:" + saveName);
		byte buff[] = loadFile(saveName);
		System.out.println("buff:" + buff);
		if (buff == null)
		{
			r = false;
		} else
		{
			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);
			SaveData saveData = null;
			try
			{
				StringBuffer sbString;

				// The first string holds one type digit per entry and the second holds each key
				// followed by a comma; e.g. "01" with "0,1," means key 0 is an int and key 1 a
				// string, and their values follow in that order.
				sbString = new StringBuffer(dis.readUTF());
				StringBuffer sbKey = new StringBuffer(dis.readUTF());
				int keySubEndIndex = 0;
				for (int i = 0; i < sbString.length(); i++)
				{
					// Each pass cuts the text up to the next comma and moves the start past it;
					// with "0,12," the second pass reads from index 2 to 4, giving 12.
					int keySubEndIndex_end = sbKey.indexOf(",",
							keySubEndIndex);
					int key = Integer.parseInt(sbKey.substring(
							keySubEndIndex, keySubEndIndex_end));
					keySubEndIndex = keySubEndIndex_end + 1;

					// Only type 0 (readInt) and type 1 (readUTF) consume a value and store an
					// entry, replacing any entry already under that key.
					switch (Integer.parseInt(sbString.substring(i, i + 1)))
					{
						case 0:
							saveData = new SaveData(key,
									(byte) 0, dis.readInt());
							saveDataMap.put(saveData.key, saveData);
							break;
						case 1:
							saveData = new SaveData(key,
									(byte) 1, dis.readUTF());
							saveDataMap.put(saveData.key, saveData);
							break;
					}
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			r = true;
		}
		return r;
	}

	/**
	 * Registers a default and returns the value in effect. If the key already exists, for instance
	 * after load_PlayerData, the stored value is returned and sdata is ignored. Otherwise sdata is
	 * stored and its own value returned, with an int boxed as an Integer.
	 */
	public static Object addSaveData(SaveData sdata)
	{
		if (saveDataMap.get(sdata.key) != null)
			switch (saveDataMap.get(sdata.key).type)
			{
				case 0:
					return saveDataMap.get(sdata.key).index_int;
				case 1:
					return saveDataMap.get(sdata.key).index_string;
			}
		saveDataMap.put(sdata.key, sdata);
		Object r = null;
		switch (sdata.type)
		{
			case 0:
				r = saveDataMap.get(sdata.key).index_int;
				break;
			case 1:
				r = saveDataMap.get(sdata.key).index_string;
				break;
		}
		return r;
	}

	public static int getSaveDataKey()
	{
		// Post-increment, so keys run 0, 1, 2… in call order, which is the layout save_PlayerData
		// expects.
		return saveDataIndex++;
	}

	protected static void save_PlayerData()
	{
		System.out.println("存档");
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 * 1024);

		DataOutputStream dos = new DataOutputStream(buffer);
		try
		{
			StringBuffer sbString = new StringBuffer();
			StringBuffer keyString = new StringBuffer();

			System.out.println("存档数:" + saveDataMap.size());
			// Entries are fetched by key from 0 to size minus one, so the map must hold exactly
			// those keys for both passes to find every entry.
			for (int i = 0; i < saveDataMap.size(); i++)
			{
				switch (saveDataMap.get(i).type)
				{
					case 0:
						sbString.append(0);
						break;
					case 1:
						sbString.append(1);
						break;
				}
				keyString.append(new StringBuilder().append(
						saveDataMap.get(i).key).append(",").toString());
			}
			// The header strings come before any value so the loader knows each value's type and
			// key first; writeUTF limits each string to 65535 encoded bytes.
			dos.writeUTF(sbString.toString());
			dos.writeUTF(keyString.toString());
			for (int i = 0; i < saveDataMap.size(); i++)
			{
				SaveData saveData = null;
				saveData = saveDataMap.get(i);
				switch (saveData.type)
				{
					case 0:
						dos.writeInt(saveData.index_int);
						break;
					case 1:
						dos.writeUTF(saveData.index_string);
						break;
				}
			}

			// Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
			// everything written.
			buffer.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		System.out.println("存档name:" + saveName);
		saveFile(saveName, buffer.toByteArray());
	}

	/*------------------退出游戏------------------*/
	public static void exit()
	{
		// Confirming frees all images with cleanImageAll before finishing the activity.
		new AlertDialog.Builder(FrameworkActivity.frameworkActivity)
				.setMessage("是否退出游戏？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						cleanImageAll();
						wt_exit();
						Log.v("游戏状态", "退出游戏!");
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void wt_exit()
	{
		FrameworkActivity.frameworkActivity.finish();
	}

	public static void exitDemo()
	{
		// The dialog has one button only; confirming finishes the activity, frees the images and
		// then ends the process with System.exit(0).
		new AlertDialog.Builder(FrameworkActivity.frameworkActivity)
				.setMessage("游戏试玩已结束!")
				.setPositiveButton("退出", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						FrameworkActivity.frameworkActivity.finish();
						cleanImageAll();
						Log.v("游戏状态", "退出游戏!");
						System.exit(0);
					}
				}).show();
	}

	/**
	 * Read-and-clear under the instance lock, so several repaint calls between two checks produce
	 * one true.
	 */
	public boolean isPaint()
	{
		synchronized (this)
		{
			boolean ispaint = this.ispaint;
			this.ispaint = false;
			return ispaint;
		}
	}

	public void repaint()
	{
		synchronized (this)
		{
			this.ispaint = true;
		}
	}

	private int nextFrameTimer;
	private boolean ispaint;
	private long fpsStartTime;

	public static void setMainState(GameState renderBase)
	{
		stateBase = renderBase;
	}

	public static FrameworkActivity getMyActivity()
	{
		// Casts the context stored by FrameworkActivity.onCreate, so that context has to be the
		// activity itself.
		return (FrameworkActivity) FrameworkActivity.frameworkActivity.context;
	}

	public static final void setState(GameState nextState, boolean isOpenglEs)
	{
		// The old state's monitor is held through leave, cleanDraw and enter, so isPaint or
		// repaint on that state waits for the swap. isPrintClassName makes the next canRun log the
		// new class.
		synchronized (stateBase)
		{
			isPrintClassName = true;
			stateBase.leave();
			cleanDraw();
			nextState.enter();
			stateBase = nextState;
			if (isOpenglEs)
			{
				FrameworkActivity.frameworkActivity.glSurfaceView.setRenderBase(nextState);
			}else{
				GameView.setRenderBase(nextState);
			}
			System.out.println("初始化opengl");
		}
	}

	protected static void setGameState(Class className)
	{
		// Stopping the current state first means process skips it and onDrawFrame draws nothing
		// until the posted switch installs the next state.
		initStateBase();
		getMyActivity().setStateMessage(className);
	}

	public void draw()
	{
	}

	protected abstract void run();

	private boolean isReFpsStart;
	private static int myFps;

	public static boolean canRun()
	{
		if (isPrintClassName)
		{
			isPrintClassName = false;
			System.out.println("stateBase:" + stateBase.getClass().getName());
		}
		return stateBase.isCanRun;
	}
	
	
	private static boolean _islevel;
	private static int THREAD_WAIT_TIMER = 30;

	
	private static void initStateBase()
	{
		stateBase.isCanRun = false;
	}

	public static int fps;
	private boolean isPrintTime;

	public void process()
	{
		// Counts every call, including those made while the active state may not run.
		gameFrame++;
		if (stateBase != null && stateBase.isCanRun)
		{
			stateBase.run();
		}
	}

	/**
	 * Counts frames in windows of at least one second; e.g. 58 frames before 1000 ms elapse sets
	 * fps to 58 and the next call restarts the count. Because fpsStartTime starts at 0, the very
	 * first call closes a window with fps 1.
	 */
	private void runFps()
	{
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

	public void onTouch(int event, float x, float y, long time_old, long time_new,
			int pointerCount, int pointerIndex)
	{
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return true;
	}

	public void callPause()
	{
		// Audio is silenced without changing the saved setting, which callResume reads to restore
		// it.
		removeAllTextures();
		sound_open(false);
		music_open(false);
	}

	public void callResume()
	{
		openSound(isSoundON());
	}

	public void draw(GL10 gl)
	{
	}

	
	private void initOpenGlEs()
	{
		// Builds a unit quad in the inherited buffers: 32 bytes hold four x,y float pairs, and 12
		// bytes hold six shorts for the triangles 0,1,2 and 1,2,3. Texture v is 1 at the lower
		// vertices and 0 at the upper ones.
		ByteBuffer textureCoordinateByteBuffer = ByteBuffer.allocateDirect(32);
		textureCoordinateByteBuffer.order(ByteOrder.nativeOrder());
		texture = textureCoordinateByteBuffer.asFloatBuffer();
		float[] texturde={0,1,
				1,1,
				0,0,
				1,0};
		texture.put(texturde);

		ByteBuffer vertexByteBuffer = ByteBuffer.allocateDirect(32);
		vertexByteBuffer.order(ByteOrder.nativeOrder());
		vertices = vertexByteBuffer.asFloatBuffer();
		float[] vertexCoords={-1,-1,
				1,-1,
				-1,1,
				1,1};
		vertices.put(vertexCoords);
		ByteBuffer indicesBuffer = ByteBuffer.allocateDirect(12);
		indicesBuffer.order(ByteOrder.nativeOrder());
		indices = indicesBuffer.asShortBuffer();
		indices.put(new short[]
		{ 0, 1, 2, 1, 2, 3 });
		// Positions go back to 0 after put, so GL reads each buffer from its start.
		indices.position(0);
		vertices.position(0);
		texture.position(0);
		gl10.glShadeModel(GL10.GL_SMOOTH);
		gl10.glClearDepthf(1.0f);
		gl10.glEnable(GL10.GL_DEPTH_TEST);
		gl10.glDepthFunc(GL10.GL_LEQUAL);
		gl10.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_NICEST);
	}
	
	
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		// Runs for every new GL surface, storing gl in the inherited gl10 field and rebuilding the
		// buffers and depth settings.
		gl10 = gl;
		initOpenGlEs();
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		System.out.println("onSurfaceChanged:");
        System.out.println("width:"+width);
        System.out.println("height:"+height);
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	public void onDrawFrame(GL10 gl)
	{
		synchronized (FrameworkActivity.frameworkActivity)
		{
			// A newly active state spends its first frame on initOpengles and only then becomes
			// runnable, so nothing is drawn on that frame.
			if (!stateBase.isOpenglesInit)
			{
				System.out.println("initOpengles:"+System.currentTimeMillis());
				stateBase.initOpengles();
				stateBase.isOpenglesInit=true;
				stateBase.isCanRun = true;
				isPrintTime=true;
			}else if (stateBase.isCanRun)
			{
				runFps();
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
				gl.glMatrixMode(GL10.GL_PROJECTION);
				gl.glLoadIdentity();
				// The x range is the screen's width-to-height ratio and the y range is -1 to 1,
				// with depth -10 to 10.
				gl.glOrthof(-1f * (SCREEN_WIDTH / SCREEN_HEIGHT),  1f * (SCREEN_WIDTH / SCREEN_HEIGHT), -1,  1, -10, 10);
				if(isPrintTime)
				{
					isPrintTime=false;
					System.out.println("drawOpengles:"+System.currentTimeMillis());
				}
				stateBase.draw(gl);
				if (FrameworkActivity.getShowFPS())
				{
					drawTexturesString("绘制帧数:" + fps, 0, 0, 30, -1);
					drawTexturesString("运行帧数:" + (int) GameThread.fps,
							SCREEN_WIDTH_H, 0, 30, -1);
				}
			}
		}
	}
}
