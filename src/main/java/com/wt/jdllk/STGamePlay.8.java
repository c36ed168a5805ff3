package com.wt.jdllk;

import android.view.MotionEvent;

import wt.framework.FrameworkActivity;
import wt.framework.GameState;

public class STGamePlay extends GameState implements ImageName {
	public static int state;

	private static int lastState;

	private static long pauseTimer;

	private static long startTimer;

	private float cardX, cardY;

	private float width, height;

	private int row, col;

	private int[][] map;

	private STShop stShop;

	private int curX, curY;

	private int lastX, lastY;

	Point[] guide;

	private float iconWidth, iconHeight;

	private float iconPx, iconPy;

	private boolean isPause;

	private boolean isTraining;

	private int training_Guide;

	private int training_skillUpState;

	private int training_falshCardState;

	private int flashCardRow = -1;

	private int flashCardCol = -1;

	private boolean isShowDuck;

	private boolean isShowCar;

	private boolean isShowAir;

	private boolean isShowShip;

	private int moveItemDir;

	private float moveItem_item0X, moveItem_item0Y;

	private float moveItem_item1X, moveItem_item1Y;

	private float moveItem_item2X, moveItem_item2Y;

	private float moveItem_item3X, moveItem_item3Y;

	private int[] moveItem_item0XY;

	private int[] moveItem_item1XY;

	private int[] moveItem_item2XY;

	private int[] moveItem_item3XY;

	private boolean isTouchCar;

	private boolean isTouchShip;

	private boolean isTouchAir;

	private boolean isTouchDuck;

	private int touchTroubleLinkLineIndex;

	private boolean isLinkLineWait;

	private int addLinkLineIndex;

	private boolean[] isLinkLineTouch;

	private boolean isTroubleMoveItem;

	private boolean isTroubleLinkline;

	private boolean isTroubleMoveCheck;

	private boolean isTroubleQiqiu;

	private boolean isRefreshColor;

	private float qiqiuY;

	private int qiqiuMY;

	private int[] qiqiuImg;

	private int qiqiuIndex;

	private boolean isTouchQiqiu;

	private boolean isQiqiuAuto;

	private boolean isQiqiuUp;

	private int[] moveCheckSelectIndex;

	private int[] moveCheckTragetIndex;

	private int[][] moveCheckSelectXY;

	private int[][] moveCheckTragetXY;

	private float[][] moveCheckSelectAllXY;

	private boolean[] isMovekCheck_touch;

	private boolean[] isMoveCheckShow;

	private int moveCheckTouchIndex;

	private int moveCheckTouchSelectIndex;

	private boolean isLine;

	/**
	 * Each handler checks its own flag, so only the active trouble mode reacts.
	 */
	private void touchTroubleMove(float x, float y) {
		touchTroubleMove_moveItem(x, y);
		touchTroubleMove_linkLine(x, y);
		touchTroubleMove_moveCheck(x, y);
		touchTroubleMove_qiqiu(x, y);
	}

	/**
	 * Balloon pump drag. qiqiuY is the finger's offset from qiqiuMY, clamped to [-110, 0].
	 * Dragging above -90 arms a stroke, and coming back above -scaleSzieY(15) counts one pump.
	 * Once qiqiuIndex would pass qiqiuImg.length - 7, it stops there and isQiqiuAuto turns further
	 * drags off.
	 */
	private void touchTroubleMove_qiqiu(float x, float y) {
		if (isTroubleQiqiu && isTouchQiqiu&&isQiqiuAuto == false) {
			float my = y / FrameworkActivity.scaley;
			qiqiuY=my-qiqiuMY;
			if(qiqiuY<-110){
				qiqiuY=-110;
			}
			if(qiqiuY>0){
				qiqiuY=0;
			}
			if(qiqiuY<-90){
				isQiqiuUp = true;
			}
			if(qiqiuY>-scaleSzieY(15)&&isQiqiuUp==true){
				sound_play(R.raw.sound_daqi);
				isQiqiuUp = false;
				qiqiuIndex++;
				if (qiqiuIndex > qiqiuImg.length - 7) {
					qiqiuIndex = qiqiuImg.length - 7;
					isQiqiuAuto = true;
					sound_play(R.raw.sound_qiqiubao);
				}
			}
		}
	}

