/*
 * Robolectric tests that drive the game through Play: it opens a screen, taps screen points and
 * steps frames. The tests then check GameData's static fields, the data reloaded from the save,
 * and what the analytics and pay stubs logged. GameData is static and outlives each test. So
 * before every test all six skill levels and every buyLevel entry go back to 0, and bgNum has only
 * index 0 set. toPlay and awaitPlay bring a mission to where its cards take touches. log gathers
 * one tag's messages so a check can look for a substring.
 */
package com.wt.jdllk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 24-27 and 30: the shop, the skill screen, the item exchange, purchases and analytics. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest
{
	/**
	 * JUnit builds a new ShopTest for each test, so every test gets its own Play, and stop() ends
	 * it afterwards.
	 */
	final Play p = new Play();

	@Before
	public void noSkills()
	{
		// Prices are looked up by level, as prices[i][level] in skillPricesAndTheLevelCap shows.
		// Levels left over from an earlier test would change the charge or send a tap down the pay
		// path.
		GameData.skill_1 = GameData.skill_2 = GameData.skill_3 = GameData.skill_4 = GameData.skill_5 = GameData.skill_6 = 0;
		Arrays.fill(GameData.buyLevel, 0);
		// Only index 0 is 1 here; skillBuyWithAllModesOpenIsSavedAndReported sets every entry to 1
		// to reach its other case.
		GameData.bgNum = new int[] { 1, 0, 0, 0, 0 };
	}

	@After
	public void stop()
	{
		p.stop();
	}

	/**
	 * Fails at once if Play's state name is not the class's simple name, so no later tap lands on
	 * a different screen than the test assumes.
	 */
	void open(Class<?> screen)
	{
		p.open(screen);
		assertEquals(screen.getSimpleName(), p.state());
	}

	/** Mode 1, mission 2 (no guide), through the intro. */
	void toPlay() throws Exception
	{
		// Indexes are zero-based: mode index 0 with mission index 1 is what the analytics report
		// as "0-1".
		STSelectMod.selectModIndex = 0;
		STSelectMod.selectMissionIndex = 1;
		open(STGamePlay.class);
		awaitPlay();
	}

	/** Taps through the mission intro until the cards take touches. */
	void awaitPlay() throws Exception
	{
		// readyGoScale is private, so it is read by reflection; the intro is over only once state
		// is 0 and this scale is exactly 1.
		Field go = STGamePlay.class.getDeclaredField("readyGoScale");
		go.setAccessible(true);
		// At most 400 rounds. In state 3 a tap at (240, 427) moves the intro on; in any other
		// state one frame is stepped.
		for (int i = 0; i < 400 && !(STGamePlay.state == 0 && go.getFloat(STGamePlay.ins) == 1); i++)
			if (STGamePlay.state == 3)
				p.tap(240, 427);
			else
				p.frames(1);
		// Delta 0 demands exactly 1, so this fails if the 400 rounds ran out before the intro
		// ended.
		assertEquals(1, go.getFloat(STGamePlay.ins), 0);
	}

	static String log(String tag)
	{
		StringBuilder s = new StringBuilder();
		// ShadowLog holds every message logged under the tag during the test, so earlier calls
		// show up too and the tests check with contains.
		for (ShadowLog.LogItem l : ShadowLog.getLogsForTag(tag))
			s.append(l.msg).append('\n');
		return s.toString();
	}

	@Test
	public void shopCardsStartNoPaymentTheFifthOpensTheExchangeReturnGoesToModeSelect()
	{
		open(STShop.class);
		GameData.myMoney = 500;
		// The four card spots, tapped with 500 coins: none may start a payment, show a toast or
		// take coins.
		for (int[] c : new int[][] { { 135, 280 }, { 350, 280 }, { 137, 460 }, { 350, 460 } })
			p.tap(c[0], c[1]);
		// The pay answer comes back later through a Handler, so frames pass before the checks.
		p.frames(4);
		assertEquals("STShop", p.state());
		assertFalse(log("UnitedPay"), log("UnitedPay").contains("pay code"));
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(500, GameData.myMoney);
		// (245, 650) is the fifth card, which must switch to STItemExchange before p.until's limit
		// of 20 runs out.
		p.tap(245, 650);
		assertTrue(p.until(() -> p.state().equals("STItemExchange"), 20));
		// The return button sits at nearly the same spot on both screens: from the exchange it
		// leads back to the shop, and from the shop to mode select.
		p.tap(424, 789);
		assertTrue(p.until(() -> p.state().equals("STShop"), 20));
		p.tap(422, 790);
		assertTrue(p.until(() -> p.state().equals("STSelectMod"), 20));
	}

	@Test
	public void shopOpenedFromThePauseMenuReturnsIntoTheGame() throws Exception
	{
		toPlay();
		// (430, 807) opens the pause menu and (240, 645) its shop entry. The shop then runs inside
		// STGamePlay as STATE_SHOP, so p.state() stays STGamePlay.
		p.tap(430, 807);
		p.tap(240, 645);
		assertEquals(STGamePlay.STATE_SHOP, STGamePlay.state);
		// The same return button as in the standalone shop, but here it goes back to STATE_PLAY
		// instead of mode select.
		p.tap(422, 790);
		assertEquals(STGamePlay.STATE_PLAY, STGamePlay.state);
		assertEquals("STGamePlay", p.state());
	}

	@Test
	public void skillBuysThenRaisesSavesReportsAndReturnsToMissionSelect()
	{
		open(STSelectMission.class);
		// (267, 788) on mission select opens the skill screen.
		p.tap(267, 788);
		assertTrue(p.until(() -> p.state().equals("STSkill"), 20));
		GameData.myMoney = 21500;
		// Worked: with 21500 coins the first row's button buys level 1 for 20000, leaving 1500;
		// the next tap raises it to level 2 for 1200, leaving 300.
		p.tap(419, 211);
		assertEquals(1, GameData.skill_1);
		assertEquals(1500, GameData.myMoney);
		// The purchase is reported through TalkingData as event skillid0 for the first skill.
		assertTrue(log("TalkingData"), log("TalkingData").contains("onEvent skillid0"));
		p.tap(419, 211);
		assertEquals(2, GameData.skill_1);
		assertEquals(300, GameData.myMoney);
		// Zeroing both fields and then loading proves the purchase reached the save, not only
		// memory.
		GameData.skill_1 = 0;
		GameData.myMoney = 0;
		GameData.load_PlayerData();
		assertEquals(2, GameData.skill_1);
		assertEquals(300, GameData.myMoney);
		p.tap(424, 792);
		assertTrue(p.until(() -> p.state().equals("STSelectMission"), 20));
	}

	@Test
	public void skillPricesAndTheLevelCap()
	{
		open(STSkill.class);
		int[][] prices = { GameData.PRICE_SKILL_1, GameData.PRICE_SKILL_2, GameData.PRICE_SKILL_3,
				GameData.PRICE_SKILL_4, GameData.PRICE_SKILL_5, GameData.PRICE_SKILL_6 };
		// 300000 coins is enough for every buy here, so no tap falls through to the pay offer.
		GameData.myMoney = 300000;
		for (int i = 0; i < 6; i++)
		{
			int before = GameData.myMoney;
			// Buy buttons sit at x 419, one row per skill 101 px apart from y 211; row i's level-0
			// price is prices[i][0].
			p.tap(419, 211 + 101 * i);
			assertEquals(prices[i][0], before - GameData.myMoney);
			// isOpen(i) must turn true once skill i has its first level.
			assertTrue(GameData.isOpen(i));
		}
		int[] levels = { GameData.skill_1, GameData.skill_2, GameData.skill_3, GameData.skill_4,
				GameData.skill_5, GameData.skill_6 };
		assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(levels));
		// Worked: from level 7 the third row's button at y 413 (211 + 2 × 101) charges
		// prices[2][7] and moves the skill to 8, so prices[i][n] is the cost of going from n to
		// n+1.
		GameData.skill_3 = 7;
		int before = GameData.myMoney;
		p.tap(419, 413);
		assertEquals(prices[2][7], before - GameData.myMoney);
		assertEquals(8, GameData.skill_3);
		// At level 20 a tap changes neither level nor coins, so 20 is the cap.
		GameData.skill_3 = 20;
		before = GameData.myMoney;
		p.tap(419, 413);
		assertEquals(20, GameData.skill_3);
		assertEquals(before, GameData.myMoney);
	}

	@Test
	public void skillBuyWithAllModesOpenIsSavedAndReported()
	{
		// Once bgNum[0..3] are all 1, the mission figure reported with a skill purchase is mode 4's.
		open(STSkill.class);
		Arrays.fill(GameData.bgNum, 1);
		GameData.myMoney = 20000;
		p.tap(419, 211);
		assertEquals(1, GameData.skill_1);
		assertTrue(log("TalkingData"), log("TalkingData").contains("onEvent skillid0"));
		GameData.skill_1 = 0;
		// Reloading after zeroing proves this case still writes the save.
		GameData.load_PlayerData();
		assertEquals(1, GameData.skill_1);
	}

	@Test
	public void payOfferTellsThePlayerAndGrantsNothing()
	{
		open(STSkill.class);
		// 100 coins is below the 20000 first price, so the tap goes to the pay stub, which logs
		// pay code 3 as unpaid.
		GameData.myMoney = 100;
		p.tap(419, 211);
		// The unpaid answer is posted to the main looper, so two frames pass before the checks.
		p.frames(2);
		assertTrue(log("UnitedPay"), log("UnitedPay").contains("pay code 3: unpaid"));
		assertEquals("支付未成功", ShadowToast.getTextOfLatestToast());
		// Nothing may be granted on an unpaid answer: coins, level and isOpen(0) all stay as they
		// were.
		assertEquals(100, GameData.myMoney);
		assertEquals(0, GameData.skill_1);
		assertFalse(GameData.isOpen(0));
	}

	@Test
	public void exchangeBuysGiftsTradesThreeForAnItemAndSaves()
	{
		open(STItemExchange.class);
		GameData.myMoney = 2500;
		GameData.giftNum_air = GameData.giftNum_ship = GameData.giftNum_car = 0;
		int items = GameData.itemNum_checkNum;
		// Two taps on the first gift add only one and charge 700 once (2500 to 1800). The single
		// taps on the next two gifts cost 700 each, leaving 400.
		p.tap(60, 222);
		p.tap(60, 222);
		assertEquals(1, GameData.giftNum_air);
		assertEquals(1800, GameData.myMoney);
		p.tap(158, 222);
		p.tap(256, 222);
		assertEquals(400, GameData.myMoney);
		// (424, 247) is the first exchange button: it trades one each of the first gift row (air,
		// ship, car) for one check item.
		p.tap(424, 247);
		assertEquals(items + 1, GameData.itemNum_checkNum);
		assertEquals(0, GameData.giftNum_air + GameData.giftNum_ship + GameData.giftNum_car);
		// Zeroing and then reloading proves the new item count was saved.
		GameData.itemNum_checkNum = 0;
		GameData.load_PlayerData();
		assertEquals(items + 1, GameData.itemNum_checkNum);
	}

	@Test
	public void exchangeRecipesAndGiftPrices()
	{
		open(STItemExchange.class);
		// With no air gift the first row's trade must fail, while the other three rows each hold
		// one of every gift they need.
		GameData.giftNum_air = 0;
		GameData.giftNum_ship = GameData.giftNum_car = 1;
		GameData.giftNum_duck = GameData.giftNum_bear = GameData.giftNum_drum = 1;
		GameData.giftNum_biscuit = GameData.giftNum_ice = GameData.giftnum_cake = 1;
		GameData.giftNum_ball = GameData.giftNum_pp = GameData.giftNum_skates = 1;
		int[] before = { GameData.itemNum_boomNum, GameData.itemNum_refreshNum, GameData.itemNum_timeNum,
				GameData.itemNum_checkNum };
		// Exchange buttons are 145 px apart from y 247: rows 1 to 3 give a boom, a refresh and a
		// time item, and row 0 gives a check item.
		for (int i = 0; i < 4; i++)
			p.tap(424, 247 + 145 * i);
		int[] after = { GameData.itemNum_boomNum, GameData.itemNum_refreshNum, GameData.itemNum_timeNum,
				GameData.itemNum_checkNum };
		assertEquals(Arrays.toString(new int[] { before[0] + 1, before[1] + 1, before[2] + 1, before[3] }),
				Arrays.toString(after));
		// Duck, ice and skates are used up by rows 1 to 3; ship and car survive because row 0
		// refused.
		assertEquals(0, GameData.giftNum_duck + GameData.giftNum_ice + GameData.giftNum_skates);
		assertEquals(2, GameData.giftNum_ship + GameData.giftNum_car);
		// Gift spots are 150 px apart from y 222, so (60, 672) is the ball in the fourth row. 999
		// coins buy nothing and 1000 buy one, leaving 0, so a ball costs 1000.
		GameData.myMoney = 999;
		p.tap(60, 672);
		assertEquals(0, GameData.giftNum_ball);
		GameData.myMoney = 1000;
		p.tap(60, 672);
		assertEquals(1, GameData.giftNum_ball);
		assertEquals(0, GameData.myMoney);
		// (256, 522) is the cake, the third gift of the third row, priced at 700.
		GameData.myMoney = 700;
		p.tap(256, 522);
		assertEquals(1, GameData.giftnum_cake);
		assertEquals(0, GameData.myMoney);
	}

	@Test
	public void analyticsReachTalkingData() throws Exception
	{
		toPlay();
		String log = log("TalkingData");
		// Starting the mission logs the account and "mission begin 0-1".
		assertTrue(log, log.contains("setAccount") && log.contains("mission begin 0-1"));
		p.tap(430, 807);
		// From the pause menu, (244, 531) restarts the mission, which is reported as failed with
		// cause retry.
		p.tap(244, 531);
		assertTrue(log("TalkingData"), log("TalkingData").contains("mission failed 0-1 cause=retry"));
		// The restart plays the intro again, so the cards are not touched until it ends.
		awaitPlay();
		// The test writes into the game's own board: every cell is emptied with -1 except a pair
		// of 5s at [1][1] and [2][1]. Tapping (30, 195) and (90, 195) then clears the last pair
		// and wins.
		int[][] map = Play.board();
		for (int[] column : map)
			Arrays.fill(column, -1);
		map[1][1] = map[2][1] = 5;
		p.tap(30, 195);
		p.tap(90, 195);
		assertTrue(p.until(() -> STGamePlay.state == STGamePlay.STATE_GAMEWIN, 40));
		assertTrue(log("TalkingData"), log("TalkingData").contains("mission completed 0-1"));
	}
}
