package com.wt.jdllk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import wt.framework.GameState;
import wt.framework.element.Effect;
import wt.framework.element.MyButton_textures;

public class STGamePlay extends GameState implements ImageName {
	
	private static final int COMBOSTATE_DIE=1;
	private static final int COMBOSTATE_SHOW=0;
	/**
	 * This is not final and is shared by every instance, so a change here affects all games.
	 */
	public static float COMBO_TIME;
	private static final int GAMEWIN_STATE_ADDSTAR=0;
	private static final int GAMEWIN_STATE_LEVELUP=4;
	private static final int GAMEWIN_STATE_OVER=5;
	private static final int GAMEWIN_STATE_SHOWCOMBO=2;
	private static final int GAMEWIN_STATE_SHOWMONEY=3;
	private static final int GAMEWIN_STATE_SHOWTIME=1;
	private static final int GIFTSTATE_OPEN=2;
	private static final int GIFTSTATE_OPENING=1;
	private static final int GIFTSTATE_STOP=0;
	public static final int ITEM_CARD_NUM=2;//卡牌num
	public static final int ITEM_GOLD_NUM=1;//金币num
	public static final float MISSION_TIME=1200;
	private static final int MOVEITEM_TRAINING_MOUSECLICK=1;
	private static final int MOVEITEM_TRAINING_MOVEMOUSE=0;
	private static final int MOVEITEM_TRAINING_MOVEMOUSE_DIR=2;
	private static final int READYGO_STATE_READYDOWN=0;
	private static final int READYGO_STATE_READYGO=2;
	private static final int READYGO_STATE_READYPOP=1;
	public static final int STATE_GAMELOSS=2;//gameover 
	public static final int STATE_GAMEWIN=1;//过关
	public static final int STATE_PLAY=0;//正常玩家
	public static final int STATE_RETRY=10;
	public static final int STATE_SHOP=8;//商店
	public static final int STATE_SHOWCARD=5;
	public static final int STATE_SHOWMISSION_MOVE=3;
	public static final int STATE_SHOWMISSION_STOP=4;
	public static final int STATE_SKILLUP=9;
	public static final int STATE_ZHADAN=6;//炸弹
	public static final int	ST_BUYGAME_PAYBG=0;
	public static final int	ST_BUYGAME_PAYSELECT=1;
	private static int comboNum;
	private static long comboStartTimer;
	private static int comboTimer;
	private static long comboUseTimer;
	private static float comboY;
	public static STGamePlay ins;
	private static boolean isCombo;
	private static int lastState;
	//pauseTimer 计时
	private static long pauseTimer;
	private static long startTimer;
	//游戏状态指标
	public static int state;
	//使用计时
	private static long useTimer;
	private int addLinkLineIndex;
	private int addLinkLineTouchTimer;
	private int addShowUseTimer;
	private int autoCheckTimer;
	private int  ball0Color,ball1Color,ball2Color;
	private int  ballAllColor;
	private int bgFrame;
	private int bigFlashAngle;
	float boomP0X;
	float boomP0Y;
	float boomP1X;
	float boomP1Y;
	private int buyGameState;
	private int buyIconAngle;
	private int cX,cY;
	private int[] cardFrame;
	private float cardX,cardY;
	private int clearCardIndex;
	private int col;
	private float comboAlpha;
	private float comboBigComboY;
	private float comboScale;
	private int comboState;
	private int flashAngle;
	private int flashCardCanNum;
	private int flashCardFrame;
	private int gameMod;
	private int gameWinState;
	private int getGiftIndex;
	private int getMoney;
	private int getRanGiftIndex;
	private int getStar;
	private int giftBgFrame;
	private int giftFlashAngle;
	private int giftOpenFrame;
	private int giftState;
	Point[] guide;
	private float height;
	private float iconHeight,iconPx,iconPy,iconWidth;
	private int[][] icons;
	int index;
	private boolean isALlOver;
	public boolean isAutoItem;
	private boolean isCanAutoLine;
	private boolean isCardFlash;
	private boolean isCheckMap;
	private boolean isDrawLine;
	private boolean isEnterGift;//进入礼物
	private boolean isLine;
	private boolean isLinkLineWait;
	private boolean isLoose;
	private boolean isMissCardComplete;
	private boolean isMoveItem_showTraining;
	private boolean isPause;
	private boolean isPopPay;
	private boolean isQiqiuAuto;
	private boolean isQiqiuUp;
	private boolean isRefreshColor;
	private boolean isShow15;
	private boolean isShowAir;
	private boolean isShowBigMoney;
	private boolean isShowCar;
	private boolean[][] isShowCardscaleF;
	private boolean isShowDuck;
	private boolean isShowMissionNextMove;
	private boolean isShowMoney;
	private boolean isShowNewPlayer;
	private boolean isShowShip;
	private boolean isShowSkillUp;
	private boolean isStarOver;
	private boolean isTouchAir;
	private boolean isTouchCar;
	private boolean isTouchColorOver;
	private boolean isTouchDuck;
	private boolean isTouchQiqiu;
	private boolean isTouchShip;
	private boolean isTraining;
	private boolean isTroubleLinkline;
	private boolean isTroubleMoveCheck;
	private boolean isTroubleMoveItem;
	private boolean isTroubleNumble;
	private boolean isTroubleQiqiu;
	private boolean isTroubleTouchColor;
	private boolean isWin;
	LinkedList<Line> li;
	private int linkLineSelectData;
	private int maoFrame;
	private int[][] map;
	private int maxCombo;
	private float missionBoxW;
	private int missionCardIndex;
	private float missionTime;
	private int missionTimer;
	private int money;
	private int mouseClickFrame;
	private int moveCheckTouchIndex;
	private int moveCheckTouchSelectIndex;
	private int  moveItemDir;
	private int  moveItemState;
	private float  moveItem_item0X,moveItem_item0Y;
	private float  moveItem_item1X,moveItem_item1Y;
	private float  moveItem_item2X,moveItem_item2Y;
	private float  moveItem_item3X,moveItem_item3Y;
	private int  moveItem_leftRightX;
	private float  moveItem_mouseX,moveItem_mouseY;
	private int  moveItem_upDownY;
	private int myScore;
	private int numbleTouchIndex;
	private int otherFlashCol;
	private int otherFlashRow;
	private Point[] p;
	private int passCardFlashAngle;
	private int qiqiuIndex;
	private float qiqiuY;
	private int readyFrame;
	private int readyGoFrame;
	private float readyGoScale;
	private int readyGoState;
	private int readyGoWaitTimer;
	private int readyGoY;
	private int retry;
	private int roleIconFrame;
	private int row;
	private int selectCardEffectFrame;
	private float showCardAlpha;
	private int showCardChangeIndex[];
	private float[][] showCardGravity;
	private int showCardIndex;
	private int showCardMod;
	private int showCardMod1Index;
	private int showCardMod1WaitTimer;
	private float[][] showCardMoveY;
	private float[][] showCardscaleF;
	private int showCombo;
	private int showMissionCardWaitTimer;
	private int showMissionNextMoveWaitTimer;
	private int showMoney;
	private int showTime;
	private int showTouchNumFlashAngle;
	private int showUseFrame;
	private int showUseGameTime;
	private int showUseNum;
	private boolean skillUpMoveDown;
	private float skillUpY;
	private int starEnterTimer;
	private int startIndex;
	private float timeLeft;
	private int tipIndex;
	private int tishiFrame;
	private int[][] tishiMap;
	private int touchColorOverWaitTimer;
	private int touchErrNum;
	private int touchTroubleLinkLineIndex;
	private int trainingState;
	private int training_Guide;
	private int training_Skill;
	private int training_falshCardState;
	private int training_skillUpState;
	private float ui_combotime_h,ui_combotime_w;
	private float ui_time_h,ui_time_w;
	private float width;
	private int wujinMissionIndex;
	private int wujinSelect;
	
