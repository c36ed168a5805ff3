/*
 * Runs one level of a pair-matching tile game drawn with OpenGL: it builds a grid of card types
 * with an empty ring around it, plays an intro, and clears two equal cards when checkLink finds a
 * path between them with at most two turns. Afterwards it shows a win, loss, gift or retry screen.
 * run advances whatever the static state field selects, draw renders the same state, and onTouch
 * sends input to that state's handler. Each clear sets isLine and posts a delayed message to
 * RefreshHandler, which releases the selection, rolls combo skills and reshuffles when no pair can
 * link. Clocks are start times in milliseconds read as tenths of a second, and pauses push those
 * start times forward. A cleared question card can open one of six small puzzles that block the
 * board until solved or skipped.
 */
package com.wt.jdllk;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.tendcloud.tenddata.TDGAMission;
import com.torvomex.pay.UnitedPay;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import wt.framework.FrameworkActivity;
import wt.framework.GameState;
import wt.framework.element.Effect;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;
import wt.framework.tool.Tools;

/*
方块显示模式
0--正常出现
1--围墙式出现
2--依次显示
 */
public class STGamePlay extends GameState implements ImageName {
	
	/**
	 * Phases of the big combo caption: SHOW scales it up and DIE lifts and fades it. initGame sets
	 * comboState to -1, so neither phase is drawn until addCombo picks SHOW from the third match
	 * on.
	 */
	private static final int COMBOSTATE_DIE=1;
	private static final int COMBOSTATE_SHOW=0;
	/**
	 * This is not final and is shared by every instance, so a change here affects all games.
	 * The combo and timer fields below are static, so every instance of this state shares them.
	 */
	public static float COMBO_TIME;
	/**
	 * Steps of the win screen in value order. runStar, runShowTime, runShowCombo, runShowMoney and
	 * runLevelup each hand over to the next. fastGameWinOver jumps straight to LEVELUP when the
	 * player taps during the count-up.
	 */
	private static final int GAMEWIN_STATE_ADDSTAR=0;
	private static final int GAMEWIN_STATE_LEVELUP=4;
	private static final int GAMEWIN_STATE_OVER=5;
	private static final int GAMEWIN_STATE_SHOWCOMBO=2;
	private static final int GAMEWIN_STATE_SHOWMONEY=3;
	private static final int GAMEWIN_STATE_SHOWTIME=1;
	/**
	 * Gift-box phases used while state is STATE_ZHADAN: STOP waits for a box to be tapped, OPENING
	 * plays that box's frames, and OPEN shows the reward that runZhadanBg rolled.
	 */
	private static final int GIFTSTATE_OPEN=2;
	private static final int GIFTSTATE_OPENING=1;
	private static final int GIFTSTATE_STOP=0;
	/**
	 * Same counts as the literals the board builders use: two pairs of type 0 and one pair of type
	 * 1 are placed before any ordinary type.
	 */
	public static final int ITEM_CARD_NUM=2;//卡牌num
	public static final int ITEM_GOLD_NUM=1;//金币num
	public static final float MISSION_TIME=1200;
	/**
	 * Phases of the hand demo in the drag puzzle: the hand slides to the item, plays the tap
	 * frames, then moves in the arrow direction and loops back to the first phase.
	 */
	private static final int MOVEITEM_TRAINING_MOUSECLICK=1;
	private static final int MOVEITEM_TRAINING_MOVEMOUSE=0;
	private static final int MOVEITEM_TRAINING_MOVEMOUSE_DIR=2;
	/**
	 * Intro phases. The banner drops to y 300, plays readyPopImg, then scales the go image up
	 * until runReadyGo sets readyGoScale to exactly 1, which lets play start.
	 */
	private static final int READYGO_STATE_READYDOWN=0;
	private static final int READYGO_STATE_READYGO=2;
	private static final int READYGO_STATE_READYPOP=1;
	/**
	 * Values of state. run, draw and onTouch each switch on it. STATE_RETRY has no branch in run,
	 * so the board and clocks stand still while the retry dialog is shown.
	 */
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
	/**
	 * Pages of the purchase overlay on the win screen. The overlay is opened by runLevelup through
	 * isPopPay.
	 */
	public static final int	ST_BUYGAME_PAYBG=0;
	public static final int	ST_BUYGAME_PAYSELECT=1;
	/**
	 * Matches in the current combo. addCombo raises it and lossCombo clears it once COMBO_TIME
	 * tenths pass without a match.
	 */
	private static int comboNum;
	/**
	 * Time in ms of the last combo match. runCombo measures comboUseTimer from it, and touchPause
	 * and callResume move it forward by the paused span.
	 */
	private static long comboStartTimer;
	private static int comboTimer;
	/**
	 * Tenths of a second since comboStartTimer. drawUI also reads it to size the combo bar.
	 */
	private static long comboUseTimer;
	private static float comboY;
	/**
	 * Set to the newest instance by the constructor.
	 */
	public static STGamePlay ins;
	private static boolean isCombo;
	/**
	 * State to come back to. It is saved before the shop or skill screen opens and restored by
	 * resumePlay.
	 */
	private static int lastState;
	//pauseTimer 计时
	private static long pauseTimer;// 暂停时间
	/**
	 * Origin of the mission clock in ms. useTimer is (now - startTimer) / 100, so moving
	 * startTimer later gives the player time back. addSmallTime, getTime and the endless-mode
	 * bonus all work this way.
	 */
	private static long startTimer;// 开始时间
	//游戏状态指标
	/*
	 * 0--正常模式  道具模式
	 * 1--游戏赢
	 * 2--游戏输
	 */
	//0游戏中,1游戏胜利,2游戏失败
    //0:游戏, 1:胜利, 2:游戏失败, 3:mission展示, 4:mission静态, 5:showCard, 6:赠送礼物, 8:商店, 9:技能升级, 10:画面变暗
	public static int state = STATE_PLAY;
	//使用计时
	private static long useTimer;// 使用时间
	/**
	 * Position in the chosen linkLineData row that the demo trail in runTrouble_linkLine has
	 * reached.
	 */
	private int addLinkLineIndex;
	private int addLinkLineTouchTimer;
	private int addShowUseTimer;
	/**
	 * Frames since the last automatic hint check. initAutoCheck resets it.
	 */
	private int autoCheckTimer;//自动检测时间
    //======================================魔方=========================
	private int  ball0Color,ball1Color,ball2Color;
	/**
	 * The current colour (0 to 2) of each ball in the colour puzzle, together with ballAllColor,
	 * the colour all three must reach.
	 */
	private int  ballAllColor;
	private int bgFrame;//背景闪动
	private int bigFlashAngle;
	/**
	 * Pixel centres of the pair cleared by autoLine, used to place its two line effects.
	 */
	float boomP0X;
	float boomP0Y;
	float boomP1X;
	float boomP1Y;
	private int buyGameState;
	private int buyIconAngle;
	/**
	 * Pixel centre of the cur card at the last successful click. Skill reward effects and the
	 * pointers of tips 0 and 2 are placed there.
	 */
	private int cX,cY;
	// 动画帧索引,索引[每个动画类型]
	private int[] cardFrame;
	// 卡片坐标
	private float cardX,cardY;
	/**
	 * Card type of the pair just cleared, read by click before the cells are emptied. Type 0 rolls
	 * an item in getItemCard and type 1 pays one gold in getGolodCard.
	 */
	private int clearCardIndex;
	// 纵向格子数量
	private int col;
	private float comboAlpha;
    /**
     * Upward drift of the big combo caption during the DIE phase, subtracted from the
     * screen-centre y.
     */
    private float comboBigComboY; //大字幕的Y轴
	//combo
	private float comboScale;
    /**
     * -1 hides the caption; COMBOSTATE_SHOW and COMBOSTATE_DIE are driven by runCombo and drawn by
     * drawCombo.
     */
    private int comboState; //0:放大, 1:上移淡出
	private int flashAngle;
	private int flashCardCanNum;
	private int flashCardFrame;
	private int gameMod;
	/**
	 * Current step of the win screen, starting again at ADDSTAR in initGamewin.
	 */
	private int gameWinState = GAMEWIN_STATE_ADDSTAR;
	private int getGiftIndex;
	/**
	 * Money from the last calcGameWin or calcGameLoss. It is already added to GameData.myMoney and
	 * is only kept here for display.
	 */
	private int getMoney;
	private int getRanGiftIndex;
	/**
	 * Stars earned by the last win (1 to 3), from calcGameWin.
	 */
	private int getStar;
	private int giftBgFrame;
	private int giftFlashAngle;
	private int giftOpenFrame;
	private int giftState;// 0暂停礼盒，1下滑礼盒,2打开礼盒
	/**
	 * Two linkable cells picked by getPoint on every new board, used by the first-level guide to
	 * point at and select a pair.
	 */
	Point[] guide;
	private float height;
	/**
	 * Cell layout in layout units: each cell is 60 by 54, and the half sizes centre the images.
	 * initGame sets these, and every cell-to-pixel formula and the touch-to-cell division use
	 * them.
	 */
	private float iconHeight,iconPx,iconPy,iconWidth;
	// 图标数组,索引[动画类型][动画帧索引]
	private int[][] icons;
	/**
	 * Skill row (0 to 5) for the purchase tutorial. popMoney sets it, and drawTrainingSkill and
	 * touchPlay_trainingSkill read it.
	 */
	int skillIndex;
	/**
	 * Set together with isStarOver once the result screen is final; touchGamewin only arms its
	 * buttons when both are true.
	 */
	private boolean isALlOver;
	/**
	 * Set by checkLianxiao before it calls autoLine. While it is true, autoLine does not roll an
	 * item for the pair it clears.
	 */
	public boolean isAutoItem;
    private boolean isCanAutoLine;// 是否可以自动消除
	private boolean isCardFlash;
	/**
	 * Loop flag for the random pair searches in addCombo, checkLine and autoLine. It is cleared as
	 * soon as a linkable pair is found.
	 */
	private boolean isCheckMap;
	/**
	 * Raised with isLine on every clear. drawLine consumes it once to credit the combo and lay the
	 * path effects.
	 */
	private boolean isDrawLine;
	private boolean isEnterGift;//进入礼物
	/**
	 * True from a clear until RefreshHandler runs. While it is set, touchPlayDown and the release
	 * branch of touchPlay accept no new selection.
	 */
	private boolean isLine;
	/**
	 * True during the 31-frame pause between two runs of the link-line demo trail.
	 */
	private boolean isLinkLineWait;
	private boolean isLoose;
	private boolean isMissCardComplete;
	/**
	 * Shows the hand demo of the drag puzzle until the player first touches the puzzle.
	 */
	private boolean isMoveItem_showTraining;
	/**
	 * Live-play pause. runTime skips the clock and run shows the pause menu instead of play.
	 */
	private boolean isPause;
	//购买商品
	private boolean isPopPay;
	/**
	 * Set once the balloon has been pumped enough; from then on its remaining frames play by
	 * themselves.
	 */
	private boolean isQiqiuAuto;
	/**
	 * Armed when the pump is pulled above -90. The next push back near 0 counts one stroke.
	 */
	private boolean isQiqiuUp;
    /**
     * drawPlaying consumes this flag by calling glClearColor once.
     */
    private boolean isRefreshColor;   //难题结束后需要刷新
	/**
	 * Modal pop-ups. While any of them is set, run does nothing and onTouch only serves that
	 * pop-up; drawDialog draws it on top in every state.
	 */
	private boolean isShow15;
	//移动物件梯凹特性
	private boolean isShowAir;
	private boolean isShowBigMoney;
	private boolean isShowCar;
	/**
	 * Cells already released in reveal mode 2. Only these grow in showCardscaleF.
	 */
	private boolean[][] isShowCardscaleF;
	private boolean isShowDuck;
	private boolean isShowMissionNextMove;
	private boolean isShowMoney;
	private boolean isShowNewPlayer;
	private boolean isShowShip;
	private boolean isShowSkillUp;
	/**
	 * Together with isALlOver, marks the win screen as finished; drawGameWin also shows the earned
	 * stars and the buttons once it is set.
	 */
	private boolean isStarOver;
	//touch
	private boolean isTouchAir;
	/**
	 * Which item of the drag puzzle is held. The flag is set on touch down near the item and
	 * cleared on release or when the item is moved off.
	 */
	private boolean isTouchCar;
	private boolean isTouchColorOver;
	private boolean isTouchDuck;
	private boolean isTouchQiqiu;
	private boolean isTouchShip;
	private boolean isTraining;// 新手引导界面 在上面画
    /**
     * One flag per puzzle. isTrouble is true while any of them is set, which holds back the win
     * check, dims the board and sends board touches to the puzzle handlers.
     */
    private boolean isTroubleLinkline;    //是否是连线
    //=================================碎片拼图=====================================
    private boolean isTroubleMoveCheck;  //是否碎片拼图
    //=================================移动礼包=====================================
    private boolean isTroubleMoveItem;  //是否是移动礼包
    private boolean isTroubleNumble;      //是点击数字
	//梯凹特性
    //=================================气球=====================================
    private boolean isTroubleQiqiu;  //是否是气球
    private boolean isTroubleTouchColor;  //是魔方
	private boolean isWin;
	/**
	 * Candidate middle segments from the last scan, walked by twoCorner.
	 */
	LinkedList<Line> lines;
    //======================================连线=========================
    private int linkLineSelectData;  //当前使用的数据
	private int maoFrame;
	/**
	 * The board: map[x][y] holds a card type, or -1 for an empty cell. The builders add a ring
	 * around the playing area that starts empty, and scan lets paths run through it.
	 */
	private int[][] map; //地图
	/**
	 * Highest comboNum seen during the level; it scales the money paid on a win or a loss.
	 */
	private int maxCombo;
	private float missionBoxW;//任务文字等待时间  显示区域 变换
	/**
	 * How many of the three mission cards have been cleared in order; 3 means the mission is done
	 * and the three slots show their overlay.
	 */
	private int missionCardIndex;
	/**
	 * Mission length in tenths of a second, compared with useTimer.
	 */
	private float missionTime;
	private int missionTimer;
	/**
	 * Amount offered by popMoney, credited when its pop-up is tapped.
	 */
	private int money;// 得到的金钱
	private int mouseClickFrame;						//鼠标敲击动画帧
	/**
	 * Bottom slot (0 to 2) of the piece being dragged in the shape puzzle;
	 * moveCheckTouchSelectIndex holds the shape of that piece.
	 */
	private int moveCheckTouchIndex;
	private int moveCheckTouchSelectIndex;
	/**
	 * Required drag direction: 0 left, 1 up, 2 right, 3 down. A new random direction is drawn each
	 * time an item is moved off.
	 */
	private int  moveItemDir;
	private int  moveItemState;
	//移动物件梯凹特性
	private float  moveItem_item0X,moveItem_item0Y;
	private float  moveItem_item1X,moveItem_item1Y;
	private float  moveItem_item2X,moveItem_item2Y;
	private float  moveItem_item3X,moveItem_item3Y;
	/**
	 * Arrow offset that cycles from 0 to ±60 in steps of 5, drawn next to the arrow position for
	 * the current direction.
	 */
	private int  moveItem_leftRightX;
	private float  moveItem_mouseX,moveItem_mouseY;
	private int  moveItem_upDownY;
	private int myScore;
    //=================================碰触数字=====================================
    private int numbleTouchIndex;  //已按顺序点中的数字个数
	/**
	 * Partner cell that links with the flash card in the flash-card tutorial; addCombo finds it.
	 */
	private int otherFlashCol;
	private int otherFlashRow;
	/**
	 * Path points of the current link, from one card through any turns to the other.
	 * 记录卡片的点
	 */
	private Point[] linkPath;
	/**
	 * Rotation of the glow behind the skip button, one degree per drawn frame.
	 */
	private int passCardFlashAngle;
	private int qiqiuIndex;
	//气球梯凹
	private float qiqiuY;
	private int readyFrame;
	private int readyGoFrame;
	/**
	 * Equal to exactly 1 only after the intro ends. run and touchPlay treat every other value as
	 * still in the intro, and drawPlaying draws the intro banner meanwhile.
	 */
	private float readyGoScale;
	private int readyGoState;
	private int readyGoWaitTimer;
	private int readyGoY;
	private int retry;
	private int roleIconFrame;
	// 横向格子数量
	private int row;
	private int selectCardEffectFrame;
	private float showCardAlpha;//图标显示模式 透明度变化
	/**
	 * Random order of cell numbers made by initShowMission, giving the reveal order for mode 2.
	 */
	private int[] showCardChangeIndex;//加上显示顺序         图标显示模式
	//模式：围墙   倒塌
	private float[][] showCardGravity;
	/**
	 * How many entries of showCardChangeIndex have been released in mode 2. It grows by 5 per
	 * frame.
	 */
	private int showCardIndex;//显示顺序变量
	//显示图标模式
		/*
		 * 0--正常显示
		 * 1--围墙倒塌
		 */
	private int showCardMod;
	//围墙倒塌列   从哪一列开始一下子全部倒塌
	private int showCardMod1Index;
	private int showCardMod1WaitTimer;
	/**
	 * Falling y of each cell in reveal mode 1, drawn directly as the card's y position.
	 */
	private float[][] showCardMoveY;
	//模式：正常显示
	private float[][] showCardscaleF;
	private int showCombo;
	private int showMissionCardWaitTimer;
	private int showMissionNextMoveWaitTimer;
	private int showMoney;
	/**
	 * Percent of time left shown on the win screen, counted down from 100 to timeLeft * 100.
	 */
	private int showTime;
	private int showTouchNumFlashAngle;
	private int showUseFrame;
	private int showUseGameTime;
	private int showUseNum;
	private boolean skillUpMoveDown;
	private float skillUpY;
	private int starEnterTimer;
	private int startIndex;// 屏幕显示 星星个数   
	/**
	 * Share of missionTime left at the win, 1 - useTimer / missionTime; e.g. 700 of 1200 tenths
	 * used leaves about 0.42.
	 */
	private float timeLeft;
	private int tipIndex;// show新手提示
	private int tishiFrame;
	/**
	 * Hint marks: -1 marks a cell of the pair found by checkLine and drawAllCard animates it, 0 is
	 * plain. click clears every mark.
	 */
	private int[][] tishiMap;
	private int touchColorOverWaitTimer;
	/**
	 * Misses in a row. click resets it on a match and shows a hint from the eighth miss on.
	 */
	private int touchErrNum;
    private int touchTroubleLinkLineIndex;  //当前连到第几个点
	//教学状态
	private int trainingState;// 0 显示卡片，1技能升级
	/**
	 * Guide step on the first level: 0 the intro page, 1 the first card, 2 the second card.
	 */
	private int training_Guide;
	private int training_Skill;
	private int training_falshCardState;
	private int training_skillUpState;
	private float ui_combotime_h,ui_combotime_w;
	private float ui_time_h,ui_time_w;
	/* 每个icon的宽高 */
	private float width;
	private int wujinMissionIndex;
	private int wujinSelect;
	
	//记录flashCard的序号
	private int flashCardRow=-1;
	/**
	 * flashCardRow and flashCardCol locate the flash card; -1 in both means there is none.
	 * flashCardCanNum counts the matches it has left.
	 */
	private int flashCardCol=-1;

    private float comboW = 40; //comboY 的上限

	final private int ADDITEM_COMBO=9;
	
	//保存连接路径所用到的变量
	/** 当前卡片 **/
	private int curX=0,curY=0;
	/** 上一个卡片 **/
	private int lastX=0,lastY=0;
	/**
	 * Number of card types in play. Types run from 0 to picCount-1 in icons and cardFrame.
	 */
	public int picCount=0;
	/**
	 * Straight segments in linkPath after a successful checkLink: 1, 2 or 3.
	 */
	public int lineType=0;
	public final int V_LINE=1;
	public final int H_LINE=1;
	public final int ONE_C_LINE=2;
	public final int TWO_C_LINE=3;
	
	/**
	 * Animation rows of the three mission card types, copied from icons by setRandomMission.
	 */
	private int[][] missionCard=new int[3][];
	private int[] missCardFrame=new int[3];
	/**
	 * Card types of the three mission cards; checkMission needs them cleared in this order.
	 */
	private int[] missCardMap=new int[3];
	
	private MyButton_textures button_returnMenu=new MyButton_textures();
	private MyButton_textures button_retry=new MyButton_textures();
	private MyButton_textures button_next=new MyButton_textures();
	
	private STShop stShop=new STShop();
	private STSkill stSkill=new STSkill();

	//ui 上的数字图片
	private int[] numImg=new int[]{775,776,777,778,779,780,781,782,783,784};

	/**
	 * Screen centres of the three stars on the win screen, indexed by star number.
	 */
	private int[][] startXY=new int[][]{{133,300},{243,265},{353,300}};

	private boolean isTest=true;
	private boolean isAddShowUse=true;
	private int showUseTimer=0;
	private float[] moveItem_mouseStopXY=new float[2];
	private boolean  isTimeOverMusic=true;

	private int[][] iconData=null;

	/**
	 * Per mode, two texture ids per card type. loadIcons animates a type by showing a run of the
	 * first id followed by a run of the second. selectCardType decides which table a mode uses.
	 */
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
	// 0-3按顺序分别打开
	private int giftOpenIndex=-1;
	/**
	 * Opening frames of each gift box, one row per box. The last entry is held once the box is
	 * open.
	 */
	private int[][] giftOpenImg=new int[][]{
			{541,542,543,544,543,544,543,544,543,544,543,544},
			{658,659,660,661,660,661,660,661,660,661,660,661},
			{723,724,725,726,725,726,725,726,725,726,725,726},{674,675,676,677,676,677,676,677,676,677,676,677}};
	/**
	 * Draw position of each of the four boxes, matching the order of the tap circles in
	 * touchZhadan_giftStop.
	 */
	private int[][] giftOpenXY=new int[][]{{61,159}, {282,159},{61,439},{282,439},};
	private int[] num_goldNum={793,794,795,796,797,798,799,800,801,802};
	private int[] bgImg=new int[]{773,774};
	private MyButton_textures button_buy=new MyButton_textures();
	private MyButton_textures button_skill=new MyButton_textures();
	private int[] num_gameWinExp=new int[]{49,50,51,52,53,54,55,56,57,58};
	private int[] num_gameWinNum=new int[]{180,181,182,183,184,185,186,187,188,189,};
	//暂停
	private int[] maoImg=new int[]{584,585,586,587,588};
	private int[] showUseImg=new int[]{235,236,237,238,239,240};
	//气球梯凹
	private int[] qiqiuImg=new int[]{291,292,293,294,295,296,297,298,299,300,301,302,303,304,305};
	/**
	 * Layout y the pump drag is measured from: qiqiuY is the touch y minus 345.
	 */
	private int qiqiuMY=345;
	//数字梯凹
	private int[] numbleImg=new int[]{328,329,330,331,332,333};
	//小球点中梯凹
	private int  ball0XY[]=new int[]{106,194};
	/**
	 * Centres of the three balls in the colour puzzle, with ball0XY; each is tapped within a
	 * radius of 50.
	 */
	private int  ball1XY[]=new int[]{240,360};
	private int  ball2XY[]=new int[]{380,530};
	private int[] mouseClickImg=new int[]{1,2,3,4,5,6,7,8,9};
	private int[] num_comboImg=new int[]{180,181,182,183,184,185,186,187,188,189};
	/**
	 * Pop frames of the intro banner, one per game frame in READYGO_STATE_READYPOP.
	 */
	private int[] readyPopImg=new int[]{205,206,207,208,207,206,205,205,205,205};
	private boolean isFirstFlash=true;
	private int[] num_goldNumImg=new int[]{0,10,12,14,15,16,17,19,20,21};
	private int[] num_uiItemNumImg=new int[]{775,776,777,778,779,780,781,782,783,784};
	private int[] num_guankaNumImg=new int[]{95,96,97,98,99,100,101,102,103,104};
	private int[] selectCardEffectImg=new int[]{209,210,211,212,213,214,215};
	private int[] flashCardImg=new int[]{35,36,37,38,39,40,41,42,43,44};
	private int[] tishiImg=new int[]{273,274,275,276,277,278,279};
	//movecheck
    //选中
	private int[] moveCheckSelectIndex=new int[3];
    //目标
	private int[] moveCheckTragetIndex=new int[3];
    //被选中时的XY
	private int[][] moveCheckSelectXY=new int[][]{{85,477},{240,477},{385,477}};
	/**
	 * Centres of the three drop targets of the shape puzzle. The pieces start at
	 * moveCheckSelectXY, and both use a radius of 60.
	 */
	private int[][] moveCheckTragetXY=new int[][]{{85,285},{240,285},{385,285}};
    //被选中时的XY
	private float[][] moveCheckSelectAllXY=new float[3][2];
	//move check是否被点中
	private boolean[] isMovekCheck_touch=new boolean[3];
    //是否显示
	private boolean[] isMoveCheckShow=new boolean[3];
    //触碰点击行列数据
	private int[][] trouble_touchNumXY=new int[][]{{240,157},{364,239},{95,280},{240,411},{118,532},{385,518}};
    //点击标签数字
	private int[] touchNumble_num=new int[6];
	//数字梯凹
    //是否需要显示
	private boolean[] isShowNumble=new boolean[6];
	//linkline
    //连接线获得数据
	private int[][] linkLineBallXY=new int[][]{{120,250},{240,250},{360,250},{120,427},{240,427},{360,427},{120,604},
			{240,604},{360,604}};
    //连接线获得数据
	private int[][] linkLineData=new int[][]{
			{0,1,2,5,4,3,6,7,8},
			{0,1,4,5,8},
			{8,5,2,1,4,7,6,3,0},
			{2,1,0,3,6,7,8,5,4},
			{4,3,0,1,2,5,8,7,6},
			{6,3,0,1,4,7,8,5,2}};
    //是否连接
	private boolean[] isLinkLineTouch=new boolean[9];
	/**
	 * Home positions of the four draggable items. isMoveItem_moveOver measures the drag distance
	 * from these, and a release puts the items back here.
	 */
	private int[] moveItem_item0XY=new int[]{175,250};
	private int[] moveItem_item1XY=new int[]{300,300};
	private int[] moveItem_item2XY=new int[]{175,400};
	private int[] moveItem_item3XY=new int[]{300,450};
	/**
	 * Start point of the hand demo; initMoveItem_mouseXY returns the hand here.
	 */
	private int[] moveItem_mouseXY=new int[]{409,552};
	private int[] giftImg={361,821,690,388,735,820,844,569,342,552,571,749};
	/** 洗牌时使用的卡片类型 **/
	private List<Integer> type=new ArrayList<>();
	/**
	 * Posts the delayed reset after each clear. A Handler made with no arguments is bound to the
	 * Looper of the thread that builds this object, so handleMessage runs there.
	 */
	private RefreshHandler mRedrawHandler=new RefreshHandler();

