/*
 * Robolectric tests of the wt.framework layer and the pay stubs, each test under a MyActivity that
 * is created but not started. The tests cover the pay calls, the keyed save store, MusicPlayer
 * against ShadowMediaPlayer, Effect removal, and GameView's render thread and touch hand-off.
 * GameView.thread is static, so after every test it is told to exit; otherwise a running loop
 * would reach the next test. saved() writes the game data and reads back the llkopengl file, so
 * two saves can be compared byte for byte.
 */
package wt.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.torvomex.pay.UnitedPay;
import com.wt.jdllk.GameData;
import com.wt.jdllk.MyActivity;
import com.wt.jdllk.Play;
import com.wt.jdllk.R;

import java.io.InputStream;
import java.util.Map;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import wt.framework.element.Effect;
import wt.framework.tool.SaveData;

/** Jobs 31, 32 (with the rule of 27) and 35. UnitedPay keeps the first test's activity, so its tests sort first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LibraryTest
{
	final MyActivity activity = Robolectric.buildActivity(MyActivity.class).create().get();

	@After
	public void stop()
	{
		GameView.thread.onExit();
	}

	byte[] saved() throws Exception
	{
		// Writes first, so the bytes show the data in memory now rather than an older file.
		GameData.saveData();
		try (InputStream in = activity.openFileInput("llkopengl"))
		{
			return in.readAllBytes();
		}
	}

	String log()
	{
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("UnitedPay"))
			s.append(l.msg).append('\n');
		return s.toString();
	}

	TelephonyManager phone()
	{
		return (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Test
	public void a_unitedPayCallsAnswerUnpaidAndGrantNothing() throws Exception
	{
		UnitedPay pay = UnitedPay.getInstance(null, null, null);
		// Taken before any pay call and compared at the end: no pay call may change what is saved.
		byte[] before = saved();
		pay.pay(5);
		// The stubs answer through Handlers on the main looper, so it is idled before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log(), log().contains("pay code 5: unpaid"));
		assertEquals("支付未成功", ShadowToast.getTextOfLatestToast());
		pay.pay("order1", 1);
		pay.pay("order2", 300, 5);
		shadowOf(Looper.getMainLooper()).idle();
		// Counts matches: the log ends with a newline after the last match, so split keeps that
		// last piece. "a\nrefused\nrefused\n" gives 3 pieces, that is 2 refusals. No line may
		// contain "order", so neither call reached an order handler.
		assertEquals(log(), 2, log().split("checkKey: refused").length - 1);
		assertFalse(log(), log().contains("order"));
		assertArrayEquals(before, saved());
		// The provider is read from the IMSI's leading digits: 46003 gives CTCC, 46000 CMCC and
		// 46001 CUCC, and the shadow's default gives UNKNOWN.
		assertEquals(UnitedPay.PROVIDER_UNKNOWN, pay.getProviderCode());
		shadowOf(phone()).setSubscriberId("460030123456789");
		assertEquals(UnitedPay.PROVIDER_CTCC, pay.getProviderCode());
		shadowOf(phone()).setSubscriberId("460000123456789");
		assertEquals(UnitedPay.PROVIDER_CMCC, pay.getProviderCode());
		shadowOf(phone()).setSubscriberId("460010123456789");
		assertEquals(UnitedPay.PROVIDER_CUCC, pay.getProviderCode());
	}

	@Test
	public void saveStoreKeepsIntAndStringAcrossSaveAndLoad() throws Exception
	{
		int k0 = GameState.getSaveDataKey(), k1 = GameState.getSaveDataKey();
		// addSaveData returns the value the store holds for the key; type 0 holds an int and type
		// 1 a string.
		assertEquals(42, GameState.addSaveData(new SaveData(k0, (byte) 0, 42)));
		assertEquals("名字,1", GameState.addSaveData(new SaveData(k1, (byte) 1, "名字,1")));
		GameState.save_PlayerData();
		((Map<?, ?>) Play.get(GameState.class, null, "saveDataMap")).clear();
		assertTrue(GameState.load_PlayerData());
		// After the load, adding with the default 0 still returns 42, so an existing key keeps its
		// loaded value.
		assertEquals(42, GameState.addSaveData(new SaveData(k0, (byte) 0, 0)));
		assertEquals("名字,1", GameState.addSaveData(new SaveData(k1, (byte) 1, "")));
	}

	@Test
	public void musicPlaysPausesResumesAndStops() throws Exception
	{
		// Every source reports a length of 1000 ms and no preparation delay, so the shadow player
		// can be prepared and started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MusicPlayer m = new MusicPlayer(activity);
		m.Play(R.raw.start, true);
		MediaPlayer player = (MediaPlayer) Play.get(MusicPlayer.class, m, "player");
		ShadowMediaPlayer s = shadowOf(player);
		// Playback starts on its own schedule, so the loop sleeps and idles the main looper, up to
		// 100 rounds of 20 ms, until STARTED.
		for (int i = 0; i < 100 && s.getState() != State.STARTED; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(State.STARTED, s.getState());
		// Play's second argument, true, must make the player loop.
		assertTrue(player.isLooping());
		m.Pause();
		assertEquals(State.PAUSED, s.getState());
		m.Resume();
		assertEquals(State.STARTED, s.getState());
		m.stop();
		// IDLE rather than STOPPED is the state MediaPlayer reaches through reset.
		assertEquals(State.IDLE, s.getState());
	}

	/** Effect.run drops every effect marked for removal, side by side ones too, before running any. */
	@Test
	public void effectsMarkedSideBySideAllLeaveBeforeTheRun()
	{
		// An array, because the local class can only capture effectively final variables and still
		// has to count its runs.
		int[] runs = { 0 };
		class Mark extends Effect
		{
			Mark()
			{
				addEffectObject(this);
			}

			protected void drawEffect()
			{}

			protected void runEffect()
			{
				runs[0]++;
			}
		}
		// Clears effects left by earlier tests, so the count below reflects only the two marks.
		Effect.removeAllEffect();
		new Mark().remove();
		new Mark().remove();
		Effect.run();
		assertEquals(0, Effect.getEffectNum());
		assertEquals(0, runs[0]);
	}

	/** The canvas view: a second SetRender ends the loop it replaces; a touch keeps the positions it came with. */
	@Test
	public void canvasViewEndsTheLoopItReplacesAndKeepsTouchPositions() throws Exception
	{
		float[] at = new float[2];
		// Empty GL setup and frame, so only the touch hand-off is exercised.
		GameState r = new GameState()
		{
			protected void initOpengles()
			{}

			protected void run()
			{}

			public void onTouch(int event, float x, float y, long t0, long t1, int i, int k)
			{
				at[0] = x;
				at[1] = y;
			}
		};
		GameView view = new GameView(activity);
		view.SetRender(r);
		GameThread first = GameView.thread;
		view.SetRender(r);
		// Checked right after SetRender returns, so SetRender must end the old thread before
		// returning.
		assertFalse(first.isAlive());
		// Waits until the new loop is parked, so the touch below is queued for it.
		while (GameView.thread.getState() != Thread.State.WAITING)
			Thread.sleep(5);
		MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
		view.onTouchEvent(e);
		// As the system does once the view returns: the event is recycled and the next one reuses it.
		e.recycle();
		MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 200, 0);
		// Runs the queued touch job on the test thread, so its result can be checked at once.
		GameView.thread.GetRunable().run();
		assertArrayEquals(new float[] { 10, 20 }, at, 0);
	}

	/** Job 35: stopped music plays again when the same id is asked for. */
	@Test
	public void stoppedMusicPlaysAgainWithTheSameId() throws Exception
	{
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		MusicPlayer m = new MusicPlayer(activity);
		for (int round = 0; round < 2; round++)
		{
			m.Play(R.raw.start, true);
			MediaPlayer player = (MediaPlayer) Play.get(MusicPlayer.class, m, "player");
			// As on a device, a call the player's state does not allow sends it to its error state.
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
			for (int i = 0; i < 100 && !player.isPlaying(); i++)
			{
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertTrue(player.isPlaying());
			// After stop, the next round's Play of the same id must start a player again. With
			// EMULATE a call the player's state refuses would leave isPlaying false and fail the
			// assert.
			m.stop();
		}
	}
}
