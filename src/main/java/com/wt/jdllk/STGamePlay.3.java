package com.wt.jdllk;

import com.tendcloud.tenddata.TDGAMission;

import javax.microedition.khronos.opengles.GL10;
import wt.framework.GameState;
import wt.framework.element.Effect;

public class STGamePlay extends GameState implements ImageName {

    private static boolean isCombo;
    private static int comboNum;
    private static float comboY;
    private float comboScale;
    private float comboBigComboY; //大字幕的Y轴
    private float comboAlpha;
    private float comboW = 40; //comboY 的上限
    private int comboState; //0:放大, 1:上移淡出

    private int[] cardFrame;

    public static int state; //0:游戏, 1:胜利, 2:游戏失败, 3:mission展示, 4:mission静态, 5:showCard, 6:赠送礼物, 8:商店, 9:技能升级, 10:画面变暗
    private int gameWinState;

    private int[][] icons;
    public int picCount;
    private int selectCardEffectFrame;

    private static long comboUseTimer;
    public static float COMBO_TIME;
    private static long comboStartTimer;

    private boolean isPause;

    private float iconWidth, iconHeight;
    private float iconPx, iconPy;

    private float cardX, cardY;
    private int showTime;

    private float missionBoxW;
    private int missionCardIndex;
    private int[] missCardMap;
    private int[][] missionCard;
    private static long startTimer, useTimer;
    private float missionTime;
    private boolean isMissCardComplete;

    private int[] missCardFrame;
    private int readyFrame;
    private int maoFrame;

    private float readyGoScale;
    private int readyGoY;
    private int readyGoFrame;
    private int readyGoState;

    private boolean isTraining;
    private int training_falshCardState;
    private boolean isEnterGift;
    private int startIndex;
    private int money;
    private int showMoney;
    private int showCombo;
    private int giftOpenFrame;

    private int flashCardRow = -1, flashCardCol = -1;

    private boolean isAddShowUse;
    private int showUseTimer;
    private int trainingState;

    private boolean isTroubleMoveItem;
    private boolean isTroubleLinkline;
    private boolean isTroubleTouchColor;
    private boolean isTroubleNumble;
    private boolean isTroubleMoveCheck;
    private boolean isTroubleQiqiu;
    private float height;
    private float width;
    private int row, col;
    private int[][] map, tishiMap;
    private boolean[][] isShowCardscaleF;
    private float[][] showCardGravity;
    private float[][] showCardMoveY;
    private float[][] showCardscaleF;
    private float showCardAlpha;
    private int showCardIndex;
    private int[] showCardChangeIndex;
    private int showCardMod1Index;
    private int showCardMod1WaitTimer;
    private boolean isShowMissionNextMove;
    private boolean isShow15;
    private int[][] iconData;
    private boolean isShowSkillUp;
    private boolean isShowBigMoney;
    private boolean isShowMoney;
    private boolean isShowNewPlayer;

    private int retry;
    private int wujinMissionIndex;
    private int wujinSelect;

    private STShop stShop;
    private STSkill stSkill;
    private int[][] cardTianyuanAll;
    private int[][] cardGuosuImg;
    private int[][] cardDongwuImg;
    private int[][] cardShenhaiImg;
    private int[] maoImg;
    private int[] num_goldNumImg;
    private int[] selectCardEffectImg;

    private void runCombo() {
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
            if (comboNum > 0) {
                // Elapsed time in 100 ms ticks since comboStartTimer; the combo is lost once it
                // passes COMBO_TIME.
                comboUseTimer = (System.currentTimeMillis() - comboStartTimer) / 100;
                if (comboUseTimer > COMBO_TIME) {
                    lossCombo();
                }
            }
        } else {
            startTimer += System.currentTimeMillis();
        }