	/**
	 * Result-screen buttons. calcGameLoss, runLevelup and returnGamewin move returnMenu and retry
	 * afterwards.
	 */
	private void initButton(){
		button_returnMenu.set(751, 125.0F,650.0F,3,3);
		button_retry.set(790, 240.0F, 650.0F,3,3);
		button_next.set(665, 362.0F, 650.0F,3,3);
	}
	
	private void initSaveData() {
	}

	// 地图上的一个格子坐标
	class Point{
		public int x,y;
		public Point(int x, int y) {
			this.x=x;
			this.y=y;
		}
		
		/**
		 * An overload that takes a Point, not Object.equals, so collections do not use it; horizon
		 * and vertical use it to reject a path from a cell to itself.
		 */
		public boolean equals(Point p2){//判断等于
			return p2.x == this.x && p2.y == this.y;
		}
		
		/**
		 * Range test applied to every path point before map is written in the clearing loops.
		 */
		public boolean isOut(){
			return this.x < 0 || this.x > row||this.y < 0 || this.y > col;
		}
	}
	
	/**
	 * A straight empty run found by scan, with the two cells where it meets the line of a and the
	 * line of b. direct records which kind of scan produced it, and twoCorner uses that to pick
	 * the two joins to test.
	 */
	class Line{

		public int direct;
		public Point a;
		public Point b;
		
		public Line() {
			super();
		}

		public Line(int direct,Point a,Point b) {
			super();
			this.direct = direct;
			this.a = a;
			this.b = b;
		}

		public static final int VERTICAL = 0;
		public static final int HORIZON = 1;
	}
	
	/**
	 * Publishes itself in the static ins field; all setup waits for initOpengles.
	 */
	public STGamePlay() {
		ins=this;
		
	}

