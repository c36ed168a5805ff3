/*
 * Runs a skill shop screen with six skill rows whose levels, prices and money live in the shared
 * static GameData. draw shows each row as either open (its level, plus an upgrade button and a
 * price while the level is below 20) or locked (an overlay and the first-buy price). onTouch arms
 * buttons on touch-down and fires them on touch-up. A level-up press buys or upgrades a skill, and
 * a return press switches to the state named by lastState, or resumes gameplay when isChildState
 * is set. run only advances the frame counters that draw reads.
 */
package com.wt.jdllk;

import android.view.MotionEvent;

import com.torvomex.pay.UnitedPay;
import com.tendcloud.tenddata.TalkingDataGA;

import java.text.DecimalFormat;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;

public class STSkill extends GameState implements ImageName {

	/**
	 * Values of lastState; each picks the state that a return press switches to while isChildState
	 * is false.
	 */
	public final static int LASTSTATE_SELECTMISSION = 1;
	public final static int LASTSTATE_SELECTMOD = 0;

	/**
	 * Read only on return. A value other than the two constants makes the return press change no
	 * state, though isSkill_5 is still cleared.
	 */
	public static int lastState;

	/**
	 * Filled in initOpengles with ten consecutive texture ids, 793 to 802, and used to draw the
	 * money total.
	 */
	private int[] num_goldNumImg = new int[10];

	private MyButton_textures button_return = new MyButton_textures();

	/**
	 * One button per skill row. The index is the same 0 to 5 type used by draw, getNeedMoney and
	 * touchSkillLevelDown.
	 */
	private MyButton_textures[] button_levelUp = new MyButton_textures[6];

	/**
	 * Index into bgImg, advanced by runNormalBg.
	 */
	private int bgFrame;

	private int[] bgImg = { 773, 774 };

	private int[] num_lvNumDay = { 775, 776, 777, 778, 779, 780, 781, 782, 783, 784, };

	private int[] num_lvNumImg = { 153, 154, 155, 156, 157, 158, 159, 160, 161, 162 };

	private int[] needMoneyImg = { 450, 451, 452, 453, 454, 455, 456, 457, 458, 459 };

	/**
	 * Formats values stored in hundredths after division by 100. For example, 250 gives "2.5", and
	 * 50 gives ".5" because the integer digit is optional in this pattern.
	 */
	private DecimalFormat df = new DecimalFormat("#.0");

	/**
	 * When true, return resumes STGamePlay instead of switching state. It is reset to false on
	 * every return press.
	 */
	public static boolean isChildState = false;

	/**
	 * Rotation in degrees for drawMaxSkill. It advances once per draw call and wraps at 360.
	 */
	private int skillUpAngle;

	/**
	 * Alternates 0 and 1 every 6 frames in run, and picks the frame from manImg or girlImg.
	 */
	private int roleFrame;

	/**
	 * Set when skill index 4 is bought or upgraded. A return press in child mode then re-inits the
	 * mission time before resuming, and the flag is cleared on any return press.
	 */
	public static boolean isSkill_5 = false;

	private int[] myLevelImg = { 153, 154, 155, 156, 157, 158, 159, 160, 161, 162 };

	/**
	 * Centres of the hit circles per row, 101 apart vertically like the level-up buttons.
	 */
	private int[][] maxSkillXY = { { 406, 183 }, { 406, 284 }, { 406, 385 }, { 406, 486 }, { 406, 587 }, { 406, 688 }, };

	private int[] manImg = { 120, 121 };

	private int[] girlImg = { 133, 134 };

	/**
	 * While true, draw overlays the money panel and touch-down handles only the panel's two hit
	 * circles.
	 */
	private boolean isShowBigMoney;

	/**
	 * Creates every button up front so that initOpengles, draw and onTouch never index a null
	 * slot.
	 */
	public STSkill() {

		for (int i = 0; i < button_levelUp.length; i++) {
			button_levelUp[i] = new MyButton_textures();
		}

	}