	//记录flashCard的序号
	private int flashCardRow=-1;
	private int flashCardCol=-1;

	private float comboW=40;

	final private int ADDITEM_COMBO=9;
	
	//保存连接路径所用到的变量
	private int curX=0,curY=0;
	private int lastX=0,lastY=0;
	public int picCount=0;
	public int lineType=0;
	public final int V_LINE=1;
	public final int H_LINE=1;
	public final int ONE_C_LINE=2;
	public final int TWO_C_LINE=3;
	
	/**
	 * Only the outer array is created. Each of the three rows must be assigned before it is read.
	 */
	private int[][] missionCard=new int[3][];
	private int[] missCardFrame=new int[3];
	private int[] missCardMap=new int[3];
	
	private MyButton_textures button_returnMenu=new MyButton_textures();
	private MyButton_textures button_retry=new MyButton_textures();
	private MyButton_textures button_next=new MyButton_textures();
	
	private STShop stShop=new STShop();
	private STSkill stSkill=new STSkill();

	//ui 上的数字图片
	private int[] numImg=new int[]{775,776,777,778,779,780,781,782,783,784};

	private int[][] startXY=new int[][]{{133,300},{243,265},{353,300}};

	private boolean isTest=true;
	private boolean isAddShowUse=true;
	private int showUseTimer=0;
	private float[] moveItem_mouseStopXY=new float[2];
	private boolean  isTimeOverMusic=true;