	/**
	 * The shop and skill screens are set up first, then the level. The two timer-bar texture sizes
	 * are read after initGame and cached for the clipped bars in drawUI.
	 */
	@Override
	protected void initOpengles() {
		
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
		
		// Any modal pop-up freezes the whole update, including the clocks, puzzles and effects,
		// until it is tapped.
		if (isShowBigMoney||isShowNewPlayer||isShowSkillUp||isShow15||isShowMoney) {
			return;
		}
		
		// The bob of the skill label runs in every state, so it keeps moving on the result
		// screens.
		runSkillUp();
		
		switch (state) {
		case STATE_PLAY:
			if (!isPause ) {
				// Play logic waits until the intro sets readyGoScale to exactly 1, and the hint
				// counter is held at 0 meanwhile.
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
		// The shop and skill screens are updated inside this state, with MyEffect stepped
		// alongside them.
		case STATE_SHOP:
			stShop.run();
			MyEffect.run();
			break;
		case STATE_SKILLUP:
			stSkill.run();
			MyEffect.run();
			break;
		}
		
		// The shared Effect list stands still while a tutorial is shown.
		if( !isTraining){
			Effect.run();
		}
		
	}

	// skillUpY 在 0 和 -25 之间上下往返
	private void runSkillUp() {
		// Moves 5 per frame and turns only after passing a bound, so from 0 it goes down to -30,
		// turns, climbs to 5 and turns again.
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

	private void runShowMission(){
		// First phase grows the box by scaleSzieX(40) per frame to 409, then holds it for 41
		// frames; a tap in touchShowMission skips the hold.
		if(!isShowMissionNextMove){//任务显示
			missionBoxW += scaleSzieX(40);
			if(missionBoxW > 409){
				missionBoxW = 409;
				if(++showMissionNextMoveWaitTimer > 40){//判断进行下一步
					showMissionNextMoveWaitTimer = 0;
					isShowMissionNextMove = true;
				}
			}
		}else{
			// Second phase slides the box on to 818. STATE_SHOWMISSION_STOP then starts the card
			// reveal on the next frame.
			missionBoxW += scaleSzieX(40);
			if(missionBoxW > 818){
				missionBoxW = 818;
				state = STATE_SHOWMISSION_STOP;
			}
		}
	}
	private void runShowCard(){
		// Reveal mode chosen at random by initShowCard; each mode switches state to STATE_PLAY
		// when it completes.
		switch (showCardMod) {
		case 0://透明度渐变
			runShowCard_mod0();
			break;
		case 1://围墙式出现  
			runShowCard_mod1();
			break;
		case 2://具体顺序
			runShowCard_mod2();
			break;
		default:
			break;
		}
	}
	
	private void runShowCard_mod2() {
		// Released cells grow by 0.2 per frame and reach 1 after five frames. Play starts once
		// every cell is released and a cell is at full size.
		for (int i = 0; i < showCardscaleF.length; i++) {
			for (int j = 0; j < showCardscaleF[i].length; j++) {
				if(isShowCardscaleF[i][j]){
					//放大
					showCardscaleF[i][j] += 0.2;
					if(showCardscaleF[i][j] > 1){
						showCardscaleF[i][j] = 1;
						if(showCardIndex == isShowCardscaleF.length * isShowCardscaleF[0].length){
							state = STATE_PLAY;
						}
					}
				}
			}
		}
		// Marks the first showCardIndex entries of the shuffled order as released; showCardIndex
		// then grows by 5 per frame, capped at the cell count.
		for (int i = 0; i < showCardIndex; i++) {
			int tempI = showCardChangeIndex[i] / (showCardscaleF[0].length - 1);
			int tempJ = showCardChangeIndex[i] % (showCardscaleF.length - 1);
			isShowCardscaleF[tempJ][tempI] = true;
		}

		showCardIndex += 5;
		if(showCardIndex > isShowCardscaleF.length * isShowCardscaleF[0].length){
			showCardIndex = isShowCardscaleF.length * isShowCardscaleF[0].length;
		}
	}

	private void runShowCard_mod1() {
		// Each frame the released cells speed up by 18 and fall by their speed, so a cell that
		// starts at 10 moves 28, then 46. Each cell stops at its grid y, and play starts once
		// showCardMod1Index has reached the map's length.
		for (int i = 0; i < showCardMoveY.length - 1; i++) {
			for (int j = showCardMoveY.length; j > showCardMoveY.length - showCardMod1Index; j--) {
				showCardGravity[i][j] += 2*9;
				showCardMoveY[i][j] += showCardGravity[i][j];
				if(showCardMoveY[i][j] > j * height + iconHeight + cardY + iconPy){
					showCardMoveY[i][j] = j * height + iconHeight + cardY + iconPy;
					if(showCardMod1Index == showCardMoveY.length){
						showCardMod1Index = 0;
						state = STATE_PLAY;
					}
				}
			}
		}
		// The counter rolls over after 3 frames, so one more index starts falling every third
		// frame.
		showCardMod1WaitTimer++;
		if(showCardMod1WaitTimer > 2){
			showCardMod1WaitTimer = 0;
			showCardMod1Index++;
			if(showCardMod1Index > showCardMoveY.length){
				showCardMod1Index = showCardMoveY.length;
			}
		}
	}
	private void runShowCard_mod0(){
		// 0.07 per frame passes 1 on the fifteenth frame, and play starts there.
		showCardAlpha += 0.07;
		if(showCardAlpha > 1){
			showCardAlpha = 1;
			state = STATE_PLAY;
		}
	}
	

	/**
	 * Lasts one frame only: it moves on to the card reveal with a newly chosen mode.
	 */
	private void runShowMission_stop(){
		state = STATE_SHOWCARD;
		initShowCard();
	}

	private void runGamewin(){
		runNormalBg();
		// The result count-up waits while a tutorial overlay is shown.
		if(!isTraining){
			switch(gameWinState){
			case GAMEWIN_STATE_ADDSTAR:
				runStar();
				break;
			case GAMEWIN_STATE_SHOWTIME:
				runShowTime();
				break;
			case GAMEWIN_STATE_SHOWCOMBO:
				runShowCombo();
				break;
			case GAMEWIN_STATE_SHOWMONEY:
				runShowMoney();
				break;
			case GAMEWIN_STATE_LEVELUP:
				runLevelup();
				break;
			case GAMEWIN_STATE_OVER:
				break;
			}
		}
	}		

	private void runLevelup(){
		// Runs over two frames. The first decides on the gift screen, the second finalises the
		// result screen.
		if(!isEnterGift){
			isEnterGift = true;
			// A three-star win whose gift is not yet opened switches to the gift screen, and
			// runGamewin is not called again until returnGamewin brings state back. If the gift
			// was already opened, state stays STATE_GAMEWIN and the next frame finishes as usual.
			if(getStar == 3){
				if (GameData.giftOpen[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] == 0) {
					state = STATE_ZHADAN;
				}
				initGift();
				MyEffect.removeAllEffect();
			}
		}else{
			// From here touchGamewin arms its buttons, because isStarOver and isALlOver are both
			// set.
			isALlOver = true;
			isStarOver = true;
			button_returnMenu.setButtonXY(125, 650);
			button_retry.setButtonXY(240, 650);
			gameWinState = GAMEWIN_STATE_OVER;
			// In a build that is neither bought nor free, the purchase overlay opens from level
			// index 2 on, and it takes every win-screen touch until closed.
			if(GameData.buyGame == 0 && !MyActivity.isFree){
				System.out.println("STSelectMod.selectMissionIndex:" + STSelectMod.selectMissionIndex);
				if (STSelectMod.selectMissionIndex > 1) {
					buyGameState = ST_BUYGAME_PAYBG;
					isPopPay = true;
				}
			}
		}
	}
	// 跳过星星动画 直接显示结算结果
	private void fastGameWinOver(){
		// Adds in one frame the star effects and sounds not yet played, from startIndex up to
		// getStar.
		for (int i = startIndex; i < getStar; i++) {
			MyEffect.addEffect(MyEffect.TYPE_ADDSTAR, startXY[i][0], startXY[i][1]);
			switch (i) {
			case 0:
				sound_play(R.raw.sound_1xing);
				break;
			case 1:
				sound_play(R.raw.sound_2xing);
				break;
			case 2:
				sound_play(R.raw.sound_sanxing);
				break;
			}
		}
		// The saved star count is this result, the same value runStar would store.
		startIndex = getStar;
		GameData.starNum[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = startIndex;
		GameData.saveData();
		// Count-ups jump straight to their targets; showTime uses the same timeLeft * 100 target
		// as runShowTime.
		showTime = (int) (timeLeft * 100);
		showCombo = maxCombo;
		showMoney = getMoney;
		gameWinState = GAMEWIN_STATE_LEVELUP;
	}

	private void runShowMoney(){
		// Counts up by 2 per frame, and the else branch then sets the exact total. A target of 5
		// therefore shows 0, 2, 4, 6 and then 5.
		if(showMoney < getMoney){
			showMoney += 2;
		}else{
			showMoney = getMoney;
			gameWinState = GAMEWIN_STATE_LEVELUP;
		}
	}
	private void runShowCombo(){
		if(showCombo < maxCombo){
			showCombo ++;
		}else{
			gameWinState = GAMEWIN_STATE_SHOWMONEY;
		}
	}

	private void runShowTime(){
		// Counts down by 1 per frame from 100; with timeLeft 0.4 it stops at 40.
		if(showTime > timeLeft * 100){
			showTime -= 1 ;
		}else{
			gameWinState = GAMEWIN_STATE_SHOWCOMBO;
		}
	}

	private void runStar(){
		if(!isStarOver){
			// One star every 16 frames, because the timer must pass 15 before each one. Each star
			// plays the sound for its position.
			if(startIndex < getStar){// 显示星星
				if(++starEnterTimer > 15){
					starEnterTimer = 0;
					MyEffect.addEffect(MyEffect.TYPE_ADDSTAR, startXY[startIndex][0], startXY[startIndex][1]);
					switch (startIndex) {
					case 0:
						sound_play(R.raw.sound_1xing);
						break;
					case 1:
						sound_play(R.raw.sound_2xing);
						break;
					case 2:
						sound_play(R.raw.sound_sanxing);
						break;
					}
					startIndex++;
				}
			}else{
				// When all stars are shown, the result is saved before the time count-up starts.
				GameData.starNum[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = startIndex;
				GameData.saveData();
				gameWinState = GAMEWIN_STATE_SHOWTIME;
			}
		}
	}
	private void runPlaying(){
		// The hint overlay advances every other frame.
		if(gameFrame %2 == 0){
			tishiFrame++;
			tishiFrame %= tishiImg.length;
		}

		runCard();
		//选中卡牌效果
		runSelectCardEffect();
		//道具检测
		runTrouble();
		//每过一段时间 自动消除
		runAutocheckTimer();
		// A level ends only when the board is empty and no puzzle is open, so a puzzle started by
		// the last pair has to be finished or skipped first.
		if(gameWin() && !isTrouble()){//游戏赢
			// Endless mode deals a fresh board instead of ending. It gives 20000 ms back, clamped
			// so useTimer cannot drop below 0, and draws a new data index and board kind.
			if(isWujin()){
				if(gameWin() && !isTrouble()){
					startTimer += 20000;
					if(System.currentTimeMillis() - startTimer < 0){
						startTimer = System.currentTimeMillis();
					}
					wujinMissionIndex++;
					System.out.println("无尽胜利");
					STSelectMod.selectMissionIndex = nextInt(30);
					//模式选择
					wujinSelect = nextInt(2);
					isMissCardComplete = false;
					for (int i = 0; i < missCardFrame.length; i++) {
						missCardFrame[i] = 0;
					}
					// row and col go back to 8 and 10 because the board builders add the ring each
					// time they run.
					row = 8;
					col = 10;
					
					if(wujinSelect == 0){
						initMigonMod();
					}else{
						initMofangMod();
					}
				}				
			}else{
				// Normal win: rewards, unlocking and stats are computed once, and the change of
				// state stops this branch from running again.
				calcGameWin();
				state = STATE_GAMEWIN;
				TDGAMission.onCompleted(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex);
				sound_play(R.raw.sound_shengli);
				
				if(STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 31){
					popNewPlayer();
				}
				// Star milestones 150, 200, 250 and 300 each raise GameData.libao by one and open
				// a pop-up. They are checked only while GameData.star is above GameData.starMax.
				if(GameData.star > GameData.starMax){//判断是否超越

					if ((GameData.libao == 0 && GameData.star >= 150)
							|| (GameData.libao == 1 && GameData.star >= 200)
							|| (GameData.libao == 2 && GameData.star >= 250)
							|| (GameData.libao == 3 && GameData.star >= 300)) {
						GameData.libao++;
						GameData.saveData();
						pop15();
					}
				}
				// Fixed mode 0 levels offer a skill through popMoney while that skill is still low
				// or closed. The second argument becomes skillIndex for the purchase tutorial that
				// follows.
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 5
						&& GameData.skill_1 < 4) {
					popMoney(30000, 0);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 11
						&& GameData.skill_6 < 3) {
					popMoney(60000, 5);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 17
						&& !GameData.isOpen(1)) {
					popMoney(30000, 1);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 23
						&& GameData.skill_3 < 2) {
					popMoney(40000, 2);
				}
				if (STSelectMod.selectModIndex == 0
						&& STSelectMod.selectMissionIndex == 29
						&& !GameData.isOpen(3)) {
					popMoney(40000, 3);
				}
			}
		}
		// A tutorial replaces the combo and clock updates, so neither can run out while it is
		// shown.
		if(isTraining){
			runTraining();
		}else{
			runCombo();
			runTime();
		}
	}

	private void runAutocheckTimer(){
		// Only when skill_3 is above 0. The frame limit is the table value divided by 5, so a
		// value of 300 would check for a hint every 61 frames.
		if(GameData.skill_3 > 0){
			autoCheckTimer++;
			if(autoCheckTimer > GameData.SKILL_3[GameData.skill_3] / 5){
				initAutoCheck();
				checkLine();
				// tip3 is shown once and then saved as seen.
				if(GameData.tip3){
					GameData.tip3 = false;
					isTraining = true;
					pauseTimer = System.currentTimeMillis();
					trainingState = 4;
					tipIndex = 3;
					GameData.saveData();
				}
			}
		}
	}
	private void initAutoCheck(){
		autoCheckTimer = 0;
	}

	private void runShowUseItem(){
		runShowUserItem_showCheck();
	}

	private void runShowUserItem_showCheck(){
		//自动显示检测
		if(state == STATE_PLAY && !isTrouble() ){
			showUseTimer++;
			if(showUseTimer >121){
				addShowUseTimer++;
				if(addShowUseTimer > 180){
					addShowUseTimer = 0;
					releseOtherShow();
					MyEffect.addEffect(MyEffect.TYPE_SHOWUSE, 185, 773);
				}
			}else if(showUseTimer > 120){
				System.out.println("提示使用放大");
				//上一把的清除
				releseOtherShow();
				
				//效果显现
				MyEffect.addEffect(MyEffect.TYPE_SHOWUSE, -1, 773);
			}
		}
	}

	private void runTime(){
		// useTimer is in tenths of a second, so a missionTime of 1200 runs out after 120 s.
		if(!isPause){
			useTimer = (System.currentTimeMillis() - startTimer) / 100;
			// Running out calls UnitedPay pay(4) and shows the retry dialog. STATE_RETRY has no
			// update branch, so this happens once.
			if(useTimer > missionTime){//游戏输
				//进行支付
				UnitedPay.getInstance(null, null, null).pay(4);
				state = STATE_RETRY;
			}
			isTimeOverMusic = false;
			// In the last 100 tenths (10 s) a TYPE_SHOWUSE effect is added every 61 frames.
			if(useTimer > missionTime - 100){
				showUseTimer = 0;
				showUseGameTime++;
				if(showUseGameTime > 60){
					showUseGameTime = 0;
					//上一把的清除
					releseOtherShow();
					MyEffect.addEffect(MyEffect.TYPE_SHOWUSE, 277, 773);
				}
			}
		}
	}
	
	
//步骤控制类
	private void runTraining(){
		// Only the pointer animation advances while a tutorial is shown.
		if(gameFrame %2 == 0){
			showUseFrame++;
			showUseFrame %= showUseImg.length;
		}
	}

	private void runGameLoss() {
		runNormalBg();
	}

	private void runNormalBg(){
		// The result background alternates its two frames every 8 game frames.
		if(gameFrame %8 == 0){
			bgFrame++;
			bgFrame %= bgImg.length;
		}
	}

	private void runTrouble_linkLine(){
		if(isTroubleLinkline){
			// Demo phase: a trail effect is added at the next ball of the pattern every 3 frames.
			if(!isLinkLineWait){
				addLinkLineTouchTimer++;
				if(addLinkLineTouchTimer > 2){
					addLinkLineTouchTimer = 0;
					MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, linkLineBallXY[linkLineData[linkLineSelectData][addLinkLineIndex]][0], linkLineBallXY[linkLineData[linkLineSelectData][addLinkLineIndex]][1]);
					addLinkLineIndex++;
					if(addLinkLineIndex > linkLineData[linkLineSelectData].length -1){
						addLinkLineIndex = linkLineData[linkLineSelectData].length -1;
						isLinkLineWait = true;
					}
				}
			}else{
				// After the last ball the demo waits 31 frames and starts again from the first
				// ball.
				addLinkLineTouchTimer ++;
				if(addLinkLineTouchTimer > 30){
					addLinkLineTouchTimer = 0;
					isLinkLineWait = false;
					addLinkLineIndex = 0;
				}
			}
		}
	}

	private void runTrouble_qiqiu(){
		if(isTroubleQiqiu){
			// After the pumping, the remaining balloon frames play at one per two game frames;
			// passing the last frame ends the puzzle.
			if(isQiqiuAuto){
				if(gameFrame % 2 == 0){
					qiqiuIndex++;
					if(qiqiuIndex > qiqiuImg.length - 1){
						qiqiuIndex = qiqiuImg.length - 1;
						isTroubleQiqiu = false;
						isRefreshColor = true;
					}
				}
			}
		}
	}

	private void runTrouble_touchColor(){
		if(isTroubleTouchColor){
			// Once all balls match, the puzzle stays on screen 11 more frames before it closes.
			if(isTouchColorOver){
				touchColorOverWaitTimer++;
				if(touchColorOverWaitTimer > 10){
					touchColorOverWaitTimer = 0;
					isTouchColorOver = false;
					isTroubleTouchColor = false;
					isRefreshColor = true;
				}
			}
		}
	}
	
	private void runTrouble_moveItem(){
		if (isTroubleMoveItem) {
			// Hand demo: the hand slides up-left by 5 on each axis until x reaches 325 / scalex,
			// plays the tap frames, then drags in moveItemDir.
			if (isMoveItem_showTraining) {
				switch (moveItemState) {
				case MOVEITEM_TRAINING_MOVEMOUSE:
					// 移动到终点坐标
					moveItem_mouseX -= 5;
					moveItem_mouseY -= 5;
					if (moveItem_mouseX <= 325 / FrameworkActivity.scalex) {
						moveItem_mouseX = 325 / FrameworkActivity.scalex;
						moveItemState = MOVEITEM_TRAINING_MOUSECLICK;
					}
					moveItem_mouseStopXY[0] = moveItem_mouseX;
					moveItem_mouseStopXY[1] = moveItem_mouseY;
					break;
				case MOVEITEM_TRAINING_MOUSECLICK:// 点击动画显示
					mouseClickFrame++;
					if (mouseClickFrame > mouseClickImg.length - 1) {
						mouseClickFrame = mouseClickImg.length - 1;
						moveItemState = MOVEITEM_TRAINING_MOVEMOUSE_DIR;
					}
					break;
				case MOVEITEM_TRAINING_MOVEMOUSE_DIR:// 移动
					runTrouble_moveItem_moveMouse();
					break;
				}
			}
			runTrouble_moveItem_moveArrow();

			// The puzzle ends once all four items have been moved off.
			if (!isShowAir && !isShowCar && !isShowDuck && !isShowShip) {
				isTroubleMoveItem = false;
				isRefreshColor = true;
			}
		}
	}
	private void runTrouble_moveItem_moveArrow(){
		// The arrow offset loops every 12 frames of 5 units, falling back to 0 at ±60.
		switch (moveItemDir) {
		case 0://向左方向    向左移
			moveItem_leftRightX -= 5;
			if(moveItem_leftRightX <= -60){
				moveItem_leftRightX = 0;
			}
			break;
		case 1://向上方向   向上移
			moveItem_upDownY -= 5;
			if(moveItem_upDownY <= -60){
				moveItem_upDownY = 0;
			}
			break;
		case 2://向右方向   向右移
			moveItem_leftRightX += 5;
			if(moveItem_leftRightX >= 60){
				moveItem_leftRightX = 0;
			}
			break;
		case 3://向下方向    向下移
			moveItem_upDownY += 5;
			if(moveItem_upDownY >= 60){
				moveItem_upDownY = 0;
			}
			break;
		}
	}
	private void runTrouble_moveItem_moveMouse(){
		// The hand moves 10 per frame and returns to its start once it is more than 100 from where
		// it stopped, which takes 11 frames.
		switch(moveItemDir){
		case 0://向左方向    向左移
			moveItem_mouseX -= 10;
			if (Math.abs(moveItem_mouseX - moveItem_mouseStopXY[0]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = MOVEITEM_TRAINING_MOVEMOUSE;
			}
			break;
		case 1://向上方向   向上移
			moveItem_mouseY -= 10;
			if (Math.abs(moveItem_mouseY - moveItem_mouseStopXY[1]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = MOVEITEM_TRAINING_MOVEMOUSE;
			}
			break;
		case 2://向右方向   向右移
			moveItem_mouseX += 10;
			if (Math.abs(moveItem_mouseX - moveItem_mouseStopXY[0]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = MOVEITEM_TRAINING_MOVEMOUSE;
			}
			break;
		case 3://向下方向    向下移
			moveItem_mouseY += 10;			
			if (Math.abs(moveItem_mouseY - moveItem_mouseStopXY[1]) > 100 ) {
				initMoveItem_mouseXY();
				moveItemState = MOVEITEM_TRAINING_MOVEMOUSE;
			}
			break;
		}
	}
	/**
	 * Each updater checks its own flag, so only open puzzles change.
	 */
	private void runTrouble(){
		//移动道具
		runTrouble_moveItem();
		//触摸换一批颜色
		runTrouble_touchColor();
		//连线消除
		runTrouble_linkLine();
		//气球移动
		runTrouble_qiqiu();
	}

	private void calcGameWin(){
		MyEffect.removeAllEffect();
		isALlOver = false;
		// Stars come from elapsed time. With missionTime 1200, a useTimer of 500 gives 3 stars,
		// 800 gives 2 and 950 gives 1.
		timeLeft = 1 - (float)(useTimer) / missionTime;
		isStarOver = false;
		if(useTimer < missionTime / 2){//3星时间  小于 总时间的一半
			getStar = 3;
		}else if(useTimer < missionTime * 0.75f){//2星时间  小于 3/4总时间
			getStar = 2;
		}else{//剩下的 都是一星
			getStar = 1;
		}
		//计算星星数
		GameData.star += getStar;
		
		//计算金币   
		if(GameData.missionNum[STSelectMod.selectModIndex] - 1 > STSelectMod.selectMissionIndex){
			// Full pay on the newest unlocked level and a fifth when replaying an older one. With
			// maxCombo 5 at level index 9, (5*2+20)*(9/4+1) = 90, and an older level pays 90/5 =
			// 18.
			getMoney = (maxCombo * 2 + 20) * (STSelectMod.selectMissionIndex / 4 + 1);
			getMoney = getMoney / 5;
			GameData.myMoney += getMoney;
		}else{
			getMoney = (maxCombo * 2 + 20) * (STSelectMod.selectMissionIndex / 4 + 1);
			GameData.myMoney += getMoney;
		}
		
		//解锁下一关
		if(GameData.missionNum[STSelectMod.selectModIndex] < 40){
			// Below 40 levels, the next level unlocks when this one was the newest. At 40, the
			// next mode's background flag is set instead.
			if(STSelectMod.selectMissionIndex + 1 > GameData.missionNum[STSelectMod.selectModIndex] - 1){
				GameData.missionNum[STSelectMod.selectModIndex]++;
			}
		}else{
			switch(STSelectMod.selectModIndex){
			case 0:
				GameData.bgNum[1] = 1;
				break;
			case 1:
				GameData.bgNum[2] = 1;
				break;
			case 2:
				GameData.bgNum[3] = 1;
				break;
			case 3:
				GameData.bgNum[4] = 1;
				break;
			}
			GameData.saveData(); 
		}
	}
	/**
	 * Public entry to the loss screen; touchRetry calls it when the player declines to continue.
	 */
	public void enterGameloss() {
		isLoose = true;
		state = STATE_GAMELOSS;
		calcGameLoss();
		TDGAMission.onFailed(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex,"loss");
		music_pause();
		
		sound_play(R.raw.sound_shibai);
		//游戏输
		//判断是否提示升级
		if(STSelectMod.selectModIndex > 0 || STSelectMod.selectMissionIndex >= 30){
			// A skill pop-up follows a loss, except on mode 0 levels below index 30.
			popSkillUp();
		}
		
	}

	private void calcGameLoss() {
		MyEffect.removeAllEffect();
		button_returnMenu.setButtonXY(147, 536);
		button_retry.setButtonXY(333, 536);
		// A loss pays a tenth: maxCombo 5 at level index 9 gives (5*2*3 + 20) / 10 = 5.
		getMoney = (maxCombo * 2 * (STSelectMod.selectMissionIndex / 4 + 1) + 20) / 10;
		//返回金币数字
		GameData.myMoney += getMoney;
	}

	private void initGift(){
		giftState = GIFTSTATE_STOP;
		button_returnMenu.setButtonXY(240, 775);
	}

    private void runCombo() {
        // The small combo counter rises by scaleSzieX(5) per frame up to comboW after each match.
        if (comboNum > 1) {
            if (isCombo) {
                if (comboY < comboW) {
                    comboY += scaleSzieX(5);
                } else {
                    comboY = comboW;
                    isCombo = false;
                }
            }
        }
        if (!isPause) {
            // A combo ends when more than COMBO_TIME tenths pass since the last match, which is
            // 2.5 s at the default of 25.
            if (comboNum > 0) {
                comboUseTimer = (System.currentTimeMillis() - comboStartTimer) / 100;
                if (comboUseTimer > COMBO_TIME) {
                    lossCombo();
                }
            }
        } else {
            startTimer += System.currentTimeMillis();
        }

        // SHOW grows the caption by 0.25 per frame. After five frames (1.25) it snaps to 1 and
        // switches to DIE, which rises by scaleSzieX(5) and fades by 0.1 per frame down to 0.
        switch (comboState) {
            case COMBOSTATE_SHOW:
                comboScale += 0.25;
                if (comboScale > 1.2) {
                    comboState = COMBOSTATE_DIE;
                    comboScale = 1.0f;
                }
                break;
            case COMBOSTATE_DIE:
                comboBigComboY += scaleSzieX(5);
                comboAlpha -= 0.1f;
                if (comboAlpha < 0) {
                    comboAlpha = 0;
                }
                break;
        }
    }

    /**
     * Clears the count and the small counter; a big caption already fading keeps going on its own.
     */
    public static void lossCombo() {
        comboNum = 0;
        isCombo = false;
        comboY = 0;
    }

    private void runPause() {
        // The pause animation advances every 4 frames.
        if (gameFrame % 4 == 0) {
            maoFrame++;
            maoFrame %= maoImg.length;
        }
    }

    private void nextMission() {
        System.out.println("STSelectMod.selectMissionIndex:" + STSelectMod.selectMissionIndex);
        // Index 39 is the last level of a mode; after it the player goes back to mode selection.
        if (STSelectMod.selectMissionIndex < 39) {
            STSelectMod.selectMissionIndex++;
            initGame();
        } else {
            setGameState(STSelectMod.class);
        }
    }

    private void runSelectCardEffect() {
        if (gameFrame % 2 == 0) {
            selectCardEffectFrame++;
            selectCardEffectFrame %= selectCardEffectImg.length;
        }
    }

    private void runCard() {
        // Cards animate every 6 frames, and each type wraps at its own frame count. A type with 3
        // frames of its first image and 5 of its second shows the first for 18 game frames and the
        // second for 30.
        if (gameFrame % 6 == 0) {
            for (int i = 0; i < picCount; i++) {
                cardFrame[i]++;
                cardFrame[i] %= icons[i].length;
            }
        }
    }

    public void initCombo() {
        // COMBO_TIME is in tenths of a second; without GameData.isOpen(5) it is 250 / 10 = 25.
        // comboUseTimer starts equal to it, so the combo bar starts empty.
        COMBO_TIME = (GameData.isOpen(5) ? GameData.SKILL_6[GameData.skill_6] : 250) / 10;
        comboUseTimer = (long) COMBO_TIME;
    }

    private void initGame() {
        // Full reset for a new or repeated level. It is called from initOpengles, retry on either
        // result screen, restart from pause, and nextMission.
        retry = 0;

        TDGAMission.onBegin(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex);
        initAutoCheck();

        comboBigComboY = 0;
        comboState = -1;
        wujinMissionIndex = 0;
        isAddShowUse = true;

        initTraining();

        showUseTimer = 0;

        releseOtherShow();

        music_resume();
        isPause = false;
        comboNum = 0;
        Effect.removeAllEffect();
        // The clock starts here, but runReadyGo restarts it when the intro ends, so the intro is
        // not counted.
        initMissionTime();

        initReadyGo();
        initFlashCard();

        initZhadan();
        initGamewin();

        showTime = 100;
        initCombo();
        showCardIndex = 0;
        showCardAlpha = 0;

        isEnterMission();
        System.out.println("missIndex:" + STSelectMod.selectMissionIndex);
        readyFrame = 0;

        initTrouble();

        for (int i = 0; i < missCardFrame.length; i++) {
            missCardFrame[i] = 0;
        }

        // Cell pixel centre: x*60 - 30 and y*54 + 141 with these values, e.g. cell (3, 2) at (150,
        // 249).
        iconWidth = 60;
        iconHeight = 54;
        width = iconWidth;
        height = iconHeight;
        iconPx = iconWidth / 2;
        iconPy = iconHeight / 2;
        // Sizes before the builders add the two-cell ring, giving a 10 by 12 map.
        row = 8;
        col = 10;
        cardX = 0;
        cardY = 60;

        // Endless mode picks a random data index and board kind each time it starts or deals a new
        // board.
        if (isWujin()) {
            STSelectMod.selectMissionIndex = nextInt(30);
            wujinSelect = nextInt(2);

            missionTime = 1000f;

            if (wujinSelect == 0) {
                initMigonMod();
            } else {
                initMofangMod();
            }
        } else {
            // Levels 0 to 29 use the shaped layouts in Data; later levels fill the whole inner
            // area with random pairs.
            if (STSelectMod.selectMissionIndex < 30) {
                initMigonMod();
            } else {
                initMofangMod();
            }
        }

        // initShowMission sizes its arrays from map, so it has to come after the board builders.
        initShowMission(); //不要放置错了位置.

        // The guide pair is looked up on the finished board.
        getPoint();

        System.out.println("inti 结束???");
    }

    //首次进入的关卡先展示mission, 否则直接进入静态mission

    private void isEnterMission() {
        //无尽模式
        if (STSelectMod.selectModIndex == 4) {
            // Endless mode skips the mission slide-in and counts the mission as done.
            state = STATE_SHOWMISSION_STOP;
            isMissCardComplete = true;
            missionCardIndex = 3;
        } else if (GameData.missionPass[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] == 0) {
            // First try of this level's mission: the box slides in from -600 and mission progress
            // starts at 0.
            isShowMissionNextMove = false;
            state = STATE_SHOWMISSION_MOVE;
            missionBoxW = -600;
            isMissCardComplete = false;
            missionCardIndex = 0;
        } else {
            state = STATE_SHOWMISSION_STOP;
            isMissCardComplete = true;
            missionCardIndex = 3;
        }
    }

    private void initTraining() {
        isTraining = false;
        training_falshCardState = 0;
    }

    private boolean isWujin() {
        return STSelectMod.selectModIndex == 4;
    }

    private void initShowMission() {

        // All reveal buffers match the map, ring included.
        showCardMoveY = new float[map.length][map[0].length];
        showCardGravity = new float[map.length][map[0].length];
        showCardscaleF = new float[map.length][map[0].length];
        isShowCardscaleF = new boolean[map.length][map[0].length];
        showCardChangeIndex = new int[map.length * map[0].length];
        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[j].length; k++) {
                // Cards start 50 above the top with fall speed 10 for reveal mode 1.
                showCardMoveY[j][k] = -50;
                showCardGravity[j][k] = 10;
                showCardscaleF[j][k] = 0;
                isShowCardscaleF[j][k] = false;
            }
        }
        for (int i = 0; i < showCardChangeIndex.length; i++) {
            showCardChangeIndex[i] = i;
        }
        // Draws a random slot among those left, copies it out and fills its place with the last
        // unused entry. For [0,1,2], drawing 1 then 0 then 0 yields [1,0,2].
        int[] showCardChangeIndexCount = new int[showCardChangeIndex.length];
        int len = showCardChangeIndex.length;
        for (int i = 0; i < len; i++) {
            int index = nextInt(len - i);
            showCardChangeIndexCount[i] = showCardChangeIndex[index];
            showCardChangeIndex[index] = showCardChangeIndex[len - 1 - i];
        }
        // The shuffled copy becomes the reveal order.
        showCardChangeIndex = null;
        showCardChangeIndex = showCardChangeIndexCount;
        showCardMod1Index = 0;
        showCardMod1WaitTimer = 0;
    }

    private void initMofangMod() {
        // One more type every two levels from 10, capped at 30; e.g. level index 35 gives 36 / 2 +
        // 10 = 28.
        picCount = (STSelectMod.selectMissionIndex + 1) / 2 + 10;
        if (picCount > 30) {
            picCount = 30;
        }

        // randomIcons must come first: loadIcons sizes icons by picCount, and setRandomMission
        // reads both map and icons.
        randomIcons();
        loadIcons();
        setRandomMission();
    }

    private void randomIcons() {

        int itemCardNum = 0, itemGoldNum = 0, tempNum = 0, temp = 0;
        // Adds an empty ring on every side.
        row += 2;
        col += 2;
        map = new int[row][col];
        tishiMap = new int[row][col];
        for (int j = 0; j < row; j++) {
            for (int k = 0; k < col; k++) {
                map[j][k] = -1;
            }
        }
        // Fills the inner 8 by 10 area with 40 side-by-side pairs: two pairs of type 0, one of
        // type 1, then types 3 upward, wrapping to 2 after picCount - 1.
        for (int row1 = 1; row1 < row - 1; row1++) {
            for (int col1 = 1; col1 < col - 1; col1 += 2) {
                tempNum++;
                if (itemCardNum < 2) {
                    System.out.println("添加问号卡");
                    itemCardNum++;
                    map[row1][col1 + 1] = 0;
                    map[row1][col1] = 0;
                    temp++;
                } else if (itemGoldNum < 1) {
                    System.out.println("添加金币卡");
                    itemGoldNum++;
                    map[row1][col1 + 1] = 1;
                    map[row1][col1] = 1;
                    temp++;
                } else {
                    map[row1][col1] = temp;
                    map[row1][col1 + 1] = temp;
                    temp++;
                    if (temp >= picCount) {
                        temp = 2;
                    }
                }
            }
        }
        // Prints the unshuffled board.
        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[j].length; k++) {
                System.out.print(map[j][k] + " | ");
            }
            System.out.println();
        }
        System.out.println("****************************************");
        // Swaps each inner cell with a random inner cell; swaps keep every type's count even, so
        // all pairs still match. Inside these loops row and col are loop indices, while this.row
        // and this.col are the sizes.
        for (int col = 1; col < this.col - 1; col++) {
            for (int row = 1; row < this.row - 1; row++) {
                int tmpV = map[row][col];
                int tmpX = nextInt(this.row - 2) + 1;
                int tmpY = nextInt(this.col - 2) + 1;
                map[row][col] = map[tmpX][tmpY];
                map[tmpX][tmpY] = tmpV;
            }
        }
    }


    private void initGamewin() {
        startIndex = 0;
        showCombo = 0;
        showMoney = 0;
        gameWinState = GAMEWIN_STATE_ADDSTAR;
    }

    private void initZhadan() {
        giftOpenFrame = 0;
        isEnterGift = false;
    }

    private void initFlashCard() {
        flashCardRow = -1;
        flashCardCol = -1;
    }

    private void initReadyGo() {
        readyGoState = READYGO_STATE_READYDOWN;
        // The banner starts at y 50 with readyGoScale 0, which keeps run and touchPlay in intro
        // mode.
        readyGoY = 50;
        readyGoScale = 0;
        readyGoFrame = 0;
    }

    public void initMissionTime() {
        // The table value times 10 gives tenths, plus the skill bonus when GameData.isOpen(4)
        // holds; e.g. 120 gives 1200, which is 120 s.
        missionTime = GameData.TIME[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] * 10 + (GameData.isOpen(4) ? GameData.SKILL_5[GameData.skill_5] : 0);
        startTimer = System.currentTimeMillis();
        // Always 0 here, since startTimer was just set to now.
        useTimer = (System.currentTimeMillis() - startTimer) / 100;
    }

    private void initMigonMod() {
        int iconNum = 0;
        int selectIconIndex;
        // The layout set follows the mode, or one of four at random in endless mode; its row is
        // chosen by the level index.
        if (!isWujin()) {
            selectIconIndex = STSelectMod.selectModIndex;
        } else {
            selectIconIndex = nextInt(4);
        }
        switch (selectIconIndex) {
            case 0:
                iconData = Data.iconMap_bg0[STSelectMod.selectMissionIndex];
                break;
            case 1:
                iconData = Data.iconMap_bg1[STSelectMod.selectMissionIndex];
                break;
            case 2:
                iconData = Data.iconMap_bg2[STSelectMod.selectMissionIndex];
                break;
            case 3:
                iconData = Data.iconMap_bg3[STSelectMod.selectMissionIndex];
                break;
        }
        // Counts marked layout cells for the log only.
        for (int i = 0; i < iconData.length; i++) {
            for (int j = 0; j < iconData[i].length; j++) {
                if (iconData[i][j] == 1) {
                    iconNum++;
                }
            }
        }
        System.out.println("本关有：" + iconNum + "张卡片.");

        // Type count is level index + 5, capped at 30; e.g. level 12 gives 17.
        picCount = STSelectMod.selectMissionIndex + 5;
        if (picCount > 30) {
            picCount = 30;
        }

        System.out.println("除去2对问号外选择:" + picCount + "种。");

        randomMigongIcons();
        loadIcons();
        setRandomMission();
    }

    private void setRandomMission() {
        // Draws random cells until it hits a non-empty one. Each later draw must also differ in
        // type from the earlier ones, so the three mission types are distinct, which needs at
        // least three types on the board.
        missCardMap[0] = map[nextInt(map.length)][nextInt(map[0].length)];
        while (missCardMap[0] == -1) {
            missCardMap[0] = map[nextInt(map.length)][nextInt(map[0].length)];
        }
        missionCard[0] = icons[missCardMap[0]];

        missCardMap[1] = map[nextInt(map.length)][nextInt(map[0].length)];
        while (missCardMap[1] == missCardMap[0] || missCardMap[1] == -1) {
            missCardMap[1] = map[nextInt(map.length)][nextInt(map[0].length)];
        }
        missionCard[1] = icons[missCardMap[1]];

        missCardMap[2] = map[nextInt(map.length)][nextInt(map[0].length)];
        while (missCardMap[2] == missCardMap[0] || missCardMap[2] == missCardMap[1] || missCardMap[2] == -1) {
            missCardMap[2] = map[nextInt(map.length)][nextInt(map[0].length)];
        }
        missionCard[2] = icons[missCardMap[2]];
    }

    private void loadIcons() {
        int firstLen, secondLen;
        // Every type starts again at frame 0.
        cardFrame = new int[picCount];

        icons = new int[picCount][];

        int[][] selectCardType = selectCardType();

        for (int i = 0; i < picCount; i++) {
            // Each type gets 2 to 9 frames of its first image followed by 2 to 9 of its second;
            // e.g. 3 and 5 give a, a, a, b, b, b, b, b.
            firstLen = nextInt(8) + 2;
            secondLen = nextInt(8) + 2;
            icons[i] = new int[firstLen + secondLen];
            for (int j = 0; j < firstLen; j++) {
                icons[i][j] = selectCardType[i][0];
            }
            for (int j = firstLen; j < firstLen + secondLen; j++) {
                icons[i][j] = selectCardType[i][1];
            }
        }
    }

    private int[][] selectCardType() {
        int[][] selectCardType = null;
        int selectTypeIndex;
        // Same choice as initMigonMod, but in endless mode a separate random draw, so the images
        // and the layout set can come from different modes.
        if (!isWujin()) {
            selectTypeIndex = STSelectMod.selectModIndex;
        } else {
            selectTypeIndex = nextInt(4);
        }
        switch (selectTypeIndex) {
            case 0:
                selectCardType = cardDongwuImg;
                break;
            case 1:
                selectCardType = cardGuosuImg;
                break;
            case 2:
                selectCardType = cardTianyuanAll;
                break;
            case 3:
                selectCardType = cardShenhaiImg;
                break;
        }
        return selectCardType;
    }


    private void randomMigongIcons() {
        int itemCardNum = 0, itemGoldNum = 0, tempNum = 0, temp = 0;
        // Adds an empty ring on every side, as in randomIcons.
        row += 2;
        col += 2;
        map = new int[row][col];
        tishiMap = new int[row][col];
        for (int j = 0; j < row; j++) {
            for (int k = 0; k < col; k++) {
                map[j][k] = -1;
            }
        }

        // iconData is turned so that iconMap[x][y] lines up with map. The code reads x from 0 to 8
        // and y from 0 to 11, so iconMap must be at least 9 by 12.
        int[][] iconMap = getArr_j_i(iconData);
        for (int row1 = 1; row1 < row - 1; row1++) {
            for (int col1 = 1; col1 < col - 1; col1++) {
                // Each marked inner cell that is still empty gets a type, and a partner is placed
                // on another empty marked cell. The partner search only ends if the number of
                // marked cells is even.
                if (iconMap[row1][col1] == 1 && map[row1][col1] == -1) {
                    tempNum++;
                    // Same type order as randomIcons, one cell at a time: two type 0 cards, one
                    // type 1, then types 3 upward, wrapping to 2.
                    if (itemCardNum < 2) {
                        System.out.println("添加问号卡");
                        itemCardNum++;
                        map[row1][col1] = 0;
                        temp++;
                    } else if (itemGoldNum < 1) {
                        System.out.println("添加金币卡");
                        itemGoldNum++;
                        map[row1][col1] = 1;
                        temp++;
                    } else {
                        map[row1][col1] = temp;
                        temp++;
                        if (temp >= picCount) {
                            temp = 2;
                        }
                    }
                    // 为这张卡随机找一个空位放它的配对卡
                    int tempI = nextInt(9);
                    int tempJ = nextInt(12);
                    // Partner x comes from nextInt(9) and y from nextInt(12), so cells x 0 to 8
                    // and y 0 to 11 are tried.
                    while ((tempI == row1 && tempJ == col1) || iconMap[tempI][tempJ] == 0 || map[tempI][tempJ] != -1) {
                        tempI = nextInt(9);
                        tempJ = nextInt(12);
                    }
                    System.out.println("temp:" + temp);
                    map[tempI][tempJ] = map[row1][col1];
                }
            }
        }
        System.out.println("一共有:" + tempNum + "组卡片。");
    }

    private int[][] getArr_j_i(int[][] arr) {
        // Swaps the two indices, temp[j][k] = arr[k][j], so a 12 by 9 array becomes 9 by 12.
        int[][] temp = new int[arr[0].length][arr.length];
        for (int j = 0; j < temp.length; j++) {
            for (int k = 0; k < temp[j].length; k++) {
                temp[j][k] = arr[k][j];
            }
        }
        return temp;
    }

    private void initTrouble() {
        isTroubleLinkline = false;
        isTroubleMoveItem = false;
        isTroubleMoveCheck = false;
        isTroubleNumble = false;
        isTroubleQiqiu = false;
        isTroubleTouchColor = false;
    }

    @Override
    public void draw(GL10 gl) {
        // Holds this object's monitor for the whole frame. drawAllCard locks it again, which the
        // same thread may do.
        synchronized (this) {
            drawFrame++;
            switch (state) {

                case STATE_PLAY://游戏玩耍
                    drawPlay();
                    break;

                case STATE_GAMEWIN:
                    if (isTraining) {
                        drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                        drawGameWin();
                        glClearColor();
                        drawTraining();
                    } else {
                        drawGameWin();
                    }
                    break;

                case STATE_GAMELOSS:
                    drawGameLoss();
                    break;

                case STATE_SHOWMISSION_MOVE:
                    drawShowMission();
                    break;

                case STATE_SHOWMISSION_STOP:
                    drawShowMission();
                    break;

                case STATE_SHOWCARD:
                    drawShowCard();
                    break;

                case STATE_ZHADAN://赠送礼物
                    drawZhadan();
                    break;

                case STATE_SHOP:
                    drawShop(gl);
                    break;

                case STATE_SKILLUP:
                    drawSkillUp(gl);
                    break;

                // Dimmed play view with the retry dialog on top.
                case STATE_RETRY:
                    drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                    drawPlaying();
                    glClearColor();
                    drawRetry();
                    break;
            }

            // Overlays drawn in every state: extra effects, skill gains, then any modal pop-up on
            // top.
            MyEffect.drawOtherEffect();
            MyEffect.drawGetSkill();

            drawDialog();
        }
    }

    private void drawDialog() {
        // Uses the same flags that freeze run and capture touches in onTouch. Each shows a fixed
        // panel, and the money pop-up also prints the amount offered.
        if (isShowBigMoney) {
            drawTextures(198, 240, 222, 17);
            drawTextures(339, 375, 260, 3);
            drawTextures(199, 240, 490, 3);
        }
        if (isShowNewPlayer) {
            drawTextures(449, 240, 222, 17);
            drawTextures(887, 240, 420, 3);
        }
        if (isShowSkillUp) {
            drawTextures(48, 240, 300, 17);
            drawTextures(885, 342, 310, 3);
            drawTextures(889, 240, 520, 3);
            drawTextures(900, 240, 400, 3);
        }
        if (isShow15) {
            drawTextures(449, 240, 222, 17);
            drawTextures(888, 240, 420, 3);
        }
        if (isShowMoney) {
            drawTextures(449, 240, 222, 17);
            drawTextures(877, 240, 420, 3);
            draw_numToTextures(num_goldNumImg, money, 190, 450);
        }
    }

    private void drawRetry() {
        drawTextures(48, 240, 300, 17);
        drawTextures(885, 335, 300, 17);
    }

    private void drawSkillUp(GL10 gl) {
        // During a tutorial the screen is drawn with a 0.6 tint, then normal colour is restored
        // for the tutorial overlay.
        if (isTraining) {
            drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
            stSkill.draw(gl);
            glClearColor();
            drawTraining();
        } else {
            stSkill.draw(gl);
        }
    }

    private void drawShop(GL10 gl) {
        if (isTraining) {
            drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
            stShop.draw(gl);
            glClearColor();
            drawTraining();
        } else {
            stShop.draw(gl);
        }
    }

    private void drawPlay() {
        // Same tint pattern as the shop: play or pause view dimmed under any tutorial.
        if (!isPause) {
            if (isTraining) {
                drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                drawPlaying();
                glClearColor();
                drawTraining();
            } else {
                drawPlaying();
            }
        } else {
            if (isTraining) {
                drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                drawPause();
                glClearColor();
                drawTraining();
            } else {
                drawPause();
            }
        }

    }

    private void drawTraining() {
        // trainingState picks the tutorial: 0 flash card, 1 skill upgrade, 2 first-level guide, 3
        // skill purchase, 4 one-off tips. touchPlay_training switches on the same values.
        switch (trainingState) {
            case 0:
                drawTrainingFlashCard();
                break;

            case 1:
                drawTrainingSkillUp();
                break;

            case 2:
                drawTrainingGuide();
                break;

            case 3:
                drawTrainingSkill();
                break;

            case 4:
                drawTrainingTip();
                break;
        }
    }

	private void drawTrainingSkill() {
		// Step 0 points at the skill button; step 1 points at a skill row inside the skill screen.
		if (training_Skill == 0) {
			drawTextures(913, 240, 790, 36);
		} else if (training_Skill == 1) {
			// The pointer y is skillIndex * 101 + 193, so skillIndex 2 gives 395. Index 4 and values above 5
			// draw neither the pointer nor the text.
			switch (skillIndex) {
			case 0:
				drawTextures(119, 395, skillIndex * 101 + 193, 20);
				drawTextures(903, 240, 800, 33);
				break;
			case 1:
				drawTextures(119, 395, skillIndex * 101 + 193, 20);
				drawTextures(907, 240, 800, 33);
				break;
			case 2:
				drawTextures(119, 395, skillIndex * 101 + 193, 20);
				drawTextures(909, 240, 800, 33);
				break;
			case 3:
				drawTextures(119, 395, skillIndex * 101 + 193, 20);
				drawTextures(911, 240, 800, 33);
				break;
			case 5:
				drawTextures(119, 395, skillIndex * 101 + 193, 20);
				drawTextures(905, 240, 50, 17);
				break;

			default:
				break;
			}
		}
	}

	private void drawTrainingTip() {
		switch (tipIndex) {
		// Tips 0 and 2 point at cX, cY, the last card cleared by click. Tip 3 points at the first
		// cell of linkPath, the pair checkLine marked.
		case 0:
			drawTextures(119, cX, cY, 20);
			drawTextures(904, 240, 795, 33);
			drawTextures(615, 470, 840, 40);

			break;
		case 1:
			drawTextures(119, 150, 110, 20);
			drawTextures(906, 240, 795, 33);
			drawTextures(615, 470, 840, 40);
			break;
		case 2:
			drawTextures(119, cX, cY, 20);
			drawTextures(908, 240, 795, 33);
			drawTextures(615, 470, 840, 40);
			break;
		case 3:
			drawTextures(119, linkPath[0].x * width + cardX - iconWidth
					+ iconPx - 15, linkPath[0].y * height
					+ iconHeight + cardY + iconPy, 20);
			drawTextures(910, 240, 20, 17);
			drawTextures(615, 470, 120, 24);
			break;

		default:
			break;
		}
	}

	private void drawTrainingGuide() {
		// Step 0 is the intro page; steps 1 and 2 point at the two guide cells from getPoint,
		// using the same cell-to-pixel formula as drawAllCard.
		if (training_Guide == 0) {
			drawTextures(902, 240, 795, 33);
			drawTextures(615, 470, 840, 40);
			drawTextures(119, 330, 110, 20);
		} else if (training_Guide == 1) {
			drawTextures(901, 240, 800, 33);
			drawTextures(912, guide[0].x * width + cardX - iconWidth + iconPx
					- 15, guide[0].y * height + iconHeight + cardY + iconPy, 20);

		} else {
			drawTextures(901, 240, 800, 33);
			drawTextures(912, guide[1].x * width + cardX - iconWidth + iconPx
					- 15, guide[1].y * height + iconHeight + cardY + iconPy, 20);

		}
	}

	private void drawTrainingSkillUp() {
		switch (training_skillUpState) {
		case 0:
			drawTextures(884, 240, 640, 17);
			drawTextures(133, 260, 854, 33);
			drawUi_roleIcon();
			drawTextures(showUseImg[showUseFrame], 65, 45, 3);
			drawTextures(119, 50, 28, 20);

			break;
		case 1:
			// For fixed levels the pointer y follows the skill just offered, from 188 to 693 in
			// steps of 101.
			if (STSelectMod.selectModIndex == 0) {
				switch (STSelectMod.selectMissionIndex) {
				case 6:
					drawTextures(119, 50, 188, 20);
					drawTextures(878, 240, 640, 17);

					break;

				case 12:

					drawTextures(119, 50, 289, 20);
					drawTextures(879, 240, 640, 17);

					break;

				case 20:

					drawTextures(119, 50, 390, 20);
					drawTextures(880, 240, 640, 17);
					break;

				case 28:
					drawTextures(119, 50, 491, 20);
					drawTextures(881, 240, 640, 17);
					break;

				default:
					break;
				}
			} else if (STSelectMod.selectModIndex == 1) {
				switch (STSelectMod.selectMissionIndex) {
				case 16:
					drawTextures(119, 50, 592, 20);
					drawTextures(882, 240, 640, 17);
					break;
				case 24:
					drawTextures(119, 50, 693, 20);
					drawTextures(883, 240, 640, 17);

					break;

				default:
					break;
				}
			}

			break;

		default:
			break;
		}

	}

	private void drawTrainingFlashCard() {
		// States follow touchPlay_trainingFlashCard: 0 and 1 point at the flash card and its
		// partner, 3 at the pause button, 4 at the shop button and 5 at a shop item; 2, 6 and 7
		// are text pages.
		switch (training_falshCardState) {
		case 0:
			drawTraining_flashTishi();
			drawTextures(showUseImg[showUseFrame], flashCardRow * width + cardX
					- iconWidth + iconPx, flashCardCol * height + iconHeight
					+ cardY + iconPy, 3);
			drawTextures(119, flashCardRow * width + cardX - iconWidth + iconPx
					- 15, flashCardCol * height + iconHeight + cardY + iconPy
					- 17, 20);
			break;
		case 1:
			drawTraining_flashTishi();
			drawTextures(showUseImg[showUseFrame], otherFlashRow * width
					+ cardX - iconWidth + iconPx, otherFlashCol * height
					+ iconHeight + cardY + iconPy, 3);
			drawTextures(119, otherFlashRow * width + cardX - iconWidth + iconPx
					- 15, otherFlashCol * height + iconHeight + cardY + iconPy
					- 17, 20);

			break;
		case 2:
			drawTextures(112, 240, 640, 17);
			drawTextures(133, 360, 854, 33);

			break;
		case 3:
			drawTextures(113, 240, 640, 17);
			drawTextures(133, 260, 854, 33);
			drawTextures(getMyTextures(498), 430, 807, 3);
			drawTextures(showUseImg[showUseFrame], 430, 807, 3);
			drawTextures(119, 415, 790, 20);
			break;
		case 4:
			drawTextures(133, 360, 854, 33);
			MyTexturesRegion flashRegion = getMyTextures(485);
			drawTextures(flashRegion, 240, 645, flashRegion.getWidth_H(),
					flashRegion.getHeight_H(), flashAngle, 3);
			// The glow turns one degree per drawn frame.
			flashAngle++;
			flashAngle %= 360;

			drawTextures(getMyTextures(748), 240, 645, 3);
			drawTextures(showUseImg[showUseFrame], 240, 645, 3);
			drawTextures(119, 225, 628, 20);

			drawTextures(114, 240, 810, 17);

			break;
		case 5:
			drawTextures(133, 360, 854, 33);
			MyTexturesRegion myTexturesRegion = getMyTextures(486);
			drawTextures(myTexturesRegion, 381, 622,
					myTexturesRegion.getWidth_H(),
					myTexturesRegion.getHeight_H(), flashAngle, 3);
			flashAngle++;
			flashAngle %= 360;

			drawTextures(233, 381, 622, 3);
			drawTextures(showUseImg[showUseFrame], 381, 622, 3);
			drawTextures(119, 366, 605, 20);
			drawTextures(115, 240, 645, 17);

			break;
		case 6:
			drawTextures(133, 360, 854, 33);
			drawTextures(116, 240, 645, 17);
			break;
		case 7:
			drawTextures(133, 360, 854, 33);
			drawTextures(117, 240, 645, 17);
			break;

		default:
			break;
		}
	}

	private void drawTraining_flashTishi() {
		// Draws both highlighted cards again over the dimmed board so they stand out.
		drawTextures(118, 240, 640, 17);
		if (tishiFrame != -1) {
			drawTextures(tishiImg[tishiFrame], flashCardRow * width + cardX
					- iconWidth + iconPx, flashCardCol * height + iconHeight
					+ cardY + iconPy, 3);
		}
		if (flashCardRow != -1 && flashCardCol != -1) {
			int cardType = map[flashCardRow][flashCardCol];
			if (cardType != -1) {
				int frame = cardFrame[map[flashCardRow][flashCardCol]];
				if (frame != -1)
					drawTextures(getMyTextures(icons[cardType][frame]),
							flashCardRow * width + cardX - iconWidth + iconPx,
							flashCardCol * height + iconHeight + cardY + iconPy,
							3);
			}

		}

		drawTextures(tishiImg[tishiFrame], otherFlashRow * width + cardX
				- iconWidth + iconPx, otherFlashCol * height + iconHeight
				+ cardY + iconPy, 3);

		int cardType = map[otherFlashRow][otherFlashCol];
		if (cardType != -1) {
			int frame = cardFrame[map[otherFlashRow][otherFlashCol]];
			drawTextures(getMyTextures(icons[cardType][frame]), otherFlashRow
					* width + cardX - iconWidth + iconPx, otherFlashCol * height
					+ iconHeight + cardY + iconPy, 3);
			drawTextures(133, 360, 854, 33);
		}

	}

	private void drawRoleIcon() {
		switch (GameData.selectRole) {
		case 0:
			drawTextures(ggIconImg[roleIconFrame], 395, 854, 33);
			break;
		case 1:
			drawTextures(mmIconImg[roleIconFrame], 395, 854, 33);

			break;

		default:
			break;
		}
		if (gameFrame % 7 == 0) {
			roleIconFrame++;
			roleIconFrame %= 2;
		}
	}

	private void drawZhadan() {
		// Four closed boxes by default. While opening, the chosen box animates and drawOtherBox
		// keeps the other three closed.
		drawTextures(giftBgImg[giftBgFrame], 0, 0, 20);
		drawTextures(82, 240, 42, 17);
		drawTextures(616, 43, 159, 20);
		drawTextures(616, 264, 159, 20);
		drawTextures(616, 43, 439, 20);
		drawTextures(616, 264, 439, 20);
		switch (giftState) {
		case GIFTSTATE_STOP:
			drawTextures(540, 61, 159, 20);
			drawTextures(657, 282, 159, 20);
			drawTextures(722, 61, 439, 20);
			drawTextures(673, 282, 439, 20);
			break;
		case GIFTSTATE_OPENING:
			drawTextures(giftOpenImg[giftOpenIndex][giftOpenFrame],
					giftOpenXY[giftOpenIndex][0], giftOpenXY[giftOpenIndex][1],
					20);
			drawOtherBox();
			break;
		case GIFTSTATE_OPEN:
			drawTextures(giftOpenImg[giftOpenIndex][giftOpenFrame],
					giftOpenXY[giftOpenIndex][0], giftOpenXY[giftOpenIndex][1],
					20);
			drawOtherBox();
			drawGetGift();

			break;
		default:
			break;
		}
	}

	private void drawGetGift() {
		int drwaX = 240;
		int drawY = 410;
		MyTexturesRegion flashRegion = getMyTextures(93);
		float w_h = flashRegion.getWidth_H();
		float h_h = flashRegion.getHeight_H();
		// Reward panel with a rotating glow; getGiftIndex, set by runZhadanBg, picks the label.
		drawTextures(93, drwaX, 255, w_h, h_h, giftFlashAngle, 3);
		giftFlashAngle++;
		giftFlashAngle %= 360;
		drawTextures(449, drwaX, drawY, 3);
		switch (getGiftIndex) {
		case 0:
			drawTextures(64, drwaX, drawY, 3);
			drawTextures(65, drwaX, 530, 3);

			break;
		case 1:

			drawTextures(64, drwaX, drawY, 3);
			drawTextures(67, drwaX, 530, 3);
			break;
		case 2:
			drawTextures(64, drwaX, drawY, 3);
			drawTextures(68, drwaX, 530, 3);
			break;
		case 3:
			drawTextures(64, drwaX, drawY, 3);
			drawTextures(66, drwaX, 530, 3);
			break;

		default:
			break;
		}
	}

	private void drawOtherBox() {
		switch (giftOpenIndex) {
		case 0:
			drawTextures(657, 282, 159, 20);
			drawTextures(722, 61, 439, 20);
			drawTextures(673, 282, 439, 20);
			break;
		case 1:
			drawTextures(540, 61, 159, 20);
			drawTextures(722, 61, 439, 20);
			drawTextures(673, 282, 439, 20);
			break;
		case 2:
			drawTextures(540, 61, 159, 20);
			drawTextures(657, 282, 159, 20);
			drawTextures(673, 282, 439, 20);
			break;
		case 3:
			drawTextures(540, 61, 159, 20);
			drawTextures(657, 282, 159, 20);
			drawTextures(722, 61, 439, 20);
			break;

		default:
			break;
		}
	}

	private void runZhadan() {
		runZhadanBg();
	}

	private void runZhadanBg() {
		if (gameFrame % 8 == 0) {
			giftBgFrame++;
			giftBgFrame %= 2;
		}

		switch (giftState) {
		case GIFTSTATE_STOP:
			break;
		case GIFTSTATE_OPENING:
			// One opening frame every 3 game frames across 12 frames, then the reward is rolled
			// once.
			if (gameFrame % 3 == 0) {
				giftOpenFrame++;
				if (giftOpenFrame > giftOpenImg[giftOpenIndex].length - 1) {
					giftOpenFrame = giftOpenImg[giftOpenIndex].length - 1;
					giftState = GIFTSTATE_OPEN;
					// Roll from 0 to 99: below 5 gives index 3 (10000), below 25 index 2 (5000),
					// below 50 index 1 (2000), else index 0 (1000), so the odds are 5, 20, 25 and
					// 50 percent.
					int rate = getRate_100();
					if (rate < 5) {
						// 10000
						getGiftIndex = 3;
					} else if (rate < 25) {
						// 5000
						getGiftIndex = 2;
					} else if (rate < 50) {
						// 2000
						getGiftIndex = 1;
					} else {
						// 1000
						getGiftIndex = 0;
					}
					addGift(getGiftIndex);
					// Saved so the box is not offered again on this level.
					GameData.giftOpen[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = 1;
					GameData.saveData();
					sound_play(R.raw.sound_huodewanju);
				}
			}
			break;
		case GIFTSTATE_OPEN:
			break;
		default:
			break;
		}
	}

	private void addGift(int index) {
		switch (index) {
		case 0:
			GameData.myMoney += 1000;
			break;
		case 1:
			GameData.myMoney += 2000;
			break;
		case 2:
			GameData.myMoney += 5000;
			break;
		case 3:
			GameData.myMoney += 10000;
			break;

		default:
			break;
		}
		GameData.saveData();
	}

	/**
	 * 游戏失败
	 */
	private void drawGameLoss() {
		// Loss screen: alternating background, max combo, money earned and the buy and skill
		// shortcuts.
		drawTextures(getMyTextures(bgImg[bgFrame]), 0, 0, 20);
		drawTextures(603, 240, 220, 17);
		drawTextures(45, 240, 184, 17);
		drawTextures(46, 175, 295, 17);
		draw_numToTextures(num_comboImg, maxCombo, 290, 296);
		drawTextures(707, 146, 351, 20);
		draw_numToTextures(num_gameWinNum, getMoney, 240, 361);

		button_returnMenu.drawButton();
		button_retry.drawButton();

		// 技能购买提示
		drawBuyAndSkillup();

	}

	/**
	 * 显示未消掉的牌
	 */
	private void drawShowCard() {
		// Board and bar behind the reveal, which draws only the cards.
		drawBg();
		drawUI();
		switch (showCardMod) {
		case 0:
			drawShowCard_mod0();
			break;
		case 1:
			drawShowCard_mod1();
			break;
		case 2:
			drawShowCard_mod2();
			break;

		default:
			break;
		}

	}

	private void drawShowCard_mod2() {
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// Cells selected as cur or last are not drawn, and each card is scaled by its own
				// reveal size.
				if (map[i][j] > -1) {
					if (!(curX == i && curY == j)
							&& !(lastX == i && lastY == j)) {
						drawTextures(getMyTextures(524), i * width + cardX
								- iconWidth + iconPx, j * height + iconHeight
								+ cardY + iconPy, showCardscaleF[i][j], 3);
						int cardType = map[i][j];
						// An out-of-range type ends the whole pass for this frame.
						if (cardType < 0 || cardType > cardFrame.length - 1) {
							return;
						}
						int frame = cardFrame[map[i][j]];
						if (icons != null) {
							if (icons[cardType] != null) {
								if (icons != null) {
									if (icons[cardType] != null) {
										drawTextures(
												getMyTextures(icons[cardType][frame]),
												i * width + cardX - iconWidth
														+ iconPx, j * height
														+ iconHeight + cardY
														+ iconPy,
												showCardscaleF[i][j], 3);
									} else {
										return;
									}
								} else {
									return;
								}
							} else {
								return;
							}
						} else {
							return;
						}
					}
				}
			}
		}
	}

