/*
 * Drives the game's menu screens from launch to exit through Play, the test host. Each test starts
 * or opens MyActivity under Robolectric and feeds it taps, drags, keys, dialog buttons and
 * lifecycle commands. It then runs frames and checks three things: the current screen's class
 * name, GameData statics, and private fields of Tools and the screens, read by reflection. Names
 * sort the run order, so the a_ test comes first while GameData.firstRun is still 1. Every other
 * test enters its screen through Play.open, which clears that flag.
 */
package com.wt.jdllk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import wt.framework.FrameworkActivity;
import wt.framework.GameState;
import wt.framework.GameThread;
import wt.framework.GameView;
import wt.framework.tool.Tools;

/**
 * Jobs 1-11, 28, 29 and 34: the launch, the menus, mode and mission select, the save, app pause and
 * the exit dialogs. The first test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	/**
	 * JUnit builds a new instance for each test, so each test gets its own Play with its own
	 * controller and toast memory.
	 */
	final Play p = new Play();

	/**
	 * Runs even when an assertion fails, so a failed test's game thread is ended too.
	 */
	@After
	public void stop()
	{
		p.stop();
	}

	void go(Class<?> c)
	{
		// Switches straight to the screen through the activity's own switch, skipping the menus on
		// the way.
		MyActivity.myActivity.setGameState(c);
		// Two frames let the switch land before state() reads GameView.render.
		p.frames(2);
	}

	void expect(String state, int maxFrames)
	{
		// The awaited state is the failure message. Each frame waits at least 50 ms, so
		// expect("STMainMenu", 80) allows about four seconds.
		assertTrue(state, p.until(() -> p.state().equals(state), maxFrames));
	}

	/** Jobs 1 and 2. */
	@Test
	public void a_firstLaunchChoosesTheRoleThenTheMenuStarts()
	{
		assertEquals(1, GameData.firstRun);
		// Right after start the logo screen shows; the next line waits for it to hand over to the
		// menu.
		p.start();
		assertEquals("STLogo", p.state());
		expect("STMainMenu", 80);
		assertEquals(R.raw.start, Play.get(Tools.class, null, "musicId"));
		// These two taps make the first-launch role choice; afterwards firstRun is 0 and
		// selectRole is 1.
		p.tap(335, 607);
		p.tap(240, 761);
		assertEquals(0, GameData.firstRun);
		assertEquals(1, GameData.selectRole);
		// The reflected field comes back as an Object, so it is cast to byte before comparing with
		// the menu's constant.
		assertTrue(p.until(() -> (byte) Play.get(STMainMenu.class, GameView.render, "state")
				== STMainMenu.STATE_MAINMENU, 200));
		p.tap(240, 690);
		expect("STLogin", 20);
		p.stop();
		// The relaunch starts from firstRun 1 again; the menu must still reach its main state
		// without the role taps.
		GameData.firstRun = 1;
		p.start();
		expect("STMainMenu", 80);
		assertEquals(STMainMenu.STATE_MAINMENU, Play.get(STMainMenu.class, GameView.render, "state"));
	}

	/** Job 3. */
	@Test
	public void soundButtonSavesAndAppliesTheFlag()
	{
		p.open(STMainMenu.class);
		// The first tap clears both the saved flag and Tools' live flag; the second tap turns the
		// saved flag back on.
		p.tap(415, 592);
		assertEquals(false, GameData.isSoundON);
		assertEquals(false, Play.get(Tools.class, null, "isSound"));
		p.tap(415, 592);
		assertEquals(true, GameData.isSoundON);
	}

	/** Job 6. */
	@Test
	public void webButtonOpensThePage()
	{
		p.open(STMainMenu.class);
		p.tap(65, 693);
		// This pops the intent Robolectric recorded. If the tap opened nothing it is null, and the
		// next line fails with a NullPointerException.
		Intent it = shadowOf(MyActivity.myActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://wap.play.cn", it.getDataString());
	}

	/** Job 7. */
	@Test
	public void exitAsksAndCancelStays()
	{
		p.open(STMainMenu.class);
		p.tap(65, 797);
		assertEquals("确定退出游戏吗？", shadowOf(p.dialog()).getMessage());
		// Cancel must leave the activity running. The back key below must then reach the game and
		// raise the dialog again, for ok to have something to confirm.
		p.command("cancel");
		assertEquals(false, MyActivity.myActivity.isFinishing());
		// Back reaches the game and is reported handled, so the system leaves the activity alone.
		assertTrue(MyActivity.myActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		p.frames(2);
		p.command("ok");
		assertTrue(MyActivity.myActivity.isFinishing());
	}

	/** Job 4. */
	@Test
	public void aboutReturnsOnAnyTapOrBack()
	{
		p.open(STMainMenu.class);
		p.tap(415, 693);
		expect("STAbout", 20);
		// A tap far from any button, at x 30, must still return to the menu.
		p.tap(30, 400);
		expect("STMainMenu", 20);
		p.tap(415, 693);
		expect("STAbout", 20);
		p.command("back");
		expect("STMainMenu", 20);
	}

	/** Job 5. */
	@Test
	public void helpTapFlipsThePageAndBackReturns()
	{
		p.open(STMainMenu.class);
		p.tap(415, 797);
		expect("STHelp", 20);
		// Each tap moves helpIndex on; 0 goes to 1, and the second tap wraps it back to 0.
		p.tap(240, 400);
		assertEquals(1, Play.get(STHelp.class, GameView.render, "helpIndex"));
		p.tap(240, 400);
		assertEquals(0, Play.get(STHelp.class, GameView.render, "helpIndex"));
		p.command("back");
		expect("STMainMenu", 20);
	}

	/** Job 8. */
	@Test
	public void startPaysTheDailyRewardOncePerDayThenOpensModeSelect()
	{
		GameData.loginDay = 0;
		// No value from getDays can equal -1, so the reward is due on this visit.
		GameData.lastLoginDay = -1;
		GameData.myMoney = 0;
		p.open(STMainMenu.class);
		p.tap(240, 690);
		expect("STLogin", 20);
		// Claiming on loginDay 0 pays 10000 coins, moves the day to 1 and stamps today's day
		// count.
		p.tap(280, 685);
		assertEquals(10000, GameData.myMoney);
		assertEquals(1, GameData.loginDay);
		long today = GameData.getDays(System.currentTimeMillis());
		assertEquals(today, GameData.lastLoginDay);
		expect("STSelectMod", 60);
		GameData.myMoney = 0;
		// Money is zeroed and then reloaded from storage, which proves the claim was saved.
		GameData.load_PlayerData();
		assertEquals(10000, GameData.myMoney);
		go(STMainMenu.class);
		GameData.loginDay = 2;
		// A login stamped yesterday makes today the next reward day, so loginDay goes from 2 to 3.
		GameData.lastLoginDay = today - 1;
		p.tap(240, 690);
		expect("STSelectMod", 20);
		assertEquals(3, GameData.loginDay);
		go(STMainMenu.class);
		// A second start on the same day leaves loginDay at 3 and money at 10000.
		p.tap(240, 690);
		expect("STSelectMod", 20);
		assertEquals(3, GameData.loginDay);
		assertEquals(10000, GameData.myMoney);
	}

	/** Job 8 rule: reward days 0,1,3,6,20 pay dayMoney 0-3 and 6; fails until STLogin is mended. */
	@Test
	public void dailyRewardFollowsTheLoginDay() throws Exception
	{
		p.start();
		// The private claim method is run directly on fresh STLogin objects, without the screen.
		// The pay table pairs each day with the coins expected from zero; day 20 expects 60000.
		Method claim = STLogin.class.getDeclaredMethod("touchLoginDown");
		claim.setAccessible(true);
		int[] day = { 0, 1, 3, 6, 20 }, pay = { 10000, 24000, 36000, 42000, 60000 };
		for (int i = 0; i < day.length; i++)
		{
			GameData.myMoney = 0;
			GameData.loginDay = day[i];
			claim.invoke(new STLogin());
			assertEquals("day " + day[i], pay[i], GameData.myMoney);
		}
		// The test expects the last claim to leave loginDay at 20 rather than moving it on.
		assertEquals(20, GameData.loginDay);
	}

	/** Job 9. */
	@Test
	public void modeSelectSlidesOpensUnlockedModesAndItsButtons()
	{
		// Zeroing both entries for mode 1 makes it the locked mode under test.
		GameData.bgNum[1] = GameData.bgUnlock[1] = 0;
		p.open(STSelectMod.class);
		// A drag of 300 design units to the left must slide the selection from mode 0 to mode 1.
		p.drag(400, 400, 100, 400);
		assertTrue(p.until(() -> STSelectMod.selectModIndex == 1, 40));
		// Tapping the locked mode must leave the select screen in place.
		p.tap(240, 400);
		p.frames(3);
		assertEquals("STSelectMod", p.state());
		p.drag(100, 400, 400, 400);
		assertTrue(p.until(() -> STSelectMod.selectModIndex == 0, 40));
		p.tap(240, 400);
		expect("STSelectMission", 20);
		// Opening mode 0 must also switch the music to the bg1 track.
		assertEquals(R.raw.bg1, Play.get(Tools.class, null, "musicId"));
		go(STSelectMod.class);
		p.tap(65, 788);
		expect("STShop", 20);
		go(STSelectMod.class);
		p.tap(267, 788);
		expect("STSkill", 20);
		assertEquals(0, STSkill.lastState);
		go(STSelectMod.class);
		p.tap(422, 793);
		expect("STMainMenu", 20);
	}

	/** Job 10. */
	@Test
	public void missionSelectOpensUnlockedMissionsUnlessThePurchasePopupIsDue()
	{
		// Mode 0 with the game not bought and three missions open. The tap at x 414 must not raise
		// the purchase popup, but the tap at x 90 must.
		STSelectMod.selectModIndex = 0;
		GameData.buyGame = 0;
		GameData.missionNum[0] = 3;
		p.open(STSelectMission.class);
		p.tap(414, 155);
		assertEquals(false, Play.get(STSelectMission.class, GameView.render, "isPopPay"));
		p.tap(90, 155);
		p.frames(3);
		assertEquals("STSelectMission", p.state());
		assertEquals(true, Play.get(STSelectMission.class, GameView.render, "isPopPay"));
		// This tap closes the popup. With buyGame 1 the same mission tap then goes on through the
		// loading screen.
		p.tap(443, 40);
		GameData.buyGame = 1;
		p.tap(90, 155);
		expect("STPlay_loading", 20);
		expect("STGamePlay", 40);
		assertEquals(0, STSelectMod.selectMissionIndex);
	}

	/** Job 11. */
	@Test
	public void loadingScreenLoadsTheGameTexturesThenOpensTheGame()
	{
		p.open(STPlay_loading.class);
		expect("STGamePlay", 40);
		// Tools' private texture cache; each int id is boxed when passed to containsKey.
		HashMap<?, ?> textures = (HashMap<?, ?>) Play.get(Tools.class, null, "textures");
		for (int id : new int[] { 82, 92, 220, 275 })
			assertTrue("texture " + id, textures.containsKey(id));
	}

	/** Job 28. */
	@Test
	public void progressIsSavedAndLoadedAtTheNextLaunch()
	{
		p.start();
		GameData.myMoney = 1234;
		// Saving, zeroing memory and relaunching must bring 1234 back, so start loads the stored
		// data.
		GameData.saveData();
		GameData.myMoney = 0;
		p.stop();
		p.start();
		assertEquals(1234, GameData.myMoney);
	}

	/** Job 28 rule: the positional layout, through the arrays to the last field. */
	@Test
	public void saveAndLoadKeepEveryFieldInItsPlace()
	{
		p.start();
		// Values sit at the far ends of the arrays, [3][39], [4] and [5], and in a long past 32
		// bits, so any shifted or truncated field shows up. 1L << 40 is 1099511627776, which no
		// int read can give back.
		GameData.skill_4 = 4;
		GameData.skill_2 = 2;
		GameData.skillTip[5] = true;
		GameData.lastLoginDay = 1L << 40;
		GameData.starNum[3][39] = 3;
		GameData.giftOpen[3][39] = 1;
		GameData.missionPass[3][39] = 1;
		GameData.bgUnlock[4] = 1;
		GameData.saveData();
		GameData.skill_4 = GameData.skill_2 = GameData.starNum[3][39] = GameData.giftOpen[3][39] = 0;
		GameData.missionPass[3][39] = GameData.bgUnlock[4] = 0;
		GameData.skillTip[5] = false;
		GameData.lastLoginDay = 0;
		// The load reports true on success before the fields are checked.
		assertTrue(GameData.load_PlayerData());
		assertEquals(4, GameData.skill_4);
		assertEquals(2, GameData.skill_2);
		assertTrue(GameData.skillTip[5]);
		assertEquals(1L << 40, GameData.lastLoginDay);
		assertEquals(3, GameData.starNum[3][39]);
		assertEquals(1, GameData.giftOpen[3][39]);
		assertEquals(1, GameData.missionPass[3][39]);
		assertEquals(1, GameData.bgUnlock[4]);
	}

	/** Job 29. */
	@Test
	public void appPauseMutesSoundAndStopsTheGameClock()
	{
		GameData.isSoundON = true;
		GameData.missionPass[0][1] = 1;
		STSelectMod.selectModIndex = 0;
		STSelectMod.selectMissionIndex = 1;
		p.open(STGamePlay.class);
		// The test waits until the game state is 0 and readyGoScale has reached 1; startTimer is
		// only read after that.
		assertTrue(p.until(() -> STGamePlay.state == 0
				&& (float) Play.get(STGamePlay.class, STGamePlay.ins, "readyGoScale") == 1, 300));
		// The play time used so far, measured against the game's static startTimer.
		long used = System.currentTimeMillis() - (long) Play.get(STGamePlay.class, null, "startTimer");
		p.command("pause");
		assertEquals(false, Play.get(Tools.class, null, "isSound"));
		assertEquals(false, Play.get(Tools.class, null, "isMusic"));
		assertEquals(false, ShadowPowerManager.getLatestWakeLock().isHeld());
		// Sixty paused frames take at least 60 × 50 = 3000 ms. A clock that kept running would
		// push after - used past 1500.
		p.frames(60);
		p.command("resume");
		assertEquals(true, Play.get(Tools.class, null, "isSound"));
		assertEquals(true, Play.get(Tools.class, null, "isMusic"));
		assertEquals(true, ShadowPowerManager.getLatestWakeLock().isHeld());
		// This tap must clear isPause before the second reading is taken.
		p.tap(366, 531);
		assertEquals(false, Play.get(STGamePlay.class, STGamePlay.ins, "isPause"));
		long after = System.currentTimeMillis() - (long) Play.get(STGamePlay.class, null, "startTimer");
		assertTrue(used + " then " + after, after - used < 1500);
	}

	/** Job 34. */
	@Test
	public void fpsCountersAndTheExitDialogs()
	{
		p.start();
		// Thirty frames with the counters shown must raise both fps values and draw a string
		// containing the label.
		FrameworkActivity.setShowFps(true);
		p.frames(30);
		FrameworkActivity.setShowFps(false);
		assertTrue(GameState.fps > 0 && GameThread.fps > 0);
		HashMap<?, ?> strings = (HashMap<?, ?>) Play.get(Tools.class, null, "strings");
		assertTrue(strings.keySet().stream().anyMatch(k -> k.toString().contains("绘制帧数:")));
		GameState.exitDemo();
		assertEquals("游戏试玩已结束!", shadowOf(p.dialog()).getMessage());
		// The demo dialog is dismissed so that dialog() later returns the exit dialog, not a
		// closed one.
		p.dialog().dismiss();
		GameState.exit();
		assertEquals("是否退出游戏？", shadowOf(p.dialog()).getMessage());
		// Ok on the exit dialog must finish the activity.
		p.command("ok");
		assertTrue(MyActivity.myActivity.isFinishing());
	}
}
