package com.wt.jdllk;

import wt.framework.GameState;
import wt.framework.element.MyButton_textures;
import wt.framework.tool.MyTexturesRegion;

public class STGamePlay extends GameState implements ImageName {

	private int[][] map;
	private int row;
	private int col;
	private float width;
	private float height;
	private int[][] icons;
	private int cX;
	private int cY;
	private int[][] startXY;
	private MyButton_textures button_retry;
	private MyButton_textures button_returnMenu;
	private MyButton_textures button_next;
	private boolean isStarOver;
	private int startIndex;
	private int[] cardFrame;

	private int[] num_goldNum;
	private int tipIndex;

	private float[][] showCardscaleF;
	private float[][] showCardMoveY;
	private Point[] p;
	private int[] num_gameWinNum;
	private int getMoney;
	private int showCardMod;
	private int bgFrame;
	private int otherFlashRow;
	private int otherFlashCol;
	private int flashCardRow = -1;
	private int flashCardCol = -1;
	private float cardX;
	private float cardY;
	private float iconWidth;
	private float iconHeight;
	private float iconPx;
	private float iconPy;
	private int tishiFrame;
	private int[] tishiImg;
	private int training_falshCardState;
	private int[] bgImg;
	private float showCardAlpha;
	private int flashAngle;
	private int curX;
	private int curY;
	private int lastX;
	private int lastY;
	private int training_skillUpState;
	private int[] showUseImg;
	private int showUseFrame;
	private int training_Skill;
	private int training_Guide;
	int index;
	private int bigFlashAngle;
	private int[] num_comboImg;
	private int maxCombo;
	private int[][] missionCard;
	private int[] missCardFrame;
	private float missionBoxW;
	private int[] ggIconImg;
	private int[] mmIconImg;
	private int roleIconFrame;
	private int[] giftBgImg;
	private int giftBgFrame;
	private int giftFlashAngle;
	private int getGiftIndex;
	private int giftState;
	private int giftOpenIndex;
	private int giftOpenFrame;
	private int[][] giftOpenImg;
	private int[][] giftOpenXY;

	private void drawTrainingSkill() {
		if (training_Skill == 0) {
			drawTextures(913, 240, 790, 36);
		} else if (training_Skill == 1) {
			// The pointer y is index * 101 + 193, so index 2 gives 395. Index 4 and values above 5
			// draw neither the pointer nor the text.
			switch (index) {
			case 0:
				drawTextures(119, 395, index * 101 + 193, 20);
				drawTextures(903, 240, 800, 33);
				break;
			case 1:
				drawTextures(119, 395, index * 101 + 193, 20);
				drawTextures(907, 240, 800, 33);
				break;
			case 2:
				drawTextures(119, 395, index * 101 + 193, 20);
				drawTextures(909, 240, 800, 33);
				break;
			case 3:
				drawTextures(119, 395, index * 101 + 193, 20);
				drawTextures(911, 240, 800, 33);
				break;
			case 5:
				drawTextures(119, 395, index * 101 + 193, 20);
				drawTextures(905, 240, 50, 17);
				break;

			default:
				break;
			}
		}
	}

	private void drawTrainingTip() {
		switch (tipIndex) {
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
			// The screen position of a card: the first index times width plus cardX minus
			// iconWidth plus iconPx, and the second index times height plus iconHeight plus cardY
			// plus iconPy. For example, with x 2, width 60, cardX 20, iconWidth 30 and iconPx 5,
			// the pointer lands at 120 + 20 - 30 + 5 - 15 = 100.
			drawTextures(119, p[0].x * width + cardX - iconWidth
					+ iconPx - 15, p[0].y * height
					+ iconHeight + cardY + iconPy, 20);
			drawTextures(910, 240, 20, 17);
			drawTextures(615, 470, 120, 24);
			break;

		default:
			break;
		}
	}

	Point[] guide;

