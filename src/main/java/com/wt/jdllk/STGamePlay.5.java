package com.wt.jdllk;

import wt.framework.FrameworkActivity;
import wt.framework.GameState;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;

public class STGamePlay extends GameState implements ImageName{
	private int[] num_gameWinNum;
	//暂停
	private int[] maoImg;
	private int maoFrame;
	private int flashAngle;
	//购买商品
	private boolean isPopPay;
	private int buyGameState;
	private int buyIconAngle;
	private MyButton_textures button_buy;
	private MyButton_textures button_skill;
	//梯凹特性
	private boolean isTroubleQiqiu;
	private boolean isTroubleMoveCheck;
	private boolean isTroubleMoveItem;
	private boolean isTroubleLinkline;
	private boolean isTroubleNumble;
	private boolean isTroubleTouchColor;
	//气球梯凹
	private int[] qiqiuImg;
	private float readyGoScale;
	private float skillUpY;
	private int[] mouseClickImg;
	private int mouseClickFrame;
	//移动物件梯凹特性
	private boolean isShowAir;
	private boolean isShowCar;
	private boolean isShowShip;
	private boolean isShowDuck;
	//数字梯凹
	private boolean[] isShowNumble;
	//touch
	private boolean isTouchAir;
	private boolean isTouchCar;
	private boolean isTouchShip;
	private boolean isTouchDuck;
	//combo
	private float comboScale;
	private float comboBigComboY;
	private int comboState;
	private float comboAlpha;
	/**
	 * comboNum is static, so the count is shared by every STGamePlay instance.
	 */
	private static int comboNum;
	private boolean isRefreshColor;
	private int showTouchNumFlashAngle;
	private int passCardFlashAngle;
	//movecheck
	private int[] moveCheckSelectIndex;
	private int[] moveCheckTragetIndex;
	private int[][] moveCheckTragetXY;
	private float[][] moveCheckSelectAllXY;
	private boolean[] isMovekCheck_touch;//move check是否被点中
	private boolean[] isMoveCheckShow;
	
	private int moveItem_upDownY;
	private int moveItem_leftRightX;
	private int moveItemDir;
	private int[][] trouble_touchNumXY;
	private boolean[] isLinkLineTouch;
	//linkline
	private int[][] linkLineBallXY;
	//数字梯凹
	private int[] numbleImg;
	private int[] touchNumble_num;
	//小球点中梯凹
	private int[] ball0XY;
	private int[] ball1XY;
	private int[] ball2XY;
	private int ball0Color;
	private int ball1Color;
	private int ball2Color;
	private int ballAllColor;
	//移动物件梯凹特性
	private float moveItem_item0X;
	private int showTime;
	private float moveItem_item0Y;
	private float moveItem_item1X;
	private float moveItem_item1Y;
	private float moveItem_item2X;
	private float moveItem_item2Y;
	private float moveItem_item3X;
	private float moveItem_item3Y;
	private boolean isMoveItem_showTraining;
	private int moveItemState;
	private float moveItem_mouseX;
	private float moveItem_mouseY;
	private int gameWinState;
	private int showCombo;
	private int showMoney;
	//气球梯凹
	private float qiqiuY;
	private int qiqiuIndex;
	
	private void drawGameWin_next(){
		// States are cumulative: 1 shows time, 2 adds combo and 3 adds money. States 4 and 5 draw
		// the same as 3, and any other state draws nothing.
		switch(gameWinState){
		case 1:
			drawGameWin_next_ShowTime();
			break;
		case 2:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			break;
		case 3:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			drawGameWin_next_showMoney();
			break;
		case 4:
		case 5:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			drawGameWin_next_showMoney();
			break;
		}
	}
	private void drawGameWin_next_levelUp(){
	}
	private void drawGameWin_next_showMoney(){
		draw_numToTextures(num_gameWinNum, showMoney, 230, 494);
	}
	private void drawGameWin_next_showCombo(){
		draw_numToTextures(num_gameWinNum, showCombo, 295, 429);
	}
	private void drawGameWin_next_ShowTime(){
		draw_numToTextures(num_gameWinNum, showTime, 295, 376);
		drawTextures(63, 360, 376, 20);
	}

