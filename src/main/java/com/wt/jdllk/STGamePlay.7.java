package com.wt.jdllk;

import com.torvomex.pay.UnitedPay;
import com.tendcloud.tenddata.TDGAMission;
import wt.framework.GameState;
import wt.framework.element.MyButton_textures;

public class STGamePlay extends GameState implements ImageName {
	private int[][] map; //地图
	/**
	 * Other values used here are 3 for the mission intro, 6 for gift boxes, 8 for the shop and 9
	 * for skills.
	 */
	public static int state;//0游戏中,1游戏胜利,2游戏失败
	/**
	 * This is the state to return to after the shop or skill screen.
	 */
	private static int lastState;
	private float width, height, iconWidth, iconHeight;
	private int row, col, curX, curY, lastX, lastY;
	int index;
	private boolean isLine;
	/**
	 * These are millisecond stamps from System.currentTimeMillis and are shared by all instances.
	 */
	private static long startTimer, pauseTimer, comboStartTimer, useTimer;
	private boolean isStarOver, isALlOver;
	private int gameWinState = 0;
	private MyButton_textures button_next, button_retry, button_returnMenu,
			button_buy, button_skill;
	private STShop stShop;
	private STSkill stSkill;
	private boolean isPause;
	private int buyGameState;
	private boolean isPopPay;
	private int retry;

	private int tipIndex;// show新手提示
	private float readyGoScale;
	private boolean isTraining;// 新手引导界面 在上面画
	private int trainingState;// 0 显示卡片，1技能升级
	private int training_Skill;
	private float cardX;
	private float cardY;
	private int showCardMod;
	private int giftState;// 0暂停礼盒，1下滑礼盒,2打开礼盒
	private int giftOpenIndex;// 0-3按顺序分别打开
	private int money;// 得到的金钱
	private boolean isShowMoney, isShowMissionNextMove;
	private boolean isShow15;
	private boolean isShowBigMoney;
	private boolean isShowSkillUp;

	private boolean isShowNewPlayer;

	@Override
	public void onTouch(int type, float tx, float ty, long downTime, long when,
			int pointerCount, int index) {
		
		// These overlay flags are checked before the state switch, and each one swallows every
		// touch and returns. The first flag set in this order wins, and the game underneath gets
		// nothing until it is cleared.
		if(isShowBigMoney){
			switch (type) {
			case 0:
				// Hit tests use circles in 480-wide design units. The radius is scaled by the X
				// factor only, so on stretched screens the area is round in X terms.
				if (Math.hypot(tx-scaleSzieX(240),ty-scaleSzieY(490))<scaleSzieX(50)) {
					if(MyActivity.isFree)
						GameData.myMoney +=40000;
					else
						popPayBigMoney();
				} else if (Math.hypot(tx - scaleSzieX(375), ty - scaleSzieY(260)) < scaleSzieX(40)) {
					isShowBigMoney = false;
				}
				break;
			}
			return;
		}
		// Any touch down on this overlay closes it and passes item 5 to UnitedPay; where the touch
		// lands does not matter.
		if (isShowNewPlayer) {
			switch(type){
			case 0:
				UnitedPay.getInstance(null, null, null).pay(5);
				isShowNewPlayer = false;
				break;
			}
			return;
		}else if (isShowSkillUp) {
			switch (type) {
			case 0:
				if(Math.hypot(tx-scaleSzieX(240), ty-scaleSzieY(520))<scaleSzieX(100)){
					isShowSkillUp = false;
					// lastState is saved before entering the skill screen (9) so the caller can
					// later tell whether to go back to the win or the loss screen.
					lastState = state;
					state = 9;
					STShop.state = 0;
				} else if (Math.hypot(tx - scaleSzieX(342), ty - scaleSzieY(310)) < scaleSzieX(40)) {
					isShowSkillUp = false;
				}
				break;
			}
			return;
		}else if (isShow15) {
			switch (type) {
			case 0:
				UnitedPay.getInstance(null, null, null).pay(6);
				isShow15 = false;
				break;
			}
			return;
		}else if (isShowMoney) {
			switch (type) {
			case 0:
				// The reward is added once, because isShowMoney is cleared in the same step and
				// later touches skip this branch.
				GameData.myMoney += money;
				isShowMoney = false;

				startTimer = System.currentTimeMillis();
				isTraining = true;
				// Training step 3 starts with sub-step 0. pauseTimer is stamped here so the play
				// clock can be shifted when training ends.
				pauseTimer = System.currentTimeMillis();
				trainingState = 3;
				training_Skill = 0;
				break;
			}
			return;
		}
		switch (state) {
		case 0:
			touchPlaying(type, tx, ty);
			break;
		case 1:
			touchGamewin(type, tx, ty);
			break;
		case 2:
			touchGameLoss(type, tx, ty);
			break;
		case 3:
			touchShowMission(type, tx, ty);
			break;
		case 6:
			touchZhadan(type, tx, ty);
			break;
		case 8:
			if (isTraining) {
				touchPlay_training(type, tx, ty);
				return;
			}
			STShop.isChildState = true;
			stShop.onTouch(type, tx, ty, downTime, when, pointerCount, index);
			break;
		case 9:
			if (isTraining) {
				touchPlay_training(type, tx, ty);
				return;
			}
			STSkill.isChildState = true;
			stSkill.onTouch(type, tx, ty, downTime, when, pointerCount, index);
			break;
		}
	}

