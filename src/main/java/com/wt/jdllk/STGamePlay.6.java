package com.wt.jdllk;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.util.Log;
import wt.framework.GameState;

public class STGamePlay extends GameState implements ImageName {

	/**
	 * The combo and timer fields below are static, so every instance of this state shares them.
	 */
	public static float COMBO_TIME;

	private static int comboNum;

	private static long comboStartTimer;

	private static int comboTimer;

	private static long comboUseTimer;

	private static float comboY;

	private static boolean isCombo;

	private static long pauseTimer;

	private static long useTimer;

	private boolean isLine;

	public int lineType;

	// 地图
	private int[][] map;
	// 横向格子数量
	private int row;
	// 纵向格子数量
	private int col;

	/* 每个icon的宽高 */
	private float width;
	private float height;

	private float iconWidth;
	private float iconHeight;
	private float iconPx;
	private float iconPy;
	// 卡片坐标
	private float cardX;
	private float cardY;

	// 图标数组,索引[动画类型][动画帧索引]
	private int[][] icons;
	// 动画帧索引,索引[每个动画类型]
	private int[] cardFrame;

	private int curX;
	private int curY;

	private int lastX;
	private int lastY;

	private boolean isTraining;
	private int trainingState;
	private int training_Guide;
	private int tipIndex;

	private int selectCardEffectFrame;
	private int[] selectCardEffectImg;
	private int[] tishiImg;

	/**
	 * Path points of the current link, from one card through any turns to the other.
	 */
	private Point[] p;

	private boolean isDrawLine;
	private boolean isCheckMap;

	private int[] missCardFrame;

	private boolean isFirstFlash;

	/**
	 * -1 in both row and col means no flash card is active.
	 */
	private int flashCardRow = -1;

	private int flashCardCol = -1;

	/**
	 * Combos left before the flash card is cleared.
	 */
	private int flashCardCanNum;

	private float missionTime;

	// 地图上的一个格子坐标
	class Point {
		public int x;
		public int y;

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public boolean equals(Point p) {
			return p.x == x && p.y == y;
		}

		public boolean isOut() {
			return x < 0 || x > STGamePlay.this.row || y < 0 || y > STGamePlay.this.col;
		}
	}

