package com.wt.jdllk;

import com.torvomex.pay.UnitedPay;
import com.tendcloud.tenddata.TDGAMission;

import wt.framework.FrameworkActivity;
import wt.framework.GameState;
import wt.framework.element.MyButton_textures;

/*
方块显示模式
0--正常出现
1--围墙式出现
2--依次显示
 */
public class STGamePlay extends GameState implements ImageName{

	/*
	 * 0--正常模式  道具模式
	 * 1--游戏赢
	 * 2--游戏输
	 */
	public static int state;
	
	private float height;
	private float cardY;
	private float iconHeight;
	private float iconPy;
	//显示图标模式
		/*
		 * 0--正常显示
		 * 1--围墙倒塌
		 */
	private int showCardMod;
	
	private float showCardAlpha;//图标显示模式 透明度变化
	
	private int[] showCardChangeIndex;//加上显示顺序         图标显示模式
	private int showCardIndex;//显示顺序变量

	//模式：围墙   倒塌
	private float showCardGravity[][];
	private float showCardMoveY[][];
	//围墙倒塌列   从哪一列开始一下子全部倒塌
	private int showCardMod1Index;
	private int showCardMod1WaitTimer;
	//模式：正常显示
	private float showCardscaleF[][];
	private boolean isShowCardscaleF[][];
	
	
	private static long startTimer;// 开始时间
	private static long pauseTimer;// 暂停时间
	private static long useTimer;// 使用时间
	
	private int row;
	private int col;
	private boolean isMissCardComplete;
	private int[] missCardFrame;
	private boolean isPause;
	private boolean isRefreshColor;
	private int tishiFrame;
	private int[] tishiImg;
	private int[] bgImg;
	private int showUseFrame;
	private int[] showUseImg;
	private int trainingState;
	private MyButton_textures button_returnMenu;
	private MyButton_textures button_retry;
	private int[][] startXY;
	
	private int showMissionNextMoveWaitTimer;
	private boolean isShowMissionNextMove;
	private float missionBoxW;//任务文字等待时间  显示区域 变换
	private void runShowMission(){
		if(!isShowMissionNextMove){//任务显示
			// The box grows to 409, waits 41 frames, then grows to 818 before the next state.
			missionBoxW += scaleSzieX(40);
			if(missionBoxW > 409){
				missionBoxW = 409;
				if(++showMissionNextMoveWaitTimer > 40){//判断进行下一步
					showMissionNextMoveWaitTimer = 0;
					isShowMissionNextMove = true;
				}
			}
		}else{
			missionBoxW += scaleSzieX(40);
			if(missionBoxW > 818){
				missionBoxW = 818;
				state = 4;
			}
		}
	}
	private void runShowCard(){
		switch (showCardMod) {
		case 0://透明度渐变
			runShowCard_mod0();
			break;
		case 1://围墙式出现  
			runShowCard_mod1();
			break;
		case 2://具体顺序
			runShowCard_mod2();
			break;
		default:
			break;
		}
	}
	
	private void runShowCard_mod2() {
		for (int i = 0; i < showCardscaleF.length; i++) {
			for (int j = 0; j < showCardscaleF[i].length; j++) {
				if(isShowCardscaleF[i][j]){
					//放大
					showCardscaleF[i][j] += 0.2;
					if(showCardscaleF[i][j] > 1){
						showCardscaleF[i][j] = 1;
						// The reveal ends only when every cell is unlocked and a cell has reached
						// full scale.
						if(showCardIndex == isShowCardscaleF.length * isShowCardscaleF[0].length){
							state = 0;
						}
					}
				}
			}
		}
		for (int i = 0; i < showCardIndex; i++) {
			int tempI = showCardChangeIndex[i] / (showCardscaleF[0].length - 1);
			int tempJ = showCardChangeIndex[i] % (showCardscaleF.length - 1);
			isShowCardscaleF[tempJ][tempI] = true;
		}

		// Five more cells are unlocked per frame, capped at the cell count.
		showCardIndex += 5;
		if(showCardIndex > isShowCardscaleF.length * isShowCardscaleF[0].length){
			showCardIndex = isShowCardscaleF.length * isShowCardscaleF[0].length;
		}
	}

