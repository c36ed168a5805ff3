/*
 * Holds the player's saved game state in static fields, next to fixed tables for level time
 * limits, skill caps and skill upgrade prices. saveData writes the mutable fields in one fixed
 * order into a private app file named by saveName, and load_PlayerData reads them back in the same
 * order. The format has no field names, lengths or version, so every change to the save or load
 * sequence must be made at the same position in the other. The tables in upper case are not saved.
 * maxLevel changes state and saves at once; addMyMoney changes state without saving.
 */
package com.wt.jdllk;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;

import android.content.Context;

import wt.framework.FrameworkActivity;

public class GameData {
	/**
	 * 声音是否可用
	 */
	public static boolean isSoundON = true;

	/**每日签到提示层是否显示*/
	public static boolean tip0 = true;
	/**在线礼包提示层是否显示*/
	public static boolean tip1 = true;;
	/**连续签到提示层是否显示*/
	public static boolean tip2 = true;;
	/**等级赠送提示层是否显示*/
	public static boolean tip3 = true;;

	/** 新手新手结束标记值 */
	public static int newPlayerState = 0;

	/** 头上显示的星值 */
	public static int star = 0;

	/** 星值历史最大值 */
	public static int starMax = 0;

	/**礼包是否已经购买：1代表未买*/
	public static int libao = 0;

	/**检测道具数量*/
	public static int itemNum_checkNum = 1;

	/**炸弹道具数量*/
	public static int itemNum_boomNum = 1;

	/**重排道具数量*/
	public static int itemNum_refreshNum = 1;

	/**延长时间道具数量*/
	public static int itemNum_timeNum = 1;

	/**加速包道具数量*/
	public static int itemNum_passcardNum = 1;

	/**全屏炸弹等级*/
	public static int skill_1 = 0;

	/**随机炸弹等级*/
	public static int skill_2 = 0;

	/**增幅延时等级*/
	public static int skill_3 = 0;

	/**波模式放大等级*/
	public static int skill_4 = 0;

	/**boss模式放大等级*/
	public static int skill_5 = 0;

	/**永久护盾*/
	public static int skill_6 = 0;

	/**金币  下标用天*/
	public static int[] DAY = {0,1,3,6,9,13,20};

	/**装备  下标用天 -1：代表无此天*/
	public static int[] DAY2={0,1,-1,2,-1,-1,3,-1,-1,4,-1,-1,-1,5,-1,-1,-1,-1,-1,-1,6};

	/**
	 * 关卡时间表
	 * */
	public static int[][] TIME={
			{80,80,80,80,70,70,70,70,55,55,55,55,55,45,45,45,45,45,45,40,40,
				40,
				45,45,45,45,45,45,55,55,70,70,65,65,60,60,60,60,55,55},
				{50,48,46,44,42,40,38,36,34,34,30,30,30,30,32,32,34,36,36,38,38,
					40,
					42,43,44,45,46,46,46,46,48,48,48,48,50,50,50,50,50,50},
					{40,38,36,34,32,30,28,26,24,24,24,24,24,24,25,26,27,28,29,30,32,
						34,
						36,37,38,38,38,38,40,40,40,40,40,40,42,42,42,42,42,42},
						{35,33,31,29,27,25,23,21,19,19,19,19,19,19,20,21,22,23,24,25,27,
							29,
							31,32,33,34,35,35,35,35,37,37,37,37,39,39,39,39,39,39},
							{30,28,26,24,22,20,18,16,14,14,14,14,14,14,15,16,17,18,19,20,22,
								24,
								26,27,28,29,30,30,30,30,32,32,32,32,34,34,34,34,34,34}
	};

	/*全屏炸弹最大值*/
	public static int[][] SKILL_1 = {
			{ 60, 220 },  { 60, 220 },  { 61, 240 },  { 62, 260 },
			{ 63, 280 },  { 64, 300 },  { 65, 320 },  { 66, 340 },
			{ 67, 360 },  { 68, 380 },  { 69, 400 },  { 70, 420 },
			{ 71, 440 },  { 72, 460 },  { 73, 480 },  { 74, 500 },
			{ 75, 520 },  { 76, 540 },  { 77, 560 },  { 78, 580 },
			{ 80, 600 },
	};

