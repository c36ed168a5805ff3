/*
 * Animates and draws many short-lived game effects in one Effect subclass, picked by a byte type
 * code. Constructors set the type and start position, and the static addEffect helpers wrap a new
 * instance in addEffectObject. On each frame runEffect moves state forward by type: position, fade
 * alpha, animation frame, rotation and flight speed. drawEffect then renders from that same state,
 * so both switches must handle the same type constants. Most types end themselves once an
 * animation runs out, alpha drops below zero or a target is reached. The fly-to types first credit
 * time or money from ex.
 */
package com.wt.jdllk;

import wt.framework.GameState;
import wt.framework.element.Effect;
import wt.framework.tool.MyTexturesRegion;

public class MyEffect extends Effect implements ImageName
{
	/**
	 * Type codes run from 0 to 31 with no gaps; a code with no case in a switch just does nothing
	 * in that pass.
	 */
	public final static byte TYPE_DRAWLINE = 0;													//连额线特效
	public final static byte TYPE_GETGIFT_冰淇淋 = 1;
	public final static byte TYPE_GETGIFT_饼干 = 2;
	public final static byte TYPE_GETGIFT_船 = 3;
	public final static byte TYPE_GETGIFT_大黄牙 = 4;
	public final static byte TYPE_GETGIFT_蛋糕   = 5;
	public final static byte TYPE_GETGIFT_飞机   = 6;
	public final static byte TYPE_GETGIFT_鼓 = 7;
	public final static byte TYPE_GETGIFT_溜冰鞋  = 8;
	public final static byte TYPE_GETGIFT_乒乓球拍 = 9;
	public final static byte TYPE_GETGIFT_汽车 = 10;
	public final static byte TYPE_GETGIFT_熊 = 11;
	public final static byte TYPE_GETGIFT_足球  = 12;
	public final static byte TYPE_ADDSTAR = 13;						//增加星星
	public final static byte TYPE_LINKLINE_TOUCH = 14;				//连连碰特效
	public final static byte TYPE_ADDGOLD = 15;						//加金币
	public final static byte TYPE_ADDITEM_放大镜 = 16;				//加放大镜
	public final static byte TYPE_ADDITEM_炸弹 =17;					//加炸弹
	public final static byte TYPE_ADDITEM_重排 = 18;				//加重排
	public final static byte TYPE_ADDITEM_时间 = 19;				//加时间
	public final static byte TYPE_ADDITEM_PASS卡 = 20;				//加通关卡
	public final static byte TYPE_SMALLTOUCH = 21;					//小碰锤特效
	public final static byte TYPE_SHOWUSE = 22;						//道具显示特效
	public final static byte TYPE_连消 = 23;
	public final static byte TYPE_额外金币= 24;
	public final static byte TYPE_额外时间= 25;
	public final static byte TYPE_GETSKILL_LIANXIAO = 26;			//加连消道具技能特效
	public final static byte TYPE_GETSKILL_OTHERGOLD = 27;
	public final static byte TYPE_GETSKILL_OTHERTIME = 28;
	public final static byte TYPE_GETSKILL_COMBOTIME = 29;
	public final static byte TYPE_GETSKILL_FANGDA = 30;
	public final static byte TYPE_GETSKILL_MISSIONTIME= 31;
	/**
	 * Frame tables indexed by the inherited aniFrame; each run method that steps through one
	 * clamps aniFrame to length - 1 so the matching draw never indexes past the end.
	 */
	private int[] cardBoomImg = {
			1,2,3,4,5,6,7,8,9
	};
	
	private int[] smalltouch_Img = {
			262,263,264,265,266,267,268,269,270
	};
	
	/**
	 * Ten-entry texture table handed to draw_numToTextures by drawAddItem and drawAddGold.
	 */
	private int[] num_goldNumImg = {
			793,794,795,796,797,798,799,800,801,802
	};
	
	private int[] linkLineTouchImg = {
			310,311,312,313,314,315,
		};
	
	private int[] starImg = {
			606,607,608,609,610,611,612
	};

