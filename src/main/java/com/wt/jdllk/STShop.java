/*
 * Runs the shop screen as a GameState: the static state picks the branch that draw, run and
 * onTouch take, and each of them does its work only for STATE_SHOP. run animates the background
 * and effects, and draw paints the background, the cards, the coin count and the return button.
 * onTouch hands shop touches to touchShop. Pressing a card's circle starts a payment or opens the
 * item exchange, and releasing on the return button leaves to mode selection or back to the
 * running game, depending on isChildState.
 */
package com.wt.jdllk;

import com.torvomex.pay.UnitedPay;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;

public class STShop extends GameState implements ImageName{

	public static final int STATE_SHOP = 0;
	public static final int STATE_ITEM = 1;
	public static int state = STATE_SHOP;
	/**
	 * When true, the return button calls STGamePlay.resumePlay instead of switching to
	 * STSelectMod; touchShop sets it back to false after either exit.
	 */
	public static boolean isChildState;
	
	private int[]num_itemMoneyNumImg = {
		761,762,763, 764,765,766,   767,768,769,770
	};
	
	private int[] num_itemNumImg = {
			775,776,777,778,779,780,781,782,783,784
		};
	private int[]num_goldNumImg = {	
		793,794,795,796,797,798,   799,800,801,802
	};
	/**
	 * 返回按钮
	 */
	private MyButton_textures button_return;
	private int[] bgImg = {773,774};
	
	public STShop(){
		button_return = new MyButton_textures();
	}
	
	private int[] itemMoneyImg = {219,221,223,225,227};//道具的图片
	private int[] itemMoney = {4000,4000,4000,5000,3000};//道具的价钱
	private int[] cardImg = {218,220,222,224,226};//金币卡的背景图片
	private int[] cardInfoImg = {477,480,481,230,473,469,471,468};
	/**
	 * Circle centres for hit-testing the five cards in touchShop, before scaling; the row index is
	 * the card number passed to touchCardDonw.
	 */
	private int[][] shopCardXY = {{135,280},{350,280},
								  {137,460},{350,460},
								  {245,650}};
	
	@Override
	protected void initOpengles() {
		button_return.set(750, 422,790, 3, 3);
	}

	@Override
	public void draw(GL10 gl) {
	
		switch(state){
		case STATE_SHOP:
			drawShop();
			break;
		case STATE_ITEM:
			drawItem(gl);
			break;
		}
	}

	private void drawItem(GL10 gl) {
	}

	private void drawShop() {

		// bgFrame is 0 or 1, so this switches between the two bgImg textures as runNormalBg
		// advances it.
		drawTextures(bgImg[bgFrame], 0, 0, 20);
		drawTextures(228, 240, 742, 33);

		drawTextures(218,67,184,20);
		drawTextures(217,81,316,20);
		drawTextures(220,277,184,20);
		drawTextures(217,293,316,20);

		drawTextures(222,67,368,20);
		drawTextures(217,83,500,20);
		drawTextures(224,277,368,20);
		drawTextures(217,293,500,20);
		//游戏内的金币
		drawTextures(792, 22, 767, 20);
		// Draws the current GameData.myMoney value with the ten-entry gold digit texture table.
		draw_numToTextures(num_goldNumImg, GameData.myMoney, 68, 783);
		
		button_return.drawButton();
		//画特效
		MyEffect.draw();

	}
	
	/**
	 * 描述：获取道具的数量
	 * @param itemIndex 道具的编号
	 * @return 道具的数量
	 */
	private int getItemNum(int itemIndex){
		int num = 0;
		// Indices 0 to 4 map to the five GameData item counters; any other index leaves num at 0.
		switch(itemIndex){
		case 0:
			num = GameData.itemNum_checkNum;
			break;
		case 1:
			num = GameData.itemNum_boomNum;
			break;
		case 2:num = GameData.itemNum_refreshNum;
			break;
		case 3:num = GameData.itemNum_timeNum;
			break;
		case 4:num = GameData.itemNum_passcardNum;
			break;
		}
		return num;
	}
	