	private void runShowCard_mod1() {
		for (int i = 0; i < showCardMoveY.length - 1; i++) {
			for (int j = showCardMoveY.length; j > showCardMoveY.length - showCardMod1Index; j--) {
				showCardGravity[i][j] += 2*9;
				showCardMoveY[i][j] += showCardGravity[i][j];
				// A falling card stops at its resting Y for row j, and the wall mode ends once
				// every column is released.
				if(showCardMoveY[i][j] > j * height + iconHeight + cardY + iconPy){
					showCardMoveY[i][j] = j * height + iconHeight + cardY + iconPy;
					if(showCardMod1Index == showCardMoveY.length){
						showCardMod1Index = 0;
						state = 0;
					}
				}
			}
		}
		showCardMod1WaitTimer++;
		// A new column is released every 3 frames.
		if(showCardMod1WaitTimer > 2){
			showCardMod1WaitTimer = 0;
			showCardMod1Index++;
			if(showCardMod1Index > showCardMoveY.length){
				showCardMod1Index = showCardMoveY.length;
			}
		}
	}
	private void runShowCard_mod0(){
		// At 0.07 per frame, the fade needs 15 frames to pass 1.
		showCardAlpha += 0.07;
		if(showCardAlpha > 1){
			showCardAlpha = 1;
			state = 0;
		}
	}
	

	private void runShowMission_stop(){
		state = 5;
		initShowCard();
	}
	