	private void drawShowCard_mod1() {
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				if (map[i][j] > -1) {
					if (!(curX == i && curY == j)
							&& !(lastX == i && lastY == j)) {
						// x follows the grid, while y is the falling position from
						// runShowCard_mod1.
						drawTextures(getMyTextures(524), i * width + cardX
								- iconWidth + iconPx, showCardMoveY[i][j], 3);
						int cardType = map[i][j];
						if (cardType < 0 || cardType > cardFrame.length - 1) {
							return;
						}
						int frame = cardFrame[map[i][j]];
						if (icons != null) {
							if (icons[cardType] != null) {
								if (icons != null) {
									if (icons[cardType] != null) {
										drawTextures(
												getMyTextures(icons[cardType][frame]),
												i * width + cardX - iconWidth
														+ iconPx,
												showCardMoveY[i][j], 3);
									} else {
										return;
									}
								} else {
									return;
								}
							} else {
								return;
							}
						} else {
							return;
						}

					}
				}
			}
		}

	}

	private void drawShowCard_mod0() {
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < col; j++) {
				// Both base and card fade in together with showCardAlpha.
				if (map[i][j] > -1) {
					if (!(curX == i && curY == j)
							&& !(lastX == i && lastY == j)) {
						drawTextures(getMyTextures(524), i * width + cardX
								- iconWidth + iconPx, j * height + iconHeight
								+ cardY + iconPy, showCardAlpha, 3);
						int temp0 = map[i][j];
						if (temp0 < 0 || temp0 > cardFrame.length - 1) {
							System.out.println("temp0:" + temp0);
							return;
						}
						int temp1 = cardFrame[map[i][j]];
						if (icons != null) {
							if (icons[temp0] != null) {
								if (icons != null) {
									if (icons[temp0] != null) {
										drawTextures(
												getMyTextures(icons[temp0][temp1]),
												i * width + cardX - iconWidth
														+ iconPx, j * height
														+ iconHeight + cardY
														+ iconPy, showCardAlpha,
												3);
									} else {
										System.out.println("region:"
												+ icons[temp0][temp1]);
										System.out.println("i:" + i + " | "
												+ ",j:" + j);
										System.out.println("temp0:" + temp0);
										System.out.println("temp1:" + temp1);
										return;
									}
								} else {
									System.out.println("region:"
											+ icons[temp0][temp1]);
									System.out.println("i:" + i + " | " + ",j:"
											+ j);
									System.out.println("temp0:" + temp0);
									System.out.println("temp1:" + temp1);
									return;
								}
							} else {
								System.out.println("temp0:" + temp0);
								System.out.println("temp1:" + temp1);
								System.out.println("icons[temp0]:"
										+ icons[temp0]);
								System.out.println("region:"
										+ icons[temp0]);
								System.out.println("i:" + i + " | " + ",j:" + j);
								System.out.println("20130929");
								return;
							}
						} else {
							System.out.println("region:" + icons);
							System.out.println("i:" + i + " | " + ",j:" + j);
							System.out.println("temp0:" + temp0);
							System.out.println("temp1:" + temp1);
							return;
						}
					}
				}
			}
		}

	}

	private void drawShowMission() {
		drawBg();
		drawUI();
		// Everything is placed relative to missionBoxW, so the box and its three cards slide
		// together.
		drawTextures(349, -169 + missionBoxW, 208, 17);
		for (int i = 0; i < missionCard.length; i++) {
			drawTextures(524, missionBoxW - 338 + 90 + i * 70, 400, 3);
			if (missionCard != null) {
				drawTextures(missionCard[i][missCardFrame[i]], missionBoxW - 338
						+ 90 + i * 70, 400, 3);
			} else {
				return;
			}
		}
		// Prints 500, the amount checkMission pays for finishing the mission.
		draw_numToTextures(num_goldNum, 500, missionBoxW - 100, 464);
	}

	/**
	 * 游戏胜利
	 */
	private void drawGameWin() {
		drawTextures(getMyTextures(bgImg[bgFrame]), 0, 0, 20);
		drawTextures(373, 240, 168, 17);
		drawTextures(568, 102, 370, 20);
		drawTextures(707, 147, 481, 20);
		MyTexturesRegion myTexturesRegion = getMyTextures(381);
		int originX = (int) myTexturesRegion.getWidth_H();
		int originY = (int) myTexturesRegion.getHeight_H();
		drawTextures(myTexturesRegion, 240, 160, originX, originY, bigFlashAngle,
				3);
		bigFlashAngle++;
		bigFlashAngle %= 360;
		drawTextures(61, 240, 115, 17);
		int i = 0;
		// Empty star slots first, then the count-up numbers, then the earned stars and buttons
		// once isStarOver is set.
		for (i = 0; i < startXY.length; i++) {
			drawTextures(60, startXY[i][0], startXY[i][1], 3);
		}
		drawGameWin_next();
		if (isStarOver) {
			for (i = 0; i < startIndex; i++) {
				drawTextures(612, startXY[i][0], startXY[i][1], 3);
			}
			button_next.drawButton();
			button_retry.drawButton();
			button_returnMenu.drawButton();
		}
		drawBuyAndSkillup();

		// The purchase overlay is drawn last so it covers the screen.
		drawPopPay();
	}
	
	private void drawGameWin_next(){
		// Each later step keeps the numbers of the earlier steps on screen.
		switch(gameWinState){
		case GAMEWIN_STATE_SHOWTIME:
			drawGameWin_next_ShowTime();
			break;
		case GAMEWIN_STATE_SHOWCOMBO:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			break;
		case GAMEWIN_STATE_SHOWMONEY:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			drawGameWin_next_showMoney();
			break;
		case GAMEWIN_STATE_LEVELUP:
		case GAMEWIN_STATE_OVER:
			drawGameWin_next_ShowTime();
			drawGameWin_next_showCombo();
			drawGameWin_next_showMoney();
			break;
		}
	}
	private void drawGameWin_next_levelUp(){
	}
	private void drawGameWin_next_showMoney(){
		draw_numToTextures(num_gameWinNum, showMoney, 230, 494);
	}
	private void drawGameWin_next_showCombo(){
		draw_numToTextures(num_gameWinNum, showCombo, 295, 429);
	}
	private void drawGameWin_next_ShowTime(){
		draw_numToTextures(num_gameWinNum, showTime, 295, 376);
		drawTextures(63, 360, 376, 20);
	}

	private void drawPopPay(){
		// Page 0 is a full-screen panel, page 1 a choice of two buttons, matching the tap spots in
		// touchGamewin.
		if(isPopPay){
			switch(buyGameState){
			case ST_BUYGAME_PAYBG:
				drawTextures(193, 0, 0, 20);
				drawTextures(200, 145, 815, 3);
				break;
			case ST_BUYGAME_PAYSELECT:
				drawTextures(203, 240, 388, 3);
				drawTextures(204, 113, 505, 3);
				drawTextures(202, 357, 505, 3);
				break;
			}
		}
		
	}
	/**
	 *一直旋转的图标
	 */
	private void drawBuyAndSkillup(){
		// Rotating glow under the buy button; the skill label bobs by skillUpY from runSkillUp.
		MyTexturesRegion temp = getMyTextures(334);
		float swidth = temp.getWidth_H();
		float sheight = temp.getHeight_H();
		drawTextures(334, 65, 788, swidth, sheight, buyIconAngle, 3);
		buyIconAngle++;
		buyIconAngle %=360;
		button_buy.drawButton();
		drawTextures(462, 267, 780+skillUpY, 3);
		button_skill.drawButton();
	}
	/**
	 * 暂停画面：变暗的背景和界面，上面是暂停菜单
	 */
	private void drawPause(){
		// Dims the background and bar, restores colour, then draws the menu. Its icons at x 126,
		// 244 and 366 and the shop button at (240, 645) match the tap circles in touchPause.
		drawGLcolor(0.6f, 0.6f, 0.6f, 1.0f);
		drawTextures(getMyTextures(545), 0, 0, 20);
		drawUI();
		glClearColor();
		drawTextures(getMyTextures(352), 240, 234, 3);
		drawTextures(getMyTextures(maoImg[maoFrame]), 240, 455, 33);
		drawTextures(getMyTextures(751), 126, 531, 3);
		drawTextures(getMyTextures(790), 244, 531, 3);
		drawTextures(getMyTextures(666), 366, 531, 3);
		MyTexturesRegion temp_flash = getMyTextures(485);
		drawTextures(temp_flash, 240, 645, temp_flash.getWidth_H(), temp_flash.getHeight_H(), flashAngle, 3);
		flashAngle++;
		flashAngle%=360;
		drawTextures(getMyTextures(748), 240, 645, 3);
	}
	private void drawPlaying(){
		// While a puzzle is open, the board, bar, path and combo are drawn at a 0.4 tint, and
		// normal colour returns for the puzzle itself.
		if(isTrouble()){
			drawGLcolor(0.4f, 0.4f, 0.4f, 0.8f);
		}
		drawBg();
		drawAllCard();
		drawUI();
		drawLine();
		drawCombo();
		if(isTrouble()){
			glClearColor();
		}
		drawTrouble();
		if(readyGoScale != 1.0f){
			drawReadyGo();
		}
		// Set when a puzzle ends, so normal colour is restored once.
		if(isRefreshColor){
			isRefreshColor = false;
			glClearColor();
		}
	}
	private void drawTrouble(){
		// Each helper draws only if its own flag is set.
		drawTrouble_showMoveItem();
		drawTrouble_showTouchColor();
		drawTrouble_showLinkLine();
		drawTrouble_showTouchNumble();
		drawTrouble_showMoveCheck();
		drawTrouble_showQiqiu();
	}
	private void drawTrouble_showQiqiu(){
		if(isTroubleQiqiu){
			// The pump parts move with qiqiuY, and qiqiuIndex selects the balloon frame.
			drawTextures(289, 296, 315+qiqiuY, 17);
			drawTextures(288, 240, 548, 33);
			drawTextures(qiqiuImg[qiqiuIndex], 184, 435, 33);
			MyTexturesRegion temp = getMyTextures(461);
			float rotatex = 300,rotatey = 295+qiqiuY;
			drawTextures(461, rotatex, rotatey, temp.getWidth_H(), temp.getHeight_H(), 90, 20);
			drawTextures(169, 425, 230, 17);
			drawTextures(170, 425, 560, 33);
			drawTextures(290, 240, 600, 17);
			drawTrouble_passCard();
		}
	}
	/**
	 * 调用函数顺序不能变，否则会看到被覆盖的效果
	 */
	private void drawTrouble_showMoveCheck(){
		if(isTroubleMoveCheck){
			drawTrouble_showMoveCheckTraget(0);
			drawTrouble_showMoveCheckTraget(1);
			drawTrouble_showMoveCheckTraget(2);
			if(isMoveCheckShow[0]){
				drawTrouble_showMovekCheckSelect(0);
			}
			if(isMoveCheckShow[1]){
				drawTrouble_showMovekCheckSelect(1);
			}
			if(isMoveCheckShow[2]){
				drawTrouble_showMovekCheckSelect(2);
			}
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showMovekCheckSelect(int index){
		// The piece's shape picks the texture; the held version is used while isMovekCheck_touch
		// for that shape is set.
		switch(moveCheckSelectIndex[index]){
		case 0:
			if(isMovekCheck_touch[0]){
				drawTextures(320, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(318, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		case 1:
			if(isMovekCheck_touch[1]){
				drawTextures(323, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(321, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		case 2:
			if(isMovekCheck_touch[2]){
				drawTextures(327, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}else{
				drawTextures(325, moveCheckSelectAllXY[index][0], moveCheckSelectAllXY[index][1], 3);
			}
			break;
		}
	}
	private void drawTrouble_showMoveCheckTraget(int index){
		switch(moveCheckTragetIndex[index]){
		case 0:
			drawTextures(319, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		case 1:
			drawTextures(322, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		case 2:
			drawTextures(326, moveCheckTragetXY[index][0], moveCheckTragetXY[index][1], 3);
			break;
		}
	}
	private void drawTrouble_showTouchNumble(){
		if(isTroubleNumble){
			// Each number not yet tapped is drawn with a rotating glow; numbleImg is indexed by
			// value - 1.
			if(isShowNumble[0]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[0][0],trouble_touchNumXY[0][1]);
				drawTextures(numbleImg[touchNumble_num[0]-1], trouble_touchNumXY[0][0], trouble_touchNumXY[0][1], 3);
			}
			if(isShowNumble[1]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[1][0],trouble_touchNumXY[1][1]);
				drawTextures(numbleImg[touchNumble_num[1]-1], trouble_touchNumXY[1][0], trouble_touchNumXY[1][1], 3);
			}
			if(isShowNumble[2]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[2][0],trouble_touchNumXY[2][1]);
				drawTextures(numbleImg[touchNumble_num[2]-1], trouble_touchNumXY[2][0], trouble_touchNumXY[2][1], 3);
			}
			if(isShowNumble[3]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[3][0],trouble_touchNumXY[3][1]);
				drawTextures(numbleImg[touchNumble_num[3]-1], trouble_touchNumXY[3][0], trouble_touchNumXY[3][1], 3);
			}
			if(isShowNumble[4]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[4][0],trouble_touchNumXY[4][1]);
				drawTextures(numbleImg[touchNumble_num[4]-1], trouble_touchNumXY[4][0], trouble_touchNumXY[4][1], 3);
			}
			if(isShowNumble[5]){
				drawTrouble_showTouchNumFlash(trouble_touchNumXY[5][0],trouble_touchNumXY[5][1]);
				drawTextures(numbleImg[touchNumble_num[5]-1], trouble_touchNumXY[5][0], trouble_touchNumXY[5][1], 3);
			}
			
			drawTextures(335, 240, 600, 17);
			showTouchNumFlashAngle+=1;
			showTouchNumFlashAngle%=360;
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showTouchNumFlash(int x,int y){
		MyTexturesRegion temp = getMyTextures(334);
		drawTextures(334, x, y, temp.getWidth_H(), temp.getHeight_H(), showTouchNumFlashAngle, 3);
	}
	private void drawTrouble_showLinkLine(){
		if(isTroubleLinkline){
			// Balls already traced use the lit texture.
			for(int i=0;i<linkLineBallXY.length;i++){
				if(isLinkLineTouch[i]){
					drawTextures(317, linkLineBallXY[i][0], linkLineBallXY[i][1], 3);
				}else{
					drawTextures(309, linkLineBallXY[i][0], linkLineBallXY[i][1], 3);
				}
			}
			drawTextures(316, 240, 130, 17);
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_showTouchColor(){
		if(isTroubleTouchColor){
			drawTrouble_touchColorBall(ball0Color, ball0XY);
			drawTrouble_touchColorBall(ball1Color, ball1XY);
			drawTrouble_touchColorBall(ball2Color, ball2XY);
			
			// The target colour is shown at the top.
			drawTextures(285, 240, 30, 17);
			switch(ballAllColor){
			case 0:
				drawTextures(282, 240, 63, 17);
				break;
			case 1:
				drawTextures(284, 240, 63, 17);
				break;
			case 2:
				drawTextures(287, 240, 63, 17);
				break;
			}
			drawTrouble_passCard();
		}
	}
	private void drawTrouble_touchColorBall(int ballColor,int[] touchColorXY){
		switch(ballColor){
		case 0:
			drawTextures(281, touchColorXY[0], touchColorXY[1], 3);
			break;
		case 1:
			drawTextures(283, touchColorXY[0], touchColorXY[1], 3);
			break;
		case 2:
			drawTextures(286, touchColorXY[0], touchColorXY[1], 3);
			break;
		}
	}
	private void drawTrouble_showMoveItem(){
		if(isTroubleMoveItem){
			if(isShowCar){
				if(isTouchCar){
					drawTextures(168, moveItem_item0X, moveItem_item0Y, 3);
				}else{
					drawTextures(167, moveItem_item0X, moveItem_item0Y, 3);
				}
			}
			if(isShowShip){
				if(isTouchShip){
					drawTextures(174, moveItem_item1X, moveItem_item1Y, 3);
				}else{
					drawTextures(173, moveItem_item1X, moveItem_item1Y, 3);
				}
			}
			if(isShowAir){
				if(isTouchAir){
					drawTextures(177, moveItem_item2X, moveItem_item2Y, 3);
				}else{
					drawTextures(176, moveItem_item2X, moveItem_item2Y, 3);
				}
			}
			if(isShowDuck){
				if(isTouchDuck){
					drawTextures(179, moveItem_item3X, moveItem_item3Y, 3);
				}else{
					drawTextures(178, moveItem_item3X, moveItem_item3Y, 3);
				}
			}
			// Arrow placement per direction: left and right at y 450, up and down at x 240, each
			// moving by its cycling offset.
			switch(moveItemDir){
			case 0:
				drawTextures(172, moveItem_leftRightX+60, 450, 3);
				break;
			case 1:
				drawTextures(169, 240, moveItem_upDownY+180, 3);
				break;
			case 2:
				drawTextures(171, moveItem_leftRightX+380, 450, 3);
				break;
			case 3:
				drawTextures(170, 240, moveItem_upDownY+600, 3);
				break;
			}
			drawTrouble_passCard();
			drawTrouble_showMoveItem_Training();
			drawTextures(175, 240, 605, 17);
		}
	}
	private void drawTrouble_passCard(){
		// Skip button at (240, 725), the same centre every puzzle's touch handler tests before
		// calling touchPass.
		MyTexturesRegion temp_passCard = getMyTextures(487);
		drawTextures(487, 240, 725, temp_passCard.getWidth_H(), temp_passCard.getHeight_H(), passCardFlashAngle, 3);
		passCardFlashAngle++;
		passCardFlashAngle%=360;
		drawTextures(191, 240, 725, 3);
	}
	/**
	 * 演示如何跳过梯凹
	 */
	private void drawTrouble_showMoveItem_Training(){
		// Hand image drawn in every phase; the tap frames are added in the click phase.
		if(isMoveItem_showTraining){
			switch(moveItemState){
			case MOVEITEM_TRAINING_MOVEMOUSE:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				break;
			case MOVEITEM_TRAINING_MOUSECLICK:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				drawTextures(mouseClickImg[mouseClickFrame], moveItem_mouseX-30, moveItem_mouseY-50, 3);
				break;
			case MOVEITEM_TRAINING_MOVEMOUSE_DIR:
				drawTextures(461, moveItem_mouseX, moveItem_mouseY, 3);
				break;
			}
		}
	}
	private void drawCombo(){
		switch(comboState){
		case COMBOSTATE_SHOW:
			drawComboState_show();
			break;
		case COMBOSTATE_DIE:
			drawComboState_die();
			break;
		}
	}
	private void drawComboState_die(){
		// Fades by tinting with comboAlpha. Counts above 9 reuse the texture for 9, and a count
		// reset by lossCombo during the fade falls to the same default.
		switch(comboNum){
		case 1:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(22, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 2:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(23, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 3:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(24, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 4:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(25, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 5:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(26, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 6:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(27, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 7:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(28, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 8:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(29, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		case 9:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		default:
			drawGLcolor(comboAlpha, comboAlpha, comboAlpha, comboAlpha);
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, 3);
			glClearColor();
			break;
		}
	}
	private void drawComboState_show(){
		// Counts above 9 reuse the texture for 9.
		switch(comboNum){
		case 1:
			drawTextures(22, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 2:
			drawTextures(23, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 3:
			drawTextures(24, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 4:
			drawTextures(25, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 5:
			drawTextures(26, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 6:
			drawTextures(27, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 7:
			drawTextures(28, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 8:
			drawTextures(29, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		case 9:
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		default:
			drawTextures(30, SCREEN_WIDTH_H/FrameworkActivity.scalex, SCREEN_HEIGHT_H/FrameworkActivity.scaley-comboBigComboY, comboScale, 3);
			break;
		}
	}

	public void addCombo() {
		// An existing flash card loses one match. It starts with 2, so the third call after it
		// appears removes it.
		if (flashCardRow != -1 && flashCardCol != -1) {
			flashCardCanNum--;
			if (flashCardCanNum < 0) {
				flashCardCol = -1;
				flashCardRow = -1;
			}
		}
		// comboNum rises here, on the frame drawLine consumes the clear, and the combo clock
		// restarts.
		comboNum++;
		comboY = 0;
		isCombo = true;
		comboTimer = 120;
		comboStartTimer = System.currentTimeMillis();
		if (flashCardRow == -1 && flashCardCol == -1) {
			// The first match of a player who has not finished the flash-card tutorial forces a
			// flash card, outside endless mode, and starts tutorial state 0.
			if (GameData.training_flashCard == 0 && isFirstFlash && !isWujin()) {
				isFirstFlash = false;
				releseOtherShow();
				isTraining = true;
				pauseTimer = System.currentTimeMillis();
				trainingState = 0;
				addFlashCard();

				isCheckMap = true;

				// 随机寻找一张能与闪光卡片连上的卡片
				while (isCheckMap) {

					// Random cells are tried until checkLink links one with the flash card; any
					// non-empty cell on the found path ends the loop. This needs such a card to
					// exist on the board.
					linkPath = new Point[2];
					linkPath[0] = new Point(flashCardRow, flashCardCol);

					otherFlashRow = nextInt(row);
					otherFlashCol = nextInt(col);
					linkPath[1] = new Point(otherFlashRow, otherFlashCol);

					if (checkLink(linkPath[0], linkPath[1])) {
						for (Point point : linkPath) {
							if (!point.isOut() && map[point.x][point.y] != -1) {
								isCheckMap = false;
							}
						}
					}
				}
			} else {
				// 添加一个闪光卡片
				if (this.getRate_1000() < (getFlashCardRate() + 20)) {
					// Without the tutorial, a new flash card appears on 25 of 1000 rolls.
					System.out.println("添加闪光卡片");
					addFlashCard();
				}
			}
		}
		// From the third match on, the big caption restarts from scale 0.
		if (comboNum > 2) {
			comboAlpha = 1;
			comboScale = 0;
			comboBigComboY = 0;
			comboState = COMBOSTATE_SHOW;
		}

		// Every fifth match plays a sound: 5 plays one clip, 10 another, and 15 and above a third.
		if (comboNum > 14) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_god);
			}
		} else if (comboNum > 9) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_zhenbang);
			}
		} else if (comboNum > 4) {
			if (comboNum % 5 == 0) {
				sound_play(R.raw.sound_geili);
			}
		}
	}

	// 获取闪光卡概率
	private int getFlashCardRate() {
		// Added to 20 in addCombo, giving 25 per 1000.
		return 5;
	}

	private void addFlashCard() {
		// The random search below only ends if some inner card exists, so the board is checked
		// first.
		boolean isClear = true;
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1) {
					isClear = false;
				}
			}
		}
		if (!isClear) {
			// Two matches left; addCombo removes it on the third.
			flashCardCanNum = 2;
			flashCardRow = nextInt(row);
			flashCardCol = nextInt(col);
			while (map[flashCardRow][flashCardCol] == -1) {
				flashCardRow = nextInt(row);
				flashCardCol = nextInt(col);
			}
			System.out.println("flashCardRow:" + flashCardRow);
			System.out.println("flashCardCol:" + flashCardCol);
		}
	}

	private void drawLine() {

		// Runs once per clear: it credits the combo, then lays trail effects along each segment of
		// linkPath.
		if (isLine && isDrawLine) {
			addCombo();
			isDrawLine = false;
			Paint linePaint;
			linePaint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
			linePaint.setColor(Color.RED);
			linePaint.setStrokeWidth(2);
			linePaint.setStrokeCap(Cap.ROUND);
			linePaint.setStyle(Style.FILL_AND_STROKE);

			int tempLineW = 43;
			// Cell centres: with the default layout x*60 - 30 and y*54 + 141, e.g. cell (3, 2) is
			// at (150, 249).
			float p0X = linkPath[0].x * width + iconWidth / 2 + cardX - iconWidth;
			float p0Y = linkPath[0].y * height + iconHeight / 2 + cardY + iconHeight;
			float p1X = linkPath[1].x * width + iconWidth / 2 + cardX - iconWidth;
			float p1Y = linkPath[1].y * height + iconHeight / 2 + cardY + iconHeight;

			int tempNum;
			// lineType is the number of straight segments in the path. It needs linkPath to hold lineType
			// + 1 points: 2 for case 1, 3 for case 2, 4 for case 3.
			switch (lineType) {
			case 1:
				// 判断是竖着走还是横着走
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					// Dots are spaced scaleSzieY(43) apart starting from p0, and a span under two
					// spacings only marks both ends. At a scale that keeps 43, a span of 162 gives
					// three dots at +0, +43 and +86. A segment counts as vertical when its y span
					// is the larger one.
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					// In the horizontal branch the dot loop also runs after the two end marks when
					// the span is short.
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}
				break;
			// Two segments: p0 to the turn p1, then p1 to p2, each with the same dot rule.
			case 2:
				float p2X = linkPath[2].x * width + iconWidth / 2 + cardX - iconWidth;
				float p2Y = linkPath[2].y * height + iconHeight / 2 + cardY + iconHeight;
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}

				if (Math.abs(p1X - p2X) < Math.abs(p1Y - p2Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p1Y - p2Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, (p1Y > p2Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW)) + p1Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p1X - p2X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p1X > p2X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p1X, p1Y);
					}
				}
				break;
			case 3:
				// Three segments through the two turns p1 and p2, each with the same dot rule.
				p2X = linkPath[2].x * width + iconWidth / 2 + cardX - iconWidth;
				p2Y = linkPath[2].y * height + iconHeight / 2 + cardY + iconHeight;
				// 第四个点坐标
				float p3X = linkPath[3].x * width + iconWidth / 2 + cardX - iconWidth;
				float p3Y = linkPath[3].y * height + iconHeight / 2 + cardY + iconHeight;
				if (Math.abs(p0X - p1X) < Math.abs(p0Y - p1Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p0Y - p1Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, (p0Y > p1Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p0Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p0X - p1X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p0X, p0Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p0X > p1X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p0X, p0Y);
					}
				}
				if (Math.abs(p1X - p2X) < Math.abs(p1Y - p2Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p1Y - p2Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, (p1Y > p2Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW)) + p1Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p1X - p2X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p1X, p1Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p1X > p2X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p1X, p1Y);
					}
				}
				if (Math.abs(p2X - p3X) < Math.abs(p2Y - p3Y)) {
					// 竖着走
					tempNum = (int) (Math.abs(p2Y - p3Y) / scaleSzieY(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p3X, p3Y);
					} else {
						for (int i = 0; i < tempNum; i++) {
							MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, (p2Y > p3Y ? -i * scaleSzieY(tempLineW) : i * scaleSzieY(tempLineW))
									+ p2Y);
						}
					}
				} else {
					// 横着走
					tempNum = (int) (Math.abs(p2X - p3X) / scaleSzieX(tempLineW));
					if (tempNum < 2) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p2X, p2Y);
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, p3X, p3Y);
					}
					for (int i = 0; i < tempNum; i++) {
						MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, (p2X > p3X ? -i * scaleSzieX(tempLineW) : i * scaleSzieX(tempLineW)) + p2X, p2Y);
					}
				}

				break;
			}

		}
	}

	private void drawReadyGo() {
		switch (readyGoState) {
		case READYGO_STATE_READYDOWN:
			drawTextures(205, 240.0f, readyGoY, 17);
			break;
		case READYGO_STATE_READYPOP:
			drawTextures(readyPopImg[readyGoFrame], 240.0f, readyGoY, 17);
			break;
		case READYGO_STATE_READYGO:
			drawTextures(94, 240.0f, readyGoY, readyGoScale, 17);
			break;
		}
	}

	private void runReadyGo() {
		switch (readyGoState) {
		case READYGO_STATE_READYDOWN:
			// Drops by scaleSzieY(25) per frame from 50 until it passes 300.
			readyGoY += scaleSzieY(25);
			if (readyGoY > 300) {
				readyGoY = 300;
				readyGoState = READYGO_STATE_READYPOP;
				sound_play(R.raw.readygo);
			}

			break;
		case READYGO_STATE_READYPOP:
			// gameFrame % 1 is always 0, so the pop advances one frame per game frame.
			if (gameFrame % 1 == 0) {
				readyGoFrame += 1;
				if (readyGoFrame > readyPopImg.length - 1) {
					readyGoFrame = readyPopImg.length - 1;
					readyGoState = READYGO_STATE_READYGO;
				}
			}
			break;

		case READYGO_STATE_READYGO:
			// Grows by 0.1 per frame. Once above 1 it is pinned to the literal 1.01f, so the
			// equality test below matches exactly.
			readyGoScale += 0.1;
			if (readyGoScale > 1) {
				readyGoScale = 1.01f;
			}
			if (readyGoScale == 1.01f) {
				readyGoWaitTimer += 1;
				// Holds full size for 16 frames, then sets scale to 1, which lets play start, and
				// restarts the mission clock.
				if (readyGoWaitTimer > 15) {
					readyGoWaitTimer = 0;
					readyGoScale = 1;
					initMissionTime();
					Log.d("selectModIndex", "" + STSelectMod.selectModIndex);
					Log.d("selectMissionIndex", "" + STSelectMod.selectMissionIndex);
					// Mode 0 level 0 opens the guide; mode 0 level 12 shows tip 1 once.
					if (STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 0) {
						releseOtherShow();
						isTraining = true;
						pauseTimer = System.currentTimeMillis();
						trainingState = 2;
						training_Guide = 0;
						return;
					} else if (STSelectMod.selectModIndex == 0 && STSelectMod.selectMissionIndex == 12) {
						if (GameData.tip1) {
							GameData.tip1 = false;
							isTraining = true;
							pauseTimer = System.currentTimeMillis();
							trainingState = 4;
							tipIndex = 1;
							GameData.saveData();
							return;
						}
					}
				}
			}
			break;
		}
	}

	// 画大屏游戏背景
	private void drawBg() {
		// One background per mode, with 4 for endless mode.
		switch (STSelectMod.selectModIndex) {
		case 0:
			drawTextures(getMyTextures(617), 0.0f, 0.0f, 20);
			break;
		case 1:
			drawTextures(getMyTextures(438), 0.0f, 0.0f, 20);
			break;
		case 2:
			drawTextures(getMyTextures(545), 0.0f, 0.0f, 20);
			break;
		case 3:
			drawTextures(getMyTextures(563), 0.0f, 0.0f, 20);
			break;
		case 4:
			drawTextures(getMyTextures(577), 0.0f, 0.0f, 20);
			break;
		}
	}

	private void drawUI() {
		drawTextures(getMyTextures(340), 0.0f, 0.0f, 20);

		// 1.绘制大屏我的信息
		// 我的信息背景
		drawTextures(getMyTextures(498), 430.0f, 807.0f, 3);
		// 我的信息角色icon
		drawUi_roleIcon();
		// 我的信息剩余卡片条
		drawUi_missionCard();
		// 我的信息金币个数
		draw_numToTextures(num_goldNumImg, GameData.myMoney, 123.0f, 21.0f);

		// 2.绘制倒计时
		// 绘制连击的倒计时
		drawTextures(756, 133.0f, 87.0f, 20);
		// The combo bar shrinks with time: width is ui_combotime_w * (COMBO_TIME - comboUseTimer)
		// / COMBO_TIME, so 10 of 25 tenths used leaves 0.6 of the width.
		float leftFraction = (COMBO_TIME * 1f - comboUseTimer) / COMBO_TIME;
		drawClipTextures(757, 0.0f, 0.0f, ui_combotime_w * leftFraction, ui_combotime_h, 133.0f, 87.0f, 20);
		drawTextures(758, 133.0f, 87.0f, 20);
		// 绘制关卡的倒计时
		drawTextures(445, 193.0f, 87.0f, 20);
		// The mission bar works the same way: 300 of 1200 tenths used leaves 0.75 of the width.
		leftFraction = (missionTime * 1f - useTimer) / missionTime;
		drawClipTextures(446, 0.0f, 0.0f, ui_time_w * leftFraction, ui_time_h, 193.0f, 87.0f, 20);
		drawTextures(447, 193.0f, 87.0f, 20);
		// 选中关卡框
		drawTextures(355, 18.0f, 745.0f, 20);
		// 选中的关卡
		if (isWujin()) {
			// Endless mode shows how many boards have been dealt rather than the data index.
			draw_numToTextures(num_guankaNumImg, wujinMissionIndex + 1, 94.0f, 745.0f);
		} else {
			draw_numToTextures(num_guankaNumImg, STSelectMod.selectMissionIndex + 1, 94.0f, 745.0f);
		}
	}

	private void drawUi_missionCard() {
		// Three slots at x 287, 355 and 423; each mission card already cleared gets an overlay.
		for (int i = 0; i < missionCard.length; i++) {
			drawTextures(524, 287 + i * 68, 33.0f, 3);
			if (missionCard != null && missCardFrame != null && missionCard[i] != null) {

				drawTextures(missionCard[i][missCardFrame[i]], 287 + i * 68, 33.0f, 3);
				if (missionCardIndex > i) {
					drawTextures(348, 287 + i * 68, 33.0f, 3);
				}
			} else {
				break;
			}
		}
	}

	private void drawUi_roleIcon() {
		switch (GameData.selectRole) {
		case 0:
			drawTextures(getMyTextures(75), 23.0f, 5.0f, 20);
			break;
		case 1:
			drawTextures(getMyTextures(163), 23.0f, 5.0f, 20);
			break;
		}
	}

	private void drawAllCard() {
		synchronized (this) {

			// First pass draws unselected cards with their base and, where checkLine marked them,
			// the hint animation.
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < col; j++) {
					if (map[i][j] > -1) {
						// 底座
						if (curX == i && curY == j || lastX == i && lastY == j) {

						} else {
							drawTextures(getMyTextures(524), i * width + cardX - iconWidth + iconPx, j * height + iconHeight
									+ cardY + iconPy, 3);
							if (tishiMap[i][j] == -1) {
								drawTextures(tishiImg[tishiFrame], i * width + cardX - iconWidth + iconPx, j * height + iconHeight
										+ cardY + iconPy, 3);
							}
							// 卡片
							int temp0 = map[i][j];
							// A bad type or a missing icon row ends the method for this frame, so
							// the selected pass below is skipped as well.
							if (temp0 < 0 || temp0 > cardFrame.length - 1) {
								System.out.println("temp0:" + temp0);
								return;
							}
							int temp1 = cardFrame[map[i][j]];
							if (icons == null) {
								System.out.println("region:" + icons);
								System.out.println("i:" + i + " | ," + "j:" + j);
								System.out.println("temp0:" + temp0);
								System.out.println("temp1:" + temp1);
								return;
							} else {
								if (icons[temp0] == null) {
									System.out.println("temp0:" + temp0);
									System.out.println("temp1:" + temp1);
									System.out.println("icons[temp0]:" + icons[temp0]);
									System.out.println("region:" + icons[temp0]);
									System.out.println("i:" + i + " | ," + "j:" + j);
									System.out.println("20130929");
									return;
								}
								if (icons != null && icons[temp0] != null) {
									drawTextures(getMyTextures(icons[temp0][temp1]), i * width + cardX - iconWidth + iconPx, j * height
											+ iconHeight + cardY + iconPy, 3);
								} else {
									System.out.println("region:" + icons[temp0][temp1]);
									System.out.println("i:" + i + " | ," + "j:" + j);
									System.out.println("temp0:" + temp0);
									System.out.println("temp1:" + temp1);
									return;
								}
							}
						}
					}
				}
			}

			// 选中的卡片画在最上层
			for (int i = 0; i < row; i++) {
				// Second pass draws the cur and last cells with another base and the selection
				// effect, on top of the rest.
				for (int j = 0; j < col; j++) {
					if (map[i][j] > -1) {
						// 底座
						if (curX == i && curY == j || lastX == i && lastY == j) {
							drawTextures(getMyTextures(771), i * width + cardX - iconWidth + iconPx, j * height + iconHeight
									+ cardY + iconPy, 3);
							if (tishiMap[i][j] == -1) {
								drawTextures(tishiImg[tishiFrame], i * width + cardX - iconWidth + iconPx, j * height + iconHeight
										+ cardY + iconPy, 3);
							}
							// 卡片
							try {
								// These checks return early, and any exception is printed while
								// the loop carries on.
								if (map[i][j] == -1) {
									return;
								}
								if (map[i][j] >= icons.length) {
									return;
								}
								if (cardFrame[map[i][j]] == -1) {
									return;
								}
								if (cardFrame[map[i][j]] >= icons[map[i][j]].length) {
									return;
								}
								if (icons[map[i][j]][cardFrame[map[i][j]]] != -1) {
									drawTextures(icons[map[i][j]][cardFrame[map[i][j]]], i * width + cardX - iconWidth + iconPx, j
											* height + iconHeight + cardY + iconPy, 3);
									// 选中的卡片特效
									drawTextures(getMyTextures(selectCardEffectImg[selectCardEffectFrame]), i * width + cardX
											- iconWidth + iconPx, j * height + iconHeight + cardY + iconPy, 3);
								} else {
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								System.out.println("数组越界..");
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void onTouch(int type, float tx, float ty, long downTime, long when,
			int pointerCount, int index) {
		
		// type follows MotionEvent action codes: 0 down, 1 up, 2 move. Modal pop-ups take every
		// touch in this order and return, and only a down touch acts on them.
		if(isShowBigMoney){
			switch (type) {
			case 0:
				// Big money: the centre button adds 40000 in a free build or calls popPayBigMoney,
				// and the corner button closes the pop-up.
				if (Math.hypot(tx-scaleSzieX(240),ty-scaleSzieY(490))<scaleSzieX(50)) {
					if(MyActivity.isFree)
						GameData.myMoney +=40000;
					else
						popPayBigMoney();
				} else if (Math.hypot(tx - scaleSzieX(375), ty - scaleSzieY(260)) < scaleSzieX(40)) {
					isShowBigMoney = false;
				}
				break;
			}
			return;
		}
		// Any tap on the new-player pop-up calls UnitedPay pay(5) and closes it.
		if (isShowNewPlayer) {
			switch(type){
			case 0:
				UnitedPay.getInstance(null, null, null).pay(5);
				isShowNewPlayer = false;
				break;
			}
			return;
		}else if (isShowSkillUp) {
			// The large button opens the skill screen and remembers the state; the corner button
			// only closes.
			switch (type) {
			case 0:
				if(Math.hypot(tx-scaleSzieX(240), ty-scaleSzieY(520))<scaleSzieX(100)){
					isShowSkillUp = false;
					lastState = state;
					state = STATE_SKILLUP;
					STShop.state = STShop.STATE_SHOP;
				} else if (Math.hypot(tx - scaleSzieX(342), ty - scaleSzieY(310)) < scaleSzieX(40)) {
					isShowSkillUp = false;
				}
				break;
			}
			return;
		}else if (isShow15) {
			switch (type) {
			case 0:
				UnitedPay.getInstance(null, null, null).pay(6);
				isShow15 = false;
				break;
			}
			return;
		}else if (isShowMoney) {
			// A tap credits the offered money, restarts the mission clock and starts the skill
			// purchase tutorial at step 0.
			switch (type) {
			case 0:
				GameData.myMoney += money;
				isShowMoney = false;

				startTimer = System.currentTimeMillis();
				isTraining = true;
				pauseTimer = System.currentTimeMillis();
				trainingState = 3;
				training_Skill = 0;
				break;
			}
			return;
		}
		// Otherwise the touch goes to the current state's handler. Shop and skill screens get it
		// directly unless a tutorial is shown.
		switch (state) {
		case STATE_PLAY:
			touchPlaying(type, tx, ty);
			break;
		case STATE_GAMEWIN:
			touchGamewin(type, tx, ty);
			break;
		case STATE_GAMELOSS:
			touchGameLoss(type, tx, ty);
			break;
		case STATE_SHOWMISSION_MOVE:
			touchShowMission(type, tx, ty);
			break;
		case STATE_ZHADAN:
			touchZhadan(type, tx, ty);
			break;
		case STATE_SHOP:
			if (isTraining) {
				touchPlay_training(type, tx, ty);
				return;
			}
			STShop.isChildState = true;
			stShop.onTouch(type, tx, ty, downTime, when, pointerCount, index);
			break;
		case STATE_SKILLUP:
			if (isTraining) {
				touchPlay_training(type, tx, ty);
				return;
			}
			STSkill.isChildState = true;
			stSkill.onTouch(type, tx, ty, downTime, when, pointerCount, index);
			break;
		case STATE_RETRY:
			touchRetry(type, tx, ty);
			break;
		}
	}

	public void revive() {
		// Puts the level back into play with a fresh clock, so useTimer is 0, and counts one more
		// use in retry.
		startTimer = System.currentTimeMillis();
		useTimer = (System.currentTimeMillis() - startTimer) / 100L;
		state = STATE_PLAY;
		retry++;
	}

	/**
	 * 重试触屏
	 */
	private void touchRetry(int type, float x, float y) {
		switch (type) {
		case 0:
			// A tap within 40 of (355, 320) that is outside the 50 circle at (240, 410) goes to
			// the loss screen.
			if (!(Math.hypot(x - scaleSzieX(240), y - scaleSzieY(410)) < scaleSzieX(50))
					&& Math.hypot(x - scaleSzieX(355), y - scaleSzieY(320)) < scaleSzieX(40)) {
				enterGameloss();
			}
			break;
		}
	}

	private void touchShowLevelUp(int type, float tx, float ty) {
		switch (type) {
		case 0:
			button_returnMenu.touch(tx, ty);
			break;
		case 1:
			if (button_returnMenu.isTouch() && button_returnMenu.isTouch(tx, ty)) {
				if (lastState == STATE_GAMEWIN) {
					returnGamewin();
				} else {
					returnGameLoss();
				}
			}
			button_returnMenu.releaseButton();
			break;
		}
	}

	private void returnGameLoss() {
		state = STATE_GAMELOSS;
		button_returnMenu.setButtonXY(147, 536);
	}

	/**
	 * 礼盒触屏
	 */
	private void touchZhadan(int type, float x, float y) {
		// Taps are ignored during OPENING.
		switch (giftState) {
		case GIFTSTATE_STOP:
			touchZhadan_giftStop(type, x, y);
			break;
		case GIFTSTATE_OPEN:
			touchZhadan_giftOpen(type, x, y);
			break;
		}
	}

	private void touchZhadan_giftOpen(int type, float x, float y) {
		switch (type) {
		case 0:
			// Any tap on the reward returns to the win screen.
			returnGamewin();
			break;
		}
	}

	/**
	 * runLevelup finds isEnterGift already set on the next frame and finishes the result screen.
	 */
	private void returnGamewin() {
		state = STATE_GAMEWIN;
		isStarOver = true;
		button_returnMenu.setButtonXY(125, 650);
		button_retry.setButtonXY(240, 650);
	}

	private void touchZhadan_giftStop(int type, float x, float y) {
		switch (type) {
		case 0:
			// Four tap circles of radius 50, one per box, in the same order as giftOpenXY.
			if (Math.hypot(x - scaleSzieX(134), y - scaleSzieY(268)) < scaleSzieX(50)) {
				giftOpenIndex = 0;
				giftState = GIFTSTATE_OPENING;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(356), y - scaleSzieY(269)) < scaleSzieX(50)) {
				giftOpenIndex = 1;
				giftState = GIFTSTATE_OPENING;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(134), y - scaleSzieY(550)) < scaleSzieX(50)) {
				giftOpenIndex = 2;
				giftState = GIFTSTATE_OPENING;
				sound_play(R.raw.sound_kailihe);
			} else if (Math.hypot(x - scaleSzieX(356), y - scaleSzieY(550)) < scaleSzieX(50)) {
				giftOpenIndex = 3;
				giftState = GIFTSTATE_OPENING;
				sound_play(R.raw.sound_kailihe);
			}
			break;
		}
	}

	/**
	 * 游戏失败触屏操作
	 */
	private void touchGameLoss(int type, float x, float y) {
		switch (type) {
		case 0:
			// Buttons are armed on down and fire on release only when isTouch() and isTouch(x, y)
			// both hold; all are released afterwards.
			button_retry.touch(x, y);
			button_returnMenu.touch(x, y);
			button_buy.touch(x, y);
			button_skill.touch(x, y);
			break;
		case 1:
			if (button_retry.isTouch() && button_retry.isTouch(x, y)) {
				initGame();
				GameData.saveData();
			}
			if (button_returnMenu.isTouch() && button_returnMenu.isTouch(x, y)) {
				setGameState(STSelectMod.class);
				GameData.saveData();
			}
			if (button_buy.isTouch() && button_buy.isTouch(x, y)) {
				lastState = state;
				state = STATE_SHOP;
				STShop.isChildState = true;
				STShop.state = STShop.STATE_SHOP;
			}
			if (button_skill.isTouch() && button_skill.isTouch(x, y)) {
				lastState = state;
				state = STATE_SKILLUP;
				STShop.state = STShop.STATE_SHOP;
			}
			button_retry.releaseButton();
			button_returnMenu.releaseButton();
			button_buy.releaseButton();
			button_skill.releaseButton();
			break;
		}
	}

	/**
	 * 每关总任务
	 */
	private void touchShowMission(int type, float x, float y) {
		// Skips the hold in runShowMission.
		switch (type) {
		case 0:
			isShowMissionNextMove = true;
			break;
		}
	}

	private void initShowCard() {
		showCardMod = nextInt(3);
	}

	/**
	 * 胜利时触屏操作
	 */
	private void touchGamewin(int type, float tx, float ty) {
		// Tutorial touches take priority.
		if (isTraining) {
			touchPlay_training(type, tx, ty);
			return;
		}
		switch (type) {
		case 0:
			// The purchase overlay swallows every touch. On page 0, (146, 817) opens page 1 and
			// (443, 40) closes the overlay and leaves to STSelectMission; on page 1, (113, 505)
			// closes it and (355, 505) closes it and leaves.
			if (isPopPay) {
				switch (buyGameState) {
				case ST_BUYGAME_PAYBG:
					if (Math.hypot(tx - scaleSzieX(146), ty - scaleSzieY(817)) < scaleSzieX(50)) {
						buyGameState = ST_BUYGAME_PAYSELECT;
					} else if (Math.hypot(tx - scaleSzieX(443), ty - scaleSzieY(40)) < scaleSzieX(50)) {
						isPopPay = false;
						setGameState(STSelectMission.class);
					}
					break;
				case ST_BUYGAME_PAYSELECT:
					if (Math.hypot(tx - scaleSzieX(113), ty - scaleSzieY(505)) < scaleSzieX(50)) {
						isPopPay = false;
					} else if (Math.hypot(tx - scaleSzieX(355), ty - scaleSzieY(505)) < scaleSzieX(50)) {
						setGameState(STSelectMission.class);
						isPopPay = false;
					}
					break;
				}

				return;
			}
			// Before the buttons are armed, a tap skips the count-up, unless runLevelup is already
			// running.
			if (isStarOver && isALlOver) {
				button_next.touch(tx, ty);
				button_retry.touch(tx, ty);
				button_returnMenu.touch(tx, ty);
				button_buy.touch(tx, ty);
				button_skill.touch(tx, ty);
			} else {
				if (gameWinState != GAMEWIN_STATE_LEVELUP)
					fastGameWinOver();
			}
			break;
		case 1:
			// Release actions: next level, retry, menu, shop or skill screen. lastState lets the
			// shop and skill screens come back here.
			if (button_next.isTouch() && button_next.isTouch(tx, ty)) {
				nextMission();
				GameData.saveData();
			}
			if (button_retry.isTouch() && button_retry.isTouch(tx, ty)) {
				initGame();
				GameData.saveData();
			}if (button_returnMenu.isTouch() && button_returnMenu.isTouch(tx, ty)) {
				setGameState(STSelectMod.class);
				MyEffect.removeAllEffect();
				GameData.saveData();
			}if (button_buy.isTouch() && button_buy.isTouch(tx, ty)) {
				MyEffect.removeAllEffect();
				lastState = state;
				state = STATE_SHOP;
				STShop.isChildState = true;
				STShop.state = STShop.STATE_SHOP;
			}if (button_skill.isTouch() && button_skill.isTouch(tx, ty)) {
				MyEffect.removeAllEffect();
				lastState = state;
				state = STATE_SKILLUP;
				STShop.state = STShop.STATE_SHOP;
			}
			button_next.releaseButton();
			button_retry.releaseButton();
			button_returnMenu.releaseButton();
			button_buy.releaseButton();
			button_skill.releaseButton();
			break;
		}
	}

	/**
	 * 游戏中触屏，暂停时交给暂停界面
	 */
	private void touchPlaying(int type, float x, float y) {
		// Routes to the pause menu while paused.
		if (!isPause)
			touchPlay(type, x, y);
		else
			touchPause(type, x, y);
	}

	private void touchPause(int type, float tx, float ty) {
		switch (type) {
		case 0:
			if(isTraining){
				touchPlay_training(type, tx, ty);
				break;
			}
			// Resume moves both start times forward by the paused span, clamped to now. After a
			// 5000 ms pause startTimer gains 5000, so useTimer carries on from where it stopped.
			if (Math.hypot(tx - scaleSzieX(366), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				isPause = false;
				startTimer += System.currentTimeMillis() - pauseTimer;
				if (startTimer > System.currentTimeMillis()) {
					startTimer = System.currentTimeMillis();
				}
				comboStartTimer += System.currentTimeMillis() - pauseTimer;
				if (comboStartTimer > System.currentTimeMillis()) {
					comboStartTimer = System.currentTimeMillis();
				}
			} else if (Math.hypot(tx - scaleSzieX(126), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				// Leaving and restarting both report the mission as failed through TDGAMission,
				// with a reason.
				setGameState(STSelectMod.class);
				TDGAMission.onFailed(STSelectMod.selectModIndex+"-"+STSelectMod.selectMissionIndex, "cancel");
			} else if (Math.hypot(tx - scaleSzieX(244), ty - scaleSzieY(531)) < scaleSzieX(30)) {
				initGame();
				TDGAMission.onFailed(STSelectMod.selectModIndex+"-"+STSelectMod.selectMissionIndex, "retry");
			} else if(Math.hypot(tx - scaleSzieX(240), ty - scaleSzieY(645)) < scaleSzieX(40)){
				// Opens the shop with STATE_PLAY to return to; the game stays paused.
				lastState = STATE_PLAY;
				STGamePlay.state = STATE_SHOP;
				STShop.isChildState = true;
				STShop.state = STShop.STATE_SHOP;
			}
			break;
		}

	}

	/**
	 * 游戏中的触摸逻辑
	 * 
	 * @param type
	 *            触摸类型
	 */
	private void touchPlay(int type, float x, float y) {
		// No input during the intro.
		if(readyGoScale!=1)
			return;
		if (isTraining) {
			touchPlay_training(type, x, y);
			return;
		}

		switch (type) {
		case 0: {
			// While a puzzle is open it takes every down touch.
			if (isTrouble()) {
				touchTroubleDown(x, y);
				break;
			}
			// Touch relative to the board origin; dividing by scaleSzieX(width) gives the cell. At
			// a scale that keeps sizes, x 150 gives 150 + 60 = 210, cell 3, and y 249 gives 135,
			// cell 2.
			float tx = x - scaleSzieX(cardX - iconWidth);
			float ty = y - scaleSzieY(iconHeight + cardY);

			// The pause and skill buttons are checked before the board.
			if (Math.hypot(x - scaleSzieX(430), y - scaleSzieY(807)) < scaleSzieX(50)) {
				MyEffect.removeAllEffect();
				isPause = true;
				pauseTimer = System.currentTimeMillis();// 记录暂停时的时间
			} else if (Math.hypot(x - scaleSzieX(60), y - scaleSzieY(50)) < scaleSzieX(40)) {
				isPause = true;
				pauseTimer = System.currentTimeMillis();
				lastState = state;
				state = STATE_SKILLUP;
				//技能
			} else {
				/** 第一次寻找第一个合格的点 */
				touchPlayDown(type, x, y, tx, ty);
			}
			break;
		}
		case 1:
			if (isTrouble()) {
				touchTroubleUp(x, y);
				break;
			}
			// On release the previous cur becomes last and the released cell becomes cur. Dragging
			// from one card to another, or tapping two cards in turn, therefore compares those
			// two, while releasing on the same card compares it with itself, which checkLink
			// rejects.
			if (!isLine) {
				float tx = x - scaleSzieX(cardX - iconWidth);
				float ty = y - scaleSzieY(iconHeight + cardY);
				if (tx < 0 || ty < 0)
					break;
				/** 上个点 */
				lastX = curX;
				lastY = curY;
				/** 第二次连接逻辑 */
				if ((int) (ty / scaleSzieY(height)) >= 0 && (int) (tx / scaleSzieX(width)) < row
						&& (int) (ty / scaleSzieY(height)) < col
						&& map[(int) (tx / scaleSzieX(width))][(int) (ty / scaleSzieY(height))] != -1) {
					// Only taken if the cell indices are in range and the cell holds a card.
					curX = (int) (tx / scaleSzieX(width));
					curY = (int) (ty / scaleSzieY(height));
					click(type);
				}
			}
			break;
		case 2:
			// Moves only matter to the puzzles.
			touchTroubleMove(x, y);
			break;
		}
	}
	/**
	 * 新手引导触屏
	 */
	private void touchPlay_training(int type, float tx, float ty) {
		// Each tutorial has its own touch steps, matching drawTraining.
		switch (trainingState) {
		case 0:
			touchPlay_trainingFlashCard(type, tx, ty);
			break;
		case 1:
			touchPlay_trainingSkillUp(type, tx, ty);
			break;
		case 2:
			touchPlay_trainingGuide(type, tx, ty);
			break;
		case 3:
			touchPlay_trainingSkill(type, tx, ty);
			break;
		case 4:
			touchPlay_trainingTip(type, tx, ty);
			break;
		}
	}

	private void touchPlay_trainingSkill(int type, float tx, float ty) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// Step 0: the skill button at (267, 788) opens the skill screen and moves on to step
			// 1.
			if (training_Skill == 0) {
				if (Math.hypot(tx - scaleSzieX(267), ty - scaleSzieY(788)) < scaleSzieX(100)) {
					MyEffect.removeAllEffect();
					lastState = state;
					state = STATE_SKILLUP;
					STShop.state = STShop.STATE_SHOP;
					training_Skill = 1;
				}
			} else if (training_Skill == 1) {
				// skillIndex picks the skill row. Its button centre is at y = skillIndex*101+200, for
				// example row 2 gives 402. Only rows 0, 1, 2, 3 and 5 respond.
				switch (skillIndex) {
				case 0:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(skillIndex * 101 + 200)) < scaleSzieX(45)) {
						// If the skill is already open, each purchase raises its level and the
						// tutorial ends at level 4. If it is closed, the first purchase opens it
						// at level 1.
						if (GameData.isOpen(skillIndex)) {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_1]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_1];
								GameData.skill_1++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								if (GameData.skill_1 >= 4) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_1]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_1];
								GameData.skill_1 = 1;
								GameData.buyLevel[skillIndex] = 1;
								GameData.skillBuy[skillIndex] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				// This row and row 3 end the tutorial right after a purchase, once the skill
				// counts as open.
				case 1:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(skillIndex * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_2]) {
							GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_2];
							GameData.skill_2 = 1;
							GameData.buyLevel[skillIndex] = 1;
							GameData.skillBuy[skillIndex] = true;
							GameData.saveData();
							sound_play(R.raw.sound_queding);
							if (GameData.isOpen(skillIndex)) {
								startTimer = System.currentTimeMillis();
								isTraining = false;
							}
						}
					}
					break;
				// Same as row 0, but the tutorial ends at level 2.
				case 2:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(skillIndex * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.isOpen(skillIndex)) {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_3]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_3];
								GameData.skill_3++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								if (GameData.skill_3 >= 2) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_3]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_3];
								GameData.skill_3 = 1;
								GameData.buyLevel[skillIndex] = 1;
								GameData.skillBuy[skillIndex] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				case 3:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(skillIndex * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_4]) {
							GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_4];
							GameData.skill_4 = 1;
							GameData.buyLevel[skillIndex] = 1;
							GameData.skillBuy[skillIndex] = true;
							GameData.saveData();
							sound_play(R.raw.sound_queding);
							if (GameData.isOpen(skillIndex)) {
								startTimer = System.currentTimeMillis();
								isTraining = false;
							}
						}
					}
					break;
				// Same as row 0, but the tutorial ends at level 3.
				case 5:
					if (Math.hypot(tx - scaleSzieX(400), ty - scaleSzieY(skillIndex * 101 + 200)) < scaleSzieX(45)) {
						if (GameData.isOpen(skillIndex)) {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_6]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_6];
								GameData.skill_6++;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
								if (GameData.skill_6 >= 3) {
									startTimer = System.currentTimeMillis();
									isTraining = false;
								}
							}
						} else {
							if (GameData.myMoney >= GameData.PRICE_SKILL_1[GameData.skill_6]) {
								GameData.myMoney -= GameData.PRICE_SKILL_1[GameData.skill_6];
								GameData.skill_6 = 1;
								GameData.buyLevel[skillIndex] = 1;
								GameData.skillBuy[skillIndex] = true;
								GameData.saveData();
								sound_play(R.raw.sound_queding);
							}
						}
					}
					break;
				}
			}
			break;
		}
	}

	private void touchPlay_trainingTip(int type, float tx, float ty) {
		switch (type) {
		case MotionEvent.ACTION_DOWN:
			// Tip 3 closes at (425, 165) and the others at (425, 795); closing restarts the
			// mission clock.
			if (tipIndex == 3) {
				if (Math.hypot(tx - scaleSzieX(425), ty - scaleSzieY(165)) < scaleSzieX(50)) {
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			} else {
				if (Math.hypot(tx - scaleSzieX(425), ty - scaleSzieY(795)) < scaleSzieX(50)) {
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			}
			break;
		}
	}

	/**
	 * Inclusive test of a point against a box with its top-left corner at x, y.
	 */
	public static boolean insideRect(float pointX, float pointY, float x,
			float y, float width, float heigth) {
		return (pointX >= x && pointX <= x + width && pointY >= y && pointY <= y
				+ heigth);
	}

	private void touchTroubleMove(float x, float y) {
		// Each handler checks its own puzzle flag.
		touchTroubleMove_moveItem(x, y);
		touchTroubleMove_linkLine(x, y);
		touchTroubleMove_moveCheck(x, y);
		touchTroubleMove_qiqiu(x, y);
	}

	private void touchTroubleMove_qiqiu(float x, float y) {
		if (isTroubleQiqiu && isTouchQiqiu&&isQiqiuAuto == false) {
			// Only while the pump is held and before the automatic phase.
			float my = y / FrameworkActivity.scaley;
			// qiqiuY is the touch y / scaley - 345, clamped to -110..0; e.g. 280 at scale 1 gives
			// -65.
			qiqiuY=my-qiqiuMY;
			if(qiqiuY<-110){
				qiqiuY=-110;
			}
			if(qiqiuY>0){
				qiqiuY=0;
			}
			// A pull above -90 arms a stroke, and a push back above -scaleSzieY(15) counts it. The
			// ninth stroke takes qiqiuIndex past 8, which pins it there and starts the automatic
			// phase.
			if(qiqiuY<-90){
				isQiqiuUp = true;
			}
			if(qiqiuY>-scaleSzieY(15)&&isQiqiuUp==true){
				sound_play(R.raw.sound_daqi);
				isQiqiuUp = false;
				qiqiuIndex++;
				if (qiqiuIndex > qiqiuImg.length - 7) {
					qiqiuIndex = qiqiuImg.length - 7;
					isQiqiuAuto = true;
					sound_play(R.raw.sound_qiqiubao);
				}
			}
		}
	}

	private void touchTroubleMove_moveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			float moveX = x / FrameworkActivity.scalex;
			float moveY = y / FrameworkActivity.scaley;
			// Moves the held piece. The write goes to slot moveCheckTouchIndex for each set touch
			// flag.
			for (int i = 0; i < isMovekCheck_touch.length; i++) {
				if (isMovekCheck_touch[i]) {
					System.out.println("i:" + i);
					moveCheckSelectAllXY[moveCheckTouchIndex][0] = moveX;
					moveCheckSelectAllXY[moveCheckTouchIndex][1] = moveY;
				}
			}
		}
	}

	private void touchTroubleMove_linkLine(float x, float y) {
		if (isTroubleLinkline) {
			// Dragging over the next ball counts the same as touching it down.
			touchLinkLinePoint(x, y);
		}
	}

	private void touchTroubleMove_moveItem(float x, float y) {
		if (isTroubleMoveItem) {
			// The held item follows the finger in layout units. Once it is far enough in
			// moveItemDir it is removed and a new direction is drawn.
			if (isTouchCar) {
				moveItem_item0X = x / FrameworkActivity.scalex;
				moveItem_item0Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(0, x, y)) {
					isShowCar = false;
					isTouchCar = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchShip) {
				moveItem_item1X = x / FrameworkActivity.scalex;
				moveItem_item1Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(1, x, y)) {
					isShowShip = false;
					isTouchShip = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchAir) {
				moveItem_item2X = x / FrameworkActivity.scalex;
				moveItem_item2Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(2, x, y)) {
					isShowAir = false;
					isTouchAir = false;
					moveItemDir = nextInt(4);
				}
			}
			if (isTouchDuck) {
				moveItem_item3X = x / FrameworkActivity.scalex;
				moveItem_item3Y = y / FrameworkActivity.scaley;
				if (isMoveItem_moveOver(3, x, y)) {
					isShowDuck = false;
					isTouchDuck = false;
					moveItemDir = nextInt(4);
				}
			}
		}
	}

	// Whether the dragged item has been moved far enough in the required direction
	private boolean isMoveItem_moveOver(int index, float touchX, float touchY) {
		boolean result = true;
		float x1 = 0;
		float y1 = 0;
		switch (index) {
		case 0:
			x1 = scaleSzieX(moveItem_item0XY[0]);
			y1 = scaleSzieY(moveItem_item0XY[1]);
			break;
		case 1:
			x1 = scaleSzieX(moveItem_item1XY[0]);
			y1 = scaleSzieY(moveItem_item1XY[1]);
			break;
		case 2:
			x1 = scaleSzieX(moveItem_item2XY[0]);
			y1 = scaleSzieY(moveItem_item2XY[1]);
			break;
		case 3:
			x1 = scaleSzieX(moveItem_item3XY[0]);
			y1 = scaleSzieY(moveItem_item3XY[1]);
			break;
		}
		// Compares the raw touch with the scaled home position, needing more than scaleSzieX(130)
		// or scaleSzieY(130) beyond it in the required direction. At scale 1, dragging the car
		// right needs x above 175 + 130 = 305.
		switch (moveItemDir) {
		case 0:
			if (x1 - touchX > scaleSzieX(130))
				return result;
			break;
		case 1:
			if (y1 - touchY > scaleSzieY(130))
				return result;
			break;
		case 2:
			if (touchX - x1 > scaleSzieX(130))
				return result;
			break;
		case 3:
			if (touchY - y1 > scaleSzieY(130))
				return result;
			break;
		}

		return false;
	}

	private void touchTroubleUp(float x, float y) {
		touchTroubleUp_moveItem();
		touchTroubleUp_linkLine();
		touchTroubleUp_moveCheck(x, y);
		touchTroubleUp_qiqiu();
	}

	private void touchTroubleUp_qiqiu() {
		if (isTroubleQiqiu) {
			isTouchQiqiu = false;
		}
	}

	private void touchTroubleUp_moveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			// Releasing over a target (radius 60) hides the held piece if the shapes match; once
			// all three are hidden the puzzle ends.
			if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[0][0]), y
					- scaleSzieY(moveCheckTragetXY[0][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(0);
			} else if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[1][0]), y
					- scaleSzieY(moveCheckTragetXY[1][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(1);
			} else if (Math.hypot(x - scaleSzieX(moveCheckTragetXY[2][0]), y
					- scaleSzieY(moveCheckTragetXY[2][1])) < scaleSzieX(60)) {
				touchTroubleUp_moveCheck_check(2);
			}
			if (!isMoveCheckShow[0] && !isMoveCheckShow[1]
					&& !isMoveCheckShow[2]) {
				isTroubleMoveCheck = false;
				isRefreshColor = true;
			}
			// Pieces always go back to their slots and lose the held flag.
			initMoveCheckXY();
		}
	}

	private void touchTroubleUp_moveCheck_check(int index) {
		System.out.println("moveCheckSelectIndex[index]:"
				+ moveCheckSelectIndex[index]);
		// Match test: the target's shape against the shape of the piece picked up on touch down.
		if (moveCheckTragetIndex[index] == moveCheckTouchSelectIndex) {
			isMoveCheckShow[moveCheckTouchIndex] = false;
		}
	}

	private void initMoveCheckXY() {
		moveCheckSelectAllXY[0][0] = moveCheckSelectXY[0][0];
		moveCheckSelectAllXY[0][1] = moveCheckSelectXY[0][1];

		moveCheckSelectAllXY[1][0] = moveCheckSelectXY[1][0];
		moveCheckSelectAllXY[1][1] = moveCheckSelectXY[1][1];

		moveCheckSelectAllXY[2][0] = moveCheckSelectXY[2][0];
		moveCheckSelectAllXY[2][1] = moveCheckSelectXY[2][1];
		for (int i = 0; i < isMovekCheck_touch.length; i++) {
			isMovekCheck_touch[i] = false;
		}
	}

	private void touchTroubleUp_moveItem() {
		if (isTroubleMoveItem) {
			// Release drops any held item back at its home.
			isTouchAir = false;
			isTouchCar = false;
			isTouchDuck = false;
			isTouchShip = false;
			moveItem_item0X = moveItem_item0XY[0];
			moveItem_item0Y = moveItem_item0XY[1];
			moveItem_item1X = moveItem_item1XY[0];
			moveItem_item1Y = moveItem_item1XY[1];
			moveItem_item2X = moveItem_item2XY[0];
			moveItem_item2Y = moveItem_item2XY[1];
			moveItem_item3X = moveItem_item3XY[0];
			moveItem_item3Y = moveItem_item3XY[1];
		}
	}

	private void touchTroubleUp_linkLine() {
		if (isTroubleLinkline) {
			// Lifting the finger loses the trace, so a pattern has to be drawn in one stroke.
			for (int i = 0; i < isLinkLineTouch.length; i++) {
				isLinkLineTouch[i] = false;
			}
			touchTroubleLinkLineIndex = 0;
			isLinkLineWait = false;
			addLinkLineIndex = 0;
		}
	}

	private void touchNum0Item() {
		lastState = STATE_PLAY;
		state = STATE_SHOP;
		STShop.isChildState = true;
		STShop.state = STShop.STATE_SHOP;
		pauseTimer = System.currentTimeMillis();
		isPause = true;
	}

	private void touchPlay_trainingGuide(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			// Step 0 waits for the next button at (425, 795).
			if (training_Guide == 0) {
				if (Math.hypot(x - scaleSzieX(425), y - scaleSzieY(795)) < scaleSzieX(50)) {

					training_Guide = 1;
				}
			} else if (training_Guide == 1) {
				// Step 1: a tap in a box reaching 50 beyond the first guide cell selects that cell
				// through touchPlayDown at the cell's exact centre.
				if (insideRect(x, y, scaleSzieX(guide[0].x * width + cardX
						- iconWidth + iconPx)
						- 50, scaleSzieY(guide[0].y * height + iconHeight
						+ cardY + iconPy)
						- 50, iconWidth + 100, iconHeight + 100)) {
					float px = scaleSzieX(guide[0].x * width + cardX - iconWidth
							+ iconPx);
					float py = scaleSzieY(guide[0].y * height + iconHeight + cardY
							+ iconPy);
					float x1 = px - scaleSzieX(cardX - iconWidth);
					float y1 = py - scaleSzieY(iconHeight + cardY);
					touchPlayDown(touchType, px, py, x1, y1);
					training_Guide = 2;
				}
			} else {
				// Step 2 does the same on the second guide cell, which completes the pair.
				if (insideRect(x, y, scaleSzieX(guide[1].x * width + cardX
						- iconWidth + iconPx)
						- 50, scaleSzieY(guide[1].y * height + iconHeight
						+ cardY + iconPy)
						- 50, iconWidth + 100, iconHeight + 100)) {
					float px = scaleSzieX(guide[1].x * width + cardX - iconWidth
							+ iconPx);
					float py = scaleSzieY(guide[1].y * height + iconHeight + cardY
							+ iconPy);
					float x1 = px - scaleSzieX(cardX - iconWidth);
					float y1 = py - scaleSzieY(iconHeight + cardY);
					touchPlayDown(touchType, px, py, x1, y1);
					// Ending the guide restarts the mission clock.
					startTimer = System.currentTimeMillis();
					isTraining = false;
				}
			}
			break;
		}
	}

	private void touchPlay_trainingSkillUp(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			// Step 0: the icon at (65, 45) pauses play and opens the skill screen.
			if (training_skillUpState == 0) {
				if (Math.hypot(x - scaleSzieX(65), y - scaleSzieY(45)) < scaleSzieX(50)) {
					training_skillUpState = 1;
					isPause = true;
					lastState = state;
					state = STATE_SKILLUP;
				}
			} else if (training_skillUpState == 1) {
				// Step 1: any tap marks this level's skill tip as seen, ends the tutorial,
				// restarts the clock and saves.
				if (STSelectMod.selectModIndex == 0) {
					switch (STSelectMod.selectMissionIndex) {
					case 6:
						GameData.skillTip[0] = true;
						break;
					case 12:
						GameData.skillTip[1] = true;
						break;
					case 20:
						GameData.skillTip[2] = true;
						break;
					case 28:
						GameData.skillTip[3] = true;
						break;
					}
				} else if (STSelectMod.selectModIndex == 1) {
					switch (STSelectMod.selectMissionIndex) {
					case 16:
						GameData.skillTip[4] = true;
						break;
					case 24:
						GameData.skillTip[5] = true;
						break;
					}
				}
				startTimer = System.currentTimeMillis();
				isTraining = false;
				GameData.training_skillUP = 3;
				GameData.saveData();
			}
			break;

		}
	}

	private void touchPlay_trainingFlashCard(int touchType, float x, float y) {
		switch (touchType) {
		case MotionEvent.ACTION_DOWN:
			// Step 0: only a tap on the flash card moves on; it becomes curX, curY.
			if (training_falshCardState == 0) {
				float x1 = x - scaleSzieX(cardX - iconWidth);
				float y1 = y - scaleSzieY(iconHeight + cardY);
				curX = (int) (x1 / scaleSzieX(width));
				curY = (int) (y1 / scaleSzieY(height));
				if (curX == flashCardRow && curY == flashCardCol) {
					training_falshCardState = 1;
				}
			} else if (training_falshCardState == 1) {
				// Step 1: the tapped cell becomes last and click tests it against the flash card;
				// a successful link moves on.
				float x1 = x - scaleSzieX(cardX - iconWidth);
				float y1 = y - scaleSzieY(iconHeight + cardY);
				lastX = (int) (x1 / scaleSzieX(width));
				lastY = (int) (y1 / scaleSzieY(height));
				if (click(0)) {
					training_falshCardState = 2;
				}
			} else if (training_falshCardState == 2) {
				// Steps 2, 6 and 7 move on with any tap; step 3 needs the pause button, step 4 the
				// shop button and step 5 an item in the shop.
				training_falshCardState = 3;
			} else if (training_falshCardState == 3) {
				if (Math.hypot(x - scaleSzieX(430), y - scaleSzieY(807)) < scaleSzieX(50)) {
					isPause = true;
					training_falshCardState = 4;
				}
			} else if (training_falshCardState == 4) {
				if (Math.hypot(x - scaleSzieX(240), y - scaleSzieY(645)) < scaleSzieX(40)) {
					lastState = STATE_PLAY;
					state = STATE_SHOP;
					STShop.isChildState = true;
					STShop.state = STShop.STATE_SHOP;
					training_falshCardState = 5;
				}
			} else if (training_falshCardState == 5) {
				if (Math.hypot(x - scaleSzieX(380), y - scaleSzieY(620)) < scaleSzieX(30)) {
					STShop.isChildState = true;
					stShop.onTouch(touchType, x, y, 0, 0, 0, 0);
					training_falshCardState = 6;
				}
			} else if (training_falshCardState == 6) {
				training_falshCardState = 7;
			} else if (training_falshCardState == 7) {
				// Marks the tutorial as done, so addCombo stops forcing a flash card.
				isTraining = false;
				GameData.training_flashCard = 1;
				GameData.saveData();
			}
			break;
		}
	}

	private void touchPlayDown(int touchType, float x, float y, float x1,
			float y1) {
		// Ignored until RefreshHandler clears isLine after a clear.
		if (!isLine) {
			if (x1 < 0 || y1 < 0) {
				return;
			}
			// The previous cur becomes last even when this touch misses, so the next valid touch
			// still pairs with the card selected before it.
			lastX = curX;
			lastY = curY;
			if ((int) (y1 / scaleSzieY(height)) < 0
					|| (int) (x1 / scaleSzieX(width)) >= row
					|| (int) (y1 / scaleSzieY(height)) >= col) {
				return;
			}
			// Only a cell holding a card becomes cur and is tested with click.
			if (map[(int) (x1 / scaleSzieX(width))][(int) (y1 / scaleSzieY(height))] != -1) {
				curX = (int) (x1 / scaleSzieX(width));
				curY = (int) (y1 / scaleSzieY(height));
				sound_play(R.raw.sound_xuanzhong);
				click(touchType);
			}
		}
	}

	private void touchTroubleDown(float x, float y) {
		// Each handler checks its own puzzle flag, and each also offers the skip button.
		touchTroubleDown_moveItem(x, y);
		touchTroubleDown_touchColor(x, y);
		touchTroubleDown_linkLine(x, y);
		touchTroubleDonw_touchNumble(x, y);

		touchTroubleDown_touchMoveCheck(x, y);

		touchTroubleDown_touchQiqiu(x, y);
	}

	private void touchTroubleDown_touchQiqiu(float x, float y) {
		if (isTroubleQiqiu) {
			// Any down touch other than on the skip button grabs the pump.
			if (Math.hypot(x - scaleSzieX(240), y - scaleSzieY(725)) < scaleSzieX(50)) {
				touchPass();
			} else {
				isTouchQiqiu = true;
			}
		}
	}

	private void touchTroubleDown_touchMoveCheck(float x, float y) {
		if (isTroubleMoveCheck) {
			// Grabbing: each slot circle (radius 60) records the slot and its shape and marks that
			// shape as held.
			if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[0][0]), y
					- scaleSzieY(moveCheckSelectXY[0][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[0];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 0;
			} else if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[1][0]), y
					- scaleSzieY(moveCheckSelectXY[1][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[1];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 1;
			} else if (Math.hypot(x - scaleSzieX(moveCheckSelectXY[2][0]), y
					- scaleSzieY(moveCheckSelectXY[2][1])) < scaleSzieX(60)) {
				moveCheckTouchSelectIndex = moveCheckSelectIndex[2];
				isMovekCheck_touch[moveCheckTouchSelectIndex] = true;
				moveCheckTouchIndex = 2;
			}else if(Math.hypot(x - scaleSzieX(240), y - scaleSzieY(725)) < scaleSzieX(50)){
				touchPass();
			}
			System.out.println("moveCheckTouchSelectIndex:"
					+ moveCheckTouchSelectIndex);
		}
	}


    private void touchTroubleDonw_touchNumble(float x, float y) {

        if (isTroubleNumble) {
            float tempX = x / FrameworkActivity.scalex;
            float tempY = y / FrameworkActivity.scaley;
            // Each position has a radius of 50, and a tap only counts if its number is the next
            // one; after 1 and 2, only the position showing 3 reacts.
            if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[0][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[0][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[0] - 1) {
                    isShowNumble[0] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[1][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[1][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[1] - 1) {
                    isShowNumble[1] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[2][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[2][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[2] - 1) {
                    isShowNumble[2] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[3][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[3][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[3] - 1) {
                    isShowNumble[3] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[4][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[4][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[4] - 1) {
                    isShowNumble[4] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[5][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[5][1])) < scaleSzieX(50)) {
                if (numbleTouchIndex == touchNumble_num[5] - 1) {
                    isShowNumble[5] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(240),
                    y
                            - scaleSzieY(725)) < scaleSzieX(50)) {
                touchPass();
            }

            // Six correct taps close the puzzle.
            if (numbleTouchIndex > 5) {
                isTroubleNumble = false;
                isRefreshColor = true;
            }

        }
    }

    private void touchTroubleDown_linkLine(float x, float y) {

        if (isTroubleLinkline) {
            touchLinkLinePoint(x, y);
        }

    }


    private void touchLinkLinePoint(float x, float y) {
        // Only the next ball of the pattern is tested, within 45.
        float temp_x = linkLineBallXY[linkLineData[linkLineSelectData][touchTroubleLinkLineIndex]][0];
        float temp_y = linkLineBallXY[linkLineData[linkLineSelectData][touchTroubleLinkLineIndex]][1];

        if (Math.hypot(
                x
                        - scaleSzieX(temp_x),
                y
                        - scaleSzieY(temp_y)) < scaleSzieX(45)) {
            isLinkLineTouch[linkLineData[linkLineSelectData][touchTroubleLinkLineIndex]] = true;
            touchTroubleLinkLineIndex++;
            sound_play(R.raw.sound_guileibianselianxian);
            // Passing the last ball closes the puzzle.
            if (touchTroubleLinkLineIndex > linkLineData[linkLineSelectData].length - 1) {
                touchTroubleLinkLineIndex = linkLineData[linkLineSelectData].length - 1;
                isTroubleLinkline = false;
                isRefreshColor = true;
            }
        } else if (Math.hypot(
                x
                        - scaleSzieX(240),
                y
                        - scaleSzieY(725)) < scaleSzieX(50)) {

            touchPass();
        }
    }

    private void touchTroubleDown_touchColor(float x, float y) {
        if (isTroubleTouchColor && !isTouchColorOver) {
            if (Math.hypot(
                    x
                            - scaleSzieX(ball0XY[0]),
                    y
                            - scaleSzieY(ball0XY[1])) < scaleSzieX(50)) {

                // A tap steps that ball's colour 0, 1, 2, 0.
                ball0Color++;
                ball0Color = ball0Color % 3;
                sound_play(R.raw.sound_guileibianselianxian);

            } else if (Math.hypot(
                    x
                            - scaleSzieX(ball1XY[0]),
                    y
                            - scaleSzieY(ball1XY[1])) < scaleSzieX(50)) {

                ball1Color++;
                ball1Color = ball1Color % 3;
                sound_play(R.raw.sound_guileibianselianxian);

            } else if (Math.hypot(
                    x
                            - scaleSzieX(ball2XY[0]),
                    y
                            - scaleSzieY(ball2XY[1])) < scaleSzieX(50)) {

                ball2Color++;
                ball2Color = ball2Color % 3;
                sound_play(R.raw.sound_guileibianselianxian);

            } else if (Math.hypot(
                    x
                            - scaleSzieX(240),
                    y
                            - scaleSzieY(725)) < scaleSzieX(50)) {

                touchPass();
            }

            // Checked after every tap: once all three equal the target, the 11-frame close starts.
            if (ball0Color == ballAllColor && ballAllColor == ball1Color && ballAllColor == ball2Color) {
                isTouchColorOver = true;
            }

        }
    }

    private void touchTroubleDown_moveItem(float x, float y) {

        if (isTroubleMoveItem) {
            // The first touch hides the hand demo.
            if (isMoveItem_showTraining) {
                isMoveItem_showTraining = false;
            }

            // The grab radius is the mean of scaled 80 on both axes.
            if (Math.hypot(
                    x
                            - scaleSzieX(moveItem_item0XY[0]),
                    y
                            - scaleSzieY(moveItem_item0XY[1])) < (scaleSzieX(80) + scaleSzieY(80)) / 2) {

                isTouchCar = true;
                sound_play(R.raw.sound_guileibianselianxian);

            } else if (Math.hypot(
                    x
                            - scaleSzieX(moveItem_item1XY[0]),
                    y
                            - scaleSzieY(moveItem_item1XY[1])) < (scaleSzieX(80) + scaleSzieY(80)) / 2) {

                isTouchShip = true;
                sound_play(R.raw.sound_guileibianselianxian);

            } else if (Math.hypot(
                    x
                            - scaleSzieX(moveItem_item2XY[0]),
                    y
                            - scaleSzieY(moveItem_item2XY[1])) < (scaleSzieX(80) + scaleSzieY(80)) / 2) {

                isTouchAir = true;
                sound_play(R.raw.sound_guileibianselianxian);
            } else if (Math.hypot(
                    x
                            - scaleSzieX(moveItem_item3XY[0]),
                    y
                            - scaleSzieY(moveItem_item3XY[1])) < (scaleSzieX(80) + scaleSzieY(80)) / 2) {

                isTouchDuck = true;
                sound_play(R.raw.sound_guileibianselianxian);
            } else if (Math.hypot(
                    x
                            - scaleSzieX(240),
                    y
                            - scaleSzieY(725)) < scaleSzieX(50)) {

                touchPass();
            }

        }
    }


    private void touchPass() {
        // Skipping costs 6000 and closes every open puzzle; with less money popPayBigMoney is
        // called instead.
        if (GameData.myMoney >= 6000) {
            GameData.myMoney -= 6000;
            GameData.saveData();
            sound_play(R.raw.sound_queding);
            if (isTroubleMoveItem) {
                isTroubleMoveItem = false;
                isRefreshColor = true;
            }

            if (isTroubleLinkline) {
                isTroubleLinkline = false;
                isRefreshColor = true;
            }

            if (isTroubleMoveCheck) {
                isTroubleMoveCheck = false;
                isRefreshColor = true;
            }

            if (isTroubleNumble) {
                isTroubleNumble = false;
                isRefreshColor = true;
            }

            if (isTroubleQiqiu) {
                isTroubleQiqiu = false;
                isRefreshColor = true;
            }

            if (isTroubleTouchColor) {
                isTroubleTouchColor = false;
                isRefreshColor = true;
            }
        } else {
            popPayBigMoney();
        }

    }

    private void addTime() {
        startTimer += missionTime * 100000;
        if (System.currentTimeMillis() - startTimer < 0) {
            startTimer = System.currentTimeMillis();
        }
    }


    private void checkLine() {
        boolean isHaveLine = false;
        // Nothing to do while a hinted pair is still marked.
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                if (tishiMap[i][j] == -1) {
                    isHaveLine = true;
                    break;
                }
            }
        }

        if (!isHaveLine) {
            // 布置阵首先把提醒都初始成 0 状态

            initTishi();
            // Marks are cleared and the board reshuffled until some pair links, so the random
            // search that follows can end.
            isCheckMap = true;
            while (isDead()) {

                rearrange();
            }

            // Random cells are tried until a linkable pair is found; its non-empty path cells, the
            // two cards, get the hint mark.
            while (isCheckMap) {
                // 随机取两点尝试配对

                linkPath = new Point[2];
                linkPath[0] = new Point(nextInt(row), nextInt(col));
                linkPath[1] = new Point(nextInt(row), nextInt(col));
                if (checkLink(linkPath[0], linkPath[1])) {
                    for (Point point : linkPath) {
                        if (!point.isOut() && map[point.x][point.y] != -1) {
                            tishiMap[point.x][point.y] = -1;
                            isCheckMap = false;
                        }
                    }
                }
            }

        }
    }

    /**
     * 自动消除
     */
    private void autoLine() {
        // Nothing to clear on an empty board.
        if (gameWin()) {
            return;
        }

        // Reshuffles until a pair exists, so the random search can end.
        isCheckMap = true;
        while (isDead()) {
            System.out.println("die");
            rearrange();
        }

        while (isCheckMap) {
            System.out.println("autoLine");
            // 随机取两点尝试配对
            linkPath = new Point[2];
            int temp_p0x = nextInt(row);
            int temp_p0y = nextInt(col);
            int temp_p1x = nextInt(row);
            int temp_p1y = nextInt(col);
            linkPath[0] = new Point(temp_p0x, temp_p0y);
            linkPath[1] = new Point(temp_p1x, temp_p1y);
            // Each non-empty point of the found path, the two cards, is emptied.
            if (checkLink(linkPath[0], linkPath[1])) {
                for (Point point : linkPath) {
                    if (!point.isOut() && map[point.x][point.y] != -1) {
                        map[point.x][point.y] = -1;
                        // The pair's own work runs once, on its first cell.
                        if (!isCheckMap)
                            continue;
                        lastX = temp_p0x;
                        lastY = temp_p0y;
                        curX = temp_p1x;
                        curY = temp_p1y;
                        boomP0X = temp_p0x * width + iconWidth / 2 + cardX - iconWidth;
                        boomP0Y = temp_p0y * height + iconHeight / 2 + cardY + iconHeight;
                        boomP1X = temp_p1x * width + iconWidth / 2 + cardX - iconWidth;
                        boomP1Y = temp_p1y * height + iconHeight / 2 + cardY + iconHeight;
                        addSmallTime();
                        if (isAutoItem) {

                        } else {
                            getItemAutoCard(lastX, lastY);
                            isAutoItem = false;
                        }
                        // The same bookkeeping as click: flash check, time bonus, path and combo
                        // through drawLine, and a 500 ms reset.
                        checkFlashCard();
                        isCheckMap = false;
                        isLine = true;
                        isDrawLine = true;
                        mRedrawHandler.sleep(500);
                        MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, boomP0X, boomP0Y);
                        MyEffect.addEffect(MyEffect.TYPE_DRAWLINE, boomP1X, boomP1Y);
                    }
                }
            }
        }
    }


    private void getItemAutoCard(int x, int y) {

        // Reads the card at curX,curY, which the caller has not yet cleared on its first pass over
        // the pair. A card value of 0 triggers one of 15 equally likely outcomes: each of the six
        // puzzles 2/15, and gold, extra cards and flash gift 1/15 each.
        if (map[curX][curY] == 0) {
            switch (nextInt(15)) {
                case 0:
                case 6:
                    addTrouble_moveItem();
                    break;
                case 1:
                case 7:
                    addTrouble_linkLine();
                    break;
                case 2:
                case 8:
                    addTrouble_touchColor();
                    break;
                case 3:
                case 9:
                    addTrouble_touchNum();
                    break;
                case 4:
                case 10:
                    addTrouble_checkItem();
                    break;
                case 5:
                case 11:
                    addTrouble_qiqiu();
                    break;
                case 12:
                    GameData.myMoney += 10;
                    MyEffect.addEffect_addGold(10);
                    break;
                case 13:
                    addTrouble_addCard(2);
                    break;
                case 14:
                    addFlashGift();
                    break;
            }
        }


    }


    private boolean isTrouble() {
        return isTroubleMoveItem || isTroubleTouchColor || isTroubleNumble || isTroubleLinkline || isTroubleMoveCheck || isTroubleQiqiu;
    }

    private void initTishi() {
        // 提醒行列清0
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                tishiMap[i][j] = 0;
            }
        }

    }

    private boolean click(int touchType) {
        // Old hint marks go before each test.
        initTishi();
        linkPath = new Point[2];
        linkPath[0] = new Point(lastX, lastY);
        linkPath[1] = new Point(curX, curY);

        if (checkLink(linkPath[0], linkPath[1])) {

            // Pixel centre of cur, used for skill reward effects and tip pointers.
            cX = (int) (curX * width + iconWidth / 2 + cardX
                    - iconWidth);
            cY = (int) (curY * height + iconHeight / 2 + cardY
                    + iconHeight);
            sound_play(R.raw.sound_xiaochu);
            // checkMission and clearCardIndex read the pair's type before the cells are emptied
            // below.
            checkMission(lastX, lastY);
            checkFlashCard();
            addSmallTime();
            clearCardIndex = map[lastX][lastY];
            // Corner points on the path are already empty, so only the two cards are emptied.
            for (Point point : linkPath) {
                if (!point.isOut() && map[point.x][point.y] != -1) {
                    map[point.x][point.y] = -1;
                }
            }
            addCardBoom();
            getItemCard(lastX, lastY);
            getGolodCard();
            isLine = true;
            isDrawLine = true;
            isCanAutoLine = true;
            // 300 ms until RefreshHandler releases the selection; touches are ignored meanwhile.
            mRedrawHandler.sleep(300);
            if (comboNum > maxCombo) {
                maxCombo = comboNum;
            }
            isCombo = true;
            if (comboNum > 1) {
                int i = comboNum % 9;
            }
            touchErrNum = 0;
            showUseTimer = 0;
            isAddShowUse = true;
            releseOtherShow();
            return true;
        } else {
            isLine = false;
            touchErrNum = touchErrNum + 1;
            // From the eighth miss in a row (8 / 2 > 3), each further miss shows a TYPE_SHOWUSE
            // effect.
            if (touchErrNum / 2 > 3) {
                releseOtherShow();
                MyEffect.addEffect(MyEffect.TYPE_SHOWUSE, 92, 773);
                showUseTimer = 0;
                isAddShowUse = true;
            }
            System.out.println("点击错误");
        }
        return false;
    }

    private void releseOtherShow() {
        MyEffect.removeType(MyEffect.TYPE_SHOWUSE);

    }

    private void getGolodCard() {
        // A cleared gold pair pays 1.
        if (clearCardIndex == 1) {
            MyEffect.addEffect_addGold(1);
            GameData.myMoney++;
            GameData.saveData();
        }
    }

    private void getItemCard(int x, int y) {

        // Item roll for a cleared question pair: selectIndex 0 to 14 from nextInt(15), but fixed
        // at 13 before the flash-card tutorial is done.
        if (clearCardIndex == 0) {
            int selectIndex;
            if (GameData.training_flashCard == 0) {
                selectIndex = 13;
            } else {
                selectIndex = nextInt(15);
            }

            // Mode 0 unlocks puzzles by level. Below index 5, 8 of 15 values give 10 gold. Below
            // 25, the number puzzle and gold take 5 values each. Later, colour and number puzzles
            // take 2 each and gold 1. Unlisted values give nothing.
            if (STSelectMod.selectModIndex == 0) {
                if (STSelectMod.selectMissionIndex < 5) {
                    switch (selectIndex) {
                        case 3:
                        case 4:
                        case 5:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                            GameData.myMoney += 10;
                            MyEffect.addEffect_addGold(10);
                            break;
                    }

                } else if (STSelectMod.selectMissionIndex < 25) {
                    switch (selectIndex) {
                        case 2:
                        case 3:
                        case 7:
                        case 8:
                        case 9:
                            addTrouble_touchNum();
                            break;
                        case 4:
                        case 5:
                        case 10:
                        case 11:
                        case 12:
                            GameData.myMoney += 10;
                            MyEffect.addEffect_addGold(10);
                            break;
                    }

                } else {
                    switch (selectIndex) {
                        case 2:
                        case 8:
                            addTrouble_touchColor();
                            break;
                        case 3:
                        case 9:
                            addTrouble_touchNum();
                            break;
                        case 12:
                            GameData.myMoney += 10;
                            MyEffect.addEffect_addGold(10);
                            break;
                    }

                }
            } else {
                // Other modes: each of the six puzzles takes 2 of 15 values, while gold, two new
                // pairs and a flash gift take 1 each.
                switch (selectIndex) {
                    case 0:
                    case 6:
                        addTrouble_moveItem();
                        break;
                    case 1:
                    case 7:
                        addTrouble_linkLine();
                        break;
                    case 2:
                    case 8:
                        addTrouble_touchColor();
                        break;
                    case 3:
                    case 9:
                        addTrouble_touchNum();
                        break;
                    case 4:
                    case 10:
                        addTrouble_checkItem();
                        break;
                    case 5:
                    case 11:
                        addTrouble_qiqiu();
                        break;
                    case 12:
                        GameData.myMoney += 10;
                        MyEffect.addEffect_addGold(10);
                        break;
                    case 13:
                        addTrouble_addCard(2);
                        break;
                    case 14:
                        addFlashGift();
                        break;
                }

            }

        }
    }


    private void addTrouble_addCard(int num) {

        if (GameData.training_flashCard == 0) {
            return;
        }
        // Adds one pair per round.
        for (int aa = 0; aa < num; aa++) {

            boolean isReturn = true;
            int emptyNum = 0;
            // Counts the empty cells away from the border. With fewer than two, no pair is added.
            for (int i = 1; i < row - 1; i++) {
                for (int j = 1; j < col - 1; j++) {
                    if (map[i][j] == -1) {
                        isReturn = ++emptyNum < 2;

                    }
                }
            }
            if (isReturn) {
                return;
            }
            // A random empty cell in x 1 to 8 and y 1 to 10 gets a random type below picCount, and
            // a second, different empty cell gets the same type.
            int tempIselectIndex = nextInt(8) + 1;
            int tempJselectIndex = nextInt(10) + 1;


            while (map[tempIselectIndex][tempJselectIndex] != -1) {

                tempIselectIndex = nextInt(8) + 1;
                tempJselectIndex = nextInt(10) + 1;
            }

            map[tempIselectIndex][tempJselectIndex] = nextInt(picCount);


            int tempI = nextInt(8) + 1;
            int tempJ = nextInt(10) + 1;

            while ((tempI == tempIselectIndex && tempJ == tempJselectIndex) || (map[tempI][tempJ] != -1)) {

                tempI = nextInt(8) + 1;
                tempJ = nextInt(10) + 1;
            }

            System.out.println("卡牌2原值:" + map[tempI][tempJ]);
            map[tempI][tempJ] = map[tempIselectIndex][tempJselectIndex];

            System.out.print("放入卡牌2位置:" + "tempI:" + tempI);
            System.out.print("\t" + "tempJ:" + tempJ);
            System.out.println("\t值:" + map[tempI][tempJ]);
        }
    }


    private void addTrouble_qiqiu() {
        this.isTroubleQiqiu = true;
        qiqiuIndex = 0;
        qiqiuY = 0;
        isTouchQiqiu = false;
        isQiqiuAuto = false;
    }


    private void addTrouble_checkItem() {
        this.isTroubleMoveCheck = true;
        // Shapes are shuffled separately for the slots and the targets, so each piece's matching
        // target is at a random place.
        for (int i = 0; i < moveCheckSelectIndex.length; i++) {
            moveCheckSelectIndex[i] = i;
        }
        moveCheckSelectIndex = getRandomSort(moveCheckSelectIndex);
        for (int i = 0; i < moveCheckSelectIndex.length; i++) {
            System.out.println("moveCheckSelectIndex:" + moveCheckSelectIndex[i]);
        }
        // Pieces start in their slots, not held and all visible.
        moveCheckSelectAllXY[0][0] = moveCheckSelectXY[0][0];
        moveCheckSelectAllXY[0][1] = moveCheckSelectXY[0][1];

        moveCheckSelectAllXY[1][0] = moveCheckSelectXY[1][0];
        moveCheckSelectAllXY[1][1] = moveCheckSelectXY[1][1];

        moveCheckSelectAllXY[2][0] = moveCheckSelectXY[2][0];
        moveCheckSelectAllXY[2][1] = moveCheckSelectXY[2][1];


        for (int i = 0; i < moveCheckTragetIndex.length; i++) {
            moveCheckTragetIndex[i] = i;
        }

        moveCheckTragetIndex = getRandomSort(moveCheckTragetIndex);
        for (int i = 0; i < isMovekCheck_touch.length; i++) {
            isMovekCheck_touch[i] = false;
        }

        for (int i = 0; i < isMoveCheckShow.length; i++) {
            isMoveCheckShow[i] = true;
        }
    }
	
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			if(missionTimer <= 0){
				isLoose = true;
			}
			// Releases the selection: isLine false lets touches through again, and both cells go
			// to 0,0.
			isLine = false;
			isWin = false;
			lastX = lastY = curX = curY = 0;
			// 后面的关卡中，卡片移动填补空位
			if(STSelectMod.selectMissionIndex > 30){
				// Levels after index 30 close gaps: each empty cell pulls cards inward along x and
				// then along y.
				for(int i=0; i<row; i++){
					for(int j=0; j<col; j++){
						horizonLoad(i, j);
						verticalLoad(i, j);
					}
				}
			}
			// isCanAutoLine is set only by click, so skills roll for player matches when comboNum
			// is above 1. It is cleared in this same pass, so the message that autoLine posts does
			// nothing more.
			if(isCanAutoLine){
				if(comboNum > 1){
					checkLianxiao();
					checkAddOtherGold();
					checkAddOtherTime();
				}
				initAutoCheck();
				isCanAutoLine = false;
			}
			
			
			// Reshuffles while no pair links and cards remain.
			while(isDead() && !gameWin()) {
				System.out.println("无图可消除，自动重新排列,死循环0000000");
				rearrange();
			}
			
		}

		/**
		 * A pending reset is dropped first, so quick clears restart the delay instead of stacking
		 * messages.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		
	}

	private void horizonLoad(int i, int j) {
		// An empty cell in the left half (x 1 to row/2 - 1) takes the card from x - 1 and passes
		// the gap outward; in the right half it takes from x + 1. With row 10, a card at x 2
		// beside an empty x 3 moves to 3, and the gap moves on to 2, 1 and 0.
		if(map[i][j] == -1){
			if(i >= 1 && i < row/2){
				map[i][j] = map[i-1][j];
				map[i-1][j] = -1;
				
				horizonLoad(i-1, j);
			}else if(i >= row/2 && i < row-1){
				map[i][j] = map[i+1][j];
				map[i+1][j] = -1;
				
				horizonLoad(i+1, j);
			}
		}
	}
	
	private void verticalLoad(int i, int j) {
		// Same rule along y, split at col / 2.
		if(map[i][j] == -1){
			if(j >= 1 && j < col/2){
				map[i][j] = map[i][j-1];
				map[i][j-1] = -1;
				
				verticalLoad(i, j-1);
			}else if(j >= col/2 && j < col-1){
				map[i][j] = map[i][j+1];
				map[i][j+1] = -1;
				
				verticalLoad(i, j+1);
			}
		}
	}

	private void addCardBoom() {
	}

	/**
	 * 方格找卡
	 * 
	 * @param i
	 *            行
	 * @param j
	 *            列
	 */
	private void checkMission(int i, int j) {
		// Nothing to do once the mission is done.
		if(isMissCardComplete){
			return;
		}
		// Progress must follow mission cards 0, 1 and 2 on consecutive clears. Any other pair at
		// step 1 or 2 resets to 0 without checking it against card 0.
		switch(missionCardIndex){
		case 0:
			if(map[i][j] == missCardMap[0]){
				missionCardIndex = 1;
			}
			break;
		case 1:
			if(map[i][j] == missCardMap[1]){
				missionCardIndex = 2;
			}else{
				missionCardIndex = 0;
			}
			break;
		case 2:
			// Completion pays 500 and marks the mission as passed for this level, so the slide-in
			// is skipped next time.
			if(map[i][j] == missCardMap[2]){
				isMissCardComplete = true;
				missionCardIndex = 3;
				GameData.myMoney += 500;
				GameData.missionPass[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = 1;
				GameData.saveData();
				sound_play(R.raw.sound_wanchengrenwu);
			}else{
				missionCardIndex = 0;
			}
			break;
		}
	}

	private void addFlashGift() {
		int index = 0;
		// Roll from 0 to 99: below 10 gives 1000, below 20 gives 500, below 30 gives 200, and
		// anything else 100, since index starts at 0.
		int rate = getRate_100();
		if (rate < 10)
			index = 3;
		else if (rate < 20)
			index = 2;
		else if (rate < 30)
			index = 1;
		else if (rate < 40)
			index = 0;
		switch (index) {
		case 0:
			GameData.myMoney += 100;
			MyEffect.addEffect_addGold(100);
			break;
		case 1:
			GameData.myMoney += 200;
			MyEffect.addEffect_addGold(200);
			break;
		case 2:
			GameData.myMoney += 500;
			MyEffect.addEffect_addGold(500);
			break;
		case 3:
			GameData.myMoney += 1000;
			MyEffect.addEffect_addGold(1000);
			break;
		}
		GameData.saveData();
	}

	/**
	 * 
	 * @param a
	 *            开始结点
	 * @param b
	 *            结束结点
	 * @return true 成功 false 失败
	 */
	private boolean checkLink(Point a, Point b) {
		// 没有点或者不是同一种类型
		if (a == null || b == null || map[a.x][a.y] != map[b.x][b.y]
				|| (map[a.x][a.y] == -1 && map[b.x][b.y] == -1)) {
			return false;
		} else {// 判断直线
			// Tries a straight run, then one turn, then two. Each helper stores its path in
			// linkPath and lineType, and the empty ring around the board lets routes go round the
			// outside.
			if (a.x == b.x && horizon(a, b)) {
				return true;
			} else if (a.y == b.y && vertical(a, b)) {
				return true;
			}
			// 一个拐点
			else if (oneCorner(a, b)) {
				return true;
			}
			// 两个拐点
			else if (twoCorner(a, b)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 水平方向
	 * 
	 * @param a
	 *            点
	 * @param b
	 *            点
	 * @return
	 */
	private boolean horizon(Point a, Point b) {
		// Same x: every cell strictly between the two y values must be empty; the end cells are
		// not checked here.
		if (!a.equals(b)) {
			int start = a.y <= b.y ? a.y : b.y;
			int end = a.y <= b.y ? b.y : a.y;
			for (int i = start + 1; i < end; i++) {
				if (map[a.x][i] != -1) // 有任何一个不是-1
					return false;
			}
		} else {// 同一点
			return false;
		}
		// Also reached while corners are checked, so a caller that builds a longer path replaces
		// linkPath afterwards.
		linkPath = new Point[] { a, b };
		lineType = 1;
		return true;
	}

	/**
	 * 垂直方向
	 * 
	 * @param a
	 *            点
	 * @param b
	 *            点
	 * @return
	 */
	private boolean vertical(Point a, Point b) {
		// Same y: checks the cells between the two x values.
		if (!a.equals(b)) {
			int start = a.x <= b.x ? a.x : b.x;
			int end = a.x <= b.x ? b.x : a.x;
			for (int i = start + 1; i < end; i++) {
				if (map[i][a.y] != -1)// 有任何一个不是-1
					return false;
			}
		} else {// 同一点
			return false;
		}
		linkPath = new Point[] { a, b };
		lineType = 1;
		return true;
	}

	/**
	 * 1个拐点
	 * 
	 * @param a
	 * @param b
	 * @return
	 */
	private boolean oneCorner(Point a, Point b) {
		// c,d为转折点
		Point c = new Point(a.x, b.y), d = new Point(b.x, a.y);

		boolean linked = false;
		// Corner c shares a's x and b's y and must be empty; then a joins c along y and c joins b
		// along x. linkPath is replaced after the tests because horizon and vertical overwrite it,
		// and callers only use it when true is returned.
		if (map[c.x][c.y] == -1) {// 第一个转折点可用
			linked = horizon(a, c) && vertical(b, c);
			linkPath = new Point[] { a, new Point(c.x, c.y), b };
			lineType = 2;
		}
		// Otherwise corner d, at b's x and a's y, is tested the other way round.
		if (!linked && map[d.x][d.y] == -1) {// 第二个转折点可用
			linked = vertical(a, d) && horizon(b, d);
			linkPath = new Point[] { a, new Point(d.x, d.y), b };
			lineType = 2;
		}
		return linked;
	}

	/**
	 * 两个拐点
	 * 
	 * @param a
	 *            点
	 * @param b
	 *            点
	 * @return
	 */
	private boolean twoCorner(Point a, Point b) {
		lines = scan(a, b);
		if (lines.isEmpty()) {
			return false;
		}
		// The first candidate in scan order whose two joins are clear wins, which is not always
		// the shortest route.
		for (int i = 0; i < lines.size(); i++) {
			Line temp = lines.get(i);
			// A HORIZON run lies at a fixed x between a.y and b.y, so a and b join it along x; a
			// VERTICAL run lies at a fixed y and is joined along y.
			if (temp.direct == Line.HORIZON) {
				if (vertical(a, temp.a) && vertical(b, temp.b)) {
					linkPath = new Point[] { a, temp.a, temp.b, b };
					lineType = 3;
					return true;
				}
			} else {
				if (horizon(a, temp.a) && horizon(b, temp.b)) {
					linkPath = new Point[] { a, temp.a, temp.b, b };
					lineType = 3;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 地图扫描寻找连接线
	 * 
	 * @param a
	 *            点
	 * @param b
	 *            点
	 * @return
	 */
	private LinkedList<Line> scan(Point a, Point b) {
		lines = new LinkedList<Line>();
		// 垂直向上寻找
		for (int i = a.y; i >= 0; i--) {
			// For each y from a.y up to 0, and then down to col - 1, this keeps a run between a.x
			// and b.x whose ends and inside are empty. The same is then done for each x. a's own
			// line is skipped because a's cell holds a card.
			if (map[a.x][i] == -1 && map[b.x][i] == -1 ) {
				if(vertical(new Point(a.x, i), new Point(b.x, i))){
					lines.add(new Line(Line.VERTICAL, new Point(a.x, i), new Point(
							b.x, i)));
				}
			}
		}
		// 垂直向下寻找
		for (int i = a.y; i < col; i++) {
			if (map[a.x][i] == -1 && map[b.x][i] == -1 ) {
				if(vertical(new Point(a.x, i), new Point(b.x, i))){
					lines.add(new Line(Line.VERTICAL, new Point(a.x, i), new Point(
							b.x, i)));
				}
			}
		}
		// 水平左寻找
		for (int i = a.x; i >= 0; i--) {
			if (map[i][a.y] == -1 && map[i][b.y] == -1 ) {
				if(horizon(new Point(i, a.y), new Point(i, b.y))){
					lines.add(new Line(Line.HORIZON, new Point(i, a.y), new Point(i,
							b.y)));
				}
			}
		}
		// 水平右寻找
		for (int i = a.x; i < row; i++) {
			if (map[i][a.y] == -1 && map[i][b.y] == -1 ) {
				if(horizon(new Point(i, a.y), new Point(i, b.y))){
					lines.add(new Line(Line.HORIZON, new Point(i, a.y), new Point(i,
							b.y)));
				}
			}
		}
		return lines;
	}

	/**
	 * 洗牌
	 */
	private void rearrange() {
		// Collects the inner card types, then gives each occupied inner cell a random remaining
		// type. Empty cells stay empty and every type keeps its count, so pairs still match.
		List<Integer> temp = new ArrayList<Integer>();
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1)
					temp.add(map[i][j]);
			}
		}
		type.clear();
		Random random = new Random();
		for (int i = 0; i < temp.size(); i++) {
			type.add(temp.get(i));
		}
		temp.clear();
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1) {
					int index = random.nextInt(type.size());
					map[i][j] = type.get(index);
					if (index < type.size())
						type.remove(index);
				}
			}
		}
	}

	/**
	 * 无图可消的处理
	 */
	private boolean isDead() {
		// Checks every pair of interior cards. Because checkLink is called, this overwrites the linkPath
		// field and lineType.
		List<Point> temp = new ArrayList<Point>();
		Point[] p = new Point[2];
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1)
					temp.add(new Point(i, j));
			}
		}
		if (temp == null) {
			return false;
		} else {
			int index = 0;
			// Pairs each card with itself and with every later card. A self-pair never links, and
			// the first pair that links returns false at once.
			for (Point p_0 : temp) {
				p[0] = p_0;
				for (int i = index; i < temp.size(); i++) {
					p[1] = temp.get(i);
					if (checkLink(p[0], p[1])) {
						isLine = false;
						return false;
					}
						
				}
				index++;
			}
		}
		return true;
	}

	/**
	 * 通关
	 */
	private boolean gameWin() {
		// True when the inner area is empty; the result is also stored in isWin.
		isWin = true;
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1) {
					isWin = false;
				}
			}
		}
		return isWin;
	}

	
	@Override
	public void callPause() {
		super.callPause();
		// Only live play is paused. pauseTimer marks the start, so touchPause can shift the clocks
		// on resume.
		if (state == STATE_PLAY && !isPause) {
			pauseTimer = System.currentTimeMillis();
			startTimer += (System.currentTimeMillis() - pauseTimer);
			comboStartTimer += (System.currentTimeMillis() - pauseTimer);
			isPause = true;
		}
	}

	@Override
	public void callResume() {
		super.callResume();
		// Only during a tutorial: play resumes here, and the clocks move forward by the time since
		// pauseTimer.
		if (isTraining) {
			isPause = false;
			startTimer += (System.currentTimeMillis() - pauseTimer);
			comboStartTimer += (System.currentTimeMillis() - pauseTimer);
		}
	}

	/**
	 * Returns true for every key without acting on it.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	/**
	 * Returns to the state saved in lastState.
	 */
	public static void resumePlay() {
		state = lastState;
	}
	
	private int getRate_100(){
		return nextInt(100);
	}

	private int getRate_1000(){
		return nextInt(1000);
	}

	/**
	 * Also used by touchPass when money is short.
	 */
	private void popPayBigMoney(){
		UnitedPay.getInstance(null,null,null).pay(3);
	}
	
	private void popNewPlayer(){
		// Shown only once, recorded in GameData.newPlayerState.
		if(GameData.newPlayerState == 0){
			isShowNewPlayer = true;
			GameData.newPlayerState = 1;
		}
	}

	private void popSkillUp(){
		isShowSkillUp = true;
	}

	private void pop15(){
		isShow15 = true;
	}
	
	/**
	 * i is the skill row used by the purchase tutorial that follows.
	 */
	private void popMoney(int moneyCnt,int i){
		money = moneyCnt;
		isShowMoney = true;	
		pauseTimer = System.currentTimeMillis();
		skillIndex = i;
	}
	
	public void getTime(int cnt){
		// cnt is in ms and is clamped so useTimer stays at least 0; 2000 gives back 20 tenths.
		startTimer += cnt;
		if( System.currentTimeMillis() - startTimer < 0 ){
			startTimer = System.currentTimeMillis();
		}
	}

	private void addTrouble_touchNum() {
		for(int i=0; i<isShowNumble.length; i++){
			isShowNumble[i] = true;
		}
		isTroubleNumble = true;
		numbleTouchIndex = 0;
		// Each position draws 1 to 6 again until it differs from every other slot, so the six end
		// up holding 1 to 6 in random order.
		touchNumble_num[0] = nextInt(6) + 1;
		// 生成互不相同的数字
		for(int i=1; i<touchNumble_num.length; i++){
			boolean isContinue = true;
			while(isContinue){
				isContinue = false;
				touchNumble_num[i] = nextInt(6) + 1;
				for(int k=0; k<touchNumble_num.length; k++){
					if(i != k){	
						if(touchNumble_num[k] == touchNumble_num[i]){
							isContinue = true;
							break;
						}
					}
				}

			}
		}
		for(int i=0; i<touchNumble_num.length; i++){
			System.out.println("touchNumble_num:"+touchNumble_num[i]);
		}
	}

	private void addTrouble_touchColor() {
		isTroubleTouchColor = true;
		// The balls get three different colours, a shuffle of 0 to 2, while the target is random,
		// so one ball already matches it.
		ball0Color = nextInt(3);
		ball1Color = nextInt(3);
		while(ball1Color == ball0Color){
			ball1Color = nextInt(3);
		}
		ball2Color = nextInt(3);
		while(ball2Color == ball0Color || ball2Color == ball1Color){
			ball2Color = nextInt(3);
		}
		ballAllColor = nextInt(3);
		isTouchColorOver = false;
		touchColorOverWaitTimer = 0;
	}

	private void addTrouble_linkLine() {
		isTroubleLinkline = true;
		// A random pattern row is picked and all progress is cleared.
		linkLineSelectData = nextInt(linkLineData.length);
		for(int i=0; i<isLinkLineTouch.length; i++){
			isLinkLineTouch[i] = false;
		}
		touchTroubleLinkLineIndex = 0;
		isLinkLineWait = false;
		addLinkLineIndex = 0;
	}

	private void checkFlashCard(){
		// If either cleared cell was the flash card, it is removed and a flash gift is paid.
		if((lastX == flashCardRow && lastY == flashCardCol) || (curX == flashCardRow && curY == flashCardCol)){
			flashCardRow = -1;
			flashCardCol = -1;
			addFlashGift();
			sound_play(R.raw.sound_huodewanju);
		}
	}

	private void addTrouble_moveItem() {
		// All four items appear at home, not held, with a random direction and the hand demo from
		// its start.
		isTroubleMoveItem = true;
		isMoveItem_showTraining = true;
		moveItemState = MOVEITEM_TRAINING_MOVEMOUSE;
		initMoveItem_mouseXY();
		isShowCar = true;
		isShowAir = true;
		isShowDuck = true;
		isShowShip = true;
		isTouchAir = false;
		isTouchCar = false;
		isTouchDuck = false;
		isTouchShip = false;
		moveItem_item0X = moveItem_item0XY[0];
		moveItem_item0Y = moveItem_item0XY[1];
		moveItem_item1X = moveItem_item1XY[0];
		moveItem_item1Y = moveItem_item1XY[1];
		moveItem_item2X = moveItem_item2XY[0];
		moveItem_item2Y = moveItem_item2XY[1];
		moveItem_item3X = moveItem_item3XY[0];
		moveItem_item3Y = moveItem_item3XY[1];
		moveItemDir = nextInt(4);
	}
	private void initMoveItem_mouseXY() {
		moveItem_mouseX =  moveItem_mouseXY[0];
		moveItem_mouseY =  moveItem_mouseXY[1];
		mouseClickFrame = 0;
	}
	
	private void addSmallTime(){
		// Each clear gives back 250 ms (2.5 tenths), clamped so the clock never runs ahead of now.
		startTimer += 250;
		if( System.currentTimeMillis() - startTimer < 0 ){
			startTimer = System.currentTimeMillis();
		}
	}

	private void checkLianxiao() {
		// Skill index 3 must be open. With the chance for its level, an extra pair is cleared
		// through autoLine, with isAutoItem set so no item is rolled.
		if(!GameData.isOpen(3)){
			return;
		}
		int skillRate = GameData.SKILL_4[GameData.skill_4];
		if(Tools.getRandom(skillRate, 100)){
			isAutoItem = true;
			MyEffect.addEffect(MyEffect.TYPE_连消,240.0F,427.0F);
			autoLine();
		}
	}

	private void checkAddOtherGold() {
		if(!GameData.isOpen(1)){
			return;
		}
		int skillRate = GameData.SKILL_2[GameData.skill_2][0];
		if(Tools.getRandom(skillRate, 100)){
			int n = GameData.SKILL_2[GameData.skill_2][1];
			// The amount n is split into effects of at most 70 near cX, cY; e.g. 150 gives two of
			// 70 and one of 10.
			if(n > 70){
				int k = n/70;
				for(; k>0; k--){
					MyEffect.addEffect(MyEffect.TYPE_额外金币,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),70);
					Log.d("----", "70");
				}
				MyEffect.addEffect(MyEffect.TYPE_额外金币,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),n%70);
				Log.d("----", ""+n%70);
			}else{
				MyEffect.addEffect(MyEffect.TYPE_额外金币,cX,cY,n);
			}
			if(GameData.tip2){
				GameData.tip2 = false;
				isTraining = true;
				pauseTimer = System.currentTimeMillis();
				trainingState = 4;
				tipIndex = 2;
				GameData.saveData();
			}
		}
	}

	private void checkAddOtherTime() {
		if(!GameData.isOpen(0)){
			return;
		}
		int skillRate = GameData.SKILL_1[GameData.skill_1][0];
		if(Tools.getRandom(skillRate, 100)){
			// The table value times 10 is split into effects of at most 1000; e.g. 2500 gives two
			// of 1000 and one of 500.
			int n = GameData.SKILL_1[GameData.skill_1][1]*10;
			if(n > 1000){
				int k = n/1000;
				for(; k>0; k--){
					MyEffect.addEffect(MyEffect.TYPE_额外时间,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),1000);
				}
				MyEffect.addEffect(MyEffect.TYPE_额外时间,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),n%1000);
			}else{
				MyEffect.addEffect(MyEffect.TYPE_额外时间,cX,cY,n);
			}
			if(GameData.tip0){
				GameData.tip0 = false;
				isTraining = true;
				pauseTimer = System.currentTimeMillis();
				trainingState = 4;
				tipIndex = 0;
				GameData.saveData();
			}
		}	
	}
	
	public void getPoint(){
		// Random cells are tried until a pair links; this needs a linkable pair on the board.
		boolean isCheckMap = true;
		while(isCheckMap){
			guide = new Point[2];
			guide[0] = new Point(nextInt(row),nextInt(col));
			guide[1] = new Point(nextInt(row),nextInt(col));
			if(checkLink(guide[0], guide[1])){
				for(Point point:guide){
					if (!point.isOut() && map[point.x][point.y] != -1){
						isCheckMap = false;
					}
				}
			}
		}
	}

}
