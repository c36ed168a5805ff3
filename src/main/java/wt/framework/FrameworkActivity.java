/*
 * Base activity for the game. Its five-argument onCreate stores the activity in a static field,
 * installs an empty placeholder GameState as a GL renderer, records the screen size and density,
 * and derives scale factors from a design size. setStateMessage posts to stateHandler, so the
 * subclass's setGameState runs on the thread that created the activity. Pause, resume, key and
 * destroy callbacks go either to the canvas GameView or to the GL view, chosen by the static
 * isOpenGles flag. A dim wake lock is held from resume until pause.
 */
package wt.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import wt.framework.tool.Tools;

public abstract class FrameworkActivity extends Activity
{
	public static FrameworkActivity frameworkActivity;
	public static GameView gameView;
	/**
	 * Ratio of the actual screen size to the design size, set by setScale; e.g. a 720-pixel-wide
	 * screen with a 480 design width gives scalex 1.5.
	 */
	public static float scalex, scaley;

	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	private static final int CAMERA_WITH_DATA = 3023;
	private Bitmap cameraBitmap;
	public Context context;
	public static int SDKLevel;
	public static final float ZOOM = 1f;
	public static Vibrator vibrator;
	public static float dip;
	PowerManager.WakeLock wakeLock;

	private static boolean isShowFPS = false;
	public static boolean isOpenGles;
	protected static String viewUri;
	private ImageView img_icon;
	private boolean isFee;
	private File mCurrentPhotoFile;
	private int resumeIndex;
	private Class stateKey;
	public OpenGL_ES_view glSurfaceView;

	// 切换状态
	protected Handler stateHandler = new Handler()
	{
		// msg.what is ignored and the switch always uses stateKey, so the number from
		// setGameMessage only serves to post the message. If two requests are posted before either
		// one runs, both switch to the latest class.
		public void handleMessage(final Message msg)
		{
			setGameState(stateKey);
		}
	};

	public static void setShowFps(boolean isShowFPS)
	{
		FrameworkActivity.isShowFPS = isShowFPS;
	}

	public static boolean getShowFPS()
	{
		return isShowFPS;
	}

	protected void setStateMessage(Class className)
	{
		stateKey = className;
		setGameMessage(0);
	}

	protected void setGameMessage(int message)
	{
		Message mes = new Message();
		mes.what = message;
		stateHandler.sendMessage(mes);
	}

