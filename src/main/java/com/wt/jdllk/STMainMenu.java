/*
 * Runs the title screen as a game state with four phases held in state. On a first launch the
 * player picks one of two characters, the choice fades out, the menu slides up over it, and the
 * screen then settles into the animated main menu; later launches go straight to the menu. run()
 * advances timers and positions once per tick, draw() renders the current phase, and onTouch()
 * only reacts in the selection and menu phases. The chosen character and the first-run flag are
 * written to GameData and saved, and drawMenu and enterMenu read that choice back.
 */
package com.wt.jdllk;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

import wt.framework.GameState;
import wt.framework.tool.MyTexturesRegion;

public class STMainMenu extends GameState {
	private int[] bgImg={773,774};
	
	private int[] mainMenuBgImg={441,442};
	
	private boolean isName_萌宠=true;
	private int[] mainMenuLogoImg_萌宠={710,711};
	private final int 开始游戏Img=271,开始游戏Btn_Dn=272;
	
	private int[] selectMMImg={164,165};
	
	private int[] selectGGImg={76,77};
	
   /**
    * Phases move forward only in this order: FIRSTRUN, then FIRSTRUN_OVER, then FIRSTRUN_MOVEUP,
    * then MAINMENU; a launch with GameData.firstRun not 1 starts at MAINMENU.
    */
   public  static final byte STATE_FIRSTRUN=0;
   public  static final byte STATE_MAINMENU=1;
   public  static final byte STATE_FIRSTRUN_OVER=2;
   public  static final byte STATE_FIRSTRUN_MOVEUP=3;	
   
   private byte state;
	
   private byte firstRunState;

   private int selectRoleFrame;
   
   private boolean isRoleEnter;
   
	/**
	 * firstRunState records which of the two first-run buttons is active, and setSelectRole turns
	 * it into GameData.selectRole.
	 */
	private final static byte FIRSTRUN_SELECTGG=0, FIRSTRUN_SELECTMM=1;//把选择哥哥放到0
  
	/**
	 * These two values are also the values stored in GameData.selectRole, where 0 means the first
	 * character and 1 the second; selectGGState uses them for both characters.
	 */
	private final static byte SELECTROLE_RUN=0 ,SELECTROLE_STOP=1;
   private byte selectGGState;
  
   
   private int mainMenBGFrame;
   private int mainMenuLogoFrame;
   
