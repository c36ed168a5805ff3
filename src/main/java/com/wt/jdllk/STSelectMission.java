/*
 * Draws the mission grid for the mode chosen in STSelectMod and turns taps into a mission start,
 * shop, skill or back navigation, or a purchase prompt. run advances the background frame, the
 * slider and the bobbing skill icon. draw reads slidingOp.sx to lay out two pages of 20 icons, 480
 * apart. onTouch records the pressed icon on touch-down and acts on it only on touch-up. While
 * isPopPay is set, onTouch handles only the popup, whose stage is buyGameState, so the grid and
 * buttons do nothing until a popup tap clears it.
 */
package com.wt.jdllk;

import com.torvomex.pay.UnitedPay;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;
import wt.framework.tool.SlidingOperation;

public class STSelectMission extends GameState {
	private boolean isPopPay; // 是否弹出购买游戏界面
	public static final int ST_BUYGAME_PAYBG = 0; // 询问是否购买游戏
	public static final int ST_BUYGAME_PAYSELECT = 1; // 选择支付方式
	/**
	 * Only read while isPopPay is true; reset to ST_BUYGAME_PAYBG whenever the popup opens, and
	 * moved to ST_BUYGAME_PAYSELECT by the confirm tap.
	 */
	private int buyGameState; // 购买游戏界面所处阶段

	private int[] numImg = { 775, 776, 777, 778, 779, 780, 781, 782, 783, 784 };
	private MyButton_textures button_buy = new MyButton_textures(); // 礼物按钮
	private MyButton_textures button_skill = new MyButton_textures(); // 技能升级
	private float skillUpY; // 技能升级画面绘制y坐标
	private boolean skillUpMoveDown; // 技能升级移动方向
	private MyButton_textures button_return = new MyButton_textures(); // 返回按钮
	private int bgFrame; // 背景帧
	private int giftFlashAngle; // 礼物闪烁角度
	private int[] bgImg = { 773, 774 }; // 背景序列帧索引
	private SlidingOperation slidingOp;
	private int[] unlockIconImg;
	private int[] lockIconImg;
	private int[] num_selectmissionImg;
	/**
	 * Mission pressed on touch-down, from 0 to 39 with 20 added on the second page, or -1 when
	 * nothing is pressed; draw shrinks that icon to 0.8 scale.
	 */
	private int touchSelectIndex; // 触摸选择关卡索引
	/**
	 * One flag per mission across both pages; a flag set on touch-down is what lets a touch-up on
	 * the same icon count as a selection.
	 */
	private boolean[] isTouch;

	/**
	 * 选择关卡
	 */
	public STSelectMission() {
		slidingOp = SlidingOperation.getSo();
		// Two pages 480 apart, matching the +480 added to every second-page icon in drawGuoyuan.
		slidingOp.setMoveDistance(480.0F);
		slidingOp.setMoveIndexLen(2);
		unlockIconImg = new int[] { 364, 548, 729, 559, 549 };
		lockIconImg = new int[] { 365, 549, 730, 560, 549 };
		num_selectmissionImg = new int[] { 180, 181, 182, 183, 184, 185, 186,
				187, 188, 189 };
		touchSelectIndex = -1;
		isTouch = new boolean[40];
	}

	@Override
	protected void initOpengles() {
		button_buy.set(748, 65.0F, 788.0F, 3, 3);
		button_skill.setAniButton(new int[] { 463, 464 }, 267.0F, 788.0F, 3, 3);
		button_return.set(750, 422.0F, 790.0F, 3, 3);
		System.out.println("STSelectMission" + "-----初始化按钮");
	}

	@Override
	protected void run() {
		// Switches the background every 8 frames, alternating between the two entries of bgImg.
		if (gameFrame % 8 == 0) {
			bgFrame++;
			bgFrame %= bgImg.length;
		}
		slidingOp.run();
		runSkillUp();
	}

	/**
	 * 技能图标上下浮动动画
	 */
	private void runSkillUp() {
		// Moves 5 per frame. From 0 it falls to -30, the first value below -25, and turns; it then
		// rises to 5, the first value above 0, and turns again, so the icon bobs over a 35-unit
		// range.
		if (!skillUpMoveDown) {
			skillUpY -= 5;
			if (skillUpY < -25) {
				skillUpMoveDown = true;
			}
		} else {
			skillUpY += 5;
			if (skillUpY > 0) {
				skillUpMoveDown = false;
			}
		}
	}

	@Override
	public void draw(GL10 gl) {
		drawTextures(getMyTextures(bgImg[bgFrame]), 0.0F, 0.0F, 20);
		drawTextures(772, 240.0F, 20.0F, 17);

		drawGuoyuan(STSelectMod.selectModIndex);
		drawBuyAndSkillup();
		// 绘制引导动画
		if (GameData.newPlayerState == 1) {
			drawTextures(getMyTextures(887), 430.0F, 50.0F, 3);
		}
		// The purchase popup is drawn after everything else so it sits on top of the grid and
		// buttons.
		button_return.drawButton();

		// 画弹出购买游戏按钮界面
		drawPopPay();
	}