	private void touchTroubleMove_moveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			float moveX = x / FrameworkActivity.scalex;
			float moveY = y / FrameworkActivity.scaley;
			for (int i = 0; i < isMovekCheck_touch.length; i++) {
				if (isMovekCheck_touch[i]) {
					System.out.println("i:" + i);
					moveCheckSelectAllXY[moveCheckSelectIndex[i]][0] = moveX;
					moveCheckSelectAllXY[moveCheckSelectIndex[i]][1] = moveY;
				}
			}
		}
	}

	private void touchTroubleMove_linkLine(float x, float y) {
		if (isTroubleLinkline) {
			touchLinkLinePoint(x, y);
		}
	}

	private void touchTroubleMove_moveItem(float x, float y) {
		if (isTroubleMoveItem) {
			if (isTouchCar) {
				moveItem_item0X = x / FrameworkActivity.scalex;
				moveItem_item0Y = y / FrameworkActivity.scaley;
				// On success, the item is hidden and a new random direction is drawn for the next
				// item.
				if (isMoveItem_moveOver(0, x, y)) {
					isShowCar = false;
					isTouchCar = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchShip) {
				moveItem_item1X = x / FrameworkActivity.scalex;
				moveItem_item1Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(1, x, y)) {
					isShowShip = false;
					isTouchShip = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchAir) {
				moveItem_item2X = x / FrameworkActivity.scalex;
				moveItem_item2Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(2, x, y)) {
					isShowAir = false;
					isTouchAir = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchDuck) {
				moveItem_item3X = x / FrameworkActivity.scalex;
				moveItem_item3Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(3, x, y)) {
					isShowDuck = false;
					isTouchDuck = false;
					moveItemDir = nextInt(4);
				}
			}
		}
	}

	// Whether the dragged item has been moved far enough in the required direction
	private boolean isMoveItem_moveOver(int index, float touchX, float touchY) {
		boolean result = true;
		float x1 = 0;
		float y1 = 0;
		switch (index) {
		case 0:
			x1 = scaleSzieX(moveItem_item0XY[0]);
			y1 = scaleSzieY(moveItem_item0XY[1]);
			break;
		case 1:
			x1 = scaleSzieX(moveItem_item1XY[0]);
			y1 = scaleSzieY(moveItem_item1XY[1]);
			break;
		case 2:
			x1 = scaleSzieX(moveItem_item2XY[0]);
			y1 = scaleSzieY(moveItem_item2XY[1]);
			break;
		case 3:
			x1 = scaleSzieX(moveItem_item3XY[0]);
			y1 = scaleSzieY(moveItem_item3XY[1]);
			break;
		}
		// Direction 0 means left of the home point, 1 up, 2 right and 3 down. Both points are in
		// screen pixels. For example, with direction 2, home at scaled 100 and the touch at scaled
		// 231, the item has moved 131 > 130, so the move counts.
		switch (moveItemDir) {
		case 0:
			if (x1 - touchX > scaleSzieX(130))
				return result;
			break;
		case 1:
			if (y1 - touchY > scaleSzieY(130))
				return result;
			break;
		case 2:
			if (touchX - x1 > scaleSzieX(130))
				return result;
			break;
		case 3:
			if (touchY - y1 > scaleSzieY(130))
				return result;
			break;
		}

		return false;
	}

	private void touchTroubleUp(float x, float y) {
		touchTroubleUp_moveItem();
		touchTroubleUp_linkLine();
		touchTroubleUp_moveCheck(x, y);
		touchTroubleUp_qiqiu();
	}

	private void touchTroubleUp_qiqiu() {
		if (isTroubleQiqiu) {
			isTouchQiqiu = false;
		}
	}

	/**
	 * The drop point is tested against the three targets, within a radius of scaleSzieX(60), in
	 * order; only the first hit is checked.
	 */
	private void touchTroubleUp_moveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[0][0]), y
					- scaleSzieY(moveCheckTragetXY[0][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(0);
			} else if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[1][0]), y
					- scaleSzieY(moveCheckTragetXY[1][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(1);
			} else if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[2][0]), y
					- scaleSzieY(moveCheckTragetXY[2][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(2);
			}
			// The puzzle ends when all three pieces are hidden.
			if (!isMoveCheckShow[0] && !isMoveCheckShow[1]
					&& !isMoveCheckShow[2]) {
				isTroubleMoveCheck = false;
				isRefreshColor = true;
			}
			// This runs on every lift, so the pieces still shown go back to their start slots and
			// all drag flags clear.
			initMoveCheckXY();
		}
	}

	private void touchTroubleUp_moveCheck_check(int index) {
		System.out.println("moveCheckSelectIndex[index]:"
				+ moveCheckSelectIndex[index]);
		// A piece is hidden only when the target's index equals the picked piece's index.
		// moveCheckTouchIndex tells which of the three slots to hide.
		if (moveCheckTragetIndex[index] == moveCheckTouchSelectIndex) {
			isMoveCheckShow[moveCheckTouchIndex] = false;
		}
	}

	private void initMoveCheckXY() {
		moveCheckSelectAllXY[0][0] = moveCheckSelectXY[0][0];
		moveCheckSelectAllXY[0][1] = moveCheckSelectXY[0][1];

		moveCheckSelectAllXY[1][0] = moveCheckSelectXY[1][0];
		moveCheckSelectAllXY[1][1] = moveCheckSelectXY[1][1];

		moveCheckSelectAllXY[2][0] = moveCheckSelectXY[2][0];
		moveCheckSelectAllXY[2][1] = moveCheckSelectXY[2][1];
		for (int i = 0; i < isMovekCheck_touch.length; i++) {
			isMovekCheck_touch[i] = false;
		}
	}

	/**
	 * Lifting the finger always returns every item to its home point, so a drag that did not go
	 * far enough snaps back.
	 */
	private void touchTroubleUp_moveItem() {
		if (isTroubleMoveItem) {
			isTouchAir = false;
			isTouchCar = false;
			isTouchDuck = false;
			isTouchShip = false;
			moveItem_item0X = moveItem_item0XY[0];
			moveItem_item0Y = moveItem_item0XY[1];
			moveItem_item1X = moveItem_item1XY[0];
			moveItem_item1Y = moveItem_item1XY[1];
			moveItem_item2X = moveItem_item2XY[0];
			moveItem_item2Y = moveItem_item2XY[1];
			moveItem_item3X = moveItem_item3XY[0];
			moveItem_item3Y = moveItem_item3XY[1];
		}
	}

	/**
	 * Clears all link-line progress so each stroke starts fresh.
	 */
	private void touchTroubleUp_linkLine() {
		if (isTroubleLinkline) {
			for (int i = 0; i < isLinkLineTouch.length; i++) {
				isLinkLineTouch[i] = false;
			}
			touchTroubleLinkLineIndex = 0;
			isLinkLineWait = false;
			addLinkLineIndex = 0;
		}
	}

	/**
	 * Pauses play and switches to state 8 with the shop reset to its first screen. pauseTimer
	 * holds when the pause began, and lastState 0 is the state to return to.
	 */
	private void touchNum0Item() {
		lastState = 0;
		state = 8;
		STShop.isChildState = true;
		STShop.state = 0;
		pauseTimer = System.currentTimeMillis();
		isPause = true;
	}

	private void touchPlay_trainingGuide(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			if (training_Guide == 0) {
				if (Math.hypot(x - scaleSzieX(425), y - scaleSzieY(795)) < scaleSzieX(50)) {

					training_Guide = 1;
				}
			} else if (training_Guide == 1) {
				// The tap is accepted with a 50-pixel margin around guide[0]. It is then replaced
				// by that cell's exact position, so touchPlayDown selects the guided cell whatever
				// the exact tap point.
				if (insideRect(x, y, scaleSzieX(guide[0].x * width + cardX
						- iconWidth + iconPx)
						- 50, scaleSzieY(guide[0].y * height + iconHeight
						+ cardY + iconPy)
						- 50, iconWidth + 100, iconHeight + 100)) {
					float px = scaleSzieX(guide[0].x * width + cardX - iconWidth
							+ iconPx);
					float py = scaleSzieY(guide[0].y * height + iconHeight + cardY
							+ iconPy);
					float x1 = px - scaleSzieX(cardX - iconWidth);
					float y1 = py - scaleSzieY(iconHeight + cardY);
					touchPlayDown(touchType, px, py, x1, y1);
					training_Guide = 2;
				}
			} else {
				if (insideRect(x, y, scaleSzieX(guide[1].x * width + cardX
						- iconWidth + iconPx)
						- 50, scaleSzieY(guide[1].y * height + iconHeight
						+ cardY + iconPy)
						- 50, iconWidth + 100, iconHeight + 100)) {
					float px = scaleSzieX(guide[1].x * width + cardX - iconWidth
							+ iconPx);
					float py = scaleSzieY(guide[1].y * height + iconHeight + cardY
							+ iconPy);
					float x1 = px - scaleSzieX(cardX - iconWidth);
					float y1 = py - scaleSzieY(iconHeight + cardY);
					// Selecting the second guided cell ends training and starts the level timer.
					touchPlayDown(touchType, px, py, x1, y1);
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			}
			break;
		}
	}

	private void touchPlay_trainingSkillUp(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			if (training_skillUpState == 0) {
				if (Math.hypot(x - scaleSzieX(65), y - scaleSzieY(45)) < scaleSzieX(50)) {
					training_skillUpState = 1;
					isPause = true;
					lastState = state;
					state = 9;
				}
			} else if (training_skillUpState == 1) {
				// Marks the skill tip as seen for the mission numbers listed below, then saves.
				// Other missions only end training.
				if (STSelectMod.selectModIndex == 0) {
					switch (STSelectMod.selectMissionIndex) {
					case 6:
						GameData.skillTip[0] = true;
						break;
					case 12:
						GameData.skillTip[1] = true;
						break;
					case 20:
						GameData.skillTip[2] = true;
						break;
					case 28:
						GameData.skillTip[3] = true;
						break;
					}
				} else if (STSelectMod.selectModIndex == 1) {
					switch (STSelectMod.selectMissionIndex) {
					case 16:
						GameData.skillTip[4] = true;
						break;
					case 24:
						GameData.skillTip[5] = true;
						break;
					}
				}
				startTimer = System.currentTimeMillis();
				isTraining = false;
				GameData.training_skillUP = 3;
				GameData.saveData();
			}
			break;

		}
	}

	private void touchPlay_trainingFlashCard(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			if (training_falshCardState == 0) {
				float x1 = x - scaleSzieX(cardX - iconWidth);
				float y1 = y - scaleSzieY(iconHeight + cardY);
				curX = (int) (x1 / scaleSzieX(width));
				curY = (int) (y1 / scaleSzieY(height));
				// Only a tap on the cell (flashCardRow, flashCardCol) advances. Other taps leave
				// the step at 0.
				if (curX == flashCardRow && curY == flashCardCol) {
					training_falshCardState = 1;
				}
			} else if (training_falshCardState == 1) {
				float x1 = x - scaleSzieX(cardX - iconWidth);
				float y1 = y - scaleSzieY(iconHeight + cardY);
				lastX = (int) (x1 / scaleSzieX(width));
				lastY = (int) (y1 / scaleSzieY(height));
				if (click(0)) {
					training_falshCardState = 2;
				}
			} else if (training_falshCardState == 2) {
				// Steps 2, 6 and 7 advance on any tap. Step 7 also finishes training and saves.
				training_falshCardState = 3;
			} else if (training_falshCardState == 3) {
				if (Math.hypot(x - scaleSzieX(430), y - scaleSzieY(807)) < scaleSzieX(50)) {
					isPause = true;
					training_falshCardState = 4;
				}
			} else if (training_falshCardState == 4) {
				if (Math.hypot(x - scaleSzieX(240), y - scaleSzieY(645)) < scaleSzieX(40)) {
					lastState = 0;
					state = 8;
					STShop.isChildState = true;
					STShop.state = 0;
					training_falshCardState = 5;
				}
			} else if (training_falshCardState == 5) {
				if (Math.hypot(x - scaleSzieX(380), y - scaleSzieY(620)) < scaleSzieX(30)) {
					STShop.isChildState = true;
					stShop.onTouch(touchType, x, y, 0, 0, 0, 0);
					training_falshCardState = 6;
				}
			} else if (training_falshCardState == 6) {
				training_falshCardState = 7;
			} else if (training_falshCardState == 7) {
				isTraining = false;
				GameData.training_flashCard = 1;
				GameData.saveData();
			}
			break;
		}
	}

	private void touchPlayDown(int touchType, float x, float y, float x1,
			float y1) {
		if (!isLine) {
			// The int cast truncates toward zero, so an offset of -0.5 cells would map to cell 0.
			// Negative offsets must be rejected before dividing.
			if (x1 < 0 || y1 < 0) {
				return;
			}
			// The previous selection is kept in lastX/lastY before curX/curY move to the new cell.
			lastX = curX;
			lastY = curY;
			if ((int) (y1 / scaleSzieY(height)) < 0
					|| (int) (x1 / scaleSzieX(width)) >= row
					|| (int) (y1 / scaleSzieY(height)) >= col) {
				return;
			}
			// map is indexed [x][y], with row bounding x and col bounding y. Cells holding -1
			// cannot be selected.
			if (map[(int) (x1 / scaleSzieX(width))][(int) (y1 / scaleSzieY(height))] != -1) {
				curX = (int) (x1 / scaleSzieX(width));
				curY = (int) (y1 / scaleSzieY(height));
				sound_play(R.raw.sound_xuanzhong);
				click(touchType);
			}
		}
	}

	private void touchTroubleDown(float x, float y) {
		touchTroubleDown_moveItem(x, y);
		touchTroubleDown_touchColor(x, y);
		touchTroubleDown_linkLine(x, y);
		touchTroubleDonw_touchNumble(x, y);

		touchTroubleDown_touchMoveCheck(x, y);

		touchTroubleDown_touchQiqiu(x, y);
	}

	/**
	 * A touch inside the pass circle passes. Any other touch starts a pump drag.
	 */
	private void touchTroubleDown_touchQiqiu(float x, float y) {
		if (isTroubleQiqiu) {
			if (Math.hypot(x - scaleSzieX(240), y - scaleSzieY(725)) < scaleSzieX(50)) {
				touchPass();
			} else {
				isTouchQiqiu = true;
			}
		}
	}

	/**
	 * Picks the first piece within scaleSzieX(60) of the touch. The pass circle at (240, 725) is
	 * only checked if no piece was hit.
	 */
	private void touchTroubleDown_touchMoveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[0][0]), y
					- scaleSzieY(moveCheckSelectXY[0][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[0];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 0;
			} else if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[1][0]), y
					- scaleSzieY(moveCheckSelectXY[1][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[1];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 1;
			} else if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[2][0]), y
					- scaleSzieY(moveCheckSelectXY[2][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[2];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 2;
			}else if(Math.hypot(x - scaleSzieX(240), y - scaleSzieY(725)) < scaleSzieX(50)){
				touchPass();
			}
			System.out.println("moveCheckTouchSelectIndex:"
					+ moveCheckTouchSelectIndex);
		}
	}

}
