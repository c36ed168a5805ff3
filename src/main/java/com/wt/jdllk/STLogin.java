/*
 * Daily login reward screen that draws seven reward tiles and marks the one whose GameData.DAY
 * entry equals loginDay as today's. Pressing the login button adds that day's coins, advances
 * loginDay, records today's day number and saves. After the claim, run counts frames until it
 * switches to STSelectMod, and the button and today's highlight are hidden meanwhile.
 */
package com.wt.jdllk;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;

//登陆

public class STLogin extends GameState {
	private int bgFrame;
	private int[] bgImg = {773,774};
	/**
	 * Set once the reward is claimed; it blocks a second claim and starts changeWaitTimer.
	 */
	private boolean isChangeState;
	private int changeWaitTimer;
	
	private int[] allDay_normalImg = {622,624,626,628,630,632,634};
	private int[] allDay_thisDayImg = {623,625,627,629,631,633,635};
	/**
	 * Coins paid per tile, indexed the same as the allDay image arrays and GameData.DAY.
	 */
	private int[] dayMoney = {10000,24000,36000,42000,48000,54000,60000};
	private int[] dayMoneyNum_normalImg = {424,425,426,427,428,429,430,431,432,433,}; 
	private int[] dayMoneyNum_thisDayImg = {761,762,763,764,765,766,767,768,769,770,};
	
	private MyButton_textures button_login = new MyButton_textures();

	@Override
	protected void initOpengles() {
		button_login.set(818, 819, 240, 650,17,20);
		System.out.println("初始化按键：button_login");
	}

	@Override
	public void draw(GL10 gl) {
		drawTextures(getMyTextures(bgImg[bgFrame]), 0, 0, 20);
		drawTextures(getMyTextures(603), 240, 177, 17);
		drawTextures(getMyTextures(150), 240, 113, 17);
		
		// Tiles sit four per row: tile i is at x = i%4*105+85, shifted 52 right on the second row.
		// For example, i=5 gives 105+85+52 = 242 at y 130+300 = 430.
		for(int i=0;i<7;i++){
			// Days before loginDay get an extra overlay, and the day equal to loginDay gets
			// highlighted art and number images until the claim. All other tiles use the plain
			// style.
			if(GameData.DAY[i]<GameData.loginDay){
				drawTextures(getMyTextures(423), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				drawTextures(getMyTextures(allDay_normalImg[i]), i%4*105+85+(i>3?52:0), i/4*130+256, 17);
				drawTextures(getMyTextures(877), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				draw_numToTextures(dayMoneyNum_normalImg, dayMoney[i], i%4*105+43+(i>3?52:0)-(i>0?5:0), i/4*130+320);
				drawTextures(getMyTextures(419), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
			}else if(GameData.DAY[i]==GameData.loginDay&&!isChangeState){
				drawTextures(getMyTextures(760), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				drawTextures(getMyTextures(allDay_thisDayImg[i]), i%4*105+85+(i>3?52:0), i/4*130+256, 17);
				drawTextures(getMyTextures(877), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				draw_numToTextures(dayMoneyNum_thisDayImg, dayMoney[i], i%4*105+43+(i>3?52:0)-(i>0?5:0), i/4*130+320);
				drawTextures(getMyTextures(366), i%4*105+128+(i>3?52:0), i/4*130+330, 3);
			}else{
				drawTextures(getMyTextures(423), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				drawTextures(getMyTextures(allDay_normalImg[i]), i%4*105+85+(i>3?52:0), i/4*130+256, 17);
				drawTextures(getMyTextures(877), i%4*105+85+(i>3?52:0), i/4*130+300, 3);
				draw_numToTextures(dayMoneyNum_normalImg, dayMoney[i], i%4*105+43+(i>3?52:0)-(i>0?5:0), i/4*130+320);
			}
		}
		drawTextures(getMyTextures(745), 240, 590, 17);
		
		if(changeWaitTimer==0)button_login.drawButton();
	}

	@Override
	protected void run() {
		if(gameFrame%4==0){
			bgFrame++;
			bgFrame%=bgImg.length;
		}
		if(isChangeState){
			changeWaitTimer++;
			// The timer is 1 on the first run after the claim, so the switch happens on the run
			// where it reaches 21.
			if(changeWaitTimer>20){
				setGameState(STSelectMod.class);
			}
		}
	}

	@Override
	public void onTouch(int type, float x,float y,long pressedTime,long releaseTime, int downCount, int downId) {
		switch(type){
		case MotionEvent.ACTION_DOWN:
			button_login.touch(x, y);
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("button_login.isTouch()_UP:"+button_login);
			if(button_login!=null){
				if(button_login.isTouch()&&button_login.isTouch(x, y)&&!isChangeState){
					touchLoginDown();
				}
				button_login.releaseButton();
			}
			break;
		}
	}
	
	private void touchLoginDown(){
		// The reward is chosen by loginDay: the reward days 0, 1, 3, 6, 9, 13 and 20 (GameData.DAY)
		// pay dayMoney[0..6]; any other day gives nothing.
		switch(GameData.loginDay){
		case 0:
			GameData.myMoney+=dayMoney[0];
			break;
		case 1:
			GameData.myMoney+=dayMoney[1];
			break;
		case 3:
			GameData.myMoney+=dayMoney[2];
			break;
		case 6:
			GameData.myMoney+=dayMoney[3];
			break;
		case 9:
			GameData.myMoney+=dayMoney[4];
			break;
		case 13:
			GameData.myMoney+=dayMoney[5];
			break;
		case 20:
			GameData.myMoney+=dayMoney[6];
			break;
		}
		
		// loginDay stops at DAY2.length-1, so later claims at that point keep the same day.
		if(GameData.loginDay<GameData.DAY2.length-1){
			GameData.loginDay++;
		}
		GameData.lastLoginDay = GameData.getDays(System.currentTimeMillis());
		
		GameData.saveData();
		// Set last, so run begins the wait and draw hides the button and today's highlight.
		isChangeState = true;
	}

}