	/**
	 * 画弹出购买游戏按钮界面
	 */
	private void drawPopPay() {
		if (isPopPay) {
			switch (buyGameState) {
			case ST_BUYGAME_PAYBG:
				drawTextures(193, 0.0F, 0.0F, 20);
				drawTextures(200, 145.0F, 815.0F, 3);
				break;
			case ST_BUYGAME_PAYSELECT:

				drawTextures(203, 240.0F, 388.0F, 3);
				drawTextures(204, 113.0F, 505.0F, 3);
				drawTextures(202, 357.0F, 505.0F, 3);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 绘制购买按钮和技能升级画面
	 */
	private void drawBuyAndSkillup() {
		MyTexturesRegion giftRegion = getMyTextures(334);
		float drawgiftW = giftRegion.getWidth_H();
		float drawgiftH = giftRegion.getHeight_H();
		drawTextures(334, 65.0F, 788.0F, drawgiftW, drawgiftH, giftFlashAngle,
				3);
		// Advances once per draw and wraps at 360, so the angle passed for the gift image cycles
		// through 0 to 359.
		giftFlashAngle++;
		giftFlashAngle %= 360;
		button_buy.drawButton();
		drawTextures(462, 267.0F, 780.0F + skillUpY, 3);
		button_skill.drawButton();
	}

	private void drawGuoyuan(int selectModIndex) {
		int dy = 0;
		// Per-mode vertical nudge for the icons only: mode 2 moves up 6, mode 1 up 2, mode 0 up 3,
		// and other modes not at all; numbers and stars keep their places.
		if (STSelectMod.selectModIndex == 2) {
			dy = -6;
		} else if (STSelectMod.selectModIndex == 1) {
			dy = -2;
		} else if (STSelectMod.selectModIndex == 0) {
			dy = -3;
		}

		// First page: icon i sits in column i%4 and row i/4, at x = (i%4)*108+90 and y =
		// (i/4)*120+155 plus the slider offset, so i=6 lands at (306, 275) before the shift.
		// Missions below the mode's missionNum are drawn unlocked and numbered.
		for (int i = 0; i < 20; i++) {
			if (i < GameData.missionNum[selectModIndex]) {
				// A pressed index of 20 or more belongs to the second page, so no first-page icon
				// shrinks then.
				if (touchSelectIndex < 20) {
					if (touchSelectIndex == i) {

						drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
								0.8f, 3);
					} else {
						drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
								3);
					}
				} else {
					drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
							+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
							3);
				}
				// Numbers start 14 left of the icon centre, and two-digit numbers a further 15;
				// mission 10 (i=9) starts at 108+76-15 = 169.
				draw_numToTextures(num_selectmissionImg, i + 1, (i % 4) * 108
						+ 76 - (i + 1 > 9 ? 15 : 0) + slidingOp.sx,
						(i / 4) * 120 + 138);
			} else {
				if (touchSelectIndex < 20) {
					if (touchSelectIndex == i) {

						drawTextures(lockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
								0.8f, 3);
					} else {
						drawTextures(lockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
								3);
					}
				} else {
					drawTextures(lockIconImg[selectModIndex], (i % 4) * 108
							+ 90 + slidingOp.sx, (i / 4) * 120 + 155 + dy,
							3);
				}
			}

			draw3Star(selectModIndex, i, (i % 4) * 108 + 50 + slidingOp.sx,
					(i / 4) * 120 + 192);
		}

		// Second page: same layout shifted by 480, for missions 20 to 39. Its labels 21 to 40 all
		// have two digits, so the 15 shift is always applied.
		for (int i = 0; i < 20; i++) {
			if ((i + 20) < GameData.missionNum[selectModIndex]) {

				if (touchSelectIndex >= 20) {
					if (touchSelectIndex == i + 20) {

						drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx + 480, (i / 4) * 120 + 155
								+ dy, 0.8f, 3);
					} else {
						drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx + 480, (i / 4) * 120 + 155
								+ dy, 3);
					}
				} else {
					drawTextures(unlockIconImg[selectModIndex], (i % 4) * 108
							+ 90 + slidingOp.sx + 480, (i / 4) * 120 + 155 + dy,
							3);
				}
				draw_numToTextures(num_selectmissionImg, i + 1 + 20,
						(i % 4) * 108 + 76 + slidingOp.sx + 480 - 15,
						(i / 4) * 120 + 138);
			} else {
				if (touchSelectIndex >= 20) {
					if (touchSelectIndex == i + 20) {

						drawTextures(lockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx + 480, (i / 4) * 120 + 155
								+ dy, 0.8f, 3);
					} else {
						drawTextures(lockIconImg[selectModIndex], (i % 4) * 108
								+ 90 + slidingOp.sx + 480, (i / 4) * 120 + 155
								+ dy, 3);
					}
				} else {
					drawTextures(lockIconImg[selectModIndex], (i % 4) * 108 + 90
							+ slidingOp.sx + 480, (i / 4) * 120 + 155 + dy,
							3);
				}

			}
			draw3Star(selectModIndex, i + 20, (i % 4) * 108 + 50 + slidingOp.sx
					+ 480, (i / 4) * 120 + 192);
		}
	}

	/**
	 * 画关卡图片背后的三个星
	 */
	private void draw3Star(int selectModIndex, int selectMissionIndex, float x,
			float y) {
		// Stars appear only for modes 0 to 3. Each of the three slots, 27 apart, is filled when
		// its index is below the stored count, so a count of 2 gives two filled slots and one
		// empty.
		if (selectModIndex < 4) {
			for (int i = 0; i < 3; i++) {
				if (i < GameData.starNum[selectModIndex][selectMissionIndex]) {

					drawTextures(493, x + i * 27, y, 20);
				} else {

					drawTextures(494, x + i * 27, y, 20);
				}
			}
		}
	}

	@Override
	public void onTouch(int what, float x, float y, long downTime,
			long eventTime, int pointerCount, int pointIndex) {
		// While the popup is open, taps are tested only against 50-unit circles around its
		// buttons.
		if (isPopPay) {
			switch (buyGameState) {
			case ST_BUYGAME_PAYBG:
				// Confirm advances to choosing a payment method; the circle near the top right
				// closes the popup.
				if (Math.hypot(x - scaleSzieX(146.0F), y - scaleSzieY(817.0F)) < scaleSzieX(50.0F)) {
					buyGameState = ST_BUYGAME_PAYSELECT;
				} else if (Math.hypot(x - scaleSzieX(443.0F), y - scaleSzieY(40.0F)) < scaleSzieX(50.0F)) {
					isPopPay = false;
				}

				break;
			case ST_BUYGAME_PAYSELECT:
				if (Math.hypot(x - scaleSzieX(113.0F), y - scaleSzieY(505.0F)) < scaleSzieX(50.0F)) {
					isPopPay = false;
				} else if (Math.hypot(x - scaleSzieX(355.0F), y - scaleSzieY(505.0F)) < scaleSzieX(50.0F)) {
					isPopPay = false;
				}
				break;

			default:
				break;
			}
		} else {
			// The slider sees every touch outside the popup, so drags move the pages while taps
			// are tested below.
			slidingOp.onTouch(what, x, y);
			switch (what) {
			case 0:
				// 点击新手引导图标时发起支付
				if (GameData.newPlayerState == 1) {
					if (Math.hypot(x - scaleSzieX(430.0F), y - scaleSzieY(50.0F)) < scaleSzieX(40.0F)) {
						UnitedPay.getInstance(null, null, null).pay(5);
					}
				}

				button_buy.touch(x, y);
				button_return.touch(x, y);
				button_skill.touch(x, y);
				// Icons are hit-tested only once the slider has stopped, using positions relative
				// to the page and adding 20 on page 1; a press near (306, 275) on page 1 records
				// index 26.
				if (slidingOp.isStop()) {
					for (int i = 0; i < 20; i++) {
						if (Math.hypot(
								x - scaleSzieX((i % 4) * 108 + 90),
								y - scaleSzieY((i / 4) * 120 + 155)) < scaleSzieX(25.0F)) {
							touchSelectIndex = i + (slidingOp.getIndex() == 1 ?
									20 : 0);
							isTouch[touchSelectIndex] = true;
						}
					}
				}
				break;
			case 1:
				// A button acts only if it was pressed on touch-down and the release is still on
				// it.
				if (button_buy.isTouch()) {
					if (button_buy.isTouch(x, y)) {
						setGameState(STShop.class);
					}
				}
				if (button_return.isTouch()) {
					if (button_return.isTouch(x, y)) {
						setGameState(STSelectMod.class);
					}
				}
				if (button_skill.isTouch()) {
					if (button_skill.isTouch(x, y)) {
						setGameState(STSkill.class);
						STSkill.lastState = 1; // 设置STSKill上一页面是本页面
					}
				}
				button_buy.releaseButton();
				button_return.releaseButton();
				button_skill.releaseButton(); // 释放技能按钮
				for (int i = 0; i < 20; i++) {
					// A selection needs a flag from touch-down and a release over the same slot on
					// the current page. The index used is the one recorded on press, and it must
					// be below the mode's missionNum.
					if (isTouch[i + (slidingOp.getIndex() == 1 ? 20 : 0)]) {
						if (Math.hypot(
								x - scaleSzieX((i % 4) * 108 + 90),
								y - scaleSzieY((i / 4) * 120 + 155)) < scaleSzieX(25.0F)
								&& touchSelectIndex < GameData.missionNum[STSelectMod.selectModIndex]) {
							// Once mode 0 has more than two missions and buyGame is 0, a selection
							// opens the purchase popup instead of starting the mission.
							if (GameData.missionNum[0] > 2 && GameData.buyGame == 0) {
								buyGameState = ST_BUYGAME_PAYBG;
								isPopPay = true;
							} else {
								STSelectMod.selectMissionIndex = touchSelectIndex;
								setGameState(STPlay_loading.class);
							}
						}
					}
				}
				// Every release clears all press state so the next touch starts fresh.
				for (int i = 0; i < isTouch.length; i++) {
					isTouch[i] = false;
				}
				touchSelectIndex = -1;
				break;
			default:
				break;
			}
		}
	}
}