   /**
    * Music and sounds are started on both launch paths; only the starting phase differs, and
    * firstRunOverColor starts at full brightness for the later fade.
    */
   public STMainMenu(){
	   if (GameData.firstRun==1) {
	   state=STATE_FIRSTRUN;
	   selectGGinit();
	   firstRunOverColor=1f;
	   }
	   else{
	    enterMenu();
	   }
	   
	   music_play(R.raw.start, true);
	   initSound();
}
   private void initSound(){
	sound_load(R.raw.readygo);

	sound_load(R.raw.sound_1xing);
	sound_load(R.raw.sound_2xing);
	sound_load(R.raw.sound_chongpai);
	sound_load(R.raw.sound_daqi);
	sound_load(R.raw.sound_fangda);
	sound_load(R.raw.sound_geili);
	sound_load(R.raw.sound_god);
	sound_load(R.raw.sound_guileibianselianxian);
	sound_load(R.raw.sound_huandaoju);
	sound_load(R.raw.sound_huodewanju);
	sound_load(R.raw.sound_kailihe);
	sound_load(R.raw.sound_maidaoju_wanju);
	sound_load(R.raw.sound_qiqiubao);
	sound_load(R.raw.sound_queding);
	sound_load(R.raw.sound_sanxing);
	sound_load(R.raw.sound_shengli);
	sound_load(R.raw.sound_shibai);
	sound_load(R.raw.sound_touchnum);
	sound_load(R.raw.sound_wanchengrenwu);
	sound_load(R.raw.sound_xiaochu);
	sound_load(R.raw.sound_xuanzhong);
	sound_load(R.raw.sound_yongshijian);
	sound_load(R.raw.sound_zhadan);
	sound_load(R.raw.sound_zhenbang);
   }
   /**
    * The first character enters from x 0 and moves right, while the second (selectMMinit) enters
    * from x 480 and moves left; both stop at x 240.
    */
   private void selectGGinit(){
	   firstRunState=FIRSTRUN_SELECTGG;
	   selectGGState=SELECTROLE_RUN;
	   roleX=0;
	   roleY=170;
   }
   private void selectMMinit(){
	   firstRunState=FIRSTRUN_SELECTMM;
	   selectGGState=SELECTROLE_RUN;
	   roleX=480;
	   roleY=170;
   }
	/**
	 * In the slide phase the first-run screen is drawn first so the menu, offset by menuY, covers
	 * it as it moves up.
	 */
	@Override
	public void draw(GL10 gl) {
		switch (state) {
		case STATE_MAINMENU: 
			drawMenu();
			break;
		case STATE_FIRSTRUN:
			drawFirstRun();
			break;
		case STATE_FIRSTRUN_OVER:
			drawFirstRunOver();
			break;
		case STATE_FIRSTRUN_MOVEUP:
			drawFirstRunOver();
			drawMenu();
			break;
		}
	}
	/**
	 * menuY is 0 when the slide starts and -854 once the menu is in place, so every menu y of the
	 * form value+menuY+854 falls to its final value in MAINMENU.
	 */
	private float menuY;
	private float roleMoveY;
	private float logoMoveY;
	private boolean isMoveUp;
	private boolean isTouchStart;
	/**
	 * GameData.selectRole picks the character art; while the character is still entering it is
	 * drawn at roleX/roleY, and after that at a fixed spot that bobs with roleMoveY.
	 */
	private void drawMenu(){
		drawTextures(getMyTextures(mainMenuBgImg[mainMenBGFrame]),0,menuY+854,20);
		drawGameName();
		switch (GameData.selectRole) {
		case SELECTROLE_RUN:
			if (!isRoleEnter) {
				drawTextures(getMyTextures(selectGGImg[selectRoleFrame]), 260, 284+menuY+854+roleMoveY, 17);
			}else{
				if (state!=STATE_FIRSTRUN_MOVEUP) {
					drawTextures(getMyTextures(78),roleX,roleY,3);
				}
			}
			break;
		case SELECTROLE_STOP:
			if (!isRoleEnter) {
			drawTextures(getMyTextures(selectMMImg[selectRoleFrame]), 260, 284+menuY+854+roleMoveY, 17);
			}else{
				if (state!=STATE_FIRSTRUN_MOVEUP) {
					drawTextures(getMyTextures(166),roleX,roleY,3);
				}
			}
			break;
		}
		//声音
		if (isSoundON()) {
			drawTextures(getMyTextures(380),415,592+menuY+854,3);
		}else{
			drawTextures(getMyTextures(817),415,592+menuY+854,3);
		}			
			
		//关于
		drawTextures(getMyTextures(358),415,693+menuY+854,3);
		//帮助
		drawTextures(getMyTextures(420), 415, 797+menuY+854, 3);
		//打开网页
		drawTextures(getMyTextures(914),65,693+menuY+854,3);
		//退出
		drawTextures(getMyTextures(849), 65, 797+menuY+854, 3);
		//开始游戏
		if(!isTouchStart){
			drawTextures(开始游戏Img,240,690+menuY+854,3);
		}else{
			drawTextures(开始游戏Btn_Dn, 240, 690+menuY+854, 3);
		}		
	}
	
