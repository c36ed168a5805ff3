/*
 * Help screen that flips between two pages on each touch-down and returns to the main menu on
 * Back.
 */
package com.wt.jdllk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;

//帮助(向导)状态类
public class STHelp extends GameState {

	/**
	 * Page index kept in 0..1: each touch-down adds one and then applies modulo 2, so it goes 0,
	 * 1, 0.
	 */
	private int helpIndex;
	
	@Override
	protected void initOpengles() {
	}

	@Override
	public void draw(GL10 gl) {
		switch(helpIndex){
		case 0:
			drawTextures(421, 0, 0, 20);
			break;
		case 1:
			drawTextures(421, 0, 0, 20);
			break;
		}
	}

	@Override
	public void onTouch(int type, float x, float y, long pressedTime, long releaseTime, int downCount, int downId) {
			switch(type){
			case MotionEvent.ACTION_DOWN:
				helpIndex++;
				helpIndex%=2;
				break;
			}
	}

	@Override
	protected void run() {
	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			setGameState(STMainMenu.class);
			break;
		}
		// Every key code reports true; only Back changes state.
		return true;
	}

}
