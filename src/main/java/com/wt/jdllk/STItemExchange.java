/*
 * Lets the player buy gifts with coins and combine gift triples into items, all stored in static
 * GameData fields. Twelve gift slots form a grid of 3 columns by 4 rows, and getGiftNum and
 * byuGift map each slot to a GameData counter. Row r's three gifts feed exchange button r, which
 * is live only while canExchanges(r) holds. Touch-down presses buttons or buys an empty slot;
 * touch-up fires the return or an exchange and then releases every button.
 */
package com.wt.jdllk;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;

//道具合成状态类
public class STItemExchange extends GameState {
	/**
	 * When true, Return sets STShop.state back to STATE_SHOP instead of switching to STShop; the
	 * flag is cleared on every Return.
	 */
	public static boolean isChildState;
	private MyButton_textures button_return = new MyButton_textures();
	
	//数字图片
	public int[] num_normalNumImg = {761,762,763,764,765,766,767,768,769,770,};
	private int[] num_giftNumImg = {153,154,155,156,157,158,159,160,161,162};
	private int[] num_itemNumImg = {775,776,777,778,779,780,781,782,783,784};
	private int[] num_goldNumImg = {793,794,795,796,797,798,799,800,801,802,};
	//按键
	private MyButton_textures[] button_exchanges = new MyButton_textures[4];
	
	private int bgFrame;
	private int[] bgImg = {773,774};
	
	public STItemExchange(){
		for(int i=0;i<button_exchanges.length;i++){
			button_exchanges[i] = new MyButton_textures();
		}
	}
	
	@Override
	protected void initOpengles() {
		button_return.set(750, 424, 789, 3, 3);
		//本体合成相关
		for(int i=0;i<button_exchanges.length;i++){
			// Exchange button r sits at (374, 219 + r*145); for example, r=2 sits at y=509. That
			// is the same spot where draw puts the disabled image.
			button_exchanges[i].set(105, 106, 374, 219+i*145, 20,20);
		}
	}

	@Override
	public void draw(GL10 gl) {
		drawTextures(bgImg[bgFrame], 0, 0, 20);
		drawTextures(108, 240, 45, 17);
		drawTextures(109, 240, 142, 17);
		
		// Slot i is at column i%3 and row i/3; for i=7 that is column 1, row 2, so the offsets are
		// x 97 and y 290. Owned gifts show their count, and empty slots show their coin price.
		for(int i=0;i<12;i++){
			if(getGiftNum(i)>0){
				drawTextures(467, i%3*97+43, i/3*145+251, 20);
				draw_numToTextures(num_giftNumImg, getGiftNum(i), i%3*97+60, i/3*145+247);
			}else{
				drawTextures(520, i%3*97+18, i/3*145+236, 20);
				draw_numToTextures(num_normalNumImg, getItemGold(i), i%3*97+41, i/3*145+244);
			}
		}
		
		for(int i=0;i<button_exchanges.length;i++){
			drawTextures(785, 435, 137+i*147, 20);
			draw_numToTextures(num_itemNumImg, getItemNum(i), 447, 138+147*i);
			// A disabled exchange draws a fixed image instead of its button, and onTouch never
			// presses it.
			if(canExchanges(i)){
				button_exchanges[i].drawButton();
			}else{
				drawTextures(107, 374, 219+i*145, 20);
			}
		}
		
		button_return.drawButton();
		drawTextures(792, 22, 767, 20);
		draw_numToTextures(num_goldNumImg, GameData.myMoney, 68, 783);
	}
	
	//获取道具对应的金币值
	private int getItemGold(int i){
		// Slots 0-8 (the first three rows) cost 700 coins; slots 9-11 cost 1000.
		if(i<9)return 700;
		return 1000;
	}
	
	//是否可以合成
	private boolean canExchanges(int i){
		// Exchange i needs gifts 3i, 3i+1 and 3i+2 all above zero; for example, i=2 checks slots
		// 6, 7 and 8.
		switch(i){
		case 0:
			if(getGiftNum(0)>0
					&&getGiftNum(1)>0
					&&getGiftNum(2)>0){
				return true;
			}
			break;
		case 1:
			if(getGiftNum(3)>0
					&&getGiftNum(4)>0
					&&getGiftNum(5)>0){
				return true;
			}
			break;
		case 2:
			if(getGiftNum(6)>0
					&&getGiftNum(7)>0
					&&getGiftNum(8)>0){
				return true;
			}
			break;
		case 3:
			if(getGiftNum(9)>0
					&&getGiftNum(10)>0
					&&getGiftNum(11)>0){
				return true;
			}
			break;
		}
		return false;
	}
	