	private void drawGameName(){
		drawTextures(getMyTextures(mainMenuLogoImg_萌宠[mainMenuLogoFrame]),240,24+menuY+854+logoMoveY,17);
	}
	/**
	 * Brightness used by the fade: 1 is full, and runFirstrunOver lowers it to 0 before the slide
	 * begins.
	 */
	private float firstRunOverColor;
	/**
	 * Draws the same content as drawFirstRun, but with the background following menuY and the rest
	 * tinted by firstRunOverColor.
	 */
	private void drawFirstRunOver(){
		drawTextures(getMyTextures(bgImg[bgFrame]),0,0+menuY,20);
		drawGLcolor(firstRunOverColor, firstRunOverColor, firstRunOverColor, firstRunOverColor);
		drawTextures(getMyTextures(521), 240, 45, 17);
		MyTexturesRegion flash;
		switch (firstRunState) {
		case FIRSTRUN_SELECTGG:
			drawSelectGG();
			flash=getMyTextures(485);
			drawTextures(flash, 147, 607,flash.getWidth_H(),flash.getHeight_H(),flashAngle,3);
			// flashAngle goes up once per drawn frame, and the modulo keeps it in 0..359 for the
			// rotating highlight behind the active button.
			flashAngle++;
			flashAngle%=360;
			drawTextures(getMyTextures(601), 147, 607, 3);
			drawTextures(getMyTextures(392), 335, 607, 3);
			break;
		case FIRSTRUN_SELECTMM:
			drawSelectMM();
			flash=getMyTextures(485);
			drawTextures(flash, 335, 607,flash.getWidth_H(),flash.getHeight_H(),flashAngle,3);
			flashAngle++;
			flashAngle%=360;
			drawTextures(getMyTextures(602), 147, 607, 3);
			drawTextures(getMyTextures(391), 335, 607, 3);
			break;
		}
		drawTextures(getMyTextures(615), 240, 761, 3);
		// Resets the tint so that drawing which comes after, such as the menu in the slide phase,
		// is not darkened.
		glClearColor();
	}
	private int flashAngle;
	private void drawFirstRun(){
		drawTextures(getMyTextures(bgImg[bgFrame]),0,0,20);
		drawTextures(getMyTextures(521), 240, 45, 17);
		MyTexturesRegion flash;
		switch (firstRunState) {
		case FIRSTRUN_SELECTGG:
			drawSelectGG();
			flash=getMyTextures(485);
			drawTextures(flash, 147, 607,flash.getWidth_H(),flash.getHeight_H(),flashAngle,3);
			flashAngle++;
			flashAngle%=360;
			drawTextures(getMyTextures(601), 147, 607, 3);
			drawTextures(getMyTextures(392), 335, 607, 3);
			break;
		case FIRSTRUN_SELECTMM:
			drawSelectMM();
			flash=getMyTextures(485);
			drawTextures(flash, 335, 607,flash.getWidth_H(),flash.getHeight_H(),flashAngle,3);
			flashAngle++;
			flashAngle%=360;
			drawTextures(getMyTextures(602), 147, 607, 3);
			drawTextures(getMyTextures(391), 335, 607, 3);
			break;
		}
		drawTextures(getMyTextures(615), 240, 761, 3);
	}
    private void drawSelectMM(){
		
		switch (selectGGState) {
		case SELECTROLE_RUN:
			drawTextures(getMyTextures(166),roleX,roleY,3);
			break;
		case SELECTROLE_STOP:
			drawSelectMMStop();
			break;
		}
	}
	
	private void drawSelectMMStop(){
		drawTextures(getMyTextures(selectMMImg[selectRoleFrame]),roleX,roleY,3);
	}
	
	private void drawSelectGG(){
		switch (selectGGState) {
		case SELECTROLE_RUN:
			drawTextures(getMyTextures(78),roleX,roleY,3);
			break;
		case SELECTROLE_STOP:
			drawSelectGGStop();
			break;
		}
	}
	private void drawSelectGGStop(){
		drawTextures(getMyTextures(selectGGImg[selectRoleFrame]),roleX,roleY,3);
	}
	
