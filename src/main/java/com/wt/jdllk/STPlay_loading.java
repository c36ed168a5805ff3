/*
 * Loading screen that, across three successive draw calls, clears all textures, loads the play
 * screen's textures, and then switches to STGamePlay. Each call draws texture 144 first as the
 * backdrop; run() does nothing, so progress happens once per rendered frame.
 */
package com.wt.jdllk;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;

public class STPlay_loading extends GameState {
	/**
	 * Texture ids loaded in the LOAD step, together with the range 220 to 275 loaded in the loop
	 * further down.
	 */
	private int loadimg[]={
									82,300,683,722,598,689,378,550,
									273,274,399,708,
									503,721,422,431,52,457,317,723,272,20,688,690,379,380,288,73,282,727,319,416,167,168,169,170,71,417,318,703,175,176,177,171,320,172,173,281,
									1,24,95,210,97,186,96,25,211,187,2,212,188,3,213,189,4,207,190,5,208,191,6,209,7,8,26,9,27,28,29,30,31,32,33,174,418,294,687,691,158,89,90,478,
									285,
									518,599,91,
									519,520,521,517,306,719,179,410,453,697,693,717,183,413,185,414,181,180,698,
									
									166,406,696,
									13,402,450,
									18,404,451,
									11,401,452,
									419,184,182,724,733,92
									};
	
	/**
	 * Each step lasts one draw call, so the clear, the load and the switch happen on separate
	 * frames.
	 */
	public static final int INIT_DRAW = 0; // 初始化绘制
	public static final int LOAD = 1; // 读取静态资源
	public static final int CHANGE = 2; // 状态转换
	
	private int state;
	
	
	@Override
	protected void initOpengles() {
		state = INIT_DRAW;
	}
	
	@Override
	public void draw(GL10 gl) {
		drawTextures(144, 0, 0, 20);
		switch (state) {
		case INIT_DRAW:
			cleanImageAll();
			removeAllTextures();
			state = LOAD;
			break;
		case LOAD:
			for (int i = 0; i < loadimg.length; i++) {
				getMyTextures(loadimg[i]);
			}
			
			// Loads 56 more ids, 220 through 275 inclusive.
			for (int i = 220; i < 220+56; i++) {
				getMyTextures(i);
			}
			
			state = CHANGE;
			break;
		case CHANGE:
			setGameState(STGamePlay.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Empty because draw() drives the state changes.
	 */
	@Override
	protected void run() {

	}

}