	private int gameWinState;
	private int maxCombo;
	private int showMoney;
	private int showCombo;
	private void runGamewin(){
		runNormalBg();
		if(!isTraining){
			switch(gameWinState){
			case 0:
				runStar();
				break;
			case 1:
				runShowTime();
				break;
			case 2:
				runShowCombo();
				break;
			case 3:
				runShowMoney();
				break;
			case 4:
				runLevelup();
				break;
			case 5:
				break;
			}
		}
	}		
	private int giftState;
	private boolean isEnterGift;
	private void runLevelup(){
		// The first call opens the gift for a three-star result, and state 6 is used only if that
		// gift was never opened. The next call lays out the buttons and parks the win screen at 5.
		if(!isEnterGift){
			isEnterGift = true;
			if(getStar == 3){
				if (GameData.giftOpen[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] == 0) {
					state = 6;
				}
				initGift();
				MyEffect.removeAllEffect();
			}
		}else{
			isALlOver = true;
			isStarOver = true;
			button_returnMenu.setButtonXY(125, 650);
			button_retry.setButtonXY(240, 650);
			gameWinState = 5;
			if(GameData.buyGame == 0 && !MyActivity.isFree){
				System.out.println("STSelectMod.selectMissionIndex:" + STSelectMod.selectMissionIndex);
				// The purchase popup appears only past mission index 1, and only when the game is
				// neither bought nor free.
				if (STSelectMod.selectMissionIndex > 1) {
					buyGameState = 0;
					isPopPay = true;
				}
			}
		}
	}
	// 跳过星星动画 直接显示结算结果
	private void fastGameWinOver(){
		// Starting from startIndex avoids replaying stars that are already shown. Jumping to state
		// 4 skips the time, combo and money count-ups.
		for (int i = startIndex; i < getStar; i++) {
			MyEffect.addEffect((byte) 13, startXY[i][0], startXY[i][1]);
			switch (i) {
			case 0:
				sound_play(R.raw.sound_1xing);
				break;
			case 1:
				sound_play(R.raw.sound_2xing);
				break;
			case 2:
				sound_play(R.raw.sound_sanxing);
				break;
			}
		}
		startIndex = getStar;
		GameData.starNum[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = startIndex;
		GameData.saveData();
		showTime = (int) (timeLeft * 100);
		showCombo = maxCombo;
		showMoney = getMoney;
		gameWinState = 4;
	}
	private int getMoney;
	private int getStar;
	private int startIndex;// 屏幕显示 星星个数   
	private void runShowMoney(){
		if(showMoney < getMoney){
			showMoney += 2;
		}else{
			showMoney = getMoney;
			gameWinState = 4;
		}
	}
	private void runShowCombo(){
		if(showCombo < maxCombo){
			showCombo ++;
		}else{
			gameWinState = 3;
		}
	}

	private int showTime;
	private float timeLeft;
	private boolean isStarOver;
	private void runShowTime(){
		if(showTime > timeLeft * 100){
			showTime -= 1 ;
		}else{
			gameWinState = 2;
		}
	}
	private int starEnterTimer;
	private void runStar(){
		if(!isStarOver){
			if(startIndex < getStar){// 显示星星
				// One star is added every 16 frames. startIndex also picks the star position and
				// sound, so it stays within 0 to 2.
				if(++starEnterTimer > 15){
					starEnterTimer = 0;
					MyEffect.addEffect((byte) 13, startXY[startIndex][0], startXY[startIndex][1]);
					switch (startIndex) {
					case 0:
						sound_play(R.raw.sound_1xing);
						break;
					case 1:
						sound_play(R.raw.sound_2xing);
						break;
					case 2:
						sound_play(R.raw.sound_sanxing);
						break;
					}
					startIndex++;
				}
			}else{
				// The star count is saved only after every earned star has been shown.
				GameData.starNum[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = startIndex;
				GameData.saveData();
				gameWinState = 1;
			}
		}
	}
	private void runPlaying(){
		// The hint animation runs at half the frame rate.
		if(gameFrame %2 == 0){
			tishiFrame++;
			tishiFrame %= tishiImg.length;
		}

		runCard();
		//选中卡牌效果
		runSelectCardEffect();
		//道具检测
		runTrouble();
		//每过一段时间 自动消除
		runAutocheckTimer();
		// A win is not taken while an item effect is still running, so the board settles first.
		if(gameWin() && !isTrouble()){//游戏赢
			if(isWujin()){
				if(gameWin() && !isTrouble()){
					// Adding 20000 ms to the start stamp lowers the elapsed count by 200 units (20
					// s). The clamp keeps the start stamp from passing the current time, so
					// elapsed time never goes negative.
					startTimer += 20000;
					if(System.currentTimeMillis() - startTimer < 0){
						startTimer = System.currentTimeMillis();
					}
					wujinMissionIndex++;
					System.out.println("无尽胜利");
					STSelectMod.selectMissionIndex = nextInt(30);
					//模式选择
					wujinSelect = nextInt(2);
					isMissCardComplete = false;
					// Miss animation frames are cleared before the next endless board is built on
					// the fixed 8 by 10 grid.
					for (int i = 0; i < missCardFrame.length; i++) {
						missCardFrame[i] = 0;
					}
					row = 8;
					col = 10;
					
					if(wujinSelect == 0){
						initMigonMod();
					}else{
						initMofangMod();
					}
				}				
			}else{
				calcGameWin();
				state = 1;
				TDGAMission.onCompleted(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex);
				sound_play(R.raw.sound_shengli);
				
				// The new-player popup follows a win on mode 0 mission 31.
				if(STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 31){
					popNewPlayer();
				}
				if(GameData.star > GameData.starMax){//判断是否超越

					// Each gift tier is passed at most once, because libao moves up one step per
					// award. The check runs only when the stars exceed starMax.
					if ((GameData.libao == 0 && GameData.star >= 150)
							|| (GameData.libao == 1 && GameData.star >= 200)
							|| (GameData.libao == 2 && GameData.star >= 250)
							|| (GameData.libao == 3 && GameData.star >= 300)) {
						GameData.libao++;
						GameData.saveData();
						pop15();
					}
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 5
						&& GameData.skill_1 < 4) {
					popMoney(30000, 0);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 11
						&& GameData.skill_6 < 3) {
					popMoney(60000, 5);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 17
						&& !GameData.isOpen(1)) {
					popMoney(30000, 1);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 23
						&& GameData.skill_3 < 2) {
					popMoney(40000, 2);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 29
						&& !GameData.isOpen(3)) {
					popMoney(40000, 3);
				}
			}
		}
		if(isTraining){
			runTraining();
		}else{
			runCombo();
			runTime();
		}
	}
	private int autoCheckTimer;//自动检测时间
	private void runAutocheckTimer(){
		if(GameData.skill_3 > 0){
			autoCheckTimer++;
			// The automatic check fires once the counter passes the SKILL_3 entry for the current
			// level divided by 5. The counter is reset before checkLine runs.
			if(autoCheckTimer > GameData.SKILL_3[GameData.skill_3] / 5){
				initAutoCheck();
				checkLine();
				// The auto-check tip is shown only once. pauseTimer is stamped when the tip opens.
				if(GameData.tip3){
					GameData.tip3 = false;
					isTraining = true;
					pauseTimer = System.currentTimeMillis();
					trainingState = 4;
					tipIndex = 3;
					GameData.saveData();
				}
			}
		}
	}
	private void initAutoCheck(){
		autoCheckTimer = 0;
	}
	
	private int addShowUseTimer;
	private void runShowUseItem(){
		runShowUserItem_showCheck();
	}
	private int showUseTimer;
	private void runShowUserItem_showCheck(){
		//自动显示检测
		if(state == 0 && !isTrouble() ){
			showUseTimer++;
			// At frame 121 the hint clears any other effect and appears once. After that it
			// repeats every 181 frames at a fixed position.
			if(showUseTimer >121){
				addShowUseTimer++;
				if(addShowUseTimer > 180){
					addShowUseTimer = 0;
					releseOtherShow();
					MyEffect.addEffect((byte) 22, 185, 773);
				}
			}else if(showUseTimer > 120){
				System.out.println("提示使用放大");
				//上一把的清除
				releseOtherShow();
				
				//效果显现
				MyEffect.addEffect((byte) 22, -1, 773);
			}
		}
	}
	
	private int showUseGameTime;
	private boolean isTimeOverMusic;
	private void runTime(){
		if(!isPause){
			// Elapsed time is counted in units of 100 ms, so missionTime is in the same units. For
			// example, 45 s played gives 450.
			useTimer = (System.currentTimeMillis() - startTimer) / 100;
			if(useTimer > missionTime){//游戏输
				//进行支付
				UnitedPay.getInstance(null, null, null).pay(4);
				state = 10;
			}
			isTimeOverMusic = false;
			// In the last 100 units (10 s), the idle hint counter is reset and a time warning
			// effect replaces the previous one every 61 frames.
			if(useTimer > missionTime - 100){
				showUseTimer = 0;
				showUseGameTime++;
				if(showUseGameTime > 60){
					showUseGameTime = 0;
					//上一把的清除
					releseOtherShow();
					MyEffect.addEffect((byte) 22, 277, 773);
				}
			}
		}
	}
	
	
//步骤控制类
	private void runTraining(){
		if(gameFrame %2 == 0){
			showUseFrame++;
			showUseFrame %= showUseImg.length;
		}
	}
	private int wujinSelect;
	private int wujinMissionIndex;
	private void runGameLoss() {
		runNormalBg();
	}
	private int bgFrame;//背景闪动
	private void runNormalBg(){
		if(gameFrame %8 == 0){
			bgFrame++;
			bgFrame %= bgImg.length;
		}
	}


	private boolean isTroubleLinkline;
	private int linkLineSelectData;
	private int[][] linkLineBallXY;
	private int[][] linkLineData;
	private int addLinkLineTouchTimer;
	private int addLinkLineIndex;
	private boolean isLinkLineWait;
	private boolean isQiqiuAuto;
	private void runTrouble_linkLine(){
		if(isTroubleLinkline){
			if(!isLinkLineWait){
				addLinkLineTouchTimer++;
				if(addLinkLineTouchTimer > 2){
					addLinkLineTouchTimer = 0;
					MyEffect.addEffect((byte) 0, linkLineBallXY[linkLineData[linkLineSelectData][addLinkLineIndex]][0], linkLineBallXY[linkLineData[linkLineSelectData][addLinkLineIndex]][1]);
					addLinkLineIndex++;
					// One ball effect is added every 3 frames along the line. The last ball is
					// held for 31 frames, then the line restarts.
					if(addLinkLineIndex > linkLineData[linkLineSelectData].length -1){
						addLinkLineIndex = linkLineData[linkLineSelectData].length -1;
						isLinkLineWait = true;
					}
				}
			}else{
				addLinkLineTouchTimer ++;
				if(addLinkLineTouchTimer > 30){
					addLinkLineTouchTimer = 0;
					isLinkLineWait = false;
					addLinkLineIndex = 0;
				}
			}
		}
	}
	private boolean isTroubleQiqiu;
	private int[] qiqiuImg;
	private int qiqiuIndex;
	private void runTrouble_qiqiu(){
		if(isTroubleQiqiu){
			if(isQiqiuAuto){
				if(gameFrame % 2 == 0){
					qiqiuIndex++;
					// The balloon advances every second frame. Reaching its last image ends the
					// item and asks for a color refresh.
					if(qiqiuIndex > qiqiuImg.length - 1){
						qiqiuIndex = qiqiuImg.length - 1;
						isTroubleQiqiu = false;
						isRefreshColor = true;
					}
				}
			}
		}
	}
	
	private boolean isTroubleTouchColor;
	private boolean isTouchColorOver;
	private int touchColorOverWaitTimer;
	private void runTrouble_touchColor(){
		if(isTroubleTouchColor){
			if(isTouchColorOver){
				touchColorOverWaitTimer++;
				// Once touch color is done, the item ends after 11 frames.
				if(touchColorOverWaitTimer > 10){
					touchColorOverWaitTimer = 0;
					isTouchColorOver = false;
					isTroubleTouchColor = false;
					isRefreshColor = true;
				}
			}
		}
	}
	
	

	private boolean isTroubleMoveItem;
	private boolean isMoveItem_showTraining;
	private boolean isShowAir;
	private boolean isShowCar;
	private boolean isShowDuck;
	private boolean isShowShip;
	private int mouseClickFrame;
	private int[] mouseClickImg;
	private int moveItem_leftRightX;
	private int moveItem_upDownY;
	private int moveItemDir;
	private int moveItemState;
	private float moveItem_mouseX;
	private float moveItem_mouseY;
	private float[] moveItem_mouseStopXY;
	
	private void runTrouble_moveItem(){
		if (isTroubleMoveItem) {
			if (isMoveItem_showTraining) {
				switch (moveItemState) {
				case 0:
					// 移动到终点坐标
					moveItem_mouseX -= 5;
					moveItem_mouseY -= 5;
					// The pointer moves diagonally 5 per frame until x reaches 325/scalex. Its
					// position is stored as the stop point for the drag that follows.
					if (moveItem_mouseX <= 325 / FrameworkActivity.scalex) {
						moveItem_mouseX = 325 / FrameworkActivity.scalex;
						moveItemState = 1;
					}
					moveItem_mouseStopXY[0] = moveItem_mouseX;
					moveItem_mouseStopXY[1] = moveItem_mouseY;
					break;
				case 1:// 点击动画显示
					mouseClickFrame++;
					if (mouseClickFrame > mouseClickImg.length - 1) {
						mouseClickFrame = mouseClickImg.length - 1;
						moveItemState = 2;
					}
					break;
				case 2:// 移动
					runTrouble_moveItem_moveMouse();
					break;
				}
			}
			runTrouble_moveItem_moveArrow();

			// The move item ends only when all four vehicles are gone.
			if (!isShowAir && !isShowCar && !isShowDuck && !isShowShip) {
				isTroubleMoveItem = false;
				isRefreshColor = true;
			}
		}
	}
	private void runTrouble_moveItem_moveArrow(){
		switch (moveItemDir) {
		case 0://向左方向    向左移
			moveItem_leftRightX -= 5;
			// The arrow offset steps by 5 and wraps at 60, so it cycles through 0 to -55.
			if(moveItem_leftRightX <= -60){
				moveItem_leftRightX = 0;
			}
			break;
		case 1://向上方向   向上移
			moveItem_upDownY -= 5;
			if(moveItem_upDownY <= -60){
				moveItem_upDownY = 0;
			}
			break;
		case 2://向右方向   向右移
			moveItem_leftRightX += 5;
			if(moveItem_leftRightX >= 60){
				moveItem_leftRightX = 0;
			}
			break;
		case 3://向下方向    向下移
			moveItem_upDownY += 5;
			if(moveItem_upDownY >= 60){
				moveItem_upDownY = 0;
			}
			break;
		}
	}
	private void runTrouble_moveItem_moveMouse(){
		switch(moveItemDir){
		case 0://向左方向    向左移
			moveItem_mouseX -= 10;
			// At 10 per frame, the drag passes 100 from the stop point after 11 frames, and then
			// the demo restarts.
			if (Math.abs(moveItem_mouseX - moveItem_mouseStopXY[0]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = 0;
			}
			break;
		case 1://向上方向   向上移
			moveItem_mouseY -= 10;
			if (Math.abs(moveItem_mouseY - moveItem_mouseStopXY[1]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = 0;
			}
			break;
		case 2://向右方向   向右移
			moveItem_mouseX += 10;
			if (Math.abs(moveItem_mouseX - moveItem_mouseStopXY[0]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = 0;
			}
			break;
		case 3://向下方向    向下移
			moveItem_mouseY += 10;			
			if (Math.abs(moveItem_mouseY - moveItem_mouseStopXY[1]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = 0;
			}
			break;
		}
	}
	private void runTrouble(){
		//移动道具
		runTrouble_moveItem();
		//触摸换一批颜色
		runTrouble_touchColor();
		//连线消除
		runTrouble_linkLine();
		//气球移动
		runTrouble_qiqiu();
	}
	
	
	private float missionTime;
	private void calcGameWin(){
		MyEffect.removeAllEffect();
		isALlOver = false;
		// timeLeft is the unused fraction of the mission time. For example, useTimer 300 of
		// missionTime 1200 gives 0.75, which the win screen shows as 75.
		timeLeft = 1 - (float)(useTimer) / missionTime;
		isStarOver = false;
		// With missionTime 1200: under 600 gives three stars, under 900 gives two, and anything
		// else gives one.
		if(useTimer < missionTime / 2){//3星时间  小于 总时间的一半
			getStar = 3;
		}else if(useTimer < missionTime * 0.75f){//2星时间  小于 3/4总时间
			getStar = 2;
		}else{//剩下的 都是一星
			getStar = 1;
		}
		//计算星星数
		GameData.star += getStar;
		
		//计算金币   
		if(GameData.missionNum[STSelectMod.selectModIndex] - 1 > STSelectMod.selectMissionIndex){
			getMoney = (maxCombo * 2 + 20) * (STSelectMod.selectMissionIndex / 4 + 1);
			getMoney = getMoney / 5;
			GameData.myMoney += getMoney;
		}else{
			getMoney = (maxCombo * 2 + 20) * (STSelectMod.selectMissionIndex / 4 + 1);
			GameData.myMoney += getMoney;
		}
		
		//解锁下一关
		if(GameData.missionNum[STSelectMod.selectModIndex] < 40){
			if(STSelectMod.selectMissionIndex + 1 > GameData.missionNum[STSelectMod.selectModIndex] - 1){
				GameData.missionNum[STSelectMod.selectModIndex]++;
			}
		}else{
			switch(STSelectMod.selectModIndex){
			case 0:
				GameData.bgNum[1] = 1;
				break;
			case 1:
				GameData.bgNum[2] = 1;
				break;
			case 2:
				GameData.bgNum[3] = 1;
				break;
			case 3:
				GameData.bgNum[4] = 1;
				break;
			}
			GameData.saveData(); 
		}
	}
	public void enterGameloss() {
		isLoose = true;
		state = 2;
		calcGameLoss();
		TDGAMission.onFailed(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex,"loss");
		music_pause();
		
		sound_play(R.raw.sound_shibai);
		//游戏输
		//判断是否提示升级
		if(STSelectMod.selectModIndex > 0 || STSelectMod.selectMissionIndex >= 30){
			// The upgrade popup applies to mode 0 from mission 30 on, and to every later mode.
			popSkillUp();
		}
		
	}

	private void calcGameLoss() {
		MyEffect.removeAllEffect();
		button_returnMenu.setButtonXY(147, 536);
		button_retry.setButtonXY(333, 536);
		// The +20 sits inside the product, unlike the win formula. For example, maxCombo 10 at
		// index 9 gives (20*3+20)/10 = 8.
		getMoney = (maxCombo * 2 * (STSelectMod.selectMissionIndex / 4 + 1) + 20) / 10;
		//返回金币数字
		GameData.myMoney += getMoney;
	}

	private boolean isLoose;
	private boolean isPopPay;
	private int buyGameState;
	private void initGift(){
		giftState = 0;
		button_returnMenu.setButtonXY(240, 775);
	}
	private boolean isALlOver;

	private int tipIndex;
	private boolean isTraining;

}
