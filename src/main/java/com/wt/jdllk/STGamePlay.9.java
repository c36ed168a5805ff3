package com.wt.jdllk;

import wt.framework.FrameworkActivity;
import wt.framework.GameState;

public class STGamePlay extends GameState implements ImageName {

    private int col;
    private int row;
    /**
     * A cell value of -1 marks an empty cell; other values are card types.
     */
    private int[][] map;
    private boolean isLine;
    private boolean isDrawLine;
    private float width;
    private float iconWidth;
    private float height;
    private float iconHeight;
    private float cardX;
    private float cardY;
    private int cX;
    private int cY;
    float boomP0X;
    float boomP0Y;
    float boomP1X;
    float boomP1Y;

    private boolean isCheckMap;
    private boolean isCanAutoLine;// 是否可以自动消除
    /**
     * -1 marks the cell currently shown as a hint; 0 means no hint.
     */
    private int[][] tishiMap;
    private int clearCardIndex;
    public int picCount;
    private float missionTime;

    /**
     * Static, so the combo state and startTimer persist across instances of this state.
     */
    private static boolean isCombo;
    private static int comboNum;
    private int maxCombo;
    public boolean isAutoItem;

    private Point[] p;
    private int lastX, lastY;
    private int curX, curY;
    private int touchErrNum;


    private int showUseTimer;
    private boolean isAddShowUse;

    //======================================魔方=========================
    private int ball0Color, ball1Color, ball2Color;
    private int ballAllColor;
    private int[] ball0XY, ball1XY, ball2XY;
    //======================================魔方=========================

    //======================================连线=========================
    private int linkLineSelectData;  //当前使用的数据
    private int[][] linkLineBallXY;  //连接线获得数据
    private int[][] linkLineData;    //连接线获得数据
    private boolean[] isLinkLineTouch;   //是否连接
    private int touchTroubleLinkLineIndex;  //当前连到第几个点
//======================================连线=========================

    //=================================碰触数字=====================================
    private int numbleTouchIndex;  //已按顺序点中的数字个数
    private int[][] trouble_touchNumXY;//触碰点击行列数据
    private int[] touchNumble_num; //点击标签数字
    private boolean[] isShowNumble;//是否需要显示
    //=================================碰触数字=====================================

    //=================================移动礼包=====================================
    private boolean isTroubleMoveItem;  //是否是移动礼包
    private int[] moveItem_item0XY;
    private int[] moveItem_item1XY;
    private int[] moveItem_item2XY;
    private int[] moveItem_item3XY;
    private boolean isMoveItem_showTraining;
    private boolean isMoveCheckShow[];  //是否显示
    //=================================移动礼包=====================================

    //=================================碎片拼图=====================================
    private boolean isTroubleMoveCheck;  //是否碎片拼图
    private int[] moveCheckSelectIndex; //选中
    private int[] moveCheckTragetIndex; //目标
    private int[][] moveCheckSelectXY;  //被选中时的XY
    private float[][] moveCheckSelectAllXY;  //被选中时的XY
    private boolean[] isMovekCheck_touch;
    //=================================碎片拼图=====================================

    //=================================气球=====================================
    private boolean isTroubleQiqiu;  //是否是气球
    private int qiqiuIndex;
    private float qiqiuY;
    private boolean isTouchQiqiu;
    private boolean isQiqiuAuto;
    //=================================气球=====================================


    private boolean isTroubleTouchColor;  //是魔方
    private boolean isTroubleNumble;      //是点击数字
    private boolean isTroubleLinkline;    //是否是连线
    private boolean isRefreshColor;   //难题结束后需要刷新
    private boolean isTouchAir, isTouchCar, isTouchShip, isTouchDuck;
    private boolean isTouchColorOver;

    private RefreshHandler mRedrawHandler;

    private static long startTimer;