	private int[][] iconData=null;

	private int[][] cardTianyuanAll=new int[][]{{338,338},{791,791},{509,510},{382,383},{359,360},{662,663},
			{688,689},{714,715},{695,696},{693,694},{836,837},{411,412},{697,698},{712,713},
			{667,668},{731,732},{369,370},{701,702},{813,814},{599,600},{376,377},{716,717},
			{597,598},{374,375},{746,747},{742,743},{738,739},{344,345},{557,558},{591,592},
			{641,642}};
	private int[][] cardGuosuImg=new int[][]{{338,338},{791,791},{708,709},{703,704},{595,596},{371,372},{649,650},
			{832,833},{536,537},{727,728},{527,528},{705,706},{532,533},{847,848},{691,692},
			{513,514},{699,700},{389,390},{525,526},{413,414},{415,416},{604,605},{515,516},
			{522,523},{740,741},{822,823},{824,825},{505,506},{503,504},{530,531},{534,535},
			{511,512}};
	private int[][] cardDongwuImg=new int[][]{{338,338},{791,791},{483,484},{384,385},{386,387},{555,556},{580,581},
			{834,835},{804,805},{686,687},{682,683},{684,685},{845,846},{826,827},{733,734},
			{589,590},{593,594},{350,351},{815,816},{582,583},{507,508},{356,357},{575,576},
			{397,398},{393,394},{409,410},{405,406},{395,396},{399,400},{572,573},{678,679},
			{808,809}};
	private int[][] cardShenhaiImg=new int[][]{{338,338},{791,791},{810,811},{538,539},{637,638},{639,640},{561,562},
			{553,554},{842,843},{443,444},{655,656},{653,654},{651,652},{840,841},{838,839},
			{830,831},{718,719},{720,721},{671,672},{669,670},{828,829},{378,379},{736,737},
			{550,551},{346,347},{401,402},{407,408},{403,404},{620,621},{643,644},{647,648},
			{645,646}};
	private int[] levelUpNumImg=new int[]{123,124,125,126,127,128,129,130,131,132};
	private int[] ggIconImg=new int[]{120,121};
	private int[] mmIconImg=new int[]{133,134,};
	private int[] giftBgImg=new int[]{613,614};
	/**
	 * -1 means no gift has been chosen to open.
	 */
	private int giftOpenIndex=-1;
	/**
	 * Each row has 12 frames: four opening frames, then the last two repeated as a loop. Its row
	 * index pairs with the same index in giftOpenXY, which has four positions for the four rows.
	 */
	private int[][] giftOpenImg=new int[][]{
			{541,542,543,544,543,544,543,544,543,544,543,544},
			{658,659,660,661,660,661,660,661,660,661,660,661},
			{723,724,725,726,725,726,725,726,725,726,725,726},{674,675,676,677,676,677,676,677,676,677,676,677}};
	private int[][] giftOpenXY=new int[][]{{61,159}, {282,159},{61,439},{282,439},};
	private int[] num_goldNum={793,794,795,796,797,798,799,800,801,802};
	private int[] bgImg=new int[]{773,774};
	private MyButton_textures button_buy=new MyButton_textures();
	private MyButton_textures button_skill=new MyButton_textures();
	private int[] num_gameWinExp=new int[]{49,50,51,52,53,54,55,56,57,58};
	private int[] num_gameWinNum=new int[]{180,181,182,183,184,185,186,187,188,189,};
	private int[] maoImg=new int[]{584,585,586,587,588};
	private int[] showUseImg=new int[]{235,236,237,238,239,240};
	private int[] qiqiuImg=new int[]{291,292,293,294,295,296,297,298,299,300,301,302,303,304,305};
	private int qiqiuMY=345;
	private int[] numbleImg=new int[]{328,329,330,331,332,333};
	private int  ball0XY[]=new int[]{106,194};
	private int  ball1XY[]=new int[]{240,360};
	private int  ball2XY[]=new int[]{380,530};
	private int[] mouseClickImg=new int[]{1,2,3,4,5,6,7,8,9};
	private int[] num_comboImg=new int[]{180,181,182,183,184,185,186,187,188,189};
	private int[] readyPopImg=new int[]{205,206,207,208,207,206,205,205,205,205};
	private boolean isFirstFlash=true;
	private int[] num_goldNumImg=new int[]{0,10,12,14,15,16,17,19,20,21};
	private int[] num_uiItemNumImg=new int[]{775,776,777,778,779,780,781,782,783,784};
	private int[] num_guankaNumImg=new int[]{95,96,97,98,99,100,101,102,103,104};
	private int[] selectCardEffectImg=new int[]{209,210,211,212,213,214,215};
	private int[] flashCardImg=new int[]{35,36,37,38,39,40,41,42,43,44};
	private int[] tishiImg=new int[]{273,274,275,276,277,278,279};
	private int[] moveCheckSelectIndex=new int[3];
	private int[] moveCheckTragetIndex=new int[3];
	/**
	 * The three select slots line up by index with moveCheckSelectIndex, moveCheckSelectAllXY and
	 * isMovekCheck_touch, and the three target slots with moveCheckTragetIndex.
	 */
	private int[][] moveCheckSelectXY=new int[][]{{85,477},{240,477},{385,477}};
	private int[][] moveCheckTragetXY=new int[][]{{85,285},{240,285},{385,285}};
	private float[][] moveCheckSelectAllXY=new float[3][2];
	private boolean[] isMovekCheck_touch=new boolean[3];
	private boolean[] isMoveCheckShow=new boolean[3];
	/**
	 * These six positions line up by index with touchNumble_num and isShowNumble, which also have
	 * six entries.
	 */
	private int[][] trouble_touchNumXY=new int[][]{{240,157},{364,239},{95,280},{240,411},{118,532},{385,518}};
	private int[] touchNumble_num=new int[6];
	private boolean[] isShowNumble=new boolean[6];
	private int[][] linkLineBallXY=new int[][]{{120,250},{240,250},{360,250},{120,427},{240,427},{360,427},{120,604},
			{240,604},{360,604}};
	/**
	 * Each row is a path of indices into linkLineBallXY, so every value must stay in 0 to 8 to
	 * match its nine entries and isLinkLineTouch. Rows may be shorter than nine, like the
	 * five-step second row.
	 */
	private int[][] linkLineData=new int[][]{
			{0,1,2,5,4,3,6,7,8},
			{0,1,4,5,8},
			{8,5,2,1,4,7,6,3,0},
			{2,1,0,3,6,7,8,5,4},
			{4,3,0,1,2,5,8,7,6},
			{6,3,0,1,4,7,8,5,2}};
	private boolean[] isLinkLineTouch=new boolean[9];
	private int[] moveItem_item0XY=new int[]{175,250};
	private int[] moveItem_item1XY=new int[]{300,300};
	private int[] moveItem_item2XY=new int[]{175,400};
	private int[] moveItem_item3XY=new int[]{300,450};
	private int[] moveItem_mouseXY=new int[]{409,552};
	private int[] giftImg={361,821,690,388,735,820,844,569,342,552,571,749};
	private List<Integer> type=new ArrayList<>();
	private RefreshHandler mRedrawHandler=new RefreshHandler();