	/**
	 * Called once per match from drawLine. A flash card placed earlier is cleared on the third
	 * later combo: addFlashCard sets the counter to 2, and later calls take it to 1, then 0, then
	 * -1, which clears it.
	 */
	public void addCombo() {
		if (flashCardRow != -1 && flashCardCol != -1) {
			flashCardCanNum--;
			if (flashCardCanNum < 0) {
				flashCardCol = -1;
				flashCardRow = -1;
			}
		}
		comboNum++;
		comboY = 0;
		isCombo = true;
		comboTimer = 120;
		comboStartTimer = System.currentTimeMillis();
		if (flashCardRow == -1 && flashCardCol == -1) {
			if (GameData.training_flashCard == 0 && isFirstFlash && !isWujin()) {
				isFirstFlash = false;
				releseOtherShow();
				isTraining = true;
				pauseTimer = System.currentTimeMillis();
				trainingState = 0;
				addFlashCard();

				isCheckMap = true;

				// 随机寻找一张能与闪光卡片连上的卡片
				while (isCheckMap) {

					p = new Point[2];
					p[0] = new Point(flashCardRow, flashCardCol);

					otherFlashRow = nextInt(row);
					otherFlashCol = nextInt(col);
					p[1] = new Point(otherFlashRow, otherFlashCol);

					if (checkLink(p[0], p[1])) {
						for (Point point : p) {
							if (!point.isOut() && map[point.x][point.y] != -1) {
								isCheckMap = false;
							}
						}
					}
				}
			} else {
				// 添加一个闪光卡片
				if (this.getRate_1000() < (getFlashCardRate() + 20)) {
					System.out.println("添加闪光卡片");
					addFlashCard();
				}
			}
		}
		// The big-combo animation restarts from the third combo in a chain.
		if (comboNum > 2) {
			comboAlpha = 1;
			comboScale = 0;
			comboBigComboY = 0;
			comboState = 0;
		}

		// Sounds play only on every fifth combo. Combos 5 and 10 get the lower two sounds, and 15,
		// 20, 25 and so on get sound_god. Other counts are silent.
		if (comboNum > 14) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_god);
			}
		} else if (comboNum > 9) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_zhenbang);
			}
		} else if (comboNum > 4) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_geili);
			}
		}
	}

	// 获取闪光卡概率
	private int getFlashCardRate() {
		return 5;
	}

	private void addFlashCard() {
		boolean isClear = true;
		// Only interior cells are scanned, so the outer ring of the map never counts as cards
		// left. If the interior is empty, no flash card is placed and the old flash state stays.
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1) {
					isClear = false;
				}
			}
		}
		if (!isClear) {
			flashCardCanNum = 2;
			flashCardRow = nextInt(row);
			flashCardCol = nextInt(col);
			// This loop ends because the scan above found at least one interior card.
			while (map[flashCardRow][flashCardCol] == -1) {
				flashCardRow = nextInt(row);
				flashCardCol = nextInt(col);
			}
			System.out.println("flashCardRow:" + flashCardRow);
			System.out.println("flashCardCol:" + flashCardCol);
		}
	}

	private int otherFlashRow;

	private int otherFlashCol;

	private void drawLine() {

		// isDrawLine is cleared at once, so each match spawns its effects and counts its combo
		// only once.
		if (isLine && isDrawLine) {
			addCombo();
			isDrawLine = false;
			Paint linePaint;
			linePaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
			linePaint.setColor(Color.RED);
			linePaint.setStrokeWidth(2);
			linePaint.setStrokeCap(Cap.ROUND);
			linePaint.setStyle(Style.FILL_AND_STROKE);

			int tempLineW = 43;
			// Centre of a cell on screen. Columns are shifted left by one icon width and rows down
			// by one icon height.
			float p0X = p[0].x * width + iconWidth / 2 + cardX - iconWidth;
			float p0Y = p[0].y * height + iconHeight / 2 + cardY + iconHeight;
			float p1X = p[1].x * width + iconWidth / 2 + cardX - iconWidth;
			float p1Y = p[1].y * height + iconHeight / 2 + cardY + iconHeight;

			int tempNum;
			// lineType is the number of straight segments in the path. It needs p to hold lineType
			// + 1 points: 2 for case 1, 3 for case 2, 4 for case 3.
			switch (lineType) {
			case 1:
				// 判断是竖着走还是横着走
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}
				break;
			case 2:
				float p2X = p[2].x * width + iconWidth / 2 + cardX - iconWidth;
				float p2Y = p[2].y * height + iconHeight / 2 + cardY + iconHeight;
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}

				if (Math.abs(p1X - p2X) < Math.abs(p1Y - p2Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p1Y - p2Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p1X, p1Y);
						MyEffect.addEffect((byte) 0, p2X, p2Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p1X, (p1Y > p2Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW)) + p1Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p1X - p2X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p1X, p1Y);
						MyEffect.addEffect((byte) 0, p2X, p2Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p1X > p2X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p1X, p1Y);
					}
				}
				break;
			case 3:
				p2X = p[2].x * width + iconWidth / 2 + cardX - iconWidth;
				p2Y = p[2].y * height + iconHeight / 2 + cardY + iconHeight;
				// 第四个点坐标
				float p3X = p[3].x * width + iconWidth / 2 + cardX - iconWidth;
				float p3Y = p[3].y * height + iconHeight / 2 + cardY + iconHeight;
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p0X, p0Y);
						MyEffect.addEffect((byte) 0, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}
				if (Math.abs(p1X - p2X) < Math.abs(p1Y - p2Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p1Y - p2Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p1X, p1Y);
						MyEffect.addEffect((byte) 0, p2X, p2Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p1X, (p1Y > p2Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW)) + p1Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p1X - p2X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p1X, p1Y);
						MyEffect.addEffect((byte) 0, p2X, p2Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p1X > p2X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p1X, p1Y);
					}
				}
				if (Math.abs(p2X - p3X) < Math.abs(p2Y - p3Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p2Y - p3Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p2X, p2Y);
						MyEffect.addEffect((byte) 0, p3X, p3Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect((byte) 0, p2X, (p2Y > p3Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p2Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p2X - p3X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect((byte) 0, p2X, p2Y);
						MyEffect.addEffect((byte) 0, p3X, p3Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect((byte) 0, (p2X > p3X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p2X, p2Y);
					}
				}

				break;
			}

		}
	}

	private int readyGoFrame;

	private float readyGoScale;

	private int readyGoY;
	private int readyGoState;
	private int readyGoWaitTimer;

	private void drawReadyGo() {
		switch (readyGoState) {
		case 0:
			drawTextures(205, 240.0f, readyGoY, 17);
			break;
		case 1:
			drawTextures(readyPopImg[readyGoFrame], 240.0f, readyGoY, 17);
			break;
		case 2:
			drawTextures(94, 240.0f, readyGoY, readyGoScale, 17);
			break;
		}
	}

	private void runReadyGo() {
		switch (readyGoState) {
		case 0:
			readyGoY += scaleSzieY(25);
			// Compares unscaled 300 against a position that grows by a scaled step. The last step
			// may overshoot, so it is clamped.
			if (readyGoY > 300) {
				readyGoY = 300;
				readyGoState = 1;
				sound_play(R.raw.readygo);
			}

			break;
		case 1:
			// The modulo by 1 is always zero, so a frame advances on every tick.
			if (gameFrame % 1 == 0) {
				readyGoFrame += 1;
				if (readyGoFrame > readyPopImg.length - 1) {
					readyGoFrame = readyPopImg.length - 1;
					readyGoState = 2;
				}
			}
			break;

		case 2:
			readyGoScale += 0.1;
			if (readyGoScale > 1) {
				readyGoScale = 1.01f;
			}
			// Exact float equality works because 1.01f is only ever assigned as this same
			// constant. Setting the scale back to 1 below stops this block from running again.
			if (readyGoScale == 1.01f) {
				readyGoWaitTimer += 1;
				// Holds the full-size graphic for 16 ticks before the mission timer starts.
				if (readyGoWaitTimer > 15) {
					readyGoWaitTimer = 0;
					readyGoScale = 1;
					initMissionTime();
					Log.d("selectModIndex", "" + STSelectMod.selectModIndex);
					Log.d("selectMissionIndex", "" + STSelectMod.selectMissionIndex);
					// Mode 0, mission 0 always opens the guide. Mode 0, mission 12 shows its tip
					// only once, since tip1 is cleared and saved before returning.
					if (STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 0) {
						releseOtherShow();
						isTraining = true;
						pauseTimer = System.currentTimeMillis();
						trainingState = 2;
						training_Guide = 0;
						return;
					} else if (STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 12) {
						if (GameData.tip1) {
							GameData.tip1 = false;
							isTraining = true;
							pauseTimer = System.currentTimeMillis();
							trainingState = 4;
							tipIndex = 1;
							GameData.saveData();
							return;
						}
					}
				}
			}
			break;
		}
	}

	private int[] num_guankaNumImg;

	private int[] readyPopImg;

	// 画大屏游戏背景
	private void drawBg() {
		// Only modes 0 to 4 have a background. Any other index draws none.
		switch (STSelectMod.selectModIndex) {
		case 0:
			drawTextures(getMyTextures(617), 0.0f, 0.0f, 20);
			break;
		case 1:
			drawTextures(getMyTextures(438), 0.0f, 0.0f, 20);
			break;
		case 2:
			drawTextures(getMyTextures(545), 0.0f, 0.0f, 20);
			break;
		case 3:
			drawTextures(getMyTextures(563), 0.0f, 0.0f, 20);
			break;
		case 4:
			drawTextures(getMyTextures(577), 0.0f, 0.0f, 20);
			break;
		}
	}

	private void drawUI() {
		drawTextures(getMyTextures(340), 0.0f, 0.0f, 20);

		// 1.绘制大屏我的信息
		// 我的信息背景
		drawTextures(getMyTextures(498), 430.0f, 807.0f, 3);
		// 我的信息角色icon
		drawUi_roleIcon();
		// 我的信息剩余卡片条
		drawUi_missionCard();
		// 我的信息金币个数
		draw_numToTextures(num_goldNumImg, GameData.myMoney, 123.0f, 21.0f);

		// 2.绘制倒计时
		// 绘制连击的倒计时
		drawTextures(756, 133.0f, 87.0f, 20);
		// Fraction of combo time left drives the bar width. COMBO_TIME 100 with comboUseTimer 25
		// gives 0.75, so three quarters of the bar shows.
		float f = (COMBO_TIME * 1f - comboUseTimer) / COMBO_TIME;
		drawClipTextures(757, 0.0f, 0.0f, ui_combotime_w * f, ui_combotime_h, 133.0f, 87.0f, 20);
		drawTextures(758, 133.0f, 87.0f, 20);
		// 绘制关卡的倒计时
		drawTextures(445, 193.0f, 87.0f, 20);
		// Same rule for the mission bar: missionTime 60 and useTimer 15 give 0.75.
		f = (missionTime * 1f - useTimer) / missionTime;
		drawClipTextures(446, 0.0f, 0.0f, ui_time_w * f, ui_time_h, 193.0f, 87.0f, 20);
		drawTextures(447, 193.0f, 87.0f, 20);
		// 选中关卡框
		drawTextures(355, 18.0f, 745.0f, 20);
		// 选中的关卡
		if (isWujin()) {
			draw_numToTextures(num_guankaNumImg, wujinMissionIndex + 1, 94.0f, 745.0f);
		} else {
			draw_numToTextures(num_guankaNumImg, STSelectMod.selectMissionIndex + 1, 94.0f, 745.0f);
		}
	}

	private void drawUi_missionCard() {
		// Slots are 68 apart starting at x 287. Drawing stops at the first slot with no card.
		// Slots below missionCardIndex get the collected overlay.
		for (int i = 0; i < missionCard.length; i++) {
			drawTextures(524, 287 + i * 68, 33.0f, 3);
			if (missionCard != null && missCardFrame != null && missionCard[i] != null) {

				drawTextures(missionCard[i][missCardFrame[i]], 287 + i * 68, 33.0f, 3);
				if (missionCardIndex > i) {
					drawTextures(348, 287 + i * 68, 33.0f, 3);
				}
			} else {
				break;
			}
		}
	}

	private void drawUi_roleIcon() {
		// Only roles 0 and 1 have an icon. Other roles draw none.
		switch (GameData.selectRole) {
		case 0:
			drawTextures(getMyTextures(75), 23.0f, 5.0f, 20);
			break;
		case 1:
			drawTextures(getMyTextures(163), 23.0f, 5.0f, 20);
			break;
		}
	}

	private int num_goldNumImg[];

	private int[][] missionCard;

	private int wujinMissionIndex;

	private int missionCardIndex;

	private int[][] tishiMap;

	private int tishiFrame;

	private void drawAllCard() {
		// Holds this object's monitor for the whole pass. Map changes made under the same lock
		// cannot interleave with drawing.
		synchronized (this) {

			for (int i = 0; i < row; i++) {
				for (int j = 0; j < col; j++) {
					if (map[i][j] > -1) {
						// 底座
						if (curX == i && curY == j || lastX == i && lastY == j) {

						} else {
							drawTextures(getMyTextures(524), i * width + cardX - iconWidth + iconPx, j * height + iconHeight
									+ cardY + iconPy, 3);
							// tishiMap marks hinted cells with -1.
							if (tishiMap[i][j] == -1) {
								drawTextures(tishiImg[tishiFrame], i * width + cardX - iconWidth + iconPx, j * height + iconHeight
										+ cardY + iconPy, 3);
							}
							// 卡片
							int temp0 = map[i][j];
							if (temp0 < 0 || temp0 > cardFrame.length - 1) {
								System.out.println("temp0:" + temp0);
								// Each of these returns ends the whole draw for this frame, not
								// just this cell. Cards after it are not drawn.
								return;
							}
							int temp1 = cardFrame[map[i][j]];
							if (icons == null) {
								System.out.println("region:" + icons[temp0][temp1]);
								System.out.println("i:" + i + " | ," + "j:" + j);
								System.out.println("temp0:" + temp0);
								System.out.println("temp1:" + temp1);
								return;
							} else {
								if (icons[temp0] == null) {
									System.out.println("temp0:" + temp0);
									System.out.println("temp1:" + temp1);
									System.out.println("icons[temp0]:" + icons[temp0]);
									System.out.println("region:" + icons[temp0][temp1]);
									System.out.println("i:" + i + " | ," + "j:" + j);
									System.out.println("20130929");
									return;
								}
								if (icons != null && icons[temp0] != null) {
									drawTextures(getMyTextures(icons[temp0][temp1]), i * width + cardX - iconWidth + iconPx, j * height
											+ iconHeight + cardY + iconPy, 3);
								} else {
									System.out.println("region:" + icons[temp0][temp1]);
									System.out.println("i:" + i + " | ," + "j:" + j);
									System.out.println("temp0:" + temp0);
									System.out.println("temp1:" + temp1);
									return;
								}
							}
						}
					}
				}
			}

			// 选中的卡片画在最上层
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < col; j++) {
					if (map[i][j] > -1) {
						// 底座
						if (curX == i && curY == j || lastX == i && lastY == j) {
							drawTextures(getMyTextures(771), i * width + cardX - iconWidth + iconPx, j * height + iconHeight
									+ cardY + iconPy, 3);
							if (tishiMap[i][j] == -1) {
								drawTextures(tishiImg[tishiFrame], i * width + cardX - iconWidth + iconPx, j * height + iconHeight
										+ cardY + iconPy, 3);
							}
							// 卡片
							try {
								if (map[i][j] == -1) {
									return;
								}
								if (map[i][j] >= icons.length) {
									return;
								}
								if (cardFrame[map[i][j]] == -1) {
									return;
								}
								if (cardFrame[map[i][j]] >= icons[map[i][j]].length) {
									return;
								}
								if (icons[map[i][j]][cardFrame[map[i][j]]] != -1) {
									drawTextures(icons[map[i][j]][cardFrame[map[i][j]]], i * width + cardX - iconWidth + iconPx, j
											* height + iconHeight + cardY + iconPy, 3);
									// 选中的卡片特效
									drawTextures(getMyTextures(selectCardEffectImg[selectCardEffectFrame]), i * width + cardX
											- iconWidth + iconPx, j * height + iconHeight + cardY + iconPy, 3);
								} else {
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("数组越界..");
							}
						}
					}
				}
			}
		}
	}

	private int comboState;

	private float ui_combotime_w;

	private float ui_combotime_h;

	private float ui_time_w;

	private float ui_time_h;

	private float comboAlpha;

	private float comboScale;

	private float comboBigComboY;

}