	/**
	 * Shared by both characters' entry animations in the first-run screen and in the menu; the
	 * selectGGinit, selectMMinit and enterMenu methods each reset it.
	 */
	private float roleX,roleY;
	/**
	 * Touches in FIRSTRUN_OVER and FIRSTRUN_MOVEUP are ignored, so the fade and slide cannot be
	 * interrupted.
	 */
	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime, int pointCount, int touchIndex) {
		switch (state) {
		case STATE_MAINMENU:
			touchMenu(type, x, y);
			break;
			case STATE_FIRSTRUN:
				touchFirstRun(type, x, y);
				break;
		}
	}
	
    /**
     * Returns true for every key, so no key reaches the default handling; Back opens a
     * confirmation dialog and only its positive button calls wt_exit.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(MyActivity.myActivity)
			.setMessage("确定退出游戏吗？")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {
							wt_exit();
						}
					}).setNegativeButton("取消", null).show();
    }
	return true;
    }   
	/**
	 * On touch down the circular hit areas are checked in order and the first match wins; centres
	 * and radii are in design units scaled by scaleSzieX/Y. Start only becomes pressed on down and
	 * fires on up.
	 */
	private void touchMenu(int touchType, float x, float y) {
		switch (touchType) {
		
		case MotionEvent.ACTION_DOWN:
			if(Math.hypot(x - scaleSzieX(418), y - scaleSzieY(797)) < scaleSzieX(50)){
				setGameState(STHelp.class);
			}else if(Math.hypot(x - scaleSzieX(415), y - scaleSzieY(592+menuY+854)) < scaleSzieX(50)){//声音
				openSound(!isSoundON());
			}else if(Math.hypot(x - scaleSzieX(418), y - scaleSzieY(695)) < scaleSzieX(50)){
				setGameState(STAbout.class);
			}else if(Math.hypot(x - scaleSzieX(65f), y - scaleSzieY(693f)) < scaleSzieX(50f)){	
				Uri uri = Uri.parse("http://wap.play.cn");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				MyActivity.myActivity.startActivity(it);
			}else if(Math.hypot(x - scaleSzieX(65f), y - scaleSzieY(797f)) < scaleSzieX(50f)){//退出
				MyActivity.exitHandler.sendMessage(new Message());
			}else if (Math.hypot(x-scaleSzieX(240),y-scaleSzieY(690))<scaleSzieX(40)) {
				isTouchStart=true;
			}
			break;
		// Start fires only if the finger lifts inside the same 40-unit circle where it went down;
		// isTouchStart is cleared on every lift, which resets the button art.
		case MotionEvent.ACTION_UP:
			if (isTouchStart) {
				if (Math.hypot(x-scaleSzieX(240),y-scaleSzieY(690))<scaleSzieX(40)) {
					touchStartDown();
					sound_play(R.raw.sound_queding);
				}
			}
			isTouchStart=false;
			break;
		}
		
		}
	/**
	 * Runs the daily login check once per new day: if today's slot in GameData.DAY2 holds a reward
	 * (not -1), STLogin takes over; otherwise loginDay moves forward, today is recorded and saved,
	 * and play goes on to STSelectMod.
	 */
	private void touchStartDown(){
		if (GameData.lastLoginDay<GameData.getDays(System.currentTimeMillis())) {
			if (GameData.DAY2[GameData.loginDay]!=-1) {//有奖励
				setGameState(STLogin.class);
				return;
			}
			//没有奖励
			if (GameData.loginDay<GameData.DAY2.length-1) {
				GameData.loginDay++;
			}
			GameData.lastLoginDay=GameData.getDays(System.currentTimeMillis());
			GameData.saveData();  
		}
		//选模式
		setGameState(STSelectMod.class);
	}
	/**
	 * The left and right buttons restart the entry animation only when they switch characters; the
	 * confirm button moves to the fade phase and saves the choice.
	 */
	private void touchFirstRun(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			if(Math.hypot(x-scaleSzieX(147), y-scaleSzieY(607))<scaleSzieX(35)){
				if(firstRunState!=FIRSTRUN_SELECTGG){
					selectGGinit();
				}
			}else if(Math.hypot(x-scaleSzieX(335), y-scaleSzieY(607))<scaleSzieX(35)){
				if(firstRunState!=FIRSTRUN_SELECTMM){
					firstRunState=FIRSTRUN_SELECTMM;
					selectMMinit();
				}
			}else if (Math.hypot(x-scaleSzieX(240), y-scaleSzieY(761))<scaleSzieX(35)) {
				
				state=STATE_FIRSTRUN_OVER;
				//设置选择的角色,保存;
				setSelectRole();
			}
			break;
		}
	}
	/**
	 * Clearing firstRun and saving means the next launch goes straight to enterMenu.
	 */
	private void setSelectRole(){
		switch (firstRunState) {
		case FIRSTRUN_SELECTGG:
			GameData.selectRole=SELECTROLE_RUN;
			break;
		default:
			GameData.selectRole=SELECTROLE_STOP;
			break;
		}
		GameData.firstRun=0;
		GameData.saveData();
	}
	/**
	 * The character entry animation is reset here, so it plays each time the state's GL setup
	 * runs.
	 */
	@Override
	protected void initOpengles() {
		isRoleEnter=true;
	}

	private int bgFrame;
	
	@Override
	protected void run() {
		switch (state) {
		case STATE_MAINMENU:
			runMenu();
			break;
		case STATE_FIRSTRUN:
			runBg();
			runFirstRun();
			break;
		case STATE_FIRSTRUN_OVER:
			runBg();
			runFirstrunOver();
			break;
		case STATE_FIRSTRUN_MOVEUP:
			runBg();
			runFirstRunMoveUp();
			break;
		}
	}
	/**
	 * menuY drops by scaleSzieY(20) per tick; once it passes -854, enterMenu pins it to exactly
	 * -854 so the menu sits where MAINMENU expects.
	 */
	private void runFirstRunMoveUp(){
		menuY-=scaleSzieY(20);
		if (menuY<-854) {
			enterMenu();
		}
	}
	/**
	 * Also places the character off screen on the side that matches GameData.selectRole, at y 350,
	 * ready for the entry in runMenu.
	 */
	private void enterMenu(){
		menuY=-854;
		state=STATE_MAINMENU;
		switch (GameData.selectRole) {
		case SELECTROLE_RUN:
			roleX=0;
		 	roleY=350;
			break;	
		case SELECTROLE_STOP:
			 roleX=480;
			 roleY=350;
			break;
		}
	}
	/**
	 * Background and character frames advance every 6th gameFrame and the logo every 4th; the
	 * character first walks in, then bobs.
	 */
	private void runMenu(){
		if (gameFrame%6==0) {
			mainMenBGFrame++;
			mainMenBGFrame%=mainMenuBgImg.length;
			
			selectRoleFrame++;
			selectRoleFrame%=2;
		}
		if (gameFrame%4==0) {
			mainMenuLogoFrame++;
			mainMenuLogoFrame%=mainMenuLogoImg_萌宠.length;
		}
		// The character moves 36 in x and 20 in y per tick; from x 0 it reaches 252 on the 7th
		// tick and is clamped to 240 (y 350 to 490), which ends the entry.
		if (isRoleEnter) {
			switch (GameData.selectRole) {
			case SELECTROLE_RUN:
			 	roleX+=3*12f;
			 	roleY+=1*20f;
			 	if (roleX>=240) {
			 		roleX=240;
			 		isRoleEnter=false;
				}
				break;	
			case SELECTROLE_STOP:
				 roleX-=3*12f;
				 roleY+=1*20f;
				 if (roleX<=240) {
					 roleX=240;
					 isRoleEnter=false;
				}
				break;
			}
		}else{
			runGGMMMove();
		}
		
	}
	//LOGO  ROLE
	private void runGGMMMove(){
		// The logo moves between 0 and just below -20 in steps of 0.5 while the character moves
		// the opposite way, so the two bob against each other.
		if (isMoveUp) {
			logoMoveY-=0.5;
			roleMoveY+=0.5;
			if (logoMoveY<-20) {
				isMoveUp=false;
			}
		}else{
			logoMoveY+=0.5;
			roleMoveY-=0.5;
			if (logoMoveY>0) {
				isMoveUp=true;
			}
		}
		
	}
	
	/**
	 * Each tick dims by 0.05, so after about 20 ticks from 1 the value goes below zero; it is
	 * clamped and the slide starts with menuY at 0.
	 */
	private void runFirstrunOver(){
		firstRunOverColor-=0.05;
		if (firstRunOverColor<0) {
			firstRunOverColor=0f;
			state=STATE_FIRSTRUN_MOVEUP;
			menuY=0;
			
		}
	}
	
    /**
     * The animation only runs while firstRun is still 1; setSelectRole clears it on confirm.
     */
    private void runFirstRun(){
    	if (GameData.firstRun==1) {
    		switch (firstRunState) {
			case FIRSTRUN_SELECTGG:
				runSelectGG();
				break;
			case FIRSTRUN_SELECTMM:
				runSelectMM();
				break;
			}
	   }
    	
    }
    /**
     * Coming from x 480 at 36 per tick, it reaches 228 on the 7th tick, is clamped to 240, and the
     * character then loops its idle frames every 6th gameFrame.
     */
    private void runSelectMM(){
    	switch (selectGGState) {
		case SELECTROLE_RUN:
			roleX-=3*12f;
			roleY+=1*20f;
			if (roleX<=240) {
				roleX=240;
				selectGGState=SELECTROLE_STOP;
			}
			break;
		case SELECTROLE_STOP:
			if (gameFrame%6==0) {
				selectRoleFrame++;
				selectRoleFrame%=selectGGImg.length;
			}
			break;
		}
	}
		
	private void runSelectGG(){
		
		switch (selectGGState) {
		case SELECTROLE_RUN:
			roleX+=3*12f;
			roleY+=1*20f;
			if (roleX>=240) {
				roleX=240;
				selectGGState=SELECTROLE_STOP;
			}
			break;
		case SELECTROLE_STOP:
			if (gameFrame%6==0) {
				selectRoleFrame++;
				selectRoleFrame%=selectGGImg.length;
			}
			break;
		}
	}
	/**
	 * The first-run background art changes every 4th gameFrame and cycles through both bgImg
	 * entries.
	 */
	private void runBg(){
		if (gameFrame%4==0) {
			bgFrame++;
			bgFrame%=bgImg.length;
		}
	}
		
}