	private void initButton(){
		button_returnMenu.set(751, 125.0F,650.0F,3,3);
		button_retry.set(790, 240.0F, 650.0F,3,3);
		button_next.set(665, 362.0F, 650.0F,3,3);
	}
	
	private void initSaveData() {
	}

	class Point{
		public int x,y;
		public Point(int x, int y) {
			this.x=x;
			this.y=y;
		}
		
		/**
		 * This overloads Object.equals rather than overriding it, so coordinates are compared only
		 * when the call is made with a Point argument. LinkedList and other collections still
		 * compare by identity. A null p2 throws NullPointerException.
		 */
		public boolean equals(Point p2){//判断等于
			return p2.x == this.x && p2.y == this.y;
		}
		
		/**
		 * Both ends are inclusive, so x may equal row and y may equal col. Because Point is an
		 * inner class, row and col are read from the enclosing game at call time, not when the
		 * point is created.
		 */
		public boolean isOut(){
			return this.x < 0 || this.x > row||this.y < 0 || this.y > col;
		}
	}
	
	class Line{
		public int direct;
		public Point a;
		public Point b;
		public Line(){
			
		}
		
		/**
		 * The no-argument constructor leaves direct at 0 and both points null until they are
		 * assigned.
		 */
		public Line(int direct,Point a,Point b){
			this.direct=direct;
			this.a=a;
			this.b=b;
		}
	}
	