	/* 随机炸弹最大值 */
	public static int[][] SKILL_2 = {
			{ 30, 100 },  { 30, 100 },  { 31, 115 },  { 32, 130 },
			{ 33, 145 },  { 34, 160 },  { 35, 175 },  { 36, 190 },
			{ 37, 205 },  { 38, 220 },  { 39, 235 },  { 40, 250 },
			{ 41, 265 },  { 42, 280 },  { 43, 295 },  { 44, 310 },
			{ 45, 325 },  { 46, 340 },  { 47, 355 },  { 48, 370 },
			{ 50, 400 },
	};
    /*延时limit*/
	public static int[] SKILL_3 = {1200,1200,1170,1140,1110,1080,1050,1020,990,960,930,
		900,870,840,810,780,750,720,690,660,630};
	/*波moshi放大时间最大值,影响放大倍数*/
	public static int[] SKILL_4 = {45,45,47,49,51,53,55,57,59,61,63,65,67,69,71,73,75,77,79,
		81,85};

	/*Boss时间最大值*/
	public static int[] SKILL_5 = {1000,1000,1100,1200,1300,1400,1500,1600,1700,1800,1900,2000,2100,2200,2300,2400,2500,
		2600,2700,2800,3000};
	/*永久护盾最大值个数*/
	public static int[] SKILL_6 = {300,300,320,340,360,380,400,420,440,460,480,500,520,540,560,580,600,620,640,660,700};

	/*全屏炸弹升级所需金币*/
	public static int[] PRICE_SKILL_1={ 20000,1200,2400,3600,4800,6000,7200,8400,9600,10800,12000,13200,
		14400,15600,16800,18000,19200,20400,21600,22800,24000  };

	/*随机炸弹升级所需金币*/
	public static int[] PRICE_SKILL_2={ 30000,1500,3000,4500,6000,7500,9000,10500,12000,13500,15000,16500,
		18000,19500,21000,22500,24000,25500,27000,28500,30000  };

	/*增幅延时升级所需金币*/
	public static int[] PRICE_SKILL_3={ 35000,2000,4000,6000,8000,10000,12000,14000,16000,18000,20000,22000,
		24000,26000,28000,30000,32000,34000,36000,38000,40000  };

	/*波模式放大升级所需金币*/
	public static int[] PRICE_SKILL_4={ 40000,1200,2400,3600,4800,6000,7200,8400,9600,10800,12000,13200,
		14400,15600,16800,18000,19200,20400,21600,22800,24000  };

	/*boss模式放大升级所需金币*/
	public static int[] PRICE_SKILL_5={ 45000,1000,2000,3000,4000,5000,6000,7000,8000,9000,10000,11000,
		12000,13000,14000,15000,16000,17000,18000,19000,20000  };

	/*永久护盾升级所需金币*/
	public static int[] PRICE_SKILL_6={ 50000,2000,4000,6000,8000,10000,12000,14000,16000,18000,20000,22000,
		24000,26000,28000,30000,32000,34000,36000,38000,40000  };

    /**我的金额*/
    public static int myMoney = 0;
    /**我的道具数量*/
    public static int item_airNum = 0;

    /** 是否第一次进入游戏1：是*/
    public static int firstRun = 1;

    /** 是否选择人物模型*/
    public static int selectRole = 1;

    /**
	 * 技能购买标志数组
	 */
    public static boolean skillBuy[]=new boolean[6];

    /**
	 * 技能提示标志数组，用于技能是否第一次提示，便于统一布局显示
	 */
    public static boolean skillTip[]=new boolean[6];

	/** 登陆天数：连续 */
	public static int loginDay = 0;

    /** 最近一次登陆日 */
	public static long lastLoginDay = -1;

	/** 根据星值开放特殊模式背景的下标： 0：导向背景  */
	public static int bgNum[]={1,0,0,0,0};



