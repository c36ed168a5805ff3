package com.wt.jdllk;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.torvomex.pay.UnitedPay;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import wt.framework.GameState;
import wt.framework.tool.Tools;

public class STGamePlay extends GameState implements ImageName{

	// 地图
	private int[][] map;
	private int row;
	private int col;
	private boolean isLine;
	private boolean isWin;
	private boolean isPause;
	private boolean isLoose;
	
	
	LinkedList<Line> li;
	/** 记录卡片的点 **/
	private Point[] p;
	/** 当前卡片 **/
	private int curX;
	private int curY;
	/** 上一个卡片 **/
	private int lastX;
	private int lastY;
	/** 洗牌时使用的卡片类型 **/
	private List<Integer> type;
	public int lineType;

	Point[] guide;
	
	private int mouseClickFrame;						//鼠标敲击动画帧
	
	private int missionTimer;
	
	private int money;
	private boolean isShowMoney;
	private boolean isShowNewPlayer;
	private boolean isShowSkillUp;
	private boolean isShowAir;
	private boolean isShowCar;
	private boolean isShowShip;
	private boolean isShowDuck;
	private boolean isShow15;
	
	int index;
	
	private int trainingState;						//教学状态
	
	public static int state = 0;
	private static long startTimer;
	private static long pauseTimer;
	private static int lastState;
	private static int comboNum;
	private static long comboStartTimer;
	