	private float skillUpY;
	private boolean skillUpMoveDown;
	
	private void runSkillUp(){
		// Oscillates by 5 per call: from 0 it falls through -5 … -25 to -30, where -30 < -25 flips
		// the direction, then rises back to 5, where 5 > 0 flips it again, so skillUpY stays
		// within -30 to 5.
		if(!skillUpMoveDown){//向上运动
			skillUpY -= 5;
			if(skillUpY < -25)
				skillUpMoveDown = true;
		}else{//向下运动
			skillUpY += 5;
			if(skillUpY > 0)
				skillUpMoveDown = false;
		}
	}

	@Override
	protected void run() {
		switch(state){
		case STATE_SHOP:
			runNormalBg();
			break;
		case STATE_ITEM:
			
			break;
		}
		MyEffect.run();
	}
	private int flashAngle;

/**
 * 背景的帧数
 */
private int bgFrame;
	private void runNormalBg(){
		// Every 8th game frame bgFrame steps and wraps by bgImg.length, so with two images it goes
		// 0, 1, 0, … and each image shows for 8 frames.
		if(gameFrame%8==0){
			bgFrame++;
			bgFrame%=bgImg.length;
		}
	}
	
	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime,
			int pointCount, int touchIndex) {
		switch(state){
		case STATE_SHOP:
			touchShop(type,x,y);
			break;
		case STATE_ITEM:
			break;
		}
	}
	
	private void touchShop(int type, float x, float y){
		switch(type){
		case 0:
			System.out.println("shop down");
			button_return.touch(x, y);
			double distance = Math.hypot(x-scaleSzieX(380),y-scaleSzieY(620));
			float size = scaleSzieX(30);
			
			for (int i = 0; i < shopCardXY.length; i++) {
				// A press counts as on a card when its distance to the scaled centre is under
				// scaleSzieX(60); the radius uses the X scale only.
				if(Math.hypot(x-scaleSzieX(shopCardXY[i][0]),y-scaleSzieY(shopCardXY[i][1]))<scaleSzieX(60)){
					touchCardDonw(i);
					// Stops at the first matching card, so overlapping circles trigger only the
					// lower index.
					break;
				}
			}
			break;
		case 1:
			System.out.println("return UP");
			// The return action needs both a press that started on the button and a release inside
			// it; a press elsewhere followed by a release on the button does nothing.
			if(button_return.isTouch()){
				System.out.println("return UP");
				if(button_return.isTouch(x, y)){
					System.out.println("isChildState:"+isChildState);
					if(!isChildState){
						setGameState(STSelectMod.class);
						isChildState=false;
					}else{
						STGamePlay.resumePlay();
						isChildState=false;
					}
				}
			}
			// Runs on every type 1 event, whether or not the return action fired, so the button's
			// pressed state is cleared.
			button_return.releaseButton();
			break;
		}
	}
	
	/**
	 * 描述：按下充值卡的处理
	 * @param i 商品的编号
	 */
	private void touchCardDonw(int i) {
		System.out.println("i"+i);
		// Only cards 0 to 3 start a payment, and only while MyActivity.isFree. The card index goes
		// straight to pay(). The fifth card (index 4) opens the item exchange.
		switch(i){
		case 0:
			if(MyActivity.isFree){
				UnitedPay up = UnitedPay.getInstance(null, null, null);
				up.pay(0);
			
			}
			break;
		case 1:
			if(MyActivity.isFree){
				UnitedPay up = UnitedPay.getInstance(null, null, null);
				up.pay(1);
			
			}
			break;
		case 2:
			if(MyActivity.isFree){
				UnitedPay up = UnitedPay.getInstance(null, null, null);
				up.pay(2);
			
			}
			break;
		case 3:
			if(MyActivity.isFree){
				UnitedPay up = UnitedPay.getInstance(null, null, null);
				up.pay(3);
			}
			break;
		case 4:
			setGameState(STItemExchange.class);
			break;
		}
	
	}
}