	/** 模式下普通关卡解锁个数 */
	public static int missionNum[]=new int[5];
	static {
		// Every mode starts with its first level unlocked. A successful load overwrites these
		// values.
		for(int i=0;i<missionNum.length;i++){
			missionNum[i]=1;
		}
	}

	/** 获取此关卡，是否当前星值达到1星或2星等 */
	public static int starNum[][]=new int[4][40];

    /** 礼包数量：  1：未获得 2：已获即时的 3：已获得最终的*/
	public static int giftNum_air = 0;
	/**
	 * These counters are saved and loaded in the order they are declared here.
	 */
	public static int giftNum_ship = 0;
	public static int giftNum_car = 0;
	public static int giftNum_duck = 0;
	public static int giftNum_bear = 0;
	public static int giftNum_drum = 0;
	public static int giftNum_biscuit = 0;
	public static int giftNum_ice = 0;
	public static int giftnum_cake = 0;
	public static int giftNum_ball = 0;
	public static int giftNum_pp = 0;
	public static int giftNum_skates = 0;


	/**
	 * Same 4 by 40 shape as starNum and missionPass, each saved row by row, while missionNum and
	 * bgNum have 5 entries.
	 */
	public static int giftOpen[][]=new int[4][40];

	/**解锁游戏*/
	public static int buyGame = 1;

	/**满级购买标志：1代表已购买 */
	public static int[] buyLevel = new int[6];

	/**闪卡所获得总数*/
	public static int getFlashCardNum = 0;

	/**技能升级总数(万)*/
	public static int training_skillUP = 1;

	/**闪卡升级总数(千)*/
	public static int training_flashCard = 1;

	/** 第几个模式  第几个关是否胜利 ==1 代表胜利过 */
	public static int missionPass[][]=new int[4][40];


	/**里程碑解锁场景 1：代表处锁 */
	public static int[] bgUnlock = new int[5];
	static {
		// Only the first scene starts unlocked; a load replaces this.
		bgUnlock[0] = 1;
	}
	/*------------------------------------------------------------------------------------------------------------------------------------*/

	private static String saveName = "llkopengl";



	/**
	 * Integer division turns epoch milliseconds into whole UTC days: 86,400,000 gives 1, and
	 * 86,399,999 gives 0. The result can be compared with lastLoginDay to check for a new day.
	 */
	public static long getDays(long cur){
		long MiliPerDay = 24 * 60 * 60 * 1000;
		//现在距1970年1月1日00:00的毫秒数
		return cur / MiliPerDay;
	}
	/**
	 * 用于判断该模式的关卡是否全部解锁
	 * @param selectModIndex
	 * @return
	 */
	public static boolean passMission(int selectModIndex){
		System.out.println("missionNum[selectModIndex]:"+missionNum[selectModIndex]);
		// True only when the count is exactly 40, so a value above 40 returns false. An index
		// outside 0 to 4 throws.
		if(missionNum[selectModIndex]==40){
			return true;
		}
		return false;
	}



	/********************************************************* 保存和获取方法区 *********************************************************/

