/*
 * Drives STGamePlay under Robolectric. Each play test opens a mission through STPlay_loading,
 * rewrites the board and private fields by reflection, sends taps and touches, waits until the
 * game thread has taken them, then checks state codes, coins, timers and pay log lines. The last
 * group builds a bare STGamePlay on a small map and calls its rule methods directly. Every helper
 * reads, writes and calls through STGamePlay.ins, so each new STGamePlay must become ins before
 * the helpers act on it.
 */
package com.wt.jdllk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import wt.framework.GameThread;
import wt.framework.GameView;
import wt.framework.element.Effect;

/** Jobs 12-23: the game screen (STGamePlay), then its linking, reshuffle, star and unlock rules. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest
{
	/**
	 * Each wait through p.until is asserted, so a condition that never holds fails the test.
	 */
	final Play p = new Play();

	@After
	public void stop()
	{
		// Tests that only build an STGamePlay leave p.controller null, and stop is skipped for
		// them.
		if (p.controller != null)
			p.stop();
	}

	static Field field(String name) throws Exception
	{
		// Private fields are read and written by reflection, as the tests check inner state.
		Field f = STGamePlay.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	static Object get(String name)
	{
		return Play.get(STGamePlay.class, STGamePlay.ins, name);
	}

	static void set(String name, Object v) throws Exception
	{
		field(name).set(STGamePlay.ins, v);
	}

	static Object call(String name, Object... args) throws Exception
	{
		// Methods are matched by name and argument count only, and the first match is invoked on
		// ins.
		for (Method m : STGamePlay.class.getDeclaredMethods())
			if (m.getName().equals(name) && m.getParameterCount() == args.length)
			{
				m.setAccessible(true);
				return m.invoke(STGamePlay.ins, args);
			}
		throw new NoSuchMethodException(name);
	}

	static boolean is(String name)
	{
		// Unboxes the field, so it must hold a Boolean.
		return (Boolean) get(name);
	}

	/** Opens mission (mod, mission) through the loading screen, with no skill open and no tips. */
	void enter(int mod, int mission, int... skills)
	{
		p.start();
		// Clearing firstRun, the tips and buyLevel lets only the listed skills open, e.g. enter(0,
		// 1, 4, 5) opens buyLevel[4] and [5].
		GameData.firstRun = 0;
		GameData.buyLevel = new int[6];
		for (int k : skills)
			GameData.buyLevel[k] = 1;
		GameData.tip0 = GameData.tip1 = GameData.tip2 = GameData.tip3 = false;
		STSelectMod.selectModIndex = mod;
		STSelectMod.selectMissionIndex = mission;
		// The old instance is remembered so the wait ends only on a new STGamePlay whose map
		// exists.
		Object old = STGamePlay.ins;
		MyActivity.myActivity.setGameState(STPlay_loading.class);
		assertTrue(p.until(() -> STGamePlay.ins != old && get("map") != null, 100));
	}

	/** Opens an already passed mission and waits until play has started. */
	void play(int mod, int mission, int... skills)
	{
		// Modes 4 and up are not marked passed.
		if (mod < 4)
			GameData.missionPass[mod][mission] = 1;
		enter(mod, mission, skills);
		waitPlay();
	}

	void waitPlay()
	{
		// Play counts as started at state 0, with the ready-go scale grown to 1 and no training
		// tip open.
		assertTrue(p.until(() -> STGamePlay.state == 0 && (float) get("readyGoScale") == 1 && !is("isTraining"), 300));
	}

	/** Empties the board, then puts value v at each (i, j, v) triple. */
	static void cards(int... c)
	{
		// The board is written in place, so Play.board() must return the live map, indexed
		// [column][row]. cards(2, 2, 2, 3, 2, 2) leaves card 2 at (2, 2) and (3, 2) only.
		int[][] m = Play.board();
		for (int[] column : m)
			Arrays.fill(column, -1);
		for (int k = 0; k < c.length; k += 3)
			m[c[k]][c[k + 1]] = c[k + 2];
	}

	/** Taps and waits until the game thread has taken the touch. */
	void tap(float x, float y) throws Exception
	{
		p.tap(x, y);
		settle();
	}

	/** One touch event, then waits until the game thread has taken it. */
	void touch(int action, float x, float y) throws Exception
	{
		p.touch(action, x, y);
		settle();
	}

	void settle() throws Exception
	{
		// The queue is read while holding the thread's lock; an empty queue means every queued
		// touch has run.
		Field q = GameThread.class.getDeclaredField("runableQueue");
		q.setAccessible(true);
		assertTrue(p.until(() -> {
			synchronized (GameView.thread)
			{
				try
				{
					return ((List<?>) q.get(GameView.thread)).isEmpty();
				} catch (IllegalAccessException e)
				{
					throw new IllegalStateException(e);
				}
			}
		}, 40));
	}

	/** Puts the flash card on (i, j) for good, so no random one turns up. */
	static void flashAt(int i, int j, int uses) throws Exception
	{
		set("flashCardRow", i);
		set("flashCardCol", j);
		set("flashCardCanNum", uses);
	}

	/** Taps the board cell (i, j) once the last link has settled. */
	void tapCell(int i, int j) throws Exception
	{
		assertTrue(p.until(() -> !is("isLine"), 40));
		// Cell (i, j) is tapped at (60 i - 30, 54 j + 141), so cell (2, 2) is at (90, 249).
		tap(60 * i - 30, 54 * j + 141);
	}

	void link(int i1, int j1, int i2, int j2) throws Exception
	{
		tapCell(i1, j1);
		tapCell(i2, j2);
	}

	static int count()
	{
		int n = 0;
		for (int[] column : Play.board())
			for (int v : column)
				n += v == -1 ? 0 : 1;
		return n;
	}

	static long startTimer() throws Exception
	{
		return (Long) get("startTimer");
	}

	/** Clears the board to a win and waits for the win screen. */
	void win() throws Exception
	{
		// Two neighbouring 2s are the whole board, so linking them wins.
		cards(2, 2, 2, 3, 2, 2);
		link(2, 2, 3, 2);
		assertTrue(p.until(() -> STGamePlay.state == 1, 20));
	}

	/** Skips the count-up and waits for the win screen's buttons. */
	void skip() throws Exception
	{
		tap(240, 400);
		assertTrue(p.until(() -> (Integer) get("gameWinState") == 5, 40));
	}

	/** The miss hint: effect 22 at the magnifier (92, 773). */
	static boolean missHint() throws Exception
	{
		Field f = Effect.class.getDeclaredField("effectVector");
		f.setAccessible(true);
		// The vector is copied first, as the game thread may change it during the search.
		return new ArrayList<>((Vector<?>) f.get(null)).stream()
				.anyMatch(o -> ((Effect) o).type == 22 && ((Effect) o).x == 92 && !((Effect) o).canRemove());
	}

	boolean paid(int code)
	{
		// A pay offer shows as a log line under the UnitedPay tag.
		return ShadowLog.getLogsForTag("UnitedPay").stream().anyMatch(l -> l.msg.equals("pay code " + code + ": unpaid"));
	}

	/** Job 12. */
	@Test
	public void missionIntroShowsTargetsThenReadyGoThenPlay() throws Exception
	{
		GameData.missionPass[0][2] = 0;
		enter(0, 2);
		// An unpassed mission opens in state 3, its intro, with three different targets.
		assertEquals(3, STGamePlay.state);
		int[] targets = (int[]) get("missCardMap");
		assertTrue(targets[0] != targets[1] && targets[1] != targets[2] && targets[0] != targets[2]);
		tap(240, 400);
		assertTrue(is("isShowMissionNextMove"));
		List<Integer> seen = new ArrayList<>();
		assertTrue(p.until(() -> {
			// Collects each new state except 4 once, so the run must be intro, then 5, then play.
			if (STGamePlay.state != 4 && (seen.isEmpty() || seen.get(seen.size() - 1) != STGamePlay.state))
				seen.add(STGamePlay.state);
			return STGamePlay.state == 0;
		}, 100));
		assertEquals(Arrays.asList(3, 5, 0), seen);
		// Play has begun before the ready-go scale reaches 1.
		assertTrue((float) get("readyGoScale") < 1);
		waitPlay();
	}

	/** Job 13: a pair links; other pairs stay, and the eighth miss brings the hint. */
	@Test
	public void aLinkablePairIsClearedOthersStay() throws Exception
	{
		play(0, 1);
		// Card 2 at (2, 2) and (3, 2) can link, while 3 and 4 at (5, 5) and (6, 5), and at (5, 7)
		// and (6, 7), cannot.
		cards(2, 2, 2, 3, 2, 2, 5, 5, 3, 6, 5, 4, 5, 7, 3, 6, 7, 4);
		long t = startTimer();
		link(2, 2, 3, 2);
		assertEquals(-1, Play.board()[2][2]);
		assertEquals(-1, Play.board()[3][2]);
		// A clear adds 250 to startTimer.
		assertEquals(t + 250, startTimer());
		link(5, 5, 6, 5);
		assertEquals(3, Play.board()[5][5]);
		assertEquals(4, Play.board()[6][5]);
		assertEquals(4, count());
		assertFalse(missHint());
		// The failed pair is tapped again, and the hint appears only now.
		link(5, 5, 6, 5);
		assertTrue(missHint());
	}

	/** Job 14. */
	@Test
	public void clearingTheTargetsInOrderPassesTheMission() throws Exception
	{
		GameData.missionPass[0][1] = 0;
		enter(0, 1);
		tap(240, 400);
		waitPlay();
		int[] targets = (int[]) get("missCardMap");
		// Targets are forced to 2, 3 and 4, the cards of the pairs in rows 1, 3 and 5; row 7 holds
		// 5, which carries the flash card.
		targets[0] = 2;
		targets[1] = 3;
		targets[2] = 4;
		cards(1, 1, 2, 2, 1, 2, 1, 3, 3, 2, 3, 3, 1, 5, 4, 2, 5, 4, 1, 7, 5, 2, 7, 5);
		flashAt(1, 7, 99);
		int coins = GameData.myMoney;
		link(1, 1, 2, 1);
		link(1, 3, 2, 3);
		// Two of the three targets are not yet a pass.
		assertEquals(0, GameData.missionPass[0][1]);
		link(1, 5, 2, 5);
		assertEquals(coins + 500, GameData.myMoney);
		assertEquals(1, GameData.missionPass[0][1]);
	}

	/** Job 15. */
	@Test
	public void goldFlashAndQuestionCardsPay() throws Exception
	{
		GameData.training_flashCard = 1;
		play(1, 1);
		// Pairs of 1, 2 and 0 lie in rows 1, 3 and 5, with a pair of 3 at (5, 8) and (6, 8).
		cards(1, 1, 1, 2, 1, 1, 1, 3, 2, 2, 3, 2, 1, 5, 0, 2, 5, 0, 5, 8, 3, 6, 8, 3);
		flashAt(1, 3, 2);
		int coins = GameData.myMoney;
		link(1, 1, 2, 1);
		// A pair of 1 pays one coin.
		assertEquals(coins + 1, GameData.myMoney);
		link(1, 3, 2, 3);
		// Linking the flash pair pays the coin plus one prize from the list.
		assertTrue(Arrays.asList(100, 200, 500, 1000).contains(GameData.myMoney - coins - 1));
		coins = GameData.myMoney;
		link(1, 5, 2, 5);
		assertTrue(p.until(() -> !is("isLine"), 40));
		// A pair of 0 ends in a puzzle, more coins or more cards.
		assertTrue((Boolean) call("isTrouble") || GameData.myMoney > coins || count() > 2);
	}

	/** Job 16: skip for 6000 coins; short of coins, pay offer code 3. */
	@Test
	public void aPuzzleIsSkippedForCoinsOrOffersPayWhenShort() throws Exception
	{
		play(1, 1);
		GameData.myMoney = 7000;
		// The button at (240, 725) pays 6000 to clear the puzzle, leaving 1000.
		call("addTrouble_qiqiu");
		tap(240, 725);
		assertFalse((Boolean) call("isTrouble"));
		assertEquals(1000, GameData.myMoney);
		call("addTrouble_linkLine");
		tap(240, 725);
		// With 1000 the second puzzle stays, no coins are taken, and pay code 3 is offered.
		assertTrue((Boolean) call("isTrouble"));
		assertEquals(1000, GameData.myMoney);
		assertTrue(p.until(() -> paid(3), 10));
	}

	/** Job 16: a puzzle solved by touch. */
	@Test
	public void theNumbersPuzzleEndsWhenTappedInOrder() throws Exception
	{
		play(1, 1);
		call("addTrouble_touchNum");
		int[] label = (int[]) get("touchNumble_num");
		int[][] xy = (int[][]) get("trouble_touchNumXY");
		for (int n = 1; n <= 6; n++)
		{
			assertTrue((Boolean) call("isTrouble"));
			int k = 0;
			// Finds the piece labelled n, so the pieces are tapped 1 to 6 whatever their layout.
			while (label[k] != n)
				k++;
			tap(xy[k][0], xy[k][1]);
		}
		assertFalse((Boolean) call("isTrouble"));
	}

	/** Job 16: in a three-way order only the touched piece follows the finger; each drop on its target hides it. */
	@Test
	public void theMoveCheckPieceThatIsTouchedFollowsTheFinger() throws Exception
	{
		play(1, 1);
		call("addTrouble_checkItem");
		int[] kind = { 1, 2, 0 };
		set("moveCheckSelectIndex", kind);
		int coins = GameData.myMoney;
		int[] targets = (int[]) get("moveCheckTragetIndex");
		int[][] home = (int[][]) get("moveCheckSelectXY");
		int[][] targetXY = (int[][]) get("moveCheckTragetXY");
		float[][] xy = (float[][]) get("moveCheckSelectAllXY");
		for (int slot = 0; slot < 3; slot++)
		{
			int t = 0;
			// Finds the target holding the same kind as this slot.
			while (targets[t] != kind[slot])
				t++;
			touch(MotionEvent.ACTION_DOWN, home[slot][0], home[slot][1]);
			touch(MotionEvent.ACTION_MOVE, targetXY[t][0], targetXY[t][1]);
			// During the drag only the held piece sits on the target, and the others stay home
			// within 0.5.
			for (int k = 0; k < 3; k++)
				assertArrayEquals(k == slot ? new float[] { targetXY[t][0], targetXY[t][1] }
						: new float[] { home[k][0], home[k][1] }, xy[k], 0.5f);
			touch(MotionEvent.ACTION_UP, targetXY[t][0], targetXY[t][1]);
			assertFalse(((boolean[]) get("isMoveCheckShow"))[slot]);
		}
		assertFalse((Boolean) call("isTrouble"));
		// Solving by dragging pays nothing.
		assertEquals(coins, GameData.myMoney);
	}

	/** Job 17: combo window, skills 5 and 6. */
	@Test
	public void quickClearsCountACombo_skillsLengthenMissionAndComboWindow() throws Exception
	{
		GameData.skill_5 = 1;
		GameData.skill_6 = 1;
		GameData.missionPass[0][1] = 1;
		// Skill 5 and 6 levels plus buyLevel 4 and 5 give 1000 more mission time and a combo
		// window of 30.
		enter(0, 1, 4, 5);
		waitPlay();
		assertEquals(800f + 1000, (float) get("missionTime"), 0);
		assertEquals(30f, STGamePlay.COMBO_TIME, 0);
		cards(1, 1, 2, 2, 1, 2, 1, 3, 3, 2, 3, 3, 1, 5, 4, 2, 5, 4, 1, 7, 5, 2, 7, 5);
		link(1, 1, 2, 1);
		link(1, 3, 2, 3);
		assertTrue(p.until(() -> (Integer) get("comboNum") == 2, 10));
		// Waiting past the window resets the combo, so the next clear counts 1 again.
		assertTrue(p.until(() -> (Integer) get("comboNum") == 0, 200));
		link(1, 5, 2, 5);
		assertTrue(p.until(() -> (Integer) get("comboNum") == 1, 10));
	}

	/** Job 17: skills 1-4 at level 20 (rates 50-85% over 15 chained clears). */
	@Test
	public void openSkillsAddTimeCoinsAnExtraPairAndAHintOnTheirOwn() throws Exception
	{
		GameData.skill_1 = GameData.skill_2 = GameData.skill_3 = GameData.skill_4 = 20;
		// Skills 1 to 4 are set to level 20, and buyLevel 0, 1 and 3 are opened.
		play(1, 25, 0, 1, 3);
		set("missionTime", 100000f);
		set("startTimer", startTimer() - 100000);
		int[] c = new int[240];
		// Builds 80 cards, so columns 1 and 2, 3 and 4, and so on share a value in each row: k 0
		// and 1 give card 2 at (1, 1) and (2, 1), and k 2 gives card 3 at (3, 1).
		for (int k = 0; k < 80; k++)
			System.arraycopy(new int[] { 1 + k % 8, 1 + k / 8, 2 + k / 2 % 28 }, 0, c, 3 * k, 3);
		cards(c);
		long t = startTimer();
		int coins = GameData.myMoney, mine = 0;
		// Links 16 pairs in rows 1 to 4, skipping any pair a skill has already cleared.
		for (int k = 0; k < 16; k++)
			if (p.until(() -> !is("isLine"), 40) && Play.board()[1 + 2 * (k % 4)][1 + k / 4] != -1
					&& Play.board()[2 + 2 * (k % 4)][1 + k / 4] != -1)
			{
				link(1 + 2 * (k % 4), 1 + k / 4, 2 + 2 * (k % 4), 1 + k / 4);
				mine++;
			}
		assertTrue(p.until(() -> !is("isLine"), 40));
		int cleared = (80 - count()) / 2;
		// More pairs are gone than were linked, so a skill cleared one on its own.
		assertTrue(cleared > mine);
		// Coins rose, and startTimer moved by more than 250 per clear, so a time skill added more.
		assertTrue(p.until(() -> GameData.myMoney > coins && (Long) get("startTimer") > t + 250 * cleared, 100));
		int[][] hint = (int[][]) get("tishiMap");
		// A hint shows as a -1 in tishiMap.
		assertTrue(p.until(() -> Arrays.stream(hint).flatMapToInt(Arrays::stream).anyMatch(v -> v == -1), 300));
	}

	/** Job 18. */
	@Test
	public void pauseStopsTheClockThenContinueRetryShopAndMenu() throws Exception
	{
		play(0, 1);
		p.frames(20);
		// The button at (430, 807) pauses the game.
		tap(430, 807);
		assertTrue(is("isPause"));
		long used = (Long) get("useTimer");
		p.frames(60);
		// The clock does not move during 60 paused frames.
		assertEquals(used, (long) (Long) get("useTimer"));
		// The button at (366, 531) continues.
		tap(366, 531);
		assertFalse(is("isPause"));
		p.frames(2);
		assertTrue((Long) get("useTimer") < used + 10);
		cards(2, 2, 2, 3, 2, 2);
		tap(430, 807);
		// The button at (244, 531) retries on a new board with more than the two cards set just
		// before.
		tap(244, 531);
		assertFalse(is("isPause"));
		assertTrue(count() > 2);
		waitPlay();
		tap(430, 807);
		// The button at (240, 645) opens state 8, and (422, 790) goes back; the pause menu is
		// still open, so (126, 531) goes to mode select.
		tap(240, 645);
		assertEquals(8, STGamePlay.state);
		tap(422, 790);
		assertEquals(0, STGamePlay.state);
		tap(126, 531);
		assertTrue(p.until(() -> p.state().equals("STSelectMod"), 20));
	}

	/** Job 19: stars, coins, unlock, the 150-star popup, a gift box, then shop, skill and retry. */
	@Test
	public void aClearedBoardWinsStarsCoinsAndTheNextMission() throws Exception
	{
		GameData.missionNum[0] = 2;
		GameData.giftOpen[0][1] = GameData.libao = 0;
		play(0, 1);
		// Three stars raise 147 to 150, which brings up the 150-star popup.
		GameData.star = 147;
		int coins = GameData.myMoney;
		win();
		assertEquals(150, GameData.star);
		assertEquals(coins + 20, GameData.myMoney);
		// Winning the last open mission raises missionNum from 2 to 3.
		assertEquals(3, GameData.missionNum[0]);
		assertTrue(is("isShow15"));
		tap(240, 400);
		// Tapping the popup offers pay code 6.
		assertTrue(p.until(() -> paid(6), 10));
		tap(240, 400);
		assertEquals(3, GameData.starNum[0][1]);
		assertTrue(p.until(() -> STGamePlay.state == 6, 40));
		coins = GameData.myMoney;
		// The gift box opens for one prize from the list.
		tap(356, 550);
		assertTrue(p.until(() -> GameData.giftOpen[0][1] == 1, 60));
		assertTrue(Arrays.asList(1000, 2000, 5000, 10000).contains(GameData.myMoney - coins));
		skip();
		// From the win screen, (65, 788) opens state 8 and (267, 788) opens state 9; both return
		// to state 1, and (240, 650) retries.
		tap(65, 788);
		assertEquals(8, STGamePlay.state);
		tap(422, 790);
		assertEquals(1, STGamePlay.state);
		tap(267, 788);
		assertEquals(9, STGamePlay.state);
		tap(424, 792);
		assertEquals(1, STGamePlay.state);
		tap(240, 650);
		waitPlay();
		assertTrue(count() > 2);
	}

	/** Job 19: next loads mission 31, whose mark raises the new-player popup; menu goes to mode select. */
	@Test
	public void winScreenNextAndMenuAndAMissionMarkPopup() throws Exception
	{
		GameData.buyGame = 1;
		GameData.newPlayerState = GameData.star = 0;
		// Owning the game and the opened gifts keep other popups away, so only the new-player
		// popup appears.
		GameData.giftOpen[0][30] = GameData.giftOpen[0][31] = GameData.missionPass[0][31] = 1;
		play(0, 30);
		win();
		skip();
		// The button at (362, 650) goes to the next mission.
		tap(362, 650);
		assertEquals(31, STSelectMod.selectMissionIndex);
		waitPlay();
		win();
		assertTrue(is("isShowNewPlayer"));
		tap(240, 400);
		// Tapping the popup offers pay code 5 and closes it.
		assertTrue(p.until(() -> paid(5) && !is("isShowNewPlayer"), 10));
		skip();
		tap(125, 650);
		assertTrue(p.until(() -> p.state().equals("STSelectMod"), 20));
	}

	/** Job 20. */
	@Test
	public void timeOutOffersContinueThenTheLossScreenPays() throws Exception
	{
		play(0, 1);
		set("startTimer", startTimer() - 200000);
		assertTrue(p.until(() -> STGamePlay.state == 10, 20));
		assertTrue(p.until(() -> paid(4), 10));
		int coins = GameData.myMoney;
		// The tap at (355, 320) leads to state 2 and pays 2 coins.
		tap(355, 320);
		assertEquals(2, STGamePlay.state);
		assertEquals(coins + 2, GameData.myMoney);
	}

	/** Job 21. */
	@Test
	public void endlessModeGives20sBackAndANewBoard() throws Exception
	{
		// Mode 4 gets a short mission time and a clock already 60000 in.
		play(4, 0);
		set("missionTime", 1000f);
		set("startTimer", startTimer() - 60000);
		long t = startTimer();
		cards(2, 2, 2, 3, 2, 2);
		link(2, 2, 3, 2);
		assertTrue(p.until(() -> (Integer) get("wujinMissionIndex") == 1, 20));
		// Clearing the board adds the usual 250 plus 20000, and a new board of more than 20 cards
		// comes.
		assertEquals(t + 250 + 20000, startTimer());
		assertEquals(0, STGamePlay.state);
		assertTrue(count() > 20);
	}

	/** Job 22. */
	@Test
	public void aTipPausesTheClockAndClosesOnItsButton() throws Exception
	{
		GameData.missionPass[0][12] = 1;
		enter(0, 12);
		// tip1 is set after enter, as enter clears the tips.
		GameData.tip1 = true;
		assertTrue(p.until(() -> is("isTraining"), 300));
		long used = (Long) get("useTimer");
		p.frames(40);
		assertEquals(used, (long) (Long) get("useTimer"));
		tap(425, 795);
		assertFalse(is("isTraining"));
		assertFalse(GameData.tip1);
		p.frames(5);
		// After the tip closes, the clock starts from about zero.
		assertTrue((Long) get("useTimer") < 10);
	}

	/** Job 22: the guide on mission 0 stops the clock; its button, then the guided pair, end it. */
	@Test
	public void theFirstMissionGuidePausesTheClockUntilItsPairIsLinked() throws Exception
	{
		GameData.missionPass[0][0] = 1;
		enter(0, 0);
		assertTrue(p.until(() -> is("isTraining"), 300));
		long used = (Long) get("useTimer");
		p.frames(40);
		assertEquals(used, (long) (Long) get("useTimer"));
		tap(425, 795);
		// The button moves the guide to step 1; the guided pair then ends it.
		assertEquals(1, (int) (Integer) get("training_Guide"));
		STGamePlay.Point[] g = STGamePlay.ins.guide;
		int n = count();
		link(g[0].x, g[0].y, g[1].x, g[1].y);
		assertFalse(is("isTraining"));
		assertEquals(n - 2, count());
		p.frames(5);
		assertTrue((Long) get("useTimer") < 10);
	}

	/** Job 23. */
	@Test
	public void shopAndSkillScreensReturnIntoTheGame() throws Exception
	{
		play(0, 1);
		// The button at (60, 50) opens state 9, and (424, 792) returns to play. The shop's return
		// leaves the game paused, so continue is needed.
		tap(60, 50);
		assertEquals(9, STGamePlay.state);
		tap(424, 792);
		assertEquals(0, STGamePlay.state);
		tap(240, 645);
		assertEquals(8, STGamePlay.state);
		tap(422, 790);
		assertEquals(0, STGamePlay.state);
		tap(366, 531);
		assertFalse(is("isPause"));
		assertEquals("STGamePlay", p.state());
	}

	/** A 6 x 6 map (border included) from rows of characters: '.' empty, a digit a card. */
	static STGamePlay small(String... rows) throws Exception
	{
		STGamePlay g = new STGamePlay();
		// Rows are y and characters are x, stored as m[x][y].
		int[][] m = new int[6][6];
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 6; x++)
				m[x][y] = rows[y].charAt(x) == '.' ? -1 : rows[y].charAt(x) - '0';
		set("map", m);
		set("row", 6);
		set("col", 6);
		return g;
	}

	static boolean links(STGamePlay g, int x1, int y1, int x2, int y2) throws Exception
	{
		// Point is an inner class, so it needs g.new.
		return (Boolean) call("checkLink", g.new Point(x1, y1), g.new Point(x2, y2));
	}

	@Test
	public void linkRuleStraightOneTurnTwoTurnsBlockedAndDifferent() throws Exception
	{
		String edge = "......", full = ".9999.";
		// The 5s in column 2 link straight through the empty (2, 2). The next two boards block
		// that cell with a 9, or make the far card a 6.
		assertTrue(links(small(edge, ".9599.", ".9.99.", ".9599.", full, edge), 2, 1, 2, 3));
		assertFalse(links(small(edge, ".9599.", full, ".9599.", full, edge), 2, 1, 2, 3));
		assertFalse(links(small(edge, ".9599.", ".9.99.", ".9699.", full, edge), 2, 1, 2, 3));
		// The 5s at (2, 2) and (3, 3) link with one turn through the empty (3, 2).
		assertTrue(links(small(edge, full, ".95.9.", ".9959.", full, edge), 2, 2, 3, 3));
		// The 5s at (2, 2) and (2, 4) link with two turns down the empty column 3; a 9 at (3, 4)
		// blocks it.
		assertTrue(links(small(edge, full, ".95.9.", ".99.9.", ".95.9.", edge), 2, 2, 2, 4));
		assertFalse(links(small(edge, full, ".95.9.", ".99.9.", ".9599.", edge), 2, 2, 2, 4));
		// The 5s at (4, 2) and (2, 3) link through the empty (3, 2) and (2, 2).
		assertTrue(links(small(edge, ".99.9.", ".9..5.", "..59..", "..999.", edge), 4, 2, 2, 3));
	}

	@Test
	public void extraCardsComeInPairsOnlyWhereTwoCellsAreEmpty() throws Exception
	{
		STGamePlay g = new STGamePlay();
		g.picCount = 5;
		GameData.training_flashCard = 1;
		int[][] m = new int[10][12];
		for (int[] column : m)
			Arrays.fill(column, 7);
		m[3][4] = -1;
		set("map", m);
		set("row", 10);
		set("col", 12);
		// Runs on its own daemon thread so an endless search fails the join instead of hanging the
		// test.
		Thread t = new Thread(() -> {
			try
			{
				call("addTrouble_addCard", 2);
			} catch (Exception e)
			{
				throw new IllegalStateException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		t.join(2000);
		assertFalse(t.isAlive());
		// With only one empty cell, no card is added.
		assertEquals(-1, m[3][4]);
	}

	@Test
	public void aDeadBoardIsReshuffledIntoALiveOne() throws Exception
	{
		// Every card's twin is blocked, so the board starts dead.
		small("......", ".8347.", ".1562.", ".2781.", ".6435.", "......");
		assertTrue((Boolean) call("isDead"));
		int[] before = Arrays.stream(Play.board()).flatMapToInt(Arrays::stream).sorted().toArray();
		int tries = 0;
		while ((Boolean) call("isDead") && tries++ < 1000)
			call("rearrange");
		assertFalse((Boolean) call("isDead"));
		// Reshuffling keeps the same cards and an empty border.
		assertArrayEquals(before, Arrays.stream(Play.board()).flatMapToInt(Arrays::stream).sorted().toArray());
		for (int i = 0; i < 6; i++)
			assertTrue(Play.board()[0][i] == -1 && Play.board()[i][0] == -1 && Play.board()[5][i] == -1);
	}

	@Test
	public void starsGoByTheTimeUsed() throws Exception
	{
		new STGamePlay();
		set("missionTime", 1200f);
		STSelectMod.selectModIndex = 0;
		STSelectMod.selectMissionIndex = 0;
		// With mission time 1200, the star edges fall at 600 and 900 time used.
		int[][] cases = { { 599, 3 }, { 600, 2 }, { 899, 2 }, { 900, 1 } };
		for (int[] c : cases)
		{
			set("useTimer", (long) c[0]);
			call("calcGameWin");
			assertEquals(c[1], (int) (Integer) get("getStar"));
		}
	}

	@Test
	public void aWinUnlocksTheNextMissionOrAfterMission40TheNextMode() throws Exception
	{
		new STGamePlay();
		set("missionTime", 1200f);
		STSelectMod.selectModIndex = 1;
		GameData.missionNum[1] = 5;
		STSelectMod.selectMissionIndex = 2;
		// Winning a mission below the last open one unlocks nothing.
		call("calcGameWin");
		assertEquals(5, GameData.missionNum[1]);
		STSelectMod.selectMissionIndex = 4;
		call("calcGameWin");
		assertEquals(6, GameData.missionNum[1]);
		GameData.missionNum[1] = 40;
		STSelectMod.selectMissionIndex = 39;
		assertEquals(0, GameData.bgNum[2]);
		// Winning mission 39 of 40 leaves missionNum at 40 and unlocks only the next mode's entry
		// in bgNum.
		call("calcGameWin");
		assertEquals(40, GameData.missionNum[1]);
		assertEquals(1, GameData.bgNum[2]);
		assertNotEquals(1, GameData.bgNum[3]);
	}
}