    private void touchTroubleDonw_touchNumble(float x, float y) {

        if (isTroubleNumble) {
            // Effects take unscaled design coordinates, so the touch point is divided by the
            // screen scale.
            float tempX = x / FrameworkActivity.scalex;
            float tempY = y / FrameworkActivity.scaley;
            // Hit radius is 50 design units scaled along x. The else-if chain means only the first
            // matching circle is handled per tap.
            if (Math.hypot(
                    x
                            - scaleSzieX(trouble_touchNumXY[0][0]),
                    y
                            - scaleSzieY(trouble_touchNumXY[0][1])) < scaleSzieX(50)) {
                // Numbers must be tapped in ascending order: a circle counts only when its label
                // is exactly one more than the count already tapped. Taps out of order are ignored
                // without penalty.
                if (numbleTouchIndex == touchNumble_num[0] - 1) {
                    isShowNumble[0] = false;
                    numbleTouchIndex++;
                    MyEffect.addEffect((byte) 0, tempX, tempY);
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
                    MyEffect.addEffect((byte) 0, tempX, tempY);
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
                    MyEffect.addEffect((byte) 0, tempX, tempY);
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
                    MyEffect.addEffect((byte) 0, tempX, tempY);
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
                    MyEffect.addEffect((byte) 0, tempX, tempY);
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
                    MyEffect.addEffect((byte) 0, tempX, tempY);
                    sound_play(R.raw.sound_touchnum);
                }
            } else if (Math.hypot(
                    x
                            - scaleSzieX(240),
                    y
                            - scaleSzieY(725)) < scaleSzieX(50)) {
                touchPass();
            }

            // Six circles make up the puzzle, so the sixth correct tap ends it and requests a
            // colour refresh.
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
        // Only the next expected point in the current sequence is hit-tested, so points must be
        // linked in order.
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
            // After the last point the index is clamped back to the final valid slot, so the
            // lookups at the top of this method stay in bounds if it is called again.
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
        // Further taps are ignored once all three balls match.
        if (isTroubleTouchColor && !isTouchColorOver) {
            if (Math.hypot(
                    x
                            - scaleSzieX(ball0XY[0]),
                    y
                            - scaleSzieY(ball0XY[1])) < scaleSzieX(50)) {

                ball0Color++;
                // Each tap cycles a ball through colours 0, 1 and 2.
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

            // Checked after every tap, including a paid skip. The puzzle is complete only when all
            // three balls equal the target colour.
            if (ball0Color == ballAllColor && ballAllColor == ball1Color && ballAllColor == ball2Color) {
                isTouchColorOver = true;
            }

        }
    }

    private void touchTroubleDown_moveItem(float x, float y) {

        if (isTroubleMoveItem) {
            // The first tap only hides the training overlay, but it is still hit-tested below.
            if (isMoveItem_showTraining) {
                isMoveItem_showTraining = false;
            }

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
        // Skipping any active puzzle costs 6000 coins and is saved at once. Every active puzzle
        // flag is cleared, because more than one may be set.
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
        // Moves the start mark forward by missionTime * 100000 ms, e.g. 0.5 gives 50000 ms more.
        // If that pushes the mark past now, it is clamped so elapsed time is never negative.
        startTimer += missionTime * 100000;
        // Elapsed time is now minus startTimer; it can only go negative when the shift is larger
        // than the time already used.
        if (System.currentTimeMillis() - startTimer < 0) {
            startTimer = System.currentTimeMillis();
        }
    }


    private void checkLine() {
        boolean isHaveLine = false;
        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                // A cell marked -1 means a hint is already showing, so a new one is searched only
                // when none remains.
                if (tishiMap[i][j] == -1) {
                    isHaveLine = true;
                    break;
                }
            }
        }

        if (!isHaveLine) {
            // 布置阵首先把提醒都初始成 0 状态

            initTishi();
            isCheckMap = true;
            // Reshuffles until at least one linkable pair exists; the random search below relies
            // on this to finish.
            while (isDead()) {

                rearrange();
            }

            // Samples random cell pairs until checkLink accepts one. Only cells whose card is not
            // -1 are marked, and a mark of -1 in tishiMap is the hint.
            while (isCheckMap) {
                // 随机取两点尝试配对

                p = new Point[2];
                p[0] = new Point(nextInt(row), nextInt(col));
                p[1] = new Point(nextInt(row), nextInt(col));
                if (checkLink(p[0], p[1])) {
                    for (Point point : p) {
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
        if (gameWin()) {
            return;
        }

        isCheckMap = true;
        while (isDead()) {
            System.out.println("die");
            rearrange();
        }

        while (isCheckMap) {
            System.out.println("autoLine");
            // 随机取两点尝试配对
            p = new Point[2];
            int temp_p0x = nextInt(row);
            int temp_p0y = nextInt(col);
            int temp_p1x = nextInt(row);
            int temp_p1y = nextInt(col);
            p[0] = new Point(temp_p0x, temp_p0y);
            p[1] = new Point(temp_p1x, temp_p1y);
            if (checkLink(p[0], p[1])) {
                for (Point point : p) {
                    if (!point.isOut() && map[point.x][point.y] != -1) {
                        map[point.x][point.y] = -1;
                        lastX = temp_p0x;
                        lastY = temp_p0y;
                        curX = temp_p1x;
                        curY = temp_p1y;
                        // Screen centre of a cell, shifted one icon left and one icon down. For
                        // example, with width = iconWidth = 40, cardX = 20 and column 2, the
                        // result is 80 + 20 + 20 - 40 = 80.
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
                        checkFlashCard();
                        isCheckMap = false;
                        isLine = true;
                        isDrawLine = true;
                        // Pauses redraw so the link line stays visible before the board updates.
                        mRedrawHandler.sleep(500);
                        MyEffect.addEffect((byte) 0, boomP0X, boomP0Y);
                        MyEffect.addEffect((byte) 0, boomP1X, boomP1Y);
                    }
                }
            }
        }
    }


    private void getItemAutoCard(int x, int y) {

        // Reads the card at curX,curY, which the caller has not yet cleared on its first pass over
        // the pair. A card value of 0 triggers one of 15 equally likely outcomes: move item 4/15,
        // each other puzzle 2/15, and gold, extra cards and flash gift 1/15 each.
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
                    addTrouble_moveItem();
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


    /**
     * True while any puzzle is active.
     */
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
        initTishi();
        p = new Point[2];
        p[0] = new Point(lastX, lastY);
        p[1] = new Point(curX, curY);

        if (checkLink(p[0], p[1])) {

            float p_x = curX * width + iconWidth / 2 + cardX
                    - iconWidth;
            float p_y = curY * height + iconHeight / 2 + cardY
                    + iconHeight;
            cX = (int) p_x;
            cY = (int) p_y;
            sound_play(R.raw.sound_xiaochu);
            checkMission(lastX, lastY);
            checkFlashCard();
            addSmallTime();
            // Captured before the two cells are set to -1 below; getItemCard and getGolodCard read
            // this value, so moving it after the clearing loop would always yield -1 and no
            // reward.
            clearCardIndex = map[lastX][lastY];
            for (Point point : p) {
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
            mRedrawHandler.sleep(300);
            // The best combo is kept separately because comboNum changes elsewhere.
            if (comboNum > maxCombo) {
                maxCombo = comboNum;
            }
            isCombo = true;
            if (comboNum > 1) {
                int i = comboNum % 9;
            }
            // A successful match clears the error count and removes the error hint effect.
            touchErrNum = 0;
            showUseTimer = 0;
            isAddShowUse = true;
            releseOtherShow();
            return true;
        } else {
            isLine = false;
            touchErrNum = touchErrNum + 1;
            // Integer division: the hint effect first appears on the eighth consecutive failed
            // match (8 / 2 = 4 > 3). A successful match resets the count to 0.
            if (touchErrNum / 2 > 3) {
                releseOtherShow();
                MyEffect.addEffect((byte) 22, 92, 773);
                showUseTimer = 0;
                isAddShowUse = true;
            }
            System.out.println("点击错误");
        }
        return false;
    }

    private void releseOtherShow() {
        // Effect type 22 is the hint shown after repeated failed matches.
        MyEffect.removeType((byte) 22);

    }

    private void getGolodCard() {
        // Card type 1 grants one coin per cleared pair, and the coin is saved immediately.
        if (clearCardIndex == 1) {
            MyEffect.addEffect_addGold(1);
            GameData.myMoney++;
            GameData.saveData();
        }
    }

    private void getItemCard(int x, int y) {

        if (clearCardIndex == 0) {
            int selectIndex;
            // While flash-card training is 0, the roll is fixed to 13. In mode 0 no branch handles
            // 13, and in other modes addTrouble_addCard returns at once, so nothing is granted.
            if (GameData.training_flashCard == 0) {
                selectIndex = 13;
            } else {
                selectIndex = nextInt(15);
            }

            if (STSelectMod.selectModIndex == 0) {
                // Early missions only give coins: 8 of 15 rolls award 10 gold. From mission 5 to
                // 24, 5/15 start the number puzzle and 5/15 give gold.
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
                        addTrouble_moveItem();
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
        for (int aa = 0; aa < num; aa++) {

            boolean isReturn = true;
            // Looks for any empty cell away from the border. With none, no card is added.
            for (int i = 1; i < row - 1; i++) {
                for (int j = 1; j < col - 1; j++) {
                    if (map[i][j] == -1) {
                        isReturn = false;

                    }
                }
            }
            if (isReturn) {
                return;
            }
            // Random picks cover rows 1..8 and columns 1..10 whatever row and col are.
            int tempIselectIndex = nextInt(8) + 1;
            int tempJselectIndex = nextInt(10) + 1;


            while (map[tempIselectIndex][tempJselectIndex] != -1) {

                tempIselectIndex = nextInt(8) + 1;
                tempJselectIndex = nextInt(10) + 1;
            }

            // Both cells receive the same random card, so each round adds one matching pair.
            map[tempIselectIndex][tempJselectIndex] = nextInt(picCount);


            int tempI = nextInt(8) + 1;
            int tempJ = nextInt(10) + 1;

            // The second cell must differ from the first and also be empty.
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
        // Resets the balloon state so a new round does not inherit position or touch from the last
        // one.
        this.isTroubleQiqiu = true;
        qiqiuIndex = 0;
        qiqiuY = 0;
        isTouchQiqiu = false;
        isQiqiuAuto = false;
    }


    private void addTrouble_checkItem() {
        this.isTroubleMoveCheck = true;
        // Starts from the identity order 0..n-1 and then shuffles, so every index appears exactly
        // once.
        for (int i = 0; i < moveCheckSelectIndex.length; i++) {
            moveCheckSelectIndex[i] = i;
        }
        moveCheckSelectIndex = getRandomSort(moveCheckSelectIndex);
        for (int i = 0; i < moveCheckSelectIndex.length; i++) {
            System.out.println("moveCheckSelectIndex:" + moveCheckSelectIndex[i]);
        }
        // Starting positions are copied into the live array, so dragging changes the copy and not
        // the fixed layout.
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
        // Resets touch and show state left over from any earlier round of this puzzle.
        for (int i = 0; i < isMovekCheck_touch.length; i++) {
            isMovekCheck_touch[i] = false;
        }

        for (int i = 0; i < isMoveCheckShow.length; i++) {
            isMoveCheckShow[i] = true;
        }
    }

    class Point {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * This overloads rather than overrides Object.equals, so it is used only when the argument
         * is typed as Point.
         */
        public boolean equals(Point point) {
            return point.x == this.x && point.y == this.y;

        }

        public boolean isOut() {
            // Treats x from 0 to row and y from 0 to col, inclusive, as inside.
            return this.x < 0 || this.x > row || this.y < 0 || this.y > col;
        }
    }

}
