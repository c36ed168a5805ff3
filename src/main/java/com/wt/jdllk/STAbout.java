/*
 * Shows a static about screen: each frame clears to black and draws a column of text lines. A
 * touch-down or the Back key returns to the main menu state. There is no per-frame logic and no GL
 * setup of its own.
 */
package com.wt.jdllk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;

//关于状态类
public class STAbout extends GameState {
	@Override
	protected void initOpengles() {
	
	}

	@Override
	public void draw(GL10 gl) {
		// Text starts at (50,120), and each later line sits wrap=34 units lower, so the twelfth
		// line lands at y = 120 + 34*11 = 494.
		float x=50;
		float y=120;
		int size= 23;
		float wrap =34;
		glClearBlack();
		drawTexturesString("关于：", x, y, size,-1);
		drawTexturesString("应用名称：经典连连看", x, y+wrap*1, size,-1);
		drawTexturesString("应用类型：益智", x, y+wrap*2, size,-1);
		drawTexturesString("版本号：v1.1",x, y+wrap*3, size,-1);
		drawTexturesString("示例游戏工作室", x, y+wrap*4, size,-1);
		drawTexturesString("客服电话：12345678900", x, y+wrap*5, size,-1);
		drawTexturesString("客服邮箱：service@studio.example", x, y+wrap*6, size,-1);
		drawTexturesString("免责声明：本游戏的版权归示例游", x, y+wrap*7, size,-1);
		drawTexturesString("戏工作室所有，游戏中的文", x, y+wrap*8, size,-1);
		drawTexturesString("字、图片等内容均为游戏版权所有者", x, y+wrap*9, size,-1);
		drawTexturesString("的个人态度或立场，中国电信对此不", x, y+wrap*10, size,-1);
		drawTexturesString("承担任何法律责任", x, y+wrap*11, size,-1);
	}

	@Override
	protected void run() {
	
	}

	@Override
	public void onTouch(int type, float x, float y, long pressedTime, long releaseTime, int downCount, int downId) {
		if(type==MotionEvent.ACTION_DOWN){
			setGameState(STMainMenu.class);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			setGameState(STMainMenu.class);
			break;
		}
		// Returns true for every key code, not only Back.
		return true;
	}

}