	public static void saveData() {

		// With the current array sizes a record is about 2,173 bytes, so 2048 is only a starting
		// capacity and the stream grows past it.
		ByteArrayOutputStream infoStream = new ByteArrayOutputStream(2048);
		DataOutputStream outputData = new DataOutputStream(infoStream);
		// The order of writes is the file format. Note that the skill levels go out as 4, 2, 1, 6,
		// 3, 5, and load_PlayerData reads them in that same order.
		try {
			//礼包是否已经购买：
			outputData.writeInt(libao);

			/* 主界面提示信息是否显示*/
			outputData.writeBoolean(tip0);
			outputData.writeBoolean(tip1);
			outputData.writeBoolean(tip2);
			outputData.writeBoolean(tip3);

			// 声音是否开启
			outputData.writeBoolean(isSoundON);

			// 新手引导结束标记
			outputData.writeInt(newPlayerState);

			// 头上显示星值
			outputData.writeInt(star);

			// 星值历史最大值
			outputData.writeInt(starMax);

			// 检测道具数量
			outputData.writeInt(itemNum_checkNum);

			// 炸弹道具数量
			outputData.writeInt(itemNum_boomNum);

			// 重置道具数量
			outputData.writeInt(itemNum_refreshNum);

			// 延长时间数量
			outputData.writeInt(itemNum_timeNum);

			// 加速包道具数量
			outputData.writeInt(itemNum_passcardNum);

			//技能-->放大kuang等级
			outputData.writeInt(skill_4);

			//技能-->随机炸弹等级
			outputData.writeInt(skill_2);

			//技能-->全屏炸弹等级
			outputData.writeInt(skill_1);

			//技能-->永久护盾升级
			outputData.writeInt(skill_6);

			//技能-->延时升级
			outputData.writeInt(skill_3);

			//技能-->Boss放大升级
			outputData.writeInt(skill_5);

			//我的金额
			outputData.writeInt(myMoney);

			//我的道具数量：此时是加速包
			outputData.writeInt(item_airNum);

			// 是否第一次进入游戏
			outputData.writeInt(firstRun);

			// 是选择人物标识
			outputData.writeInt(selectRole);

			/*技能购买标志数组*/
		    for(int i=0;i<skillBuy.length;i++){
				// The loops use the current array lengths, so resizing an array changes the file
				// layout and breaks older saves.
				outputData.writeBoolean(skillBuy[i]);
			}
		    /*技能提示标志数组*/
		    for(int i=0;i<skillTip.length;i++){
				outputData.writeBoolean(skillTip[i]);
			}

			// 已经连续登陆天数
			outputData.writeInt(loginDay);

			//记录下最近一次登陆日
			outputData.writeLong(lastLoginDay);

			//根据星值开放特殊模式背景的下标
			for(int i=0;i<bgNum.length;i++){
				outputData.writeInt(bgNum[i]);
			}

			//每种模式的关卡解锁个数
			for(int i=0;i<missionNum.length;i++){
				outputData.writeInt(missionNum[i]);
			}

			//获取此关卡，是否当前星值达到1星或2星等
			for(int i=0;i<starNum.length;i++)
				for(int j=0;j<starNum[i].length;j++){
				// Row by row, 4 times 40 gives 160 ints.
				outputData.writeInt(starNum[i][j]);
			}

			//礼包数量：  1：未获得 2：已获即时的 3：已获得最终的
			outputData.writeInt(giftNum_air);
			outputData.writeInt(giftNum_ship);
			outputData.writeInt(giftNum_car);
			outputData.writeInt(giftNum_duck);
			outputData.writeInt(giftNum_bear);
			outputData.writeInt(giftNum_drum);
			outputData.writeInt(giftNum_biscuit);
			outputData.writeInt(giftNum_ice);
			outputData.writeInt(giftnum_cake);
			outputData.writeInt(giftNum_ball);
			outputData.writeInt(giftNum_pp);
			outputData.writeInt(giftNum_skates);

			//礼包开启记录
			for(int i=0;i<giftOpen.length;i++)
				for(int j=0;j<giftOpen[i].length;j++){
				outputData.writeInt(giftOpen[i][j]);
			}

			//解锁游戏
			outputData.writeInt(buyGame);

			//满级购买标志
			for(int i=0;i<buyLevel.length;i++){
				outputData.writeInt(buyLevel[i]);
			}

			//闪卡所获得总数
			outputData.writeInt(getFlashCardNum);

			//技能升级总数(万)
			outputData.writeInt(training_skillUP);

			//闪卡升级总数(千)
			outputData.writeInt(training_flashCard);

			//第几个模式  第几个关是否胜利 ==1 代表胜利过
			for(int i=0;i<missionPass.length;i++)
				for(int j=0;j<missionPass[i].length;j++){
				outputData.writeInt(missionPass[i][j]);
			}

			//里程碑解锁场景 1：代表处锁
			for(int i=0;i<bgUnlock.length;i++){
				outputData.writeInt(bgUnlock[i]);
			}

			// Closing a ByteArrayOutputStream has no effect, and toByteArray still works after it.
			infoStream.close();
		} catch (IOException e) {
			// The file write below runs after the catch, so whatever bytes were written before an
			// exception are still saved.
			e.printStackTrace();
		}
		// The boolean result of saveFile is not checked.
		saveFile(saveName, infoStream.toByteArray());
	}