	public void revive() {
		startTimer = System.currentTimeMillis();
		// startTimer was just set, so useTimer starts at about 0. Its unit is tenths of a second:
		// 2500 ms gives 25.
		useTimer = (System.currentTimeMillis() - startTimer) / 100L;
		state = 0;
		retry++;
	}

	/**
	 * 重试触屏
	 */
	private void touchRetry(int type, float x, float y) {
		switch (type) {
		case 0:
			// Only a touch inside the small close circle at (355,320) goes to the loss screen; a
			// touch inside the circle at (240,410) never does.
			if (!(Math.hypot(x - scaleSzieX(240), y - scaleSzieY(410)) < scaleSzieX(50))
					&& Math.hypot(x - scaleSzieX(355), y - scaleSzieY(320)) < scaleSzieX(40)) {
				enterGameloss();
			}
			break;
		}
	}

	private void touchShowLevelUp(int type, float tx, float ty) {
		switch (type) {
		case 0:
			button_returnMenu.touch(tx, ty);
			break;
		case 1:
			// The button fires on touch up only if it was pressed on touch down and the finger is
			// still inside it. It is released on every touch up.
			if (button_returnMenu.isTouch() && button_returnMenu.isTouch(tx, ty)) {
				if (lastState == 1) {
					returnGamewin();
				} else {
					returnGameLoss();
				}
			}
			button_returnMenu.releaseButton();
			break;
		}
	}

	private void returnGameLoss() {
		state = 2;
		button_returnMenu.setButtonXY(147, 536);
	}

	/**
	 * 礼盒触屏
	 */
	private void touchZhadan(int type, float x, float y) {
		// giftState 1 is the sliding animation, so touches are ignored while it runs.
		switch (giftState) {
		case 0:
			touchZhadan_giftStop(type, x, y);
			break;
		case 2:
			touchZhadan_giftOpen(type, x, y);
			break;
		}
	}

	private void touchZhadan_giftOpen(int type, float x, float y) {
		switch (type) {
		case 0:
			returnGamewin();
			break;
		}
	}

	private void returnGamewin() {
		state = 1;
		isStarOver = true;
		button_returnMenu.setButtonXY(125, 650);
		button_retry.setButtonXY(240, 650);
	}