	public STGamePlay() {
		// The static ins always refers to the most recently constructed instance. The static
		// fields above are shared by all instances too.
		ins=this;
		
	}

	@Override
	protected void initOpengles() {
		
		// The shop and skill screens are initialised before this state's own buttons and game
		// data.
		stShop.initOpengles();
		stSkill.initOpengles();
		
		initSaveData();
		initButton();
		initGame();
		
		ui_combotime_h=getMyTextures(757).getHeight();
		ui_combotime_w=getMyTextures(757).getWidth();
		
		ui_time_w=getMyTextures(445).getWidth();
		ui_time_h=getMyTextures(445).getHeight();
		

		button_buy.set(748, 65.0F, 788.0F,3,3);
		button_skill.setAniButton(new int[]{463,464}, 267.0F, 788.0F,3,3);
	}

	//游戏执行入口
	@Override
	protected void run() {
		
		// While any of these overlays is up, the whole frame is skipped, including runSkillUp and
		// Effect.run.
		if (isShowBigMoney||isShowNewPlayer||isShowSkillUp||isShow15||isShowMoney) {
			return;
		}
		
		runSkillUp();
		
		// Any state value not listed here, such as STATE_RETRY, does nothing in this switch.
		switch (state) {
		case STATE_PLAY:
			if (!isPause ) {
				// The ready-go animation runs until readyGoScale is exactly 1. Resetting
				// showUseTimer on every frame of it means usage timing starts only once play
				// begins.
				if(readyGoScale!=1){
					runReadyGo();
					showUseTimer=0;
				}else{
					runPlaying();
				}
					
			} else {
				runPause();
			}
			break;
		case STATE_GAMEWIN:
			runGamewin();
			break;
		case STATE_GAMELOSS:
			runGameLoss();
			break;
		case STATE_SHOWMISSION_MOVE:
			runShowMission();
			break;
		case STATE_SHOWMISSION_STOP:
			runShowMission_stop();
			break;
		case STATE_SHOWCARD:
			runShowCard();
			break;
		case STATE_ZHADAN:
			runZhadan();
			break;
		case STATE_SHOP:
			stShop.run();
			MyEffect.run();
			break;
		case STATE_SKILLUP:
			stSkill.run();
			MyEffect.run();
			break;
		}
		
		// Shop and skill-up states also run MyEffect.run above. Effect.run runs after every state,
		// but never during training.
		if( !isTraining){
			Effect.run();
		}
		
	}

	// skillUpY 在 0 和 -25 之间上下往返
	private void runSkillUp() {
		// Each step moves 5 before the check, and both checks are strict, so skillUpY actually
		// swings from -30 to 5: going up it stops at -30 (since -25 < -25 is false), and going
		// down it stops at 5 (since 0 > 0 is false).
		if( !skillUpMoveDown){
			skillUpY-=5;
			if( skillUpY< -25){
				skillUpMoveDown=true;
				
			}
			
		}else{
			
			skillUpY+=5;
			
			if( skillUpY>0){
				skillUpMoveDown=false;
			}
			
		}
	}

}