	private void drawPopPay(){
		if(isPopPay){
			// Only states 0 and 1 draw, so any other buyGameState leaves the popup invisible even
			// with isPopPay set.
			switch(buyGameState){
			case 0:
				drawTextures(193, 0, 0, 20);
				drawTextures(200, 145, 815, 3);
				break;
			case 1:
				drawTextures(203, 240, 388, 3);
				drawTextures(204, 113, 505, 3);
				drawTextures(202, 357, 505, 3);
				break;
			}
		}
		
	}
	/**
	 *一直旋转的图标
	 */
	private void drawBuyAndSkillup(){
		MyTexturesRegion temp = getMyTextures(334);
		float swidth = temp.getWidth_H();
		float sheight = temp.getHeight_H();
		drawTextures(334, 65, 788, swidth, sheight, buyIconAngle, 3);
		buyIconAngle++;
		// Wraps the angle to 0..359 so it never grows without bound. The icon turns one degree per
		// drawn frame.
		buyIconAngle %=360;
		button_buy.drawButton();
		// skillUpY shifts only the texture above the skill button, not the button itself.
		drawTextures(462, 267, 780+skillUpY, 3);
		button_skill.drawButton();
	}
	/**
	 * 暂停画面：变暗的背景和界面，上面是暂停菜单
	 */
	private void drawPause(){
		// The 0.6 tint covers only the background and game UI. It is cleared before the pause menu
		// so the menu draws at normal color.
		drawGLcolor(0.6f, 0.6f, 0.6f, 1.0f);
		drawTextures(getMyTextures(545), 0, 0, 20);
		drawUI();
		glClearColor();
		drawTextures(getMyTextures(352), 240, 234, 3);
		drawTextures(getMyTextures(maoImg[maoFrame]), 240, 455, 33);
		drawTextures(getMyTextures(751), 126, 531, 3);
		drawTextures(getMyTextures(790), 244, 531, 3);
		drawTextures(getMyTextures(666), 366, 531, 3);
		MyTexturesRegion temp_flash = getMyTextures(485);
		drawTextures(temp_flash, 240, 645, temp_flash.getWidth_H(), temp_flash.getHeight_H(), flashAngle, 3);
		flashAngle++;
		// Same wrap as the buy icon: one degree per frame, kept within 0..359.
		flashAngle%=360;
		drawTextures(getMyTextures(748), 240, 645, 3);
	}
	private void drawPlaying(){
		// While any trouble is active, the board, UI, line and combo are drawn dimmed. The tint is
		// cleared before drawTrouble so the trouble overlay stays at full brightness.
		if(isTrouble()){
			drawGLcolor(0.4f, 0.4f, 0.4f, 0.8f);
		}
		drawBg();
		drawAllCard();
		drawUI();
		drawLine();
		drawCombo();
		if(isTrouble()){
			glClearColor();
		}
		drawTrouble();
		// Ready-go is drawn until its scale equals exactly 1.0f. The float comparison is exact, so
		// the animation must land on 1.0f to stop drawing it.
		if(readyGoScale != 1.0f){
			drawReadyGo();
		}
		// isRefreshColor resets the GL color once and clears itself, so it acts only on the next
		// drawn frame after it is set.
		if(isRefreshColor){
			isRefreshColor = false;
			glClearColor();
		}
	}
	private void drawTrouble(){
		drawTrouble_showMoveItem();
		drawTrouble_showTouchColor();
		drawTrouble_showLinkLine();
		drawTrouble_showTouchNumble();
		drawTrouble_showMoveCheck();
		drawTrouble_showQiqiu();
	}
	private void drawTrouble_showQiqiu(){
		if(isTroubleQiqiu){
			drawTextures(289, 296, 315+qiqiuY, 17);
			drawTextures(288, 240, 548, 33);
			drawTextures(qiqiuImg[qiqiuIndex], 184, 435, 33);
			MyTexturesRegion temp = getMyTextures(461);
			// The rotated texture moves with qiqiuY together with texture 289, drawn 4 pixels to
			// the right of it and 20 above.
			float rotatex = 300,rotatey = 295+qiqiuY;
			drawTextures(461, rotatex, rotatey, temp.getWidth_H(), temp.getHeight_H(), 90, 20);
			drawTextures(169, 425, 230, 17);
			drawTextures(170, 425, 560, 33);
			drawTextures(290, 240, 600, 17);
			drawTrouble_passCard();
		}
	}
	/**
	 * 调用函数顺序不能变，否则会看到被覆盖的效果
	 */
	private void drawTrouble_showMoveCheck(){
		if(isTroubleMoveCheck){
			// Targets are drawn first so the selectable pieces, drawn after them, sit on top.
			drawTrouble_showMoveCheckTraget(0);
			drawTrouble_showMoveCheckTraget(1);
			drawTrouble_showMoveCheckTraget(2);
			if(isMoveCheckShow[0]){
				drawTrouble_showMovekCheckSelect(0);
			}
			if(isMoveCheckShow[1]){
				drawTrouble_showMovekCheckSelect(1);
			}
			if(isMoveCheckShow[2]){
				drawTrouble_showMovekCheckSelect(2);
			}
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showMovekCheckSelect(int index){
		// The touch flag is looked up by piece kind (the moveCheckSelectIndex value), not by slot.
		// Two slots showing the same kind therefore share one highlight state. Kinds outside 0..2
		// draw nothing.
		switch(moveCheckSelectIndex[index]){
		case 0:
			if(isMovekCheck_touch[0]){
				drawTextures(320, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(318, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		case 1:
			if(isMovekCheck_touch[1]){
				drawTextures(323, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(321, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		case 2:
			if(isMovekCheck_touch[2]){
				drawTextures(327, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(325, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		}
	}
	private void drawTrouble_showMoveCheckTraget(int index){
		switch(moveCheckTragetIndex[index]){
		case 0:
			drawTextures(319, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		case 1:
			drawTextures(322, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		case 2:
			drawTextures(326, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		}
	}
	private void drawTrouble_showTouchNumble(){
		if(isTroubleNumble){
			if(isShowNumble[0]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[0][0],trouble_touchNumXY[0][1]);
				// touchNumble_num holds 1-based numbers, so a value of 3 selects numbleImg[2]. A
				// value of 0, or one above numbleImg.length, throws
				// ArrayIndexOutOfBoundsException. isShowNumble, trouble_touchNumXY and
				// touchNumble_num each need at least six entries.
				drawTextures(numbleImg[touchNumble_num[0]-1], trouble_touchNumXY[0][0], trouble_touchNumXY[0][1], 3);
			}
			if(isShowNumble[1]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[1][0],trouble_touchNumXY[1][1]);
				drawTextures(numbleImg[touchNumble_num[1]-1], trouble_touchNumXY[1][0], trouble_touchNumXY[1][1], 3);
			}
			if(isShowNumble[2]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[2][0],trouble_touchNumXY[2][1]);
				drawTextures(numbleImg[touchNumble_num[2]-1], trouble_touchNumXY[2][0], trouble_touchNumXY[2][1], 3);
			}
			if(isShowNumble[3]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[3][0],trouble_touchNumXY[3][1]);
				drawTextures(numbleImg[touchNumble_num[3]-1], trouble_touchNumXY[3][0], trouble_touchNumXY[3][1], 3);
			}
			if(isShowNumble[4]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[4][0],trouble_touchNumXY[4][1]);
				drawTextures(numbleImg[touchNumble_num[4]-1], trouble_touchNumXY[4][0], trouble_touchNumXY[4][1], 3);
			}
			if(isShowNumble[5]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[5][0],trouble_touchNumXY[5][1]);
				drawTextures(numbleImg[touchNumble_num[5]-1], trouble_touchNumXY[5][0], trouble_touchNumXY[5][1], 3);
			}
			
			drawTextures(335, 240, 600, 17);
			// The angle steps once per frame, after all six flashes are drawn, so every visible
			// number's flash turns at the same rotation.
			showTouchNumFlashAngle+=1;
			showTouchNumFlashAngle%=360;
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showTouchNumFlash(int x,int y){
		MyTexturesRegion temp = getMyTextures(334);
		drawTextures(334, x, y, temp.getWidth_H(), temp.getHeight_H(), showTouchNumFlashAngle, 3);
	}
	private void drawTrouble_showLinkLine(){
		if(isTroubleLinkline){
			// isLinkLineTouch must be at least as long as linkLineBallXY. Entry i chooses the
			// touched or untouched look of ball i.
			for(int i=0;i<linkLineBallXY.length;i++){
				if(isLinkLineTouch[i]){
					drawTextures(317, linkLineBallXY[i][0], linkLineBallXY[i][1], 3);
				}else{
					drawTextures(309, linkLineBallXY[i][0], linkLineBallXY[i][1], 3);
				}
			}
			drawTextures(316, 240, 130, 17);
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showTouchColor(){
		if(isTroubleTouchColor){
			drawTrouble_touchColorBall(ball0Color, ball0XY);
			drawTrouble_touchColorBall(ball1Color, ball1XY);
			drawTrouble_touchColorBall(ball2Color, ball2XY);
			
			drawTextures(285, 240, 30, 17);
			// ballAllColor uses the same 0..2 codes as the individual balls. Other values draw no
			// target color.
			switch(ballAllColor){
			case 0:
				drawTextures(282, 240, 63, 17);
				break;
			case 1:
				drawTextures(284, 240, 63, 17);
				break;
			case 2:
				drawTextures(287, 240, 63, 17);
				break;
			}
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_touchColorBall(int ballColor,int[] touchColorXY){
		switch(ballColor){
		case 0:
			drawTextures(281, touchColorXY[0], touchColorXY[1], 3);
			break;
		case 1:
			drawTextures(283, touchColorXY[0], touchColorXY[1], 3);
			break;
		case 2:
			drawTextures(286, touchColorXY[0], touchColorXY[1], 3);
			break;
		}
	}
	private void drawTrouble_showMoveItem(){
		if(isTroubleMoveItem){
			if(isShowCar){
				if(isTouchCar){
					drawTextures(168, moveItem_item0X, moveItem_item0Y, 3);
				}else{
					drawTextures(167, moveItem_item0X, moveItem_item0Y, 3);
				}
			}
			if(isShowShip){
				if(isTouchShip){
					drawTextures(174, moveItem_item1X, moveItem_item1Y, 3);
				}else{
					drawTextures(173, moveItem_item1X, moveItem_item1Y, 3);
				}
			}
			if(isShowAir){
				if(isTouchAir){
					drawTextures(177, moveItem_item2X, moveItem_item2Y, 3);
				}else{
					drawTextures(176, moveItem_item2X, moveItem_item2Y, 3);
				}
			}
			if(isShowDuck){
				if(isTouchDuck){
					drawTextures(179, moveItem_item3X, moveItem_item3Y, 3);
				}else{
					drawTextures(178, moveItem_item3X, moveItem_item3Y, 3);
				}
			}
			// moveItemDir 0..3 picks the arrow. Directions 0 and 2 sit at y 450 and shift with
			// moveItem_leftRightX. Directions 1 and 3 sit at x 240 and shift with
			// moveItem_upDownY. Other values draw no arrow.
			switch(moveItemDir){
			case 0:
				drawTextures(172, moveItem_leftRightX+60, 450, 3);
				break;
			case 1:
				drawTextures(169, 240, moveItem_upDownY+180, 3);
				break;
			case 2:
				drawTextures(171, moveItem_leftRightX+380, 450, 3);
				break;
			case 3:
				drawTextures(170, 240, moveItem_upDownY+600, 3);
				break;
			}
			drawTrouble_passCard();
			// The training demo is drawn after the pass card so the demo cursor appears over it.
			drawTrouble_showMoveItem_Training();
			drawTextures(175, 240, 605, 17);
		}
	}
	/**
	 * Each call advances passCardFlashAngle by one degree, so the pass card turns one degree per
	 * frame for each trouble drawn in that frame.
	 */
	private void drawTrouble_passCard(){
		MyTexturesRegion temp_passCard = getMyTextures(487);
		drawTextures(487, 240, 725, temp_passCard.getWidth_H(), temp_passCard.getHeight_H(), passCardFlashAngle, 3);
		passCardFlashAngle++;
		passCardFlashAngle%=360;
		drawTextures(191, 240, 725, 3);
	}
	/**
	 * 演示如何跳过梯凹
	 */
	private void drawTrouble_showMoveItem_Training(){
		if(isMoveItem_showTraining){
			switch(moveItemState){
			case 0:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				break;
			// State 1 adds the click frame, offset 30 left and 50 up from the cursor. States 0 and
			// 2 show only the cursor.
			case 1:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				drawTextures(mouseClickImg[mouseClickFrame], moveItem_mouseX-30, moveItem_mouseY-50, 3);
				break;
			case 2:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				break;
			}
		}
	}
	private void drawCombo(){
		// comboState 0 draws the combo scaled by comboScale, and 1 fades it with comboAlpha. Any
		// other state draws nothing.
		switch(comboState){
		case 0:
			drawComboState_show();
			break;
		case 1:
			drawComboState_die();
			break;
		}
	}
	private void drawComboState_die(){
		// Counts 1..9 map to textures 22..30. Any other count, including 0 and anything above 9,
		// reuses texture 30. Every case resets the tint with glClearColor after drawing.
		switch(comboNum){
		case 1:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			// The position is half the screen size divided by FrameworkActivity's scale factors,
			// raised by comboBigComboY. comboAlpha is passed for all four color channels.
			drawTextures(22, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 2:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(23, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 3:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(24, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 4:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(25, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 5:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(26, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 6:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(27, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 7:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(28, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 8:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(29, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 9:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		default:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		}
	}
	private void drawComboState_show(){
		switch(comboNum){
		case 1:
			drawTextures(22, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 2:
			drawTextures(23, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 3:
			drawTextures(24, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 4:
			drawTextures(25, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 5:
			drawTextures(26, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 6:
			drawTextures(27, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 7:
			drawTextures(28, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 8:
			drawTextures(29, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 9:
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		default:
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		}
	}
	
}