	/**
	 * This is an overload, not the onCreate(Bundle) override; subclasses call it with a context, a
	 * save-file name and the design width and height. frameworkActivity must be set before
	 * setTempView, whose GL branch uses it, and Tools.setScreen receives the pixel size before
	 * setScale reads Tools.SCREEN_WIDTH and SCREEN_HEIGHT.
	 */
	public void onCreate(Bundle savedInstanceState, Context context, String saveName, int width, int height)
	{
		super.onCreate(savedInstanceState);
		TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "egame");
		frameworkActivity = this;
		setTempView(new GameState()
		{
			protected void initOpengles()
			{}

			protected void run()
			{}
		}, true);
		GameState.setSaveDataName(saveName);
		gameView = new GameView(context);
		this.context = context;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(
				dm);
		Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);
		Tools.setScreen(dm.widthPixels, dm.heightPixels);
		// DisplayMetrics has no densityDpi field at API level 3, so 160 is assumed there. Later
		// levels read the field by reflection, and if that fails dip keeps its previous value,
		// which is 0 on a first launch.
		if(Build.VERSION.SDK.equals("3"))
		{
			dip=160;
		}else{
			try
			{
				Field densityDpiField=DisplayMetrics.class.getField("densityDpi");
				dip = ((Number)densityDpiField.get(dm)).intValue();
				Log.i("手机DPI", dip+"");
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		SDKLevel  = Integer.parseInt(Build.VERSION.SDK);	
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		setScale(width, height);
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA
				.getDeviceId(context));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		account.setGameServer("1.0.1");
	}

	/**
	 * enter is called before the state is handed to a renderer. In GL mode a new OpenGL_ES_view
	 * replaces the content view, and the state finally becomes GameState's static main state.
	 */
	private void setTempView(GameState renderBase, boolean isOpenGles)
	{
		System.out.println("设置主状态:"+renderBase);
		FrameworkActivity.isOpenGles = isOpenGles;
		renderBase.enter();
		if (!isOpenGles)
		{
			gameView.SetRender(renderBase);
		} else
		{
			glSurfaceView = new OpenGL_ES_view(this);
			glSurfaceView.SetRender(renderBase);
			glSurfaceView.setRenderer(renderBase);
			frameworkActivity.setContentView(glSurfaceView);
		}
		GameState.setMainState(renderBase);
	}

	/**
	 * 
	 * @param designWidth
	 *            标准宽
	 * @param designHeight
	 *            标准高 设置宽高比例
	 */
	public static void setScale(float designWidth, float designHeight)
	{
		FrameworkActivity.scalex = Tools.SCREEN_WIDTH / designWidth;
		FrameworkActivity.scaley = Tools.SCREEN_HEIGHT / designHeight;
	}

	protected abstract void setGameState(Class className);

	/*------------------扩展的功能函数------------------*/

	public static void setThreadWait(int waitTimer)
	{
		GameView.thread.setThreadWait(waitTimer);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("requestCode:"+requestCode);
		System.out.println("resultCode:"+resultCode);
		if(data!=null)
		{
			System.out.println("data:"+data);
		}
	}

	/**
	 * 保存bitmap到根目录指定的文件中
	 * */
	private void savecameraBitmap()
	{
		try
		{
			if (!PHOTO_DIR.exists())
			{
				PHOTO_DIR.mkdirs();
			}
			// The previous photo is deleted first, so the activity keeps at most one file. The
			// name is time-stamped to the second, so two saves within the same second write to the
			// same path.
			deleteFile();
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
			if (!mCurrentPhotoFile.exists())
				mCurrentPhotoFile.createNewFile();
			OutputStream os = new FileOutputStream(mCurrentPhotoFile);
			DataOutputStream dos = new DataOutputStream(os);

			// Without a bitmap the new file is still created, and it stays empty.
			if (cameraBitmap != null)
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				dos.write(baos.toByteArray());
			}
			dos.flush();
			dos.close();
			os.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 删除文件
	 * */
	private void deleteFile()
	{
		if (mCurrentPhotoFile != null)
		{
			mCurrentPhotoFile.delete();
			mCurrentPhotoFile = null;
		}
	}

	/**
	 * 命名相片
	 * */
	private String getPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		// The quoted IMG stays literal and the rest is the local time to the second, giving names
		// of the form IMG_yyyyMMddHHmmss.jpg.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	/**
	 * 屏幕切换
	 * */
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 当Activity不在前台时的状态.
	 * */
	protected void onPause()
	{
		// The active view is paused before the wake lock is released and the superclass is paused.
		if (!isOpenGles)
			gameView.GamePause();
		else
			glSurfaceView.GamePause();
		wakeLock.release();
		wakeLock = null;
		super.onPause();
		TalkingDataGA.onPause(this);
		System.out.println("外部事件开始，切出游戏");
	}

	/**
	 * 当Activity进入前台时的状态
	 * */
	protected void onResume()
	{
		// In canvas mode every resume asks the current render to repaint and sets gameView as the
		// content view again. In GL mode only the GL view is resumed, because setTempView already
		// installed it as the content view.
		if (!isOpenGles)
		{
			if (GameView.render != null)
				GameView.render.repaint();
			if (gameView != null)
				setContentView(gameView);
			if (gameView != null)
				gameView.GameResume();
		} else
			glSurfaceView.GameResume();
		acquireWakeLock();
		System.out.println("外部事件结束，切进游戏");
		super.onResume();
		TalkingDataGA.onResume(this);
	}

	private void chageAct()
	{
		isFee = true;
	}

	/**
	 * Acquired at each resume; onPause releases it and clears the field, so the next resume takes
	 * it again.
	 */
	private void acquireWakeLock()
	{
		if (wakeLock == null)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus)
	{
	}

	/**
	 * 按键事件交给当前视图处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// In canvas mode with no view, Back is consumed. In GL mode the view's result is returned.
		if (!isOpenGles)
		{
			if (gameView != null)
				return gameView.onKeyDown(keyCode, event);
			else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				return true;
			}
		} else
			return glSurfaceView.onKeyDown(keyCode, event);

		return false;
	}

	/**
	 * The whole process is killed after destruction, so static state such as frameworkActivity and
	 * the save map starts fresh on the next launch.
	 */
	protected void onDestroy()
	{
		if (!isOpenGles)
			gameView.GameExit();
		super.onDestroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void exit()
	{
		this.finish();
	}
}
