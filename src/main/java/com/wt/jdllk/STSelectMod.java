/*
 * Shows the five game modes as 480-wide slider pages with each mode's progress, and opens mission
 * selection when an unlocked mode's page is tapped. run updates the slider and copies its settled
 * page into the static selectModIndex, which STSelectMission reads to choose icons and counts.
 * draw positions everything from slidingOp.sx. onTouch feeds drags to the slider and treats a
 * release that moved less than 20 scaled units as a tap.
 */
package com.wt.jdllk;

import com.torvomex.pay.UnitedPay;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;
import wt.framework.tool.SlidingOperation;

public class STSelectMod extends GameState {
	private float touchSelectX;

	private MyButton_textures button_return = new MyButton_textures();
	/**
	 * Star total per mode, summed in initOpengles from GameData.starNum and shown beside the fixed
	 * 120.
	 */
	private int[] starNum = new int[5];
	public static int selectModIndex = 0;
	public static int selectMissionIndex = 0;
	/**
	 * Static so the static setSoIndex can move the page without an instance.
	 */
	private static SlidingOperation slidingOp = SlidingOperation.getSo();
	private int bgFrame;
	private int giftFlashAngle; // 礼物闪烁角度
	private MyButton_textures button_buy = new MyButton_textures(); // 礼物按钮
	private MyButton_textures button_skill = new MyButton_textures(); // 技能按钮
	private float skillUpY; // 技能升级画面绘制y坐标
	private boolean skillUpMoveDown; // 技能升级移动方向

	private int[] bgImg = { 773, 774 };
	private int[] unlockBgImg = { 618, 439, 546, 564, 578 };
	private int[] lockBgImg = { 619, 440, 547, 565, 579 };
	private int[] num_selectMod_normalImg = { 0, 10, 12, 14, 15, 16, 17, 19,
			20, 21 };
	private int[] num_selectMod_goldImg = { 793, 794, 795, 796, 797, 798, 799,
			800, 801, 802 };
	private int[] bgMoneyImg = { 793, 794, 795, 796, 797, 798, 799, 800, 801,
			802 };

	public STSelectMod() {
		slidingOp.setMoveDistance(480.0F);
		// Five pages, one per mode, each mode card drawn at i*480+240 plus the slider offset.
		slidingOp.setMoveIndexLen(5);
	}

	@Override
	protected void initOpengles() {
		music_play(R.raw.start, true);
		button_return.set(750, 422.0F, 793.0F, 3, 3);
		for (int i = 0; i < GameData.starNum.length; i++) {
			for (int j = 0; j < GameData.starNum[i].length; j++) {
				starNum[i] += GameData.starNum[i][j];
			}
		}
		button_buy.set(748, 65.0F, 788.0F, 3, 3);
		button_skill.setAniButton(new int[] { 463, 464 }, 267.0F, 788.0F, 3, 3);
	}

	@Override
	protected void run() {
		runSo();
		runSkillUp();
	}

	/**
	 * 更新滑动操作，停止时同步选中的模式
	 */
	private void runSo() {
		slidingOp.run();
		if (slidingOp.isStop()) {
			// Only a settled slider with an index from 0 to 4 changes the selected mode, so
			// positions mid-drag never do.
			if (slidingOp.getIndex() > -1 && slidingOp.getIndex() < 5) {
				selectModIndex = slidingOp.getIndex();
			}
		}
	}

	/**
	 * 设置slidingOp的Index值
	 */
	public static void setSoIndex(int slidingIndex) {
		slidingOp.setIndex(slidingIndex);
	}