	private void touchZhadan_giftStop(int type, float x, float y) {
		switch (type) {
		case 0:
			// Four gift boxes sit in a 2x2 grid. giftOpenIndex 0 to 3 runs left to right, then top
			// to bottom.
			if (Math.hypot(x - scaleSzieX(134), y - scaleSzieY(268)) < scaleSzieX(50)) {
				giftOpenIndex = 0;
				giftState = 1;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(356), y - scaleSzieY(269)) < scaleSzieX(50)) {
				giftOpenIndex = 1;
				giftState = 1;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(134), y - scaleSzieY(550)) < scaleSzieX(50)) {
				giftOpenIndex = 2;
				giftState = 1;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(356), y - scaleSzieY(550)) < scaleSzieX(50)) {
				giftOpenIndex = 3;
				giftState = 1;
				sound_play(R.raw.sound_kailihe);
			}
			break;
		}
	}

	/**
	 * 游戏失败触屏操作
	 */
	private void touchGameLoss(int type, float x, float y) {
		switch (type) {
		case 0:
			button_retry.touch(x, y);
			button_returnMenu.touch(x, y);
			button_buy.touch(x, y);
			button_skill.touch(x, y);
			break;
		case 1:
			// These are separate ifs, not else-ifs, so every button is checked on its own; at most
			// one can be pressed under a single finger.
			if (button_retry.isTouch() && button_retry.isTouch(x, y)) {
				initGame();
				GameData.saveData();
			}
			if (button_returnMenu.isTouch() && button_returnMenu.isTouch(x, y)) {
				setGameState(STSelectMod.class);
				GameData.saveData();
			}
			if (button_buy.isTouch() && button_buy.isTouch(x, y)) {
				lastState = state;
				state = 8;
				STShop.isChildState = true;
				STShop.state = 0;
			}
			if (button_skill.isTouch() && button_skill.isTouch(x, y)) {
				lastState = state;
				state = 9;
				STShop.state = 0;
			}
			button_retry.releaseButton();
			button_returnMenu.releaseButton();
			button_buy.releaseButton();
			button_skill.releaseButton();
			break;
		}
	}

	/**
	 * 每关总任务
	 */
	private void touchShowMission(int type, float x, float y) {
		switch (type) {
		case 0:
			isShowMissionNextMove = true;
			break;
		}
	}

	private void initShowCard() {
		// Picks card mode 0, 1 or 2.
		showCardMod = nextInt(3);
	}

	/**
	 * 胜利时触屏操作
	 */
	private void touchGamewin(int type, float tx, float ty) {
		if (isTraining) {
			touchPlay_training(type, tx, ty);
			return;
		}
		switch (type) {
		case 0:
			// While the pay popup is shown it takes every touch down. buyGameState 0 is the offer
			// and 1 is the confirm step.
			if (isPopPay) {
				switch (buyGameState) {
				case 0:
					if (Math.hypot(tx - scaleSzieX(146), ty - scaleSzieY(817)) < scaleSzieX(50)) {
						buyGameState = 1;
					} else if (Math.hypot(tx - scaleSzieX(443), ty - scaleSzieY(40)) < scaleSzieX(50)) {
						isPopPay = false;
						setGameState(STSelectMission.class);
					}
					break;
				case 1:
					if (Math.hypot(tx - scaleSzieX(113), ty - scaleSzieY(505)) < scaleSzieX(50)) {
						isPopPay = false;
					} else if (Math.hypot(tx - scaleSzieX(355), ty - scaleSzieY(505)) < scaleSzieX(50)) {
						setGameState(STSelectMission.class);
						isPopPay = false;
					}
					break;
				}

				return;
			}
			// The buttons respond only after both the star and the overall end animations finish.
			// Until then a tap skips the animation, unless gameWinState is already 4.
			if (isStarOver && isALlOver) {
				button_next.touch(tx, ty);
				button_retry.touch(tx, ty);
				button_returnMenu.touch(tx, ty);
				button_buy.touch(tx, ty);
				button_skill.touch(tx, ty);
			} else {
				if (gameWinState != 4)
					fastGameWinOver();
			}
			break;
		case 1:
			if (button_next.isTouch() && button_next.isTouch(tx, ty)) {
				nextMission();
				GameData.saveData();
			}
			if (button_retry.isTouch() && button_retry.isTouch(tx, ty)) {
				initGame();
				GameData.saveData();
			}if (button_returnMenu.isTouch() && button_returnMenu.isTouch(tx, ty)) {
				setGameState(STSelectMod.class);
				MyEffect.removeAllEffect();
				GameData.saveData();
			}if (button_buy.isTouch() && button_buy.isTouch(tx, ty)) {
				MyEffect.removeAllEffect();
				lastState = state;
				state = 8;
				STShop.isChildState = true;
				STShop.state = 0;
			}if (button_skill.isTouch() && button_skill.isTouch(tx, ty)) {
				MyEffect.removeAllEffect();
				lastState = state;
				state = 9;
				STShop.state = 0;
			}
			button_next.releaseButton();
			button_retry.releaseButton();
			button_returnMenu.releaseButton();
			button_buy.releaseButton();
			button_skill.releaseButton();
			break;
		}
	}

	/**
	 * 游戏中触屏，暂停时交给暂停界面
	 */
	private void touchPlaying(int type, float x, float y) {
		if (!isPause)
			touchPlay(type, x, y);
		else
			touchPause(type, x, y);
	}

	private void touchPause(int type, float tx, float ty) {
		switch (type) {
		case 0:
			if(isTraining){
				touchPlay_training(type, tx, ty);
				break;
			}
			if (Math.hypot(tx - scaleSzieX(366), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				isPause = false;
				// Shifting startTimer by the paused time keeps elapsed play time unchanged. For
				// example, start 10000, pause 15000, resume 18000 gives startTimer 13000, so 5000
				// ms stay elapsed. The clamp keeps elapsed time from going negative.
				startTimer += System.currentTimeMillis() - pauseTimer;
				if (startTimer > System.currentTimeMillis()) {
					startTimer = System.currentTimeMillis();
				}
				comboStartTimer += System.currentTimeMillis() - pauseTimer;
				if (comboStartTimer > System.currentTimeMillis()) {
					comboStartTimer = System.currentTimeMillis();
				}
			} else if (Math.hypot(tx - scaleSzieX(126), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				setGameState(STSelectMod.class);
				// The mission id is "mode-mission", for example "2-5".
				TDGAMission.onFailed(STSelectMod.selectModIndex+"-"+STSelectMod.selectMissionIndex, "cancel");
			} else if (Math.hypot(tx - scaleSzieX(244), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				initGame();
				TDGAMission.onFailed(STSelectMod.selectModIndex+"-"+STSelectMod.selectMissionIndex, "retry");
			} else if(Math.hypot(tx - scaleSzieX(240), ty - scaleSzieY(645)) < scaleSzieX(40)){
				// lastState 0 sends the shop back to play. isPause stays true, so play resumes
				// paused.
				lastState = 0;
				STGamePlay.state = 8;
				STShop.isChildState = true;
				STShop.state = 0;
			}
			break;
		}

	}

	/**
	 * 游戏中的触摸逻辑
	 * 
	 * @param type
	 *            触摸类型
	 */
	private void touchPlay(int type, float x, float y) {
		// Touches are ignored until the ready-go animation has reached exactly scale 1.
		if(readyGoScale!=1)
			return;
		if (isTraining) {
			touchPlay_training(type, x, y);
			return;
		}

		switch (type) {
		case 0: {
			if (isTrouble()) {
				touchTroubleDown(x, y);
				break;
			}
			// Offsets are measured from the board origin, which is one icon left of cardX and one
			// icon below cardY.
			float tx = x - scaleSzieX(cardX - iconWidth);
			float ty = y - scaleSzieY(iconHeight + cardY);

			if (Math.hypot(x - scaleSzieX(430), y - scaleSzieY(807)) < scaleSzieX(50)) {
				MyEffect.removeAllEffect();
				isPause = true;
				// pauseTimer is recorded so that resuming can push the timers forward by the
				// paused time.
				pauseTimer = System.currentTimeMillis();// 记录暂停时的时间
			} else if (Math.hypot(x - scaleSzieX(60), y - scaleSzieY(50)) < scaleSzieX(40)) {
				isPause = true;
				pauseTimer = System.currentTimeMillis();
				lastState = state;
				state = 9;
				//技能
			} else {
				/** 第一次寻找第一个合格的点 */
				touchPlayDown(type, x, y, tx, ty);
			}
			break;
		}
		case 1:
			if (isTrouble()) {
				touchTroubleUp(x, y);
				break;
			}
			// A new pick is taken only when no connecting line is being drawn.
			if (!isLine) {
				float tx = x - scaleSzieX(cardX - iconWidth);
				float ty = y - scaleSzieY(iconHeight + cardY);
				// Negative offsets are off the board. They must be rejected before the int cast,
				// because truncation toward zero would map -0.5 to cell 0.
				if (tx < 0 || ty < 0)
					break;
				/** 上个点 */
				lastX = curX;
				lastY = curY;
				/** 第二次连接逻辑 */
				if ((int) (ty / scaleSzieY(height)) >= 0 && (int) (tx / scaleSzieX(width)) < row
						&& (int) (ty / scaleSzieY(height)) < col
						&& map[(int) (tx / scaleSzieX(width))][(int) (ty / scaleSzieY(height))] != -1) {
					curX = (int) (tx / scaleSzieX(width));
					curY = (int) (ty / scaleSzieY(height));
					click(type);
				}
			}
			break;
		case 2:
			touchTroubleMove(x, y);
			break;
		}
	}
	/**
	 * 新手引导触屏
	 */
	private void touchPlay_training(int type, float tx, float ty) {
		switch (trainingState) {
		case 0:
			touchPlay_trainingFlashCard(type, tx, ty);
			break;
		case 1:
			touchPlay_trainingSkillUp(type, tx, ty);
			break;
		case 2:
			touchPlay_trainingGuide(type, tx, ty);
			break;
		case 3:
			touchPlay_trainingSkill(type, tx, ty);
			break;
		case 4:
			touchPlay_trainingTip(type, tx, ty);
			break;
		}
	}

	private void touchPlay_trainingSkill(int type, float tx, float ty) {
		switch (type) {
		case 0:
			if (training_Skill == 0) {
				if (Math.hypot(tx - scaleSzieX(267), ty - scaleSzieY(788)) < scaleSzieX(100)) {
					MyEffect.removeAllEffect();
					lastState = state;
					state = 9;
					STShop.state = 0;
					training_Skill = 1;
				}
			} else if (training_Skill == 1) {
				// index picks the skill row. Its button centre is at y = index*101+200, for
				// example row 2 gives 402. Only rows 0, 1, 2, 3 and 5 respond.
				switch (index) {
				case 0:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(index * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.isOpen(index)) {
							// Money is checked before it is subtracted, so this path never drives
							// myMoney below zero.
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_1]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_1];
								GameData.skill_1++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								// Training ends when skill 1 reaches level 4. Skill 3 ends it at
								// level 2, skill 6 at level 3, and skills 2 and 4 end it once open
								// after buying.
								if (GameData.skill_1 >= 4) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_1]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_1];
								GameData.skill_1 = 1;
								GameData.buyLevel[index] = 1;
								GameData.skillBuy[index] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				case 1:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(index * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_2]) {
							GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_2];
							GameData.skill_2 = 1;
							GameData.buyLevel[index] = 1;
							GameData.skillBuy[index] = true;
							GameData.saveData();
							sound_play(R.raw.sound_queding);
							if (GameData.isOpen(index)) {
								startTimer = System.currentTimeMillis();
								isTraining = false;
							}
						}
					}
					break;
				case 2:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(index * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.isOpen(index)) {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_3]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_3];
								GameData.skill_3++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								if (GameData.skill_3 >= 2) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_3]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_3];
								GameData.skill_3 = 1;
								GameData.buyLevel[index] = 1;
								GameData.skillBuy[index] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				case 3:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(index * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_4]) {
							GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_4];
							GameData.skill_4 = 1;
							GameData.buyLevel[index] = 1;
							GameData.skillBuy[index] = true;
							GameData.saveData();
							sound_play(R.raw.sound_queding);
							if (GameData.isOpen(index)) {
								startTimer = System.currentTimeMillis();
								isTraining = false;
							}
						}
					}
					break;
				case 5:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(index * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.isOpen(index)) {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_6]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_6];
								GameData.skill_6++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								if (GameData.skill_6 >= 3) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_6]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_6];
								GameData.skill_6 = 1;
								GameData.buyLevel[index] = 1;
								GameData.skillBuy[index] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				}
			}
			break;
		}
	}

	private void touchPlay_trainingTip(int type, float tx, float ty) {
		switch (type) {
		case 0:
			// Tip 3 has its close button at the top; every other tip has it at the bottom.
			if (tipIndex == 3) {
				if (Math.hypot(tx - scaleSzieX(425), ty - scaleSzieY(165)) < scaleSzieX(50)) {
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			} else {
				if (Math.hypot(tx - scaleSzieX(425), ty - scaleSzieY(795)) < scaleSzieX(50)) {
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			}
			break;
		}
	}

	/**
	 * Edges count as inside, and y grows downward. For example, (10,10) is inside the rect at
	 * (0,0) with size 10x10.
	 */
	public static boolean insideRect(float light_x, float light_y, float x,
			float y, float width, float heigth) {
		return (light_x >= x && light_x <= x + width && light_y >= y && light_y <= y
				+ heigth);
	}

}