	// 读取个人数据
	protected static boolean load_PlayerData() {
		System.out.println("读档...:"+saveName);
		// Null when the file is missing or any read error occurs.
		byte[] buff = loadFile(saveName);
		System.out.println("buff:"+buff);

		// With no save, the field initial values stay in place and the caller gets false.
		if (buff == null)
			return false;

		// 处理数据
		ByteArrayInputStream infoStream = new ByteArrayInputStream(buff);
		// Each read below must match the type and position of the write in saveData.
		DataInputStream inputDate = new DataInputStream(infoStream);

		try {
			//礼包是否已经购买：
			libao = inputDate.readInt();

			/* 主界面提示信息是否显示*/
			tip0= inputDate.readBoolean();
			tip1= inputDate.readBoolean();
			tip2= inputDate.readBoolean();
			tip3= inputDate.readBoolean();

			// 声音是否开启
		    isSoundON = inputDate.readBoolean();

			// 新手引导结束标记
			newPlayerState = inputDate.readInt();

			/* 头上显示星值 */
			star= inputDate.readInt();

			/* 星值历史最大值 */
			starMax= inputDate.readInt();

			/* 检测道具数量 */
			itemNum_checkNum= inputDate.readInt();

			/* 炸弹道具数量 */
			itemNum_boomNum= inputDate.readInt();

			/* 重置道具数量 */
			itemNum_refreshNum= inputDate.readInt();

			/* 延长时间数量 */
			itemNum_timeNum=inputDate.readInt();

			/* 加速包道具数量 */
			itemNum_passcardNum=inputDate.readInt();

			// 技能-->放大kuang等级
			skill_4 = inputDate.readInt();

			// 技能-->随机炸弹等级
			skill_2 = inputDate.readInt();

			// 技能-->全屏炸弹等级
			skill_1 = inputDate.readInt();

			// 技能-->永久护盾升级
			skill_6 = inputDate.readInt();

			// 技能-->延时升级
			skill_3 = inputDate.readInt();

			// 技能-->Boss放大升级
			skill_5 = inputDate.readInt();

			// 我的金额
			myMoney = inputDate.readInt();

			// 加速包数量
			item_airNum = inputDate.readInt();;

			// 是否第一次进入游戏
			firstRun = inputDate.readInt();

			// 是选择人物标识
			selectRole = inputDate.readInt();

			/*技能购买标志数组*/
		    for(int i=0;i<skillBuy.length;i++){
				skillBuy[i]=inputDate.readBoolean();
			}

		    /*技能提示标志数组*/
		    for(int i=0;i<skillTip.length;i++){
				skillTip[i]=inputDate.readBoolean();
			}

			// 已经连续登陆天数
			loginDay = inputDate.readInt();

			// 记录下最近一次登陆日
			lastLoginDay = inputDate.readLong();

			//根据星值开放特殊模式背景的下标
			for(int i=0;i<bgNum.length;i++){
				bgNum[i]=inputDate.readInt();
			}

			//每种模式的关卡解锁个数
			for(int i=0;i<missionNum.length;i++){
				missionNum[i]=inputDate.readInt();
			}

			//获取此关卡，是否当前星值达到1星或2星等
			for(int i=0;i<starNum.length;i++)
				for(int j=0;j<starNum[i].length;j++){
				starNum[i][j]=inputDate.readInt();
			}

			//礼包数量：  1：未获得 2：已获即时的 3：已获得最终的
			giftNum_air=inputDate.readInt();
			giftNum_ship=inputDate.readInt();
			giftNum_car=inputDate.readInt();
			giftNum_duck=inputDate.readInt();
			giftNum_bear=inputDate.readInt();
			giftNum_drum=inputDate.readInt();
			giftNum_biscuit=inputDate.readInt();
			giftNum_ice=inputDate.readInt();
			giftnum_cake=inputDate.readInt();
			giftNum_ball=inputDate.readInt();
			giftNum_pp=inputDate.readInt();
			giftNum_skates=inputDate.readInt();

			//礼包开启记录
			for(int i=0;i<giftOpen.length;i++)
				for(int j=0;j<giftOpen[i].length;j++){
				giftOpen[i][j]= inputDate.readInt();
			}

			//解锁游戏
			buyGame = inputDate.readInt();

			//满级购买标志
		    for(int i=0;i<buyLevel.length;i++){
				buyLevel[i]=inputDate.readInt();
			}

			//闪卡所获得总数
			getFlashCardNum = inputDate.readInt();

			//技能升级总数(万)
			training_skillUP= inputDate.readInt();

			//闪卡升级总数(千)
			training_flashCard= inputDate.readInt();

			//第几个模式  第几个关是否胜利 ==1 代表胜利过
			for(int i=0;i<missionPass.length;i++)
				for(int j=0;j<missionPass[i].length;j++){
				missionPass[i][j]=inputDate.readInt();
			}

			//里程碑解锁场景 1：代表处锁
			for(int i=0;i<bgUnlock.length;i++){
				bgUnlock[i]=inputDate.readInt();
			}
		} catch (IOException e) {
			// A shorter file, such as one from a layout with fewer fields, ends in an
			// EOFException. Fields read before that keep the loaded values, the rest keep their
			// current values, and the method still returns true.
			e.printStackTrace();
		}

		return true;

	}