	private void drawTrainingGuide() {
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
			// The skill-up prompt is shown only on the missions listed here. Other missions in the
			// same mode draw nothing in this state.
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
		switch (training_falshCardState) {
		case 0:
			drawTraining_flashTishi();
			// The first map index is horizontal and the second vertical, even though the fields
			// are named Row and Col.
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
			// Steps 4 and 5 share flashAngle, so the spin carries on from where the last step
			// stopped.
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
		drawTextures(118, 240, 640, 17);
		if (tishiFrame != -1) {
			drawTextures(tishiImg[tishiFrame], flashCardRow * width + cardX
					- iconWidth + iconPx, flashCardCol * height + iconHeight
					+ cardY + iconPy, 3);
		}
		// A value of -1 marks that no flash card is chosen, which matches the field defaults. The
		// map lookup needs both indices set.
		if (flashCardRow != -1 && flashCardCol != -1) {
			int temp0 = map[flashCardRow][flashCardCol];
			// A map value of -1 is an empty cell, which has no icon to draw.
			if (temp0 != -1) {
				int temp1 = cardFrame[map[flashCardRow][flashCardCol]];
				if (temp1 != -1)
					drawTextures(getMyTextures(icons[temp0][temp1]),
							flashCardRow * width + cardX - iconWidth + iconPx,
							flashCardCol * height + iconHeight + cardY + iconPy,
							3);
			}

		}

		drawTextures(tishiImg[tishiFrame], otherFlashRow * width + cardX
				- iconWidth + iconPx, otherFlashCol * height + iconHeight
				+ cardY + iconPy, 3);

		// otherFlashRow and otherFlashCol are used without a -1 check, so they must already hold a
		// valid cell.
		int temp0 = map[otherFlashRow][otherFlashCol];
		if (temp0 != -1) {
			int temp1 = cardFrame[map[otherFlashRow][otherFlashCol]];
			drawTextures(getMyTextures(icons[temp0][temp1]), otherFlashRow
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
		// The role icon switches between frames 0 and 1 every 7 game frames, so each icon array
		// needs at least two entries.
		if (gameFrame % 7 == 0) {
			roleIconFrame++;
			roleIconFrame %= 2;
		}
	}

	private void drawZhadan() {
		drawTextures(giftBgImg[giftBgFrame], 0, 0, 20);
		drawTextures(82, 240, 42, 17);
		drawTextures(616, 43, 159, 20);
		drawTextures(616, 264, 159, 20);
		drawTextures(616, 43, 439, 20);
		drawTextures(616, 264, 439, 20);
		switch (giftState) {
		case 0:
			drawTextures(540, 61, 159, 20);
			drawTextures(657, 282, 159, 20);
			drawTextures(722, 61, 439, 20);
			drawTextures(673, 282, 439, 20);
			break;
		case 1:
			// The opened box is drawn from giftOpenImg and giftOpenXY, both indexed by
			// giftOpenIndex. giftOpenFrame must stay within that row.
			drawTextures(giftOpenImg[giftOpenIndex][giftOpenFrame],
					giftOpenXY[giftOpenIndex][0], giftOpenXY[giftOpenIndex][1],
					20);
			drawOtherBox();
			break;
		case 2:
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
		MyTexturesRegion temp0 = getMyTextures(93);
		float w_h = temp0.getWidth_H();
		float h_h = temp0.getHeight_H();
		// giftFlashAngle turns one degree per frame and wraps at 360.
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

	/**
	 * This draws the three boxes other than giftOpenIndex, using the same closed-box images and
	 * positions as state 0 of drawZhadan. Any index outside 0 to 3 draws none of them.
	 */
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
		// The background switches between two frames every 8 game frames.
		if (gameFrame % 8 == 0) {
			giftBgFrame++;
			giftBgFrame %= 2;
		}

		switch (giftState) {
		case 0:
			break;
		case 1:
			// The opening animation advances one frame every third game frame.
			if (gameFrame % 3 == 0) {
				giftOpenFrame++;
				// When the frame runs past the last image of the opening animation, it is held on
				// that image and the state moves to 2. Because state 1 is left at once, the
				// reward, save and sound below happen only once per opening.
				if (giftOpenFrame > giftOpenImg[giftOpenIndex].length - 1) {
					giftOpenFrame = giftOpenImg[giftOpenIndex].length - 1;
					giftState = 2;
					int rate = getRate_100();
					// The roll is split into bands: below 5 gives index 3, 5 to 24 gives 2, 25 to
					// 49 gives 1, and anything else gives 0. For example, a roll of 30 gives index
					// 1, which addGift turns into 2000 money.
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
					// This marks the box as opened for the current mode and mission, so both
					// indices must be valid for giftOpen. The save that follows stores the flag,
					// since addGift saved only the money.
					GameData.giftOpen[STSelectMod.selectModIndex][STSelectMod.selectMissionIndex] = 1;
					GameData.saveData();
					sound_play(R.raw.sound_huodewanju);
				}
			}
			break;
		case 2:
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 to 3 adds 1000, 2000, 5000 or 10000 money. Any other index adds nothing, but the
	 * data is still saved.
	 */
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
		drawBg();
		drawUI();
		// Mode 0 draws cards with showCardAlpha, mode 1 takes each y from showCardMoveY, and mode
		// 2 scales each card by showCardscaleF. Any other mode draws only the background and UI.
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
				// Empty cells (-1) are skipped, along with the cells at curX/curY and lastX/lastY.
				if (map[i][j] > -1) {
					if (!(curX == i && curY == j)
							&& !(lastX == i && lastY == j)) {
						drawTextures(getMyTextures(524), i * width + cardX
								- iconWidth + iconPx, j * height + iconHeight
								+ cardY + iconPy, showCardscaleF[i][j], 3);
						int temp0 = map[i][j];
						// A card type outside cardFrame ends the whole pass, so the remaining
						// cells are not drawn this frame.
						if (temp0 < 0 || temp0 > cardFrame.length - 1) {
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
						// Here y is read straight from showCardMoveY, so that array holds finished
						// screen y values, not grid offsets.
						drawTextures(getMyTextures(524), i * width + cardX
								- iconWidth + iconPx, showCardMoveY[i][j], 3);
						int temp0 = map[i][j];
						if (temp0 < 0 || temp0 > cardFrame.length - 1) {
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
										+ icons[temp0][temp1]);
								System.out.println("i:" + i + " | " + ",j:" + j);
								System.out.println("20130929");
								return;
							}
						} else {
							System.out.println("region:" + icons[temp0][temp1]);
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
		drawTextures(349, -169 + missionBoxW, 208, 17);
		for (int i = 0; i < missionCard.length; i++) {
			// Cards sit 70 apart, starting 248 less than missionBoxW. With missionBoxW at 338,
			// card 2 lands at 90 + 140 = 230.
			drawTextures(524, missionBoxW - 338 + 90 + i * 70, 400, 3);
			if (missionCard != null) {
				// missCardFrame needs an entry for every row of missionCard.
				drawTextures(missionCard[i][missCardFrame[i]], missionBoxW - 338
						+ 90 + i * 70, 400, 3);
			} else {
				return;
			}
		}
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
		// The rotation origin comes from getWidth_H and getHeight_H, cut down to whole pixels by
		// the int cast.
		int originX = (int) myTexturesRegion.getWidth_H();
		int originY = (int) myTexturesRegion.getHeight_H();
		drawTextures(myTexturesRegion, 240, 160, originX, originY, bigFlashAngle,
				3);
		// The angle advances one degree per frame and wraps to 0 to 359.
		bigFlashAngle++;
		bigFlashAngle %= 360;
		drawTextures(61, 240, 115, 17);
		int i = 0;
		// Every star slot is drawn empty first. The earned ones are drawn over it below.
		for (i = 0; i < startXY.length; i++) {
			drawTextures(60, startXY[i][0], startXY[i][1], 3);
		}
		drawGameWin_next();
		if (isStarOver) {
			// Once the star animation is over, the first startIndex slots are lit and the buttons
			// appear. startIndex must not exceed startXY.length.
			for (i = 0; i < startIndex; i++) {
				drawTextures(612, startXY[i][0], startXY[i][1], 3);
			}
			button_next.drawButton();
			button_retry.drawButton();
			button_returnMenu.drawButton();
		}
		drawBuyAndSkillup();

		// This is drawn last, so the pay popup covers everything else on the win screen.
		drawPopPay();
	}

}