	public boolean isAutoItem;
	private boolean isCanAutoLine;
	
	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message message) {
			if(missionTimer <= 0){
				isLoose = true;
			}
			isLine = false;
			isWin = false;
			lastX = lastY = curX = curY = 0;
			// 后面的关卡中，卡片移动填补空位
			if(STSelectMod.selectMissionIndex > 30){
				for(int i=0; i<row; i++){
					for(int j=0; j<col; j++){
						horizonLoad(i, j);
						verticalLoad(i, j);
					}
				}
			}
			if(isCanAutoLine){
				if(comboNum > 1){
					checkLianxiao();
					checkAddOtherGold();
					checkAddOtherTime();
				}
				initAutoCheck();
				isCanAutoLine = false;
			}
			
			
			// Reshuffles until at least one pair can link, unless the board is already cleared.
			while(isDead() && !gameWin()) {
				System.out.println("无图可消除，自动重新排列,死循环0000000");
				rearrange();
			}
			
		}

		public void sleep(long delayMillis) {
			// Drops any pending refresh, so only one is queued at a time.
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}

		
	}

	/**
	 * A hole in the upper half of the rows takes the card above it, and a hole in the lower half
	 * takes the card below. The hole moves outward step by step, so cards pack toward the middle.
	 * Example: row = 10 means rows 1 to 4 pull from above and rows 5 to 8 pull from below.
	 */
	private void horizonLoad(int i, int j) {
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

	private boolean isMissCardComplete;
	private int missionCardIndex;

	/**
	 * 方格找卡
	 * 
	 * @param i
	 *            行
	 * @param j
	 *            列
	 */
	private void checkMission(int i, int j) {
		// The three target cards must be cleared one after another in missCardMap order. Any card
		// that breaks the sequence sends it back to the first step. The 500 reward and the mission
		// pass are granted once.
		if(isMissCardComplete){
			return;
		}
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
		// rate 0 to 9 pays 1000, 10 to 19 pays 500, 20 to 29 pays 200, and everything from 30 up
		// keeps index 0 and pays 100.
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
		// The caller must pass two points in the same row. Only the cells strictly between the
		// ends must be empty (-1); the end cells are not checked. A point paired with itself never
		// links.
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
		p = new Point[] { a, b };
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
		p = new Point[] { a, b };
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
		if (map[c.x][c.y] == -1) {// 第一个转折点可用
			linked = horizon(a, c) && vertical(b, c);
			p = new Point[] { a, new Point(c.x, c.y), b };
			lineType = 2;
		} else if (map[d.x][d.y] == -1) {// 第二个转折点可用
			linked = vertical(a, d) && horizon(b, d);
			p = new Point[] { a, new Point(d.x, d.y), b };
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
		// Each candidate from scan is an empty segment parallel to the a-b line. A HORIZON
		// segment's ends share columns with a and b, so they are joined vertically, and the
		// reverse for VERTICAL.
		li = scan(a, b);
		if (li.isEmpty()) {
			return false;
		}
		for (int i = 0; i < li.size(); i++) {
			Line temp = li.get(i);
			if (temp.direct == Line.HORIZON) {
				if (vertical(a, temp.a) && vertical(b, temp.b)) {
					p = new Point[] { a, temp.a, temp.b, b };
					lineType = 3;
					return true;
				}
			} else {
				if (horizon(a, temp.a) && horizon(b, temp.b)) {
					p = new Point[] { a, temp.a, temp.b, b };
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
		// Collects every fully empty segment that a line through a and b's coordinates can cross,
		// on both sides. The start index is a's own cell, which holds a card, so it is skipped.
		li = new LinkedList<Line>();
		// 垂直向上寻找
		for (int i = a.y; i >= 0; i--) {
			if (map[a.x][i] == -1 && map[b.x][i] == -1 ) {
				if(vertical(new Point(a.x, i), new Point(b.x, i))){
					li.add(new Line(Line.VERTICAL, new Point(a.x, i), new Point(
							b.x, i)));
				}
			}
		}
		// 垂直向下寻找
		for (int i = a.y; i < col; i++) {
			if (map[a.x][i] == -1 && map[b.x][i] == -1 ) {
				if(vertical(new Point(a.x, i), new Point(b.x, i))){
					li.add(new Line(Line.VERTICAL, new Point(a.x, i), new Point(
							b.x, i)));
				}
			}
		}
		// 水平左寻找
		for (int i = a.x; i >= 0; i--) {
			if (map[i][a.y] == -1 && map[i][b.y] == -1 ) {
				if(horizon(new Point(i, a.y), new Point(i, b.y))){
					li.add(new Line(Line.HORIZON, new Point(i, a.y), new Point(i,
							b.y)));
				}
			}
		}
		// 水平右寻找
		for (int i = a.x; i < row; i++) {
			if (map[i][a.y] == -1 && map[i][b.y] == -1 ) {
				if(horizon(new Point(i, a.y), new Point(i, b.y))){
					li.add(new Line(Line.HORIZON, new Point(i, a.y), new Point(i,
							b.y)));
				}
			}
		}
		return li;
	}

	/**
	 * 洗牌
	 */
	private void rearrange() {
		// Only interior cells are shuffled. Empty cells stay where they are and the same set of
		// cards is dealt back, each value drawn once.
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
		// Checks every pair of interior cards. Because checkLink is called, this overwrites the p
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
		isWin = true;
		// Only the interior counts; row 0, column 0 and the last row and column are not checked.
		for (int i = 1; i < row - 1; i++) {
			for (int j = 1; j < col - 1; j++) {
				if (map[i][j] != -1) {
					isWin = false;
				}
			}
		}
		return isWin;
	}
	
	
	class Point {
		public int x;
		public int y;
		
		public  Point(int x, int y) {
			super();
			this.x = x;
			this.y = y;
		}

		/**
		 * This overloads equals(Object) rather than overriding it, so only direct calls with a
		 * Point argument use it.
		 */
		public boolean equals(Point p){
			return p.x == this.x && p.y == this.y;
		}
		
		public boolean isOut(){
			return x < 0 || x > row || y < 0 || y > col;
		}
	}
	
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

	
	@Override
	public void callPause() {
		super.callPause();
		if (state == 0 && !isPause) {
			pauseTimer = System.currentTimeMillis();
			startTimer += (System.currentTimeMillis() - pauseTimer);
			comboStartTimer += (System.currentTimeMillis() - pauseTimer);
			isPause = true;
		}
	}

	@Override
	public void callResume() {
		super.callResume();
		if (isTraining) {
			isPause = false;
			// Moves the start times forward by the paused span, so the pause does not count as
			// elapsed time.
			startTimer += (System.currentTimeMillis() - pauseTimer);
			comboStartTimer += (System.currentTimeMillis() - pauseTimer);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	public static void resumePlay() {
		state = lastState;
	}
	
	private int getRate_100(){
		return (int) nextInt(100);
	}

	private int getRate_1000(){
		return (int) nextInt(1000);
	}

	private void popPayBigMoney(){
		UnitedPay.getInstance(null,null,null).pay(3);
	}

	private int tipIndex;
	private boolean isTraining;
	
	private void popNewPlayer(){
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
	
	private void popMoney(int moneyCnt,int i){
		money = moneyCnt;
		isShowMoney = true;	
		// Opening the money popup starts a pause span for the timers.
		pauseTimer = System.currentTimeMillis();
		index = i;
	}
	
	public void getTime(int cnt){
		// Moving startTimer forward adds playing time. It is clamped to now so elapsed time never
		// goes negative.
		startTimer += cnt;
		if( System.currentTimeMillis() - startTimer < 0 ){
			startTimer = System.currentTimeMillis();
		}
	}

	private int[] touchNumble_num;
	private int numbleTouchIndex;
	private boolean[] isShowNumble;
	private boolean isTroubleNumble;

	private void addTrouble_touchNum() {
		for(int i=0; i<isShowNumble.length; i++){
			isShowNumble[i] = true;
		}
		isTroubleNumble = true;
		numbleTouchIndex = 0;
		// Values are drawn from 1 to 6 with no repeats, so the array must hold at most 6 entries
		// or the loop never ends.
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


	private int ball0Color, ball1Color, ball2Color, ballAllColor;
	private boolean isTouchColorOver;
	private int touchColorOverWaitTimer;
	private boolean isTroubleTouchColor;

	private void addTrouble_touchColor() {
		isTroubleTouchColor = true;
		// The three balls get 0, 1 and 2 in some order. ballAllColor is drawn on its own and may
		// match any of them.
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

	private int[][] linkLineData;
	private boolean[] isLinkLineTouch;
	private int touchTroubleLinkLineIndex;
	private boolean isLinkLineWait;
	private int linkLineSelectData;
	private int addLinkLineIndex;
	private boolean isTroubleLinkline;

	private void addTrouble_linkLine() {
		isTroubleLinkline = true;
		linkLineSelectData = nextInt(linkLineData.length);
		for(int i=0; i<isLinkLineTouch.length; i++){
			isLinkLineTouch[i] = false;
		}
		touchTroubleLinkLineIndex = 0;
		isLinkLineWait = false;
		addLinkLineIndex = 0;
	}
	
	private int flashCardRow = -1;
	private int flashCardCol = -1;

	private void checkFlashCard(){
		// Selecting the flash card as either card of the pair claims the gift once, and the
		// position is then cleared.
		if((lastX == flashCardRow && lastY == flashCardCol) || (curX == flashCardRow && curY == flashCardCol)){
			flashCardRow = -1;
			flashCardCol = -1;
			addFlashGift();
			sound_play(R.raw.sound_huodewanju);
		}
	}

	private boolean isTroubleMoveItem;
	private boolean isMoveItem_showTraining;
	private int moveItemState;
	private int moveItemDir;
	private boolean isTouchAir;
	private boolean isTouchCar;
	private boolean isTouchDuck;
	private boolean isTouchShip;
	private float moveItem_item0X;
	private float moveItem_item0Y;
	private float moveItem_item1X;
	private float moveItem_item1Y;
	private float moveItem_item2X;
	private float moveItem_item2Y;
	private float moveItem_item3X;
	private float moveItem_item3Y;
	private float moveItem_mouseX;
	private float moveItem_mouseY;

	private void addTrouble_moveItem() {
		isTroubleMoveItem = true;
		isMoveItem_showTraining = true;
		moveItemState = 0;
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
	
	private int[] moveItem_item0XY;
	private int[] moveItem_item1XY;
	private int[] moveItem_item2XY;
	private int[] moveItem_item3XY;
	private int[] moveItem_mouseXY;
	private int[] missCardMap;
	
	private void addSmallTime(){
		// Adds 250 ms of playing time, with the same clamp as getTime.
		startTimer += 250;
		if( System.currentTimeMillis() - startTimer < 0 ){
			startTimer = System.currentTimeMillis();
		}
	}
	
	private int cX,cY;

	private void checkLianxiao() {
		if(!GameData.isOpen(3)){
			return;
		}
		int skillRate = GameData.SKILL_4[GameData.skill_4];
		if(Tools.getRandom(skillRate, 100)){
			isAutoItem = true;
			MyEffect.addEffect((byte) 23,240.0F,427.0F);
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
			// Amounts above 70 are shown in pieces of 70 plus the remainder. Example: 150 shows
			// 70, 70 and 10.
			if(n > 70){
				int k = n/70;
				for(; k>0; k--){
					MyEffect.addEffect((byte) 24,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),70);
					Log.d("----", "70");
				}
				MyEffect.addEffect((byte) 24,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),n%70);
				Log.d("----", ""+n%70);
			}else{
				MyEffect.addEffect((byte) 24,cX,cY,n);
			}
			if(GameData.tip2){
				GameData.tip2 = false;
				isTraining = true;
				// Records when the tip appeared so the timers can be shifted on resume.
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
			// The table value is multiplied by 10, then shown in pieces of 1000. Example: 250
			// becomes 2500, shown as 1000, 1000 and 500.
			int n = GameData.SKILL_1[GameData.skill_1][1]*10;
			if(n > 1000){
				int k = n/1000;
				for(; k>0; k--){
					MyEffect.addEffect((byte) 25,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),1000);
				}
				MyEffect.addEffect((byte) 25,cX+Tools.getRandomInt(-5, 5),cY+Tools.getRandomInt(-5, 5),n%1000);
			}else{
				MyEffect.addEffect((byte) 25,cX,cY,n);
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
		boolean isCheckMap = true;
		// Draws random cell pairs until one links and has an occupied in-board cell. The board
		// must hold a linkable pair or this never returns.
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
