/*
 * Shows two splash images in turn over a white clear, each for 21 run ticks, then switches to the
 * main menu.
 */
package com.wt.jdllk;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;

public class STLogo extends GameState {
	public static final int
	STATE_LOGO0 = 0,
	STATE_LOGO1 = 1;
	/**
	 * state picks the image in draw and the timer branch in run; logoTimer resets to 0 at each
	 * change.
	 */
	private int state;
	private int logoTimer;

	@Override
	protected void initOpengles() {

	}

	@Override
	protected void run() {
		switch(state){
		case STATE_LOGO0:
			logoTimer++;
			if(logoTimer>20){
				logoTimer = 0;
				state = STATE_LOGO1;
			}
			break;
		case STATE_LOGO1:
			logoTimer++;
			if(logoTimer>20){
				logoTimer = 0;
				setGameState(STMainMenu.class);
			}
			break;
		}
	}

	@Override
	public void draw(GL10 gl) {
		glClearWhite();
		switch(state){
		case STATE_LOGO0:
			drawTextures(33, 240, 400, 3);
			break;
		case STATE_LOGO1:
			drawTextures(886, 240, 400, 3);
			break;
		}
	}

}