	@Override
	public void draw(GL10 gl) {
		drawTextures(getMyTextures(bgImg[bgFrame]), 0.0F, 0.0F, 20);
		// The background alternates every 4 frames here in draw, while the mission screen does it
		// in run every 8.
		if (gameFrame % 4 == 0) {
			bgFrame++;
			bgFrame %= bgImg.length;
		}
		drawTextures(getMyTextures(216), 240.0F, 44.0F, 17);

		for (int i = 0; i < unlockBgImg.length; i++) {
			if (GameData.bgNum[i] == 1) {

				drawTextures(getMyTextures(unlockBgImg[i]), i * 480 + 240
						+ slidingOp.sx, 210.0F, 17);
			} else {

				drawTextures(getMyTextures(lockBgImg[i]), i * 480 + 240
						+ slidingOp.sx, 210.0F, 17);
			}
		}
		// Progress appears only for modes 0 to 3: the mission count over 40, then the star total
		// over 120. Each separator and total moves right 20 per extra digit of the number before
		// it; 57 stars puts the separator at 317 and 120 at 330.
		if (selectModIndex < 4) {
			draw_numToTextures(num_selectMod_goldImg,
					GameData.missionNum[selectModIndex], 115.0F, 592.0F);
			drawTextures(363, 134 + (GameData.missionNum[selectModIndex] > 9 ? 20
					: 0), 592.0F, 20);
			draw_numToTextures(num_selectMod_normalImg, 40,
					147 + (GameData.missionNum[selectModIndex] > 9 ? 20 : 0),
					592.0F);
			drawTextures(492, 253.0F, 599.0F, 3);

			draw_numToTextures(num_selectMod_goldImg,
					starNum[selectModIndex], 278.0F, 592.0F);
			drawTextures(363, 297 + (starNum[selectModIndex] > 99 ? 40 : ((starNum[selectModIndex]>9)?20:0)), 592.0F,
					20);
			draw_numToTextures(num_selectMod_normalImg, 120, 310+(starNum[selectModIndex] > 99 ? 40 : ((starNum[selectModIndex]>9)?20:0)), 592.0F);
		}

		// Five page dots 40 apart starting at x=160; the current page's dot gets the highlight
		// drawn over it.
		for (int i = 0; i < 5; i++) {
			drawTextures(680, i * 40 + 160, 707.0F, 3);
			if (slidingOp.getIndex() > -1 && slidingOp.getIndex()<5){
				if (i == slidingOp.getIndex()) {
					drawTextures(681, i * 40 + 160, 707.0F, 3);
				}
			}
		}
		// 绘制引导动画
		if (GameData.newPlayerState == 1) {
			drawTextures(getMyTextures(887), 430.0F, 50.0F, 3);
		}
		button_return.drawButton();
		drawBuyAndSkillup();
		drawTextures(792, 5.0F, 5.0F, 20);
		draw_numToTextures(bgMoneyImg, GameData.myMoney, 50.0F, 13.0F);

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
		giftFlashAngle++;
		giftFlashAngle %= 360;
		button_buy.drawButton();
		drawTextures(462, 267.0F, 780.0F + skillUpY, 3);
		button_skill.drawButton();
	}

	/**
	 * 技能图标上下浮动动画
	 */
	private void runSkillUp() {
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
	public void onTouch(int what, float x, float y, long downTime,
			long eventTime, int pointerCount, int pointIndex) {
		// The slider gets touches only inside the card band between 200 and 610, and release is
		// also forwarded to it unconditionally below.
		if (y > scaleSzieY(200.0F) && y < scaleSzieY(610.0F))
			slidingOp.onTouch(what, x, y);
		switch (what) {
		case 0:
			// 点击新手引导图标时发起支付
			if (GameData.newPlayerState == 1) {
				if (Math.hypot(x - scaleSzieX(430.0F), y - scaleSzieY(50.0F)) < scaleSzieX(40.0F)) {
					UnitedPay.getInstance(null, null, null).pay(5);
				}
			}
			touchSelectX = x;
			button_buy.touch(x, y);
			button_skill.touch(x, y);
			button_return.touch(x, y);
			break;
		case 1:
			slidingOp.onTouch(what, x, y);
			// A release inside the band less than 20 horizontally from the press point counts as a
			// tap on the current page. The mode opens if bgNum or bgUnlock marks it, and its music
			// starts.
			if (y > scaleSzieY(200.0F) && y < scaleSzieY(610.0F)&&Math.abs(touchSelectX-x)<scaleSzieX(20.0F)) {
				selectModIndex = slidingOp.getIndex();
				if (GameData.bgNum[selectModIndex] == 1||GameData.bgUnlock[selectModIndex] ==1) {
					setGameState(STSelectMission.class);
					playBgMusic();
				}
			}

			if (button_buy.isTouch()) {
				if (button_buy.isTouch(x, y)) {
					setGameState(STShop.class);
				}
			}
			if (button_skill.isTouch()) {
				if (button_skill.isTouch(x, y)) {
					STSkill.lastState = 0;
					setGameState(STSkill.class);
				}
			}
			if (button_return.isTouch()) {
				if (button_return.isTouch(x, y)) {
					setGameState(STMainMenu.class);
				}
			}
			button_return.releaseButton();
			button_buy.releaseButton();
			button_skill.releaseButton();
			break;
		default:
			break;
		}

	}

	/**
	 * 播放各界面音乐
	 */
	private void playBgMusic() {
		// Picks bg1 to bg5 for modes 0 to 4; any other value starts nothing.
		switch (selectModIndex) {
		case 0:
			music_play(R.raw.bg1, true);
			break;
		case 1:
			music_play(R.raw.bg2, true);
			break;
		case 2:
			music_play(R.raw.bg3, true);
			break;
		case 3:
			music_play(R.raw.bg4, true);
			break;
		case 4:
			music_play(R.raw.bg5, true);
			break;
		default:
			break;
		}
	}
}