	/**
	 * Grows by one per frame for the flying types; acceleration/3 is integer division, so
	 * moveSpeed first grows on the third frame.
	 */
	private int acceleration;
	private int moveSpeed = 5;
	private int giftAngle;
	/**
	 * Starts at 2.0 and is passed as the tint to drawGLcolor; fade types subtract per frame and
	 * end the effect once it goes below zero.
	 */
	private float alpha;
	private boolean isShowUse;//是否显示使用图片
	private int showUseNum;//现实的次数
	/**
	 * Amount credited on arrival: time for TYPE_额外时间, money for TYPE_额外金币.
	 */
	private int ex;
	/**
	 * mx/my keep a copy of the start position alongside the moving x/y.
	 */
	public MyEffect(byte type, float x,
			float y ,int ex)
	{
		this.ex = ex;
		this.type = type;
		this.x = x;
		this.y = y;
		this.mx = x;
		this.my = y;
		alpha =2.0f;
		
	}
	public MyEffect(byte type, float x,
			float y )
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.mx = x;
		this.my = y;
		alpha =2.0f;
	}
	
	/**
	 * Sets angle and speed instead of alpha, so alpha keeps the field default of 0 here.
	 */
	public MyEffect(byte type , int x , int y, int angle)
	{
		this.type = type;
		this.x = x;
		this.y = y;
		this.angle = angle;
		speed = scaleSzieX(10);
		mx = x;
	}

	/**
	 * Only the five TYPE_ADDITEM codes get a preset start; any other type keeps the field defaults
	 * for x and y.
	 */
	public MyEffect(byte type)
	{
		this.type = type;
		switch(type)
		{
		case TYPE_ADDITEM_放大镜:
			x = 111;
			y = 315;
			break;
		case TYPE_ADDITEM_炸弹:
			x = 245;
			y = 315;
			break;
		case TYPE_ADDITEM_重排:
			x = 378;
			y = 315;
			break;
		case TYPE_ADDITEM_时间:
			x = 111;
			y = 496;
			break;
		case TYPE_ADDITEM_PASS卡:
			x = 245;
			y = 496;
			break;
		}
	}
	@Override
	public void drawEffect()
	{
		switch(type)
		{
		case TYPE_DRAWLINE:
			drawLineEffect();
			break;
		// Each gift case draws the same way and differs only in the texture id, bracketed by
		// drawGLcolor(alpha) and glClearColor.
		case TYPE_GETGIFT_冰淇淋:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(361, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_饼干:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(821, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_船:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(690, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_大黄牙:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(388, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_蛋糕:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(735, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_飞机:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(820, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_鼓:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(844, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_溜冰鞋:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(569, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_乒乓球拍:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(342, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_汽车:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(552, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_熊:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(571, x, y, 3);
			glClearColor();
			break;
		case TYPE_GETGIFT_足球:
			drawGLcolor(alpha, alpha, alpha, alpha);
			drawGiftFlash();
			drawTextures(749, x, y, 3);
			glClearColor();
			break;
		case TYPE_ADDSTAR:
			drawAddStar();
			break;
		case TYPE_LINKLINE_TOUCH:
			drawLinkLineTouch();
			break;
		case TYPE_ADDGOLD:
			drawAddGold();
			break;
		case TYPE_ADDITEM_放大镜:
		case TYPE_ADDITEM_炸弹:
		case TYPE_ADDITEM_重排:
		case TYPE_ADDITEM_时间:
		case TYPE_ADDITEM_PASS卡:
			drawAddItem();
			break;
		case TYPE_SMALLTOUCH:
			drawSmallTouch();
			break;
		case TYPE_SHOWUSE:
			drawShowUse();
			break;
		case TYPE_连消:
			drawLianxiao();
			break;
		case TYPE_额外金币:
			drawAddOtherGold();
			break;
		case TYPE_额外时间:
			drawOtherTime();
			break;
		case TYPE_GETSKILL_LIANXIAO:
			drawGetSkillLianxiao();
			break;
		case TYPE_GETSKILL_OTHERGOLD:
			drawGetSkillOtherGold();
			break;
		case TYPE_GETSKILL_OTHERTIME:
			drawGetSkillOtherTime();
			break;
		case TYPE_GETSKILL_COMBOTIME:
			drawGetSkillComboTime();
			break;
		case TYPE_GETSKILL_FANGDA:
			drawGetSkillFangda();
			break;
		case TYPE_GETSKILL_MISSIONTIME:
			drawGetSkillMissionTime();
			break;
		}
	}
	/**
	 * The six GETSKILL draw methods share one layout and differ only in the last texture id: a
	 * rotating texture at (240, 255), then two textures at (240, 410).
	 */
	private void drawGetSkillOtherTime()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		// Rotates about the region's getWidth_H/getHeight_H values; angle wraps with %= 360, so it
		// stays between 0 and 359.
		drawTextures(93, drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(74, drwaX, drawY, 3);
		glClearColor();
	}
	
	private void drawGetSkillOtherGold()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		drawTextures(93, drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(73, drwaX, drawY, 3);
		glClearColor();
	}
	
	private void drawGetSkillMissionTime()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		drawTextures(93, drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(72, drwaX, drawY, 3);
		glClearColor();
	}
	
	
	private void drawGetSkillLianxiao()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		drawTextures(93, drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(71, drwaX, drawY, 3);
		glClearColor();
	}
	
	private void drawGetSkillFangda()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		drawTextures(93,
				drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(70, drwaX, drawY, 3);
		glClearColor();
	}
	
	
	private void drawGetSkillComboTime()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		int drwaX = 240;
		int drawY = 410;
		
		MyTexturesRegion myTexturesRegion = getMyTextures(93);
		float w_h = myTexturesRegion.getWidth_H();
		float h_h = myTexturesRegion.getHeight_H();
		drawTextures(93,
				drwaX,255,w_h, h_h, angle, 3);
		angle ++;
		angle %= 360;
		
		drawTextures(449, drwaX, drawY, 3);
		drawTextures(69, drwaX, drawY, 3);
		glClearColor();
	}
	
	
	
	private void drawOtherTime()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		drawTextures(32, x, y, 3);
		glClearColor();
	}
	
	
	
	private void drawAddOtherGold()
	{
		drawTextures(791, x, y, 3);
	}
	
	private void drawLianxiao()
	{
		drawGLcolor(alpha, alpha, alpha, alpha);
		drawTextures(34, x, y, 3);
		glClearColor();
	}
	
	private void drawShowUse()//显示使用
	{
	}
	
	private void drawSmallTouch()
	{
		
		drawTextures(smalltouch_Img[aniFrame], x, y, 3);
	}

	/**
	 * Draws the digit 1 placed 23 pixels right of the item texture.
	 */
	private void drawAddItem() {
 		drawTextures(803, x, y, 20);
		draw_numToTextures(num_goldNumImg, 1, x + 23, y);
	}
	private void drawAddGold()
	{
		drawTextures(707, x, y, 20);
		draw_numToTextures(num_goldNumImg, angle, x + 100, y + 15);
	}
	private void drawLinkLineTouch()
	{
		drawTextures(linkLineTouchImg[aniFrame], x, y, 3);
	}
	private void drawAddStar()
	{
		drawTextures(starImg[aniFrame], x, y, 3);
	}
	
	/**
	 * Uses its own giftAngle counter, so the flash turns one degree per draw apart from the
	 * inherited angle.
	 */
	private void drawGiftFlash()
	{
		MyTexturesRegion myTexturesRegion = getMyTextures(485);	
		drawTextures(myTexturesRegion, x, y, myTexturesRegion.getWidth_H(), myTexturesRegion.getHeight_H(), giftAngle, 3);
		giftAngle ++;
		giftAngle %= 360;
	}
	
	private void drawLineEffect()
	{
		drawTextures(getMyTextures(cardBoomImg[aniFrame]), x, y, 3);
	}

	/**
	 * Runs once per frame and updates only state; drawing reads this state afterwards.
	 */
	@Override
	public void runEffect()
	{
		switch(type)
		{
		case TYPE_DRAWLINE:
			runLineEffect();
			break;
		case TYPE_GETGIFT_冰淇淋:
		case TYPE_GETGIFT_饼干:
		case TYPE_GETGIFT_船:
		case TYPE_GETGIFT_大黄牙:
		case TYPE_GETGIFT_蛋糕:
		case TYPE_GETGIFT_飞机:
		case TYPE_GETGIFT_鼓:
		case TYPE_GETGIFT_溜冰鞋:
		case TYPE_GETGIFT_乒乓球拍:
		case TYPE_GETGIFT_汽车:
		case TYPE_GETGIFT_熊:
		case TYPE_GETGIFT_足球:
			runGetGift();
			break;
		case TYPE_ADDSTAR:
			runAddStar();
			break;
		case TYPE_LINKLINE_TOUCH:
			runLinkLineTouch();
			break;
		case TYPE_ADDGOLD:
			runAddGold();
			break;
		// These three share a stop height of 240, while 时间 and PASS卡 stop at 415, even though
		// drawEffect draws all five the same way.
		case TYPE_ADDITEM_放大镜:
		case TYPE_ADDITEM_炸弹:
		case TYPE_ADDITEM_重排:
			runAdditem_fangda();
			break;
		case TYPE_ADDITEM_时间:
			runAdditem_time();
			break;
		case TYPE_ADDITEM_PASS卡:
			runAdditem_passCard();
			break;
		case TYPE_SMALLTOUCH:
			runSmallTouch();
			break;
		case TYPE_SHOWUSE:
			runShowUse();
			break;
		case TYPE_连消:
			runLianxiao();		
			break;

		case TYPE_额外金币:
			runAddOtherGold();
			break;
		case TYPE_额外时间:
			runAddOtherTime();		
			break;
		case TYPE_GETSKILL_LIANXIAO:
		case TYPE_GETSKILL_OTHERGOLD:
		case TYPE_GETSKILL_OTHERTIME:
		case TYPE_GETSKILL_COMBOTIME:
		case TYPE_GETSKILL_FANGDA:
		case TYPE_GETSKILL_MISSIONTIME:	
			// Going from 2.0 at 0.02 per frame takes about 100 frames before alpha goes below zero
			// and the effect is removed.
			alpha -= 0.02;
			if(alpha < 0)
			{
				alpha = 0;
				setRemove();
			}
			break;
		}
	}
	
	/**
	 * Flies toward the fixed point (327, 100), speeding up as it goes.
	 */
	private void runAddOtherTime()
	{
		acceleration ++;
		// The two angleMove calls each add to moveSpeed again, and Math.min caps only the step
		// passed, at 40. The y step is computed from the x that was just moved.
		x += angleMove(x, y, 327, 100, Math.min(moveSpeed += acceleration/3, 40))[0];
		y += angleMove(x, y, 327, 100, Math.min(moveSpeed += acceleration/3, 40))[1];
		// Arrival counts once the point is within scaleSzieX(30); then ex is given to
		// STGamePlay.ins.getTime and the effect is removed.
		if(Math.hypot(x - 327, y - 100) < scaleSzieX(30))
		{
			STGamePlay.ins.getTime(ex);
			remove();
		}
	}
	
	
	
	
	
	/**
	 * Same flight as runAddOtherTime but toward (185, 30), with a wider arrival radius of
	 * scaleSzieX(60).
	 */
	private void runAddOtherGold()
	{
		acceleration ++;
		x += angleMove(x, y, 185, 30, Math.min(moveSpeed += acceleration/3, 40))[0];
		y += angleMove(x, y, 185, 30, Math.min(moveSpeed += acceleration/3, 40))[1];
		// The !isCanRemove test must hold before ex is credited through GameData.addMyMoney.
		if(!isCanRemove && Math.hypot(x - 185, y - 30) < scaleSzieX(60))
		{
			GameData.addMyMoney(ex);
			remove();
		}
	}
	
	
	
	
	/**
	 * Fades by 0.05 and rises 5 pixels per frame; from alpha 2.0 that is about 40 frames and
	 * roughly 200 pixels of rise.
	 */
	private void runLianxiao()
	{
		alpha -= 0.05;
		y -= 5;
		if(alpha < 0)
		{
			alpha = 0;
			setRemove();
		}
	}
	
	/**
	 * Toggles isShowUse every third frame; removal comes after the 14th toggle, about 42 frames.
	 */
	private void runShowUse()
	{
		aniFrame ++;
		if(aniFrame %3 == 0)
		{
			isShowUse = !isShowUse;
			showUseNum ++;
			if(showUseNum > 13){
				System.out.println("removeShowuse");
				setRemove();}	
		}
	}
	
	/**
	 * Steps only on even GameState.gameFrame, so the 9 frames of smalltouch_Img take about 18 game
	 * frames.
	 */
	private void runSmallTouch()
	{
		if(GameState.gameFrame%2 == 0)
		{
			aniFrame ++;
			// The ninth step would index past the table, so it is clamped back to 8 before
			// removal.
			if(aniFrame > smalltouch_Img.length -1)
			{
				aniFrame = smalltouch_Img.length -1;
				setRemove();
			}
		}
	}
	
	/**
	 * Rises 3 per frame to 415. From the preset y of 496 that takes 28 frames (496 - 84 = 412),
	 * snapped back to 415. It then spawns a TYPE_SMALLTOUCH burst at that spot.
	 */
	private void runAdditem_time()
	{
		y  -=3;
		if(y < 415)
		{
			y = 415;
			addEffect(TYPE_SMALLTOUCH, x, y);
			setRemove();
		}
	}
	/**
	 * From y 315 the 26th frame gives 237 < 240, so y snaps to 240 before the TYPE_SMALLTOUCH
	 * burst is added.
	 */
	private void runAdditem_fangda()
	{
		System.out.println("y:"+y);
		y -= 3;
		if(y < 240)
		{
			y = 240;
			addEffect(TYPE_SMALLTOUCH, x, y);
			setRemove();
		}
	}
	private void runAdditem_passCard()
	{
		y -= 3;
		if(y < 415)
		{
			y = 415;
			addEffect(TYPE_SMALLTOUCH, x, y);
			setRemove();
		}
	}
	
	/**
	 * Started by addEffect_addGold at y 670, it goes below 600 after 15 frames (670 - 75 = 595).
	 */
	private void runAddGold()
	{
		y -= 5;
		if(y < 600)
		{
			setRemove();
		}
	}
	
	private void runLinkLineTouch()
	{
		if(GameState.gameFrame%2 == 0)
		{
			aniFrame ++;
			if(aniFrame > linkLineTouchImg.length - 1)
			{
				aniFrame = linkLineTouchImg.length -1;
				setRemove();
			}
		}
	}
	
	/**
	 * Clamps at the last star frame and keeps showing it; no removal happens here.
	 */
	private void runAddStar()
	{
		if(GameState.gameFrame%2 == 0)
		{
			aniFrame ++;
			if(aniFrame > starImg.length -1)
			{
				aniFrame = starImg.length -1;
			}
		}
	}
	/**
	 * Rises 3 and fades 0.05 per frame; from 2.0 that is about 40 frames and 120 pixels of rise.
	 */
	private void runGetGift() {
		y -= 3;
		alpha -= 0.05;
		
		if(alpha < 0)
		{
			alpha = 0;
			setRemove();
		}
	}
	
	
	/**
	 * Same pacing as runSmallTouch over the 9 frames of cardBoomImg, but it ends through remove().
	 */
	private void runLineEffect()
	{
		if(GameState.gameFrame%2 == 0)
		{
			aniFrame ++;
			if(aniFrame > cardBoomImg.length -1)
			{
				aniFrame = cardBoomImg.length - 1;
				remove();
			}
		}
	}
	
	
	/**
	 * Each helper builds an effect with the matching constructor and registers it through
	 * addEffectObject.
	 */
	public static void addEffect(byte type, float x , float y , int ex)
	{
		addEffectObject(new MyEffect(type, x, y , ex ));
	}
	
	public static void addEffect(byte type, float x , float y )
	{
		addEffectObject(new MyEffect(type, x, y));
	}
	/**
	 * Starts at (150, 670) with num stored in ex.
	 */
	public static void addEffect_addGold(int num)
	{
		addEffectObject(new MyEffect(TYPE_ADDGOLD, 150, 670, num));
	}
	
	
	/**
	 * Uses the one-argument constructor, so the start position comes from its preset table.
	 */
	public static void addEffect_addItemNum(byte type)
	{
		addEffectObject(new MyEffect(type));
	}
	
	
    
}