        switch (comboState) {
            case 0:
                // From 0, five frames of 0.25 pass 1.2, then the caption switches to moving up and
                // fading at scale 1.0.
                comboScale += 0.25;
                if (comboScale > 1.2) {
                    comboState = 1;
                    comboScale = 1.0f;
                }
                break;
            case 1:
                comboBigComboY += scaleSzieX(5);
                comboAlpha -= 0.1f;
                // Clamped so the alpha never goes below 0 while state 1 keeps running.
                if (comboAlpha < 0) {
                    comboAlpha = 0;
                }
                break;
        }
    }

    /**
     * Static so it can be called without an instance; it clears the count and the caption offset
     * together.
     */
    public static void lossCombo() {
        comboNum = 0;
        isCombo = false;
        comboY = 0;
    }

    private void runPause() {
        // Pause animation advances every 4 frames and wraps on the image count.
        if (gameFrame % 4 == 0) {
            maoFrame++;
            maoFrame %= maoImg.length;
        }
    }

    private void nextMission() {
        System.out.println("STSelectMod.selectMissionIndex:" + STSelectMod.selectMissionIndex);
        // Missions run 0..39; after the last one play returns to the selection screen.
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
        if (gameFrame % 6 == 0) {
            for (int i = 0; i < picCount; i++) {
                cardFrame[i]++;
                // runCard advances every 6 frames and wraps on each icon's own length.
                cardFrame[i] %= icons[i].length;
            }
        }
    }

    public void initCombo() {
        // 250 / 10 gives 25; comboUseTimer counts 100 ms ticks, so the default combo window is 2.5
        // s.
        COMBO_TIME = (GameData.isOpen(5) ? GameData.SKILL_6[GameData.skill_6] : 250) / 10;
        // The timer starts at the limit, not at zero.
        comboUseTimer = (long) COMBO_TIME;
    }

    private void initGame() {
        retry = 0;

        TDGAMission.onBegin(STSelectMod.selectModIndex + "-" + STSelectMod.selectMissionIndex);
        initAutoCheck();

        comboBigComboY = 0;
        // -1 matches neither case in runCombo, so the combo caption stays still until comboState
        // is set to 0 elsewhere.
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

        // row and col are reset before every build, because the random layout methods add 2 to
        // them.
        iconWidth = 60;
        iconHeight = 54;
        width = iconWidth;
        height = iconHeight;
        iconPx = iconWidth / 2;
        iconPy = iconHeight / 2;
        row = 8;
        col = 10;
        cardX = 0;
        cardY = 60;

        // In endless mode the mission index is replaced only here, after onBegin and
        // initMissionTime have already used the old index; missionTime is overwritten with 1000
        // right after.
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
            if (STSelectMod.selectMissionIndex < 30) {
                initMigonMod();
            } else {
                initMofangMod();
            }
        }

        // initShowMission sizes its arrays from map, so it must run after initMigonMod or
        // initMofangMod has rebuilt map for this mission.
        initShowMission(); //不要放置错了位置.

        getPoint();

        System.out.println("inti 结束???");
    }

    //首次进入的关卡先展示mission, 否则直接进入静态mission

    private void isEnterMission() {
        //无尽模式
        if (STSelectMod.selectModIndex == 4) {
            state = 4;
            isMissCardComplete = true;
            missionCardIndex = 3;
        } else if (GameData.missionPass[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] == 0) {
            isShowMissionNextMove = false;
            state = 3;
            missionBoxW = -600;
            isMissCardComplete = false;
            missionCardIndex = 0;
        } else {
            state = 4;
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

        showCardMoveY = new float[map.length][map[0].length];
        showCardGravity = new float[map.length][map[0].length];
        showCardscaleF = new float[map.length][map[0].length];
        isShowCardscaleF = new boolean[map.length][map[0].length];
        showCardChangeIndex = new int[map.length * map[0].length];
        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[j].length; k++) {
                showCardMoveY[j][k] = -50;
                showCardGravity[j][k] = 10;
                showCardscaleF[j][k] = 0;
                isShowCardscaleF[j][k] = false;
            }
        }
        for (int i2 = 0; i2 < showCardChangeIndex.length; i2++) {
            showCardChangeIndex[i2] = i2;
        }
        int[] showCardChangeIndexCount = new int[showCardChangeIndex.length];
        int len = showCardChangeIndex.length;
        // Partial Fisher-Yates shuffle: pick one of the len - i entries still unused, then move
        // the last unused entry into its slot, so the result is a permutation of 0..len-1. For the
        // 10 by 12 board that is 120 cell indexes.
        for (int i = 0; i < len; i++) {
            int index = nextInt(len - i);
            showCardChangeIndexCount[i] = showCardChangeIndex[index];
            showCardChangeIndex[index] = showCardChangeIndex[len - 1 - i];
        }
        showCardChangeIndex = null;
        showCardChangeIndex = showCardChangeIndexCount;
        showCardMod1Index = 0;
        showCardMod1WaitTimer = 0;
    }

    private void initMofangMod() {
        // Mission 0 gives 10 kinds, mission 30 gives 25, mission 39 gives 30; 30 is the cap.
        picCount = (STSelectMod.selectMissionIndex + 1) / 2 + 10;
        if (picCount > 30) {
            picCount = 30;
        }

        randomIcons();
        loadIcons();
        setRandomMission();
    }

    private void randomIcons() {

        int itemCardNum = 0, itemGoldNum = 0, tempNum = 0, temp = 0;
        // map gets a one-cell border of -1 around the 8 by 10 play area, giving 10 by 12.
        row += 2;
        col += 2;
        map = new int[row][col];
        tishiMap = new int[row][col];
        for (int j = 0; j < row; j++) {
            for (int k = 0; k < col; k++) {
                map[j][k] = -1;
            }
        }
        // With 10 inner columns stepped by 2, each row holds 5 side-by-side pairs, 8 rows give 40
        // pairs. The first two pairs get 0, the third gets 1, so temp is 3 when normal cards
        // start; after reaching picCount it wraps to 2. Every value stays below picCount.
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
        for (int j = 0; j < map.length; j++) {
            for (int k = 0; k < map[j].length; k++) {
                System.out.print(map[j][k] + " | ");
            }
            System.out.println();
        }
        System.out.println("****************************************");
        // Swaps every inner cell with a random inner cell. Both indexes stay within 1..row-2 and
        // 1..col-2, so the -1 border is kept and every value still appears twice.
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
        gameWinState = 0;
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
        readyGoState = 0;
        readyGoY = 50;
        readyGoScale = 0;
        readyGoFrame = 0;
    }

    public void initMissionTime() {
        // useTimer also counts 100 ms ticks; the table value is multiplied by 10, so 90 becomes
        // 900, and the skill bonus is added on top.
        int i = GameData.TIME[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] * 10;
        missionTime = i + (GameData.isOpen(4) ? GameData.SKILL_5[GameData.skill_5] : 0);
        startTimer = System.currentTimeMillis();
        // Just after startTimer is set, this is 0.
        useTimer = (System.currentTimeMillis() - startTimer) / 100;
    }

    private void initMigonMod() {
        int iconNum = 0;
        int selectIconIndex;
        if (!isWujin()) {
            selectIconIndex = STSelectMod.selectModIndex;
        } else {
            // Random background set in endless mode; the mission index was already set to 0..29,
            // within the range both modes accept.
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
        for (int i = 0; i < iconData.length; i++) {
            for (int j = 0; j < iconData[i].length; j++) {
                if (iconData[i][j] == 1) {
                    iconNum++;
                }
            }
        }
        System.out.println("本关有：" + iconNum + "张卡片.");

        // Mission 0 gives 5 kinds, mission 25 or later hits the cap of 30.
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
        // Cells holding -1 are the border or empty, so they are drawn again; the three loops end
        // only if the board holds at least three distinct card values, otherwise the last loop
        // never stops. Every value is below picCount, so it indexes icons safely.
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
        int x, x1;
        cardFrame = new int[picCount];

        icons = new int[picCount][];

        int[][] selectCardType = selectCardType();

        for (int i = 0; i < picCount; i++) {
            // Each icon shows its first image for 2..9 steps and its second for 2..9 steps, so
            // icons[i] has 4..18 entries and each icon runs on its own random cycle.
            x = nextInt(8) + 2;
            x1 = nextInt(8) + 2;
            icons[i] = new int[x + x1];
            for (int j = 0; j < x; j++) {
                icons[i][j] = selectCardType[i][0];
            }
            for (int j = x; j < x + x1; j++) {
                icons[i][j] = selectCardType[i][1];
            }
        }
    }

    private int[][] selectCardType() {
        int[][] selectCardType = null;
        int selectTypeIndex;
        if (!isWujin()) {
            selectTypeIndex = STSelectMod.selectModIndex;
        } else {
            selectTypeIndex = nextInt(4);
        }
        // Only indexes 0..3 are handled; any other value returns null and loadIcons then fails. In
        // endless mode this random pick is separate from the one in initMigonMod, so the card set
        // and the layout table can come from different modes.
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
        // Same one-cell -1 border as randomIcons.
        row += 2;
        col += 2;
        map = new int[row][col];
        tishiMap = new int[row][col];
        for (int j = 0; j < row; j++) {
            for (int k = 0; k < col; k++) {
                map[j][k] = -1;
            }
        }

        int[][] iconMap = getArr_j_i(iconData);
        for (int row1 = 1; row1 < row - 1; row1++) {
            for (int col1 = 1; col1 < col - 1; col1++) {
                // Cells already filled as a partner of an earlier card are skipped.
                if (iconMap[row1][col1] == 1 && map[row1][col1] == -1) {
                    tempNum++;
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
                    // This loop ends only when some cell other than the current one is marked 1 in
                    // iconMap and still holds -1, so iconData must mark an even number of cells or
                    // the last card never finds a partner; tempI is drawn from 0..8 and tempJ from
                    // 0..11, which covers the 10 by 12 board after row and col grow by 2.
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

    /**
     * Transposes: temp[j][k] = arr[k][j], so a 12 by 10 array becomes 10 by 12. iconData must
     * yield at least 10 by 12 after this, since the loops index iconMap up to [9][11].
     */
    private int[][] getArr_j_i(int[][] arr) {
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
        // Frame drawing holds this object's lock, so any other code that locks it cannot change
        // state mid-frame.
        synchronized (this) {
            drawFrame++;
            switch (state) {

                case 0://游戏玩耍
                    drawPlay();
                    break;

                case 1:
                    // The scene is drawn tinted, the tint is reset, and only then the training
                    // overlay is drawn, so the overlay is not dimmed.
                    if (isTraining) {
                        drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                        drawGameWin();
                        glClearColor();
                        drawTraining();
                    } else {
                        drawGameWin();
                    }
                    break;

                case 2:
                    drawGameLoss();
                    break;

                case 3:
                    drawShowMission();
                    break;

                case 4:
                    drawShowMission();
                    break;

                case 5:
                    drawShowCard();
                    break;

                case 6://赠送礼物
                    drawZhadan();
                    break;

                case 8:
                    drawShop(gl);
                    break;

                case 9:
                    drawSkillUp(gl);
                    break;

                // Dimmed play view with nothing drawn on top.
                case 10:
                    drawGLcolor(0.6f, 0.6f, 0.6f, 1f);
                    drawPlaying();
                    glClearColor();
                    break;
            }

            MyEffect.drawOtherEffect();
            MyEffect.drawGetSkill();

            drawDialog();
        }
    }

    /**
     * Dialog overlays are drawn last, above every state, and several flags can be on at once.
     */
    private void drawDialog() {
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
}