	//获得物品数量
	private int getGiftNum(int index){
		// Indices outside 0-11 give -1, which passes neither the >0 nor the ==0 check.
		int result = -1;
		switch(index){
		//劈啪礼物
		case 0:
			result = GameData.giftNum_air;
			break;
		case 1:
			result = GameData.giftNum_ship;
			break;
		case 2:
			result = GameData.giftNum_car;
			break;
			//咕噜礼物
		case 3:
			result = GameData.giftNum_duck;
			break;
		case 4:
			result = GameData.giftNum_bear;
			break;
		case 5:
			result = GameData.giftNum_drum;
			break;
			//唧薯礼物
		case 6:
			result = GameData.giftNum_biscuit;
			break;
		case 7:
			result = GameData.giftNum_ice;
			break;
		case 8:
			result = GameData.giftnum_cake;
			break;
		case 9:
			result = GameData.giftNum_ball;
			break;
		case 10:
			result = GameData.giftNum_pp;
			break;
		case 11:
			result = GameData.giftNum_skates;
			break;
		}
		return result;
	}
	//获得道具数量
	private int getItemNum(int index){
		int result = -1;
		switch(index){
		case 0:
			result = GameData.itemNum_checkNum;
			break;
		case 1:
			result = GameData.itemNum_boomNum;
			break;
		case 2:
			result = GameData.itemNum_refreshNum;
			break;
		case 3:
			result = GameData.itemNum_timeNum;
			break;
		}
		return result;
	}

	@Override
	protected void run() {
		runNormalBg();
	}

	private void runNormalBg(){
		// The background advances every 8 game frames and cycles through bgImg's two entries.
		if(gameFrame%8==0){
			bgFrame++;
			bgFrame%=bgImg.length;
		}
	}
	
	@Override
	public void onTouch(int type, float x,float y,long pressedTime,long releaseTime, int downCount, int downId) {
		switch(type){
		case MotionEvent.ACTION_DOWN:
			button_return.touch(x, y);
			for(int i=0;i<button_exchanges.length;i++){
				if(canExchanges(i))button_exchanges[i].touch(x, y);
			}
			for(int i=0;i<12;i++){
				// Each slot is hit-tested against a circle of scaled radius 45 around
				// (column*98+60, row*150+222). The first slot hit ends the loop, whether or not a
				// purchase happens.
				if(Math.hypot(x-scaleSzieX(i%3*98+60), y-scaleSzieY(i/3*150+222))<scaleSzieX(45)){
					// Buys only when the count is exactly zero and coins cover the price. For
					// example, 900 coins buys slot 4 for 700 and leaves 200, but cannot buy slot
					// 10 at 1000.
					if(getGiftNum(i)==0&&GameData.myMoney>=getItemGold(i)){
						GameData.myMoney-=getItemGold(i);
						byuGift(i);
					}
					break;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			//返回
			if(button_return.isTouch()&&button_return.isTouch(x, y)){
				if(!STItemExchange.isChildState){
					setGameState(STShop.class);
				}else{
					STShop.state = STShop.STATE_SHOP;
				}
				isChildState = false;
			}
			//道具合成
			for(int i=0;i<button_exchanges.length;i++){
				if(button_exchanges[i].isTouch()&&button_exchanges[i].isTouch(x, y)){
					touchExchangesItem(i);
				}
			}
			
			// Every button is released after each touch-up, so a later lift cannot fire an old
			// press.
			button_return.releaseButton();
			for(int i=0;i<button_exchanges.length;i++){
				button_exchanges[i].releaseButton();
			}
			break;
		}

	}
	
	//购买礼物
	private void byuGift(int index){
		switch(index){
		case 0:
			GameData.giftNum_air++;
			break;
		case 1:
			GameData.giftNum_ship++;
			break;
		case 2:
			GameData.giftNum_car++;
			break;
		case 3:
			GameData.giftNum_duck++;
			break;
		case 4:
			GameData.giftNum_bear++;
			break;
		case 5:
			GameData.giftNum_drum++;
			break;
		case 6:
			GameData.giftNum_biscuit++;
			break;
		case 7:
			GameData.giftNum_ice++;
			break;
		case 8:
			GameData.giftnum_cake++;
			break;
		case 9:
			GameData.giftNum_ball++;
			break;
		case 10:
			GameData.giftNum_pp++;
			break;
		case 11:
			GameData.giftNum_skates++;
			break;
		}
	}
	
	//点击道具合成施法 
	private void touchExchangesItem(int index){
		// Each case takes one gift from each slot in row index and adds one item. The button could
		// only be pressed while canExchanges(index) held.
		switch(index){
		case 0:
			GameData.giftNum_air--;
			GameData.giftNum_ship--;
			GameData.giftNum_car--;
			GameData.itemNum_checkNum++;
			sound_play(R.raw.sound_huandaoju);
			break;
		case 1:
			GameData.giftNum_duck--;
			GameData.giftNum_bear--;
			GameData.giftNum_drum--;
			GameData.itemNum_boomNum++;
			sound_play(R.raw.sound_huandaoju);
			break;
		case 2:
			GameData.giftNum_biscuit--;
			GameData.giftNum_ice--;
			GameData.giftnum_cake--;
			GameData.itemNum_refreshNum++;
			sound_play(R.raw.sound_huandaoju);
			break;
		case 3:
			GameData.giftNum_ball--;
			GameData.giftNum_pp--;
			GameData.giftNum_skates--;
			GameData.itemNum_timeNum++;
			sound_play(R.raw.sound_huandaoju);
			break;
		}
		
		// Persists the changed gift and item counts.
		GameData.saveData();
	}
	
}
