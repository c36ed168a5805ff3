/*
 * Runs the game without a device, for the tests and for script-driven play. Robolectric builds
 * MyActivity. Play then fires the surface callbacks and makes the renderer's calls on a stub GL10.
 * Each frame draws once, moves the main looper on by 50 ms and sleeps 50 ms, so the separate game
 * thread also gets real time. Input goes in as MotionEvents at design coordinates scaled by
 * FrameworkActivity.scalex and scaley; keys, dialog buttons and lifecycle changes go through the
 * activity and its controller. start must run before any other call.
 */
package com.wt.jdllk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import host.StubGL10;
import wt.framework.FrameworkActivity;
import wt.framework.GameState;
import wt.framework.GameView;
import wt.framework.tool.Tools;

/**
 * The start: Robolectric hosts MyActivity, this class does the host's part (the surface, GL frames,
 * the main looper) and plays the user's input from a script file:
 * mvn -q test -Dtest=Play -Dscript=FILE
 * Script lines: tap X Y | drag X1 Y1 X2 Y2 | back | ok | cancel | pause | resume | wait FRAMES.
 * Coordinates are design coordinates (480 x 854). After each line it prints what the screen shows.
 * The tests drive the game through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Play
{
	/**
	 * Used both for the looper's fake clock and for the real sleep, so n frames take at least n ×
	 * 50 ms.
	 */
	static final int FRAME_MS = 50;
	final GL10 gl = StubGL10.create();
	/**
	 * Set by start; the pause and resume commands need it.
	 */
	ActivityController<MyActivity> controller;
	/**
	 * The toast already printed, so a lasting toast is reported once, not after every line.
	 */
	String lastToast;

	@Test
	public void play() throws Exception
	{
		String script = System.getProperty("script");
		// Without a script the test stops with usage text rather than passing empty.
		if (script == null)
			throw new IllegalArgumentException("usage: mvn -q test -Dtest=Play -Dscript=FILE");
		start();
		System.out.println(screen());
		// A line at a time as it comes, so a named pipe can feed the script while the screen prints.
		BufferedReader in = new BufferedReader(new FileReader(script, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;)
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			System.out.println("> " + line);
			command(line);
			System.out.println(screen());
		}
		in.close();
		stop();
	}

	/** Builds MyActivity, marks the surface created and draws the first frame. */
	void start()
	{
		// The host's media: each raw sound plays for an hour, longer than a run. Robolectric's player
		// doubles its pending events at each end of a looping sound, so short ones flood the looper.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// Create, start and resume take the activity to the resumed state, as a real launch does.
		controller = Robolectric.buildActivity(MyActivity.class).create().start().resume();
		ShadowSurfaceView view = Shadow.extract(MyActivity.myActivity.glSurfaceView);
		ShadowSurfaceView.FakeSurfaceHolder holder = view.getFakeSurfaceHolder();
		// Robolectric has no real surface, so the callbacks registered on its fake holder are
		// called by hand.
		for (SurfaceHolder.Callback c : holder.getCallbacks())
			c.surfaceCreated(holder);
		renderer().onSurfaceCreated(gl, null);
		// The design screen size, cast to int, as the surface size.
		renderer().onSurfaceChanged(gl, (int) Tools.SCREEN_WIDTH, (int) Tools.SCREEN_HEIGHT);
		frames(2);
	}

	/** Ends the game loop thread, so no later run shares it. */
	void stop()
	{
		// GameView.thread is static, so a running loop would otherwise carry into the next start.
		GameView.thread.onExit();
	}

	GameState renderer()
	{
		// Throws ClassCastException if the current render is not a GameState.
		return (GameState) GameView.render;
	}

	/** One frame: draw, run the main looper's due messages, and give the game thread its tick. */
	void frames(int n)
	{
		for (int i = 0; i < n; i++)
		{
			renderer().onDrawFrame(gl);
			// Runs messages due within the next 50 ms of Robolectric's clock. The sleep below then
			// gives the game thread 50 ms of real time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			try
			{
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}

	/** Runs frames until the condition holds; false if it still does not after max frames. */
	boolean until(BooleanSupplier condition, int max)
	{
		// The condition is checked before each frame, so one that already holds costs no frame. It
		// is checked once more after the last frame; a max of 0 only tests it once.
		for (int i = 0; i < max; i++)
		{
			if (condition.getAsBoolean())
				return true;
			frames(1);
		}
		return condition.getAsBoolean();
	}

	void command(String line)
	{
		String[] w = line.split("\\s+");
		float[] a = new float[w.length];
		// Every word after the command is parsed as a float, and a[0] stays unused. "drag 400 400
		// 100 400" gives a = {0, 400, 400, 100, 400}. A bad number throws NumberFormatException;
		// too few words throws ArrayIndexOutOfBoundsException.
		for (int i = 1; i < w.length; i++)
			a[i] = Float.parseFloat(w[i]);
		switch (w[0])
		{
		case "tap":
			tap(a[1], a[2]);
			break;
		case "drag":
			drag(a[1], a[2], a[3], a[4]);
			break;
		case "back":
			// Calls the activity's onKeyDown directly, without dispatch through the view tree.
			MyActivity.myActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK));
			frames(2);
			break;
		case "ok":
		case "cancel":
			AlertDialog d = dialog();
			// With no dialog showing, ok and cancel only run the frames.
			if (d != null)
				d.getButton(w[0].equals("ok") ? DialogInterface.BUTTON_POSITIVE
						: DialogInterface.BUTTON_NEGATIVE).performClick();
			frames(2);
			break;
		case "pause":
			// Pause gets one frame; resume gets two.
			controller.pause();
			frames(1);
			break;
		case "resume":
			controller.resume();
			frames(2);
			break;
		case "wait":
			// A fractional count is truncated toward zero.
			frames((int) a[1]);
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
	}

	void tap(float x, float y)
	{
		// Each touch adds a frame and two more follow, so a tap costs four frames.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	void drag(float x1, float y1, float x2, float y2)
	{
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Four moves at quarter steps: a drag from x 400 to 100 moves through 325, 250, 175 and
		// 100.
		for (int i = 1; i <= 4; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(2);
	}

	/** Delivers one event at design coordinates through the view, and lets the game thread take it. */
	void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// Design coordinates times the activity's scale give screen pixels; the final 0 is the
		// meta state.
		MotionEvent e = MotionEvent.obtain(now, now, action, x * FrameworkActivity.scalex,
				y * FrameworkActivity.scaley, 0);
		MyActivity.myActivity.glSurfaceView.onTouchEvent(e);
		frames(1);
	}

	/** The dialog on screen, if any. */
	AlertDialog dialog()
	{
		// Only the latest dialog is checked; a dismissed one or one that is not an AlertDialog
		// gives null.
		Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	String state()
	{
		return GameView.render.getClass().getSimpleName();
	}

	/** Starts the game and jumps straight to a screen through the program's own switch. */
	void open(Class<?> screen)
	{
		// firstRun 0 keeps the launch off the first-run path the a_ test covers.
		GameData.firstRun = 0;
		start();
		MyActivity.myActivity.setGameState(screen);
		frames(2);
	}

	/** A private field of c, read by reflection (o null for a static one). */
	public static Object get(Class<?> c, Object o, String name)
	{
		try
		{
			// getDeclaredField searches c only, not its superclasses; any lookup failure becomes
			// an IllegalStateException.
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The board of the game screen, -1 for an empty cell. */
	static int[][] board()
	{
		return (int[][]) get(STGamePlay.class, STGamePlay.ins, "map");
	}

	String screen()
	{
		// The header shows the screen, e.g. "[STGamePlay state=0]", with " finished" added once
		// the activity is finishing.
		StringBuilder s = new StringBuilder("[" + state() + (MyActivity.myActivity.isFinishing() ? " finished" : ""));
		if (GameView.render instanceof STGamePlay)
			s.append(" state=").append(STGamePlay.state);
		s.append("] coins=").append(GameData.myMoney).append(" stars=").append(GameData.star)
				.append(" missions=").append(Arrays.toString(GameData.missionNum)).append(" loginDay=")
				.append(GameData.loginDay).append(" sound=").append(GameData.isSoundON ? "on" : "off");
		// The board is printed only on the game screen.
		int[][] map = GameView.render instanceof STGamePlay ? board() : null;
		// map[i][j] is the card at screen column i (x = 60i - 30) and row j (y = 54j + 141).
		for (int j = 0; map != null && j < map[0].length; j++)
		{
			s.append("\n  ");
			// Each row takes one cell from every column. An empty cell prints as " ." in three
			// characters, matching %3d.
			for (int[] column : map)
				s.append(column[j] == -1 ? "  ." : String.format("%3d", column[j]));
		}
		// The first mission's guide: where its pointer is, the hint button and then each guided card.
		if (map != null && (Boolean) get(STGamePlay.class, STGamePlay.ins, "isTraining")
				&& (Integer) get(STGamePlay.class, STGamePlay.ins, "trainingState") == 2)
		{
			int step = (Integer) get(STGamePlay.class, STGamePlay.ins, "training_Guide");
			// Step 0 points at the hint button. A later step converts the guided cell by the
			// formula above, so cell (2, 3) gives tap 90 303.
			STGamePlay.Point g = step == 0 ? null
					: ((STGamePlay.Point[]) get(STGamePlay.class, STGamePlay.ins, "guide"))[step - 1];
			s.append("\n  guide: tap ").append(g == null ? "425 795" : (60 * g.x - 30) + " " + (54 * g.y + 141));
		}
		AlertDialog d = dialog();
		if (d != null)
			s.append("\n  dialog: ").append(shadowOf(d).getMessage());
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null && !toast.equals(lastToast))
			s.append("\n  toast: ").append(toast);
		// Only a change of toast text counts as new, so the same toast twice in a row prints once.
		lastToast = toast;
		// This consumes the recorded intent, so each started activity is printed once.
		Intent started = shadowOf(MyActivity.myActivity).getNextStartedActivity();
		if (started != null)
			s.append("\n  activity: ").append(started.getAction()).append(' ').append(started.getDataString());
		return s.toString();
	}
}
