package com.wt.jdllk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1-8: the launch, the first run, and the main menu's buttons. The first test runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	final Play p = new Play();

	@After
	public void stop()
	{
		p.stop();
	}

	/** Starts the game and waits for the menu; a first run also chooses the role MM. */
	void toMenu()
	{
		p.start();
		assertEquals("STLogo", p.state());
		assertTrue(p.until(() -> p.state().equals("STMainMenu"), 80));
		if (GameData.firstRun == 1)
		{
			p.tap(335, 607);
			p.tap(240, 761);
			assertEquals(0, GameData.firstRun);
			p.frames(100);
		}
	}

	@Test
	public void a_firstLaunchChoosesTheRoleThenTheMenuStarts()
	{
		assertEquals(1, GameData.firstRun);
		toMenu();
		assertEquals(1, GameData.selectRole);
		p.tap(240, 690);
		assertTrue(p.until(() -> p.state().equals("STLogin"), 20));
	}

	@Test
	public void soundButtonSavesAndAppliesTheFlag()
	{
		toMenu();
		p.tap(415, 592);
		assertEquals(false, GameData.isSoundON);
		p.tap(415, 592);
		assertEquals(true, GameData.isSoundON);
	}

	@Test
	public void webButtonOpensThePage()
	{
		toMenu();
		p.tap(65, 693);
		Intent it = shadowOf(MyActivity.myActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, it.getAction());
		assertEquals("http://wap.play.cn", it.getDataString());
	}

	@Test
	public void exitAsksAndCancelStays()
	{
		toMenu();
		p.tap(65, 797);
		assertEquals("确定退出游戏吗？", shadowOf(p.dialog()).getMessage());
		p.command("cancel");
		assertEquals(false, MyActivity.myActivity.isFinishing());
		p.command("back");
		p.command("ok");
		assertTrue(MyActivity.myActivity.isFinishing());
	}
}