	@Override
	protected void initOpengles() {

		// The bound is needMoneyImg.length, which is 10 and equals the size of num_goldNumImg, so
		// all ten slots are filled.
		for (int i = 0; i < needMoneyImg.length; i++) {
			num_goldNumImg[i] = 793 + i;
		}

		button_return.set(750, 424, 792, 3, 3);

		for (int i = 0; i < button_levelUp.length; i++) {
			// Rows sit at y = 183 + 101 * i, so row 5 is at 688, matching maxSkillXY and the
			// locked overlays drawn in draw.
			button_levelUp[i].set(851, 851, 374, 183 + 101 * i, 20, 20);
		}
	}

	@Override
	public void draw(GL10 gl) {
		// The background is drawn first and the money panel last, so the panel overlays
		// everything.
		drawTextures(bgImg[bgFrame], 0, 0, 20);

		drawTextures(248, 240, 45, 17);

		for (int i = 0; i < 6; i++) {
			drawTextures(245, 240, 143 + i * 101, 17);
		}

		// type steps from 0 to 5 through six blocks of the same shape. The description is drawn in
		// both branches, using the skill's current level as its table row.
		int type = 0;
		if (GameData.isOpen(type)) {
			drawTextures(852, 46, 179, 3);

			// 20 is the level cap, the same cap that touchSkillLevelDown uses. At 20 neither the
			// button nor the price is drawn.
			if (GameData.skill_1 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 196, 20);
				drawNeedMoney(type);
			}

			// Column 0 of the SKILL_1 row is printed as a percent. Column 1 is in hundredths of a
			// second, so 150 shows as "1.5".
			drawTexturesString("每次连击有" + GameData.SKILL_1[GameData.skill_1][0] + "%几率获得" + df.format((float) GameData.SKILL_1[GameData.skill_1][1] / 100)
					+ "秒时间回复", 110, 156, 18, -1);
			drawTextures(152, 22, 207, 20);
			// The level number goes at x 52, one row per 101 pixels starting at y 207.
			draw_numToTextures(num_lvNumImg, GameData.skill_1, 52, 207);
		} else {
			drawTextures(852, 46, 188, 3);
			drawTexturesString("每次连击有" + GameData.SKILL_1[GameData.skill_1][0] + "%几率获得" + df.format((float) GameData.SKILL_1[GameData.skill_1][1] / 100)
					+ "秒时间回复", 110, 156, 18, -1);

			// A locked row draws an overlay where the button would be. The button is still armed
			// by onTouch, and a press takes the first-purchase branch.
			drawTextures(850, 374, 183, 20);
			drawTextures(460, 260, 196, 20);
			drawNeedMoney(type);
		}