	private static boolean saveFile(String pFileName, byte[] buff) {
		FileOutputStream fout = null;
		try {
			// MODE_PRIVATE replaces any existing file of this name. This depends on
			// FrameworkActivity.frameworkActivity already being set.
			fout = FrameworkActivity.frameworkActivity.openFileOutput(pFileName,
					Context.MODE_PRIVATE);
			fout.write(buff);
			fout.flush();
			// True only after the write and flush succeed. Any exception is swallowed and gives
			// false, and the finally block closes the stream either way.
			return true;
		} catch (Exception e) {

		} finally {
			if (null != fout) {
				try {
					fout.close();
				} catch (IOException e) {

				}
			}
		}
		return false;
	}

	private static byte[] loadFile(String pFileName) {
		byte[] buff = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream in = null;

		try {
			in = FrameworkActivity.frameworkActivity.openFileInput(pFileName);
			if (in != null) {
				// The buffer is at least 5 KB or the available() estimate, whichever is larger.
				// Because the loop reads until -1, a file bigger than the buffer is still read in
				// full.
				byte[] tmp = new byte[Math.max(5 * 1024, in.available())];
				int count = 0;
				while ((count = in.read(tmp)) != -1) {
					baos.write(tmp, 0, count);
				}
				baos.flush();
				buff = baos.toByteArray();
			}
		} catch (Exception e) {

		} finally {
			try {
				baos.close();
				if (in != null)
					in.close();
			} catch (IOException e) {

			}
		}
		return buff;
	}

	/***
	 * 通过选择的技能，设置最高等级
	 *
	 * */
	public static void maxLevel(int i){
		System.out.println("i:"+i);
		// An index outside 0 to 5 throws here, before the switch, and the flag is set before the
		// skill level changes.
		buyLevel[i] = 1;
		switch (i) {
		case 0:
			// Each case maps the index to the skill number one higher: index 0 sets skill_1.
			skill_1=50;
			break;
		case 1:
			skill_2=50;
			break;
		case 2:
			skill_3=50;
			break;
		case 3:
			skill_4=50;
			break;
		case 4:
			skill_5=50;
			break;
		case 5:
			skill_6=50;
			break;

		default:
			break;
		}
		// Saves at once, so the bought flag and the new level reach the file together.
		saveData();
	}

	/**用于增加金币**/
	public static void addMyMoney(int num){
		// Changes only memory; the new total lasts only if saveData runs later.
		myMoney += num;
	}

	/**
	 * 判断是否开启
	 * 
	 * @param index
	 * @return
	 */
	public static boolean isOpen(int index) {
		// Only the value 1 counts as bought.
		return buyLevel[index] == 1 ? true : false;
	}
}