		type++;
		if (GameData.isOpen(type)) {
			drawTextures(853, 46, 280, 3);
			if (GameData.skill_2 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 297, 20);
				drawNeedMoney(type);
			}
			// Column 1 of SKILL_2 is printed raw, without df.
			drawTexturesString("每次连击有" + GameData.SKILL_2[GameData.skill_2][0] + "%几率获得" + GameData.SKILL_2[GameData.skill_2][1] + "金币", 110, 257,
					18, -1);
			drawTextures(152, 22, 308, 20);
			draw_numToTextures(num_lvNumImg, GameData.skill_2, 52, 308);
		} else {
			drawTextures(853, 46, 289, 3);
			drawTexturesString("每次连击有" + GameData.SKILL_2[GameData.skill_2][0] + "%几率获得" + GameData.SKILL_2[GameData.skill_2][1] + "金币", 110, 257,
					18, -1);

			drawTextures(850, 374, 284, 20);
			drawTextures(460, 260, 297, 20);
			drawNeedMoney(type);
		}

		type++;
		if (GameData.isOpen(type)) {
			drawTextures(854, 46, 381, 3);
			if (GameData.skill_3 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 398, 20);
				drawNeedMoney(type);
			}
			// SKILL_3 holds one value per level, in hundredths of a second.
			drawTexturesString("每隔" + df.format((float) GameData.SKILL_3[GameData.skill_3] / 100) + "秒未消除即可自动获得消除提示", 110, 358, 18,
					-1);
			drawTextures(152, 22, 409, 20);
			draw_numToTextures(num_lvNumImg, GameData.skill_3, 52, 409);
		} else {
			drawTextures(854, 46, 390, 3);
			drawTexturesString("每隔" + df.format((float) GameData.SKILL_3[GameData.skill_3] / 100) + "秒未消除即可自动获得消除提示", 110, 358, 18,
					-1);

			drawTextures(850, 374, 385, 20);
			drawTextures(460, 260, 398, 20);
			drawNeedMoney(type);
		}

		type++;
		if (GameData.isOpen(type)) {
			drawTextures(855, 46, 482, 3);
			if (GameData.skill_4 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 499, 20);
				drawNeedMoney(type);
			}
			// SKILL_4 holds one integer percent per level.
			drawTexturesString("每次连击有" + GameData.SKILL_4[GameData.skill_4] + "%几率额外自动消除一次", 110, 459, 18, -1);
			drawTextures(152, 22, 510, 20);
			draw_numToTextures(num_lvNumImg, GameData.skill_4, 52, 510);
		} else {
			drawTextures(855, 46, 491, 3);
			drawTexturesString("每次连击有" + GameData.SKILL_4[GameData.skill_4] + "%几率额外自动消除一次", 110, 459, 18, -1);

			drawTextures(850, 374, 486, 20);
			drawTextures(460, 260, 499, 20);
			drawNeedMoney(type);
		}

		type++;
		if (GameData.isOpen(type)) {
			drawTextures(856, 46, 583, 3);
			if (GameData.skill_5 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 600, 20);
				drawNeedMoney(type);
			}
			// SKILL_5 is in hundredths of a second.
			drawTexturesString("每关增加" + df.format((float) GameData.SKILL_5[GameData.skill_5] / 100) + "秒关卡总时间", 110, 560, 18, -1);
			drawTextures(152, 22, 611, 20);
			draw_numToTextures(num_lvNumImg, GameData.skill_5, 52, 611);
		} else {
			drawTextures(856, 46, 592, 3);
			drawTexturesString("每关增加" + df.format((float) GameData.SKILL_5[GameData.skill_5] / 100) + "秒关卡总时间", 110, 560, 18, -1);

			drawTextures(850, 374, 587, 20);
			drawTextures(460, 260, 600, 20);
			drawNeedMoney(type);
		}

		type++;
		if (GameData.isOpen(type)) {
			drawTextures(857, 46, 684, 3);
			if (GameData.skill_6 < 20) {
				button_levelUp[type].drawButton();
				drawTextures(460, 260, 701, 20);
				drawNeedMoney(type);
			}
			// SKILL_6 is in hundredths of a second, formatted like the others.
			drawTexturesString("判断连击的间隔时间延长" + df.format((float) GameData.SKILL_6[GameData.skill_6] / 100) + "秒 ", 110, 661, 18, -1);
			drawTextures(152, 22, 712, 20);
			draw_numToTextures(num_lvNumImg, GameData.skill_6, 52, 712);
		} else {
			drawTextures(857, 46, 693, 3);
			drawTexturesString("判断连击的间隔时间延长" + df.format((float) GameData.SKILL_6[GameData.skill_6] / 100) + "秒 ", 110, 661, 18, -1);
			drawTextures(850, 374, 688, 20);
			drawTextures(460, 260, 701, 20);
			drawNeedMoney(type);
		}

		type++;

		drawTextures(792, 23, 766, 20);
		// The total uses the textures filled in initOpengles, so it relies on initOpengles having
		// run.
		draw_numToTextures(num_goldNumImg, GameData.myMoney, 67, 782);
		skillUpAngle += 1;
		skillUpAngle %= 360;

		button_return.drawButton();

		drawPay_bigMoney();
	}

	/**
	 * Maps row index 0 to 5 onto the matching GameData skill field. Any other index returns 0.
	 */
	private int getSkillLevel(int skillPos) {
		int lv = 0;
		switch (skillPos) {
		case 0:
			lv = GameData.skill_1;
			break;
		case 1:
			lv = GameData.skill_2;
			break;
		case 2:
			lv = GameData.skill_3;
			break;
		case 3:
			lv = GameData.skill_4;
			break;
		case 4:
			lv = GameData.skill_5;
			break;
		case 5:
			lv = GameData.skill_6;
			break;
		}
		return lv;
	}

	/**
	 * Draws texture 244, rotated by skillUpAngle with its half width and half height, under
	 * texture 243 at the same point.
	 */
	private void drawMaxSkill(float x, float y) {
		MyTexturesRegion myTextures = getMyTextures(244);
		drawTextures(myTextures, x, y, myTextures.getWidth_H(), myTextures.getHeight_H(), skillUpAngle, 3);
		drawTextures(243, x, y, 3);
	}

	/**
	 * Chooses the frame array by GameData.selectRole. Values other than 0 and 1 draw nothing.
	 */
	private void drawRoleIcon() {
		switch (GameData.selectRole) {
		case 0:
			drawTextures(manImg[roleFrame], 289, 854, 33);
			break;
		case 1:
			drawTextures(girlImg[roleFrame], 289, 854, 33);
			break;
		}
	}

	/**
	 * Draws the price at x 289 and y = 203 + 101 * type. For example, type 2 goes at y 405. Types
	 * outside 0 to 5 draw nothing.
	 */
	private void drawNeedMoney(int type) {
		int x = 289;
		switch (type) {
		case 0:
			draw_numToTextures(needMoneyImg, getNeedMoney(0), x, 203);
			break;
		case 1:
			draw_numToTextures(needMoneyImg, getNeedMoney(1), x, 203 + type * 101);
			break;
		case 2:
			draw_numToTextures(needMoneyImg, getNeedMoney(2), x, 203 + type * 101);
			break;
		case 3:
			draw_numToTextures(needMoneyImg, getNeedMoney(3), x, 203 + type * 101);
			break;
		case 4:
			draw_numToTextures(needMoneyImg, getNeedMoney(4), x, 203 + type * 101);
			break;
		case 5:
			draw_numToTextures(needMoneyImg, getNeedMoney(5), x, 203 + type * 101);
			break;
		}
	}

	/**
	 * Indexes the skill's price table by its current level, so the price is the cost of the next
	 * step. A locked skill is priced from its current level. Callers reach it only while the level
	 * is below 20 or the skill is locked.
	 */
	private int getNeedMoney(int type) {
		int need = 0;
		switch (type) {
		case 0:
			need = GameData.PRICE_SKILL_1[GameData.skill_1];
			break;
		case 1:
			need = GameData.PRICE_SKILL_2[GameData.skill_2];
			break;
		case 2:
			need = GameData.PRICE_SKILL_3[GameData.skill_3];
			break;
		case 3:
			need = GameData.PRICE_SKILL_4[GameData.skill_4];
			break;
		case 4:
			need = GameData.PRICE_SKILL_5[GameData.skill_5];

			break;
		case 5:
			need = GameData.PRICE_SKILL_6[GameData.skill_6];

			break;
		}
		return need;
	}

	/**
	 * Per tick, the background changes every 8 frames (0, 8, 16, …) and the role frame every 6
	 * frames.
	 */
	@Override
	protected void run() {

		runNormalBg();

		if (gameFrame % 6 == 0) {
			roleFrame++;
			roleFrame %= 2;
		}

	}

	private void runNormalBg() {
		if (gameFrame % 8 == 0) {
			bgFrame++;
			bgFrame %= bgImg.length;
		}
	}

	@Override
	public void onTouch(int event, float x, float y, long downTime, long eventTime, int downCount, int touchIndex) {
		switch (event) {
		case MotionEvent.ACTION_DOWN:
			// While the panel is shown, a tap within 50 scaled pixels of (240,490) either adds
			// money or requests payment. A tap within 40 of (375,260) closes the panel. The return
			// stops the tap from arming the buttons underneath.
			if (isShowBigMoney) {
				switch (event) {
				case MotionEvent.ACTION_DOWN:
					// Both radii are scaled by the X factor only.
					if (Math.hypot(x - scaleSzieX(240), y - scaleSzieY(490)) < scaleSzieX(50)) {
						if (MyActivity.isFree) {
							// Money is added without GameData.saveData here.
							GameData.myMoney += 40000;
						} else {
							popPayBigMoney();
						}
					} else if (Math.hypot(x - scaleSzieX(375), y - scaleSzieY(260)) < scaleSzieX(40)) {
						isShowBigMoney = false;
					}
					break;

				}
				return;
			}
			// Touch-down only arms buttons. A button fires on touch-up only if it is armed and the
			// up point is still inside it.
			button_return.touch(x, y);

			for (int i = 0; i < maxSkillXY.length; i++) {
				if (Math.hypot(x - scaleSzieX(maxSkillXY[i][0]), y - scaleSzieY(maxSkillXY[i][1])) < scaleSzieX(35)) {
					int buyLevel = GameData.buyLevel[i];
				}
			}

			// All six are armed, including locked rows whose button is not drawn.
			for (int i = 0; i < button_levelUp.length; i++) {
				button_levelUp[i].touch(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (button_return.isTouch() && button_return.isTouch(x, y)) {
				if (!isChildState) {

					switch (lastState) {
					case LASTSTATE_SELECTMOD:
						setGameState(STSelectMod.class);
						isChildState = false;

						break;
					case LASTSTATE_SELECTMISSION:
						setGameState(STSelectMission.class);
						isChildState = false;
						break;
					}

				} else {// 恢复游戏
					// The mission time is re-initialised only after a skill 4 purchase or upgrade;
					// then the combo is reset and play resumes.
					if (isSkill_5) {
						STGamePlay.ins.initMissionTime();
					}
					STGamePlay.ins.initCombo();
					STGamePlay.resumePlay();

					isChildState = false;
				}
				isSkill_5 = false;
			}

			// Each button that was armed on touch-down and released inside itself triggers a
			// purchase attempt.
			for (int i = 0; i < button_levelUp.length; i++) {
				if (button_levelUp[i].isTouch() && button_levelUp[i].isTouch(x, y)) {
					touchSkillLevelDown(i);
				}
			}

			// Buttons are released only after the fire checks, because those checks read the armed
			// state.
			for (int i = 0; i < button_levelUp.length; i++) {

				button_levelUp[i].releaseButton();
			}
			button_return.releaseButton();
			break;
		}
	}

	/**
	 * Each of the six cases has the same shape. An open skill below level 20 goes up one level if
	 * affordable. A locked skill is bought at level 1, with buyLevel and skillBuy set and an
	 * analytics event sent. If money is short, a payment is requested. An open skill already at 20
	 * does nothing, with no payment prompt.
	 */
	private void touchSkillLevelDown(int i) {
		switch (i) {
		case 0:
			if (GameData.isOpen(i)) {

				if (GameData.skill_1 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						// Money is deducted before the increment because the price is indexed by
						// the current level. Reversing the two steps would charge the next level's
						// price.
						GameData.myMoney -= getNeedMoney(i);
						GameData.skill_1++;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					// The inner switch repeats every index, but inside case i only the matching
					// branch runs.
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;
					}
					GameData.buyLevel[i] = 1;
					GameData.skillBuy[i] = true;
					// 当前关卡数
					int missionNum = 0;
					// If no zero is found, the loop ends with k = bgNum.length, and the last
					// missionNum entry is used without the 40. For example, with bgNum = {1, 1,
					// 1}, k ends at 3 and missionNum[2] is read.
					int k = 1;
					// Finds the first zero in bgNum at index k-1, adds 40 for it and stops. For
					// example, with bgNum = {1, 0, ...} the loop stops at k = 2 and the reported
					// value is 40 + missionNum[1].
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					// The event is named "skillid" plus the row index, for example "skillid3", and
					// carries the purchase type and the computed mission count.
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					TalkingDataGA.onEvent("skillid" + i, map);
					// Data is saved only after a successful buy or upgrade. A failed attempt
					// changes nothing before the payment request.
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}
			}

			break;
		case 1:
			if (GameData.isOpen(i)) {

				if (GameData.skill_2 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						GameData.myMoney -= getNeedMoney(i);
						GameData.skill_2++;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;

					}
					GameData.buyLevel[i] = 1;
					GameData.skillBuy[i] = true;

					// 当前关卡数
					int missionNum = 0;
					int k = 1;
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					TalkingDataGA.onEvent("skillid" + i, map);
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}
			}

			break;

		case 2:
			if (GameData.isOpen(i)) {

				if (GameData.skill_3 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						GameData.myMoney -= getNeedMoney(i);
						GameData.skill_3++;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;

					}
					GameData.buyLevel[i] = 1;
					GameData.skillBuy[i] = true;
					// 当前关卡数
					int missionNum = 0;
					int k = 1;
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					TalkingDataGA.onEvent("skillid" + i, map);
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}
			}
			break;
		case 3:
			if (GameData.isOpen(i)) {

				if (GameData.skill_4 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						GameData.myMoney -= getNeedMoney(i);
						GameData.skill_4++;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;

					}
					GameData.buyLevel[i] = 1;
					GameData.skillBuy[i] = true;

					// 当前关卡数
					int missionNum = 0;
					int k = 1;
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					TalkingDataGA.onEvent("skillid" + i, map);
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}

			}
			break;
		case 4:
			if (GameData.isOpen(i)) {

				if (GameData.skill_5 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						GameData.myMoney -= getNeedMoney(i);
						GameData.skill_5++;
						// Set on upgrade as well as on first purchase, so any change to this skill
						// triggers the mission-time re-init on return.
						isSkill_5 = true;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;
					}

					GameData.buyLevel[i] = 1;
					GameData.skillBuy[i] = true;
					// Set on first purchase as well, for the same resume-time effect.
					isSkill_5 = true;

					// 当前关卡数
					int missionNum = 0;
					int k = 1;
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					TalkingDataGA.onEvent("skillid" + i, map);
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}

			}
			break;
		case 5:
			if (GameData.isOpen(i)) {

				if (GameData.skill_6 < 20) {
					if (GameData.myMoney >= getNeedMoney(i)) {
						GameData.myMoney -= getNeedMoney(i);
						// Deduct before increment, as in the other rows.
						GameData.skill_6++;

						GameData.saveData();
						sound_play(R.raw.sound_queding);
					} else {
						popPayBigMoney();
					}
				}
			} else {
				if (GameData.myMoney >= getNeedMoney(i)) {
					GameData.myMoney -= getNeedMoney(i);
					switch (i) {
					case 0:
						GameData.skill_1 = 1;
						break;
					case 1:
						GameData.skill_2 = 1;
						break;
					case 2:
						GameData.skill_3 = 1;
						break;
					case 3:
						GameData.skill_4 = 1;
						break;
					case 4:
						GameData.skill_5 = 1;
						break;
					case 5:
						GameData.skill_6 = 1;
						break;

					}

					GameData.buyLevel[i] = 1;
					// The first purchase marks both buyLevel and skillBuy for this row, as in
					// every other case.
					GameData.skillBuy[i] = true;

					// 当前关卡数
					int missionNum = 0;
					int k = 1;
					for (; k < GameData.bgNum.length; k++) {
						if (GameData.bgNum[k - 1] == 0) {
							missionNum += 40;
							break;
						}
					}
					missionNum += GameData.missionNum[k - 1];

					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("type", "buy");
					map.put("mission", missionNum);
					// The same analytics event as the other rows, named by index 5.
					TalkingDataGA.onEvent("skillid" + i, map);
					GameData.saveData();
					sound_play(R.raw.sound_queding);
				} else {
					popPayBigMoney();
				}
			}
			break;

		}
	}

	/**
	 * Draws three textures while the panel flag is set. Their positions (375,260) and (240,490)
	 * are the centres of the hit circles that onTouch tests.
	 */
	private void drawPay_bigMoney() {
		if (isShowBigMoney) {
			drawTextures(198, 240, 222, 17);

			drawTextures(339, 375, 260, 3);

			drawTextures(199, 240, 490, 3);
		}
	}

	private void popPayBigMoney() {
		// Requests payment with code 3. Unaffordable purchases and the panel's money circle in
		// paid mode both come here.
		UnitedPay.getInstance(null, null, null).pay(3);
	}
}
