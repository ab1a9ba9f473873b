package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Config {

	public static int selectedSlot = 0;
	public static String currentTitle = "";
	public static boolean tableIntroShown = false;
	private static boolean shopNoticeShown = false;
	private static boolean upKeyHeld = false;
	private static boolean downKeyHeld = false;
	public static int panelX = 0, panelY = 0, panelHeight = 0, panelWidth = 0;
	public static int rowHeight = 0, emptyCount = 0;
	private static long lastInputTime = 0;
	private static long shortIdleMs = 5000;
	private static long longIdleMs = 20000;
	private static long keyDelayMs = 150;

	public static long sessionTimeoutMs = 20000;
	public static long elapsedMs = 0;
	private static int boxX = 51, boxY = 115;
	private static int listY = 84;
	private static int boxWidth = 240 - (boxX << 1);
	private static int boxHeight = 40;
	private static int rowSize = 30;
	private static int priceOffsetX = 30;
	private static int margin = 20;
	private static int listHeight = 210;
	private static int rowOffsetX = 0, rowOffsetY = 4;
	private static int rowInsetX = -8, rowInsetY = -8;
	private static int buttonHeight = 20;
	private static int textOffsetY = 5;

	public static void confirmSelection() {
		// log in again when the last answer is older than the timeout or no user is known yet
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		} else if (NetworkClient.userId == 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.initArrays();
		sendOnlineStatus();
	}

	private static void applySlot(int slot) {
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.sendBet(slot);
		sendOnlineStatus();
	}

	private static void refreshTitle() {
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.applyTableUpdates();
		if (!currentTitle.equals(PokerTable.seats[PokerTable.humanSeat].name)) {
			currentTitle = PokerTable.seats[PokerTable.humanSeat].name;
			NetworkClient.addRequest(172, currentTitle);
		}
		sendOnlineStatus();
	}

	private static void resetSession() {
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.sendReady();
		sendOnlineStatus();
	}

	private static void applyAction(int action) {
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.sendActionType1(action);
		sendOnlineStatus();
	}

	private static void applyItem(int item) {
		if (Config.requestStartTime + Config.requestTimeoutMs < Game.currentTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.userNames[Config.accountIndex],
					Config.encode(Config.passwords[Config.accountIndex]));
		}
		ProtocolHandler.sendActionType2(item);
		sendOnlineStatus();
	}

	private static boolean sendOnlineStatus() {
		NetworkClient.setServerUrl("http://status.example/status/online/live.php");

		if (!Config.started) {
			Config.setScreenWithMessage(Config.messages[85], 17);
			Config.started = true;
		} else {
			NetworkClient.scheduleSend();
			Config.setScreen(24);
			Config.nextStepTime = Game.currentTime + Config.stepDelayMs;
		}

		return false;
	}

	public static void update() {
		if (Config.screenState == 17) {
			NetworkClient.scheduleSend();
			Config.setScreen(24);
			Config.nextStepTime = Game.currentTime + Config.stepDelayMs;
			return;
		}

		if (Config.screenState != 24
				&& (!Config.busy || Config.waitFrames != 0)) {
			PokerTable.resolveShowdown();
			if (Config.screenState != 25
					|| (PokerTable.actingSeat != PokerTable.humanSeat || PokerTable.humanActed != 0)) {
				checkIdleTimeout();
			}
		} else {
			if (NetworkClient.getState() != 1) {
				handleResponse();
			}
			if (Config.nextStepTime < Game.currentTime) {
				Game.changeScreen(21);
			}
		}
	}

	public static void render(Graphics g) {
		if (Game.screenId == 8) {
			Config.drawOverlay(g);
			return;
		}

		if (Game.screenId != 60) {
			return;
		}

		Config.frameCounter++;
		switch (Config.screenState) {
			case 11: {
				drawInfoBox(g);
			}
			break;

			case 12: {
				drawMessageBox(g);
			}
			break;

			case 20: {
				drawMenu(g);
			}
			break;

			case 21: {
				drawBuyItems(g);
			}
			break;

			case 22: {
				drawBuySeats(g);
			}
			break;

			case 23: {
				drawPromptBox(g);
			}
			break;

			case 24: {
				switch (Config.subState) {
					case 20: {
						drawMenu(g);
					}
					break;

					case 21: {
						drawBuyItems(g);
					}
					break;

					case 22: {
						drawBuySeats(g);
					}
					break;

					case 23: {
						drawPromptBox(g);
					}
					break;

					case 25: {
						PokerTable.paintTutorial(g);
					}
					break;

					default:
						ScreenRenderer.drawBackdrop(g, 1);
						ScreenRenderer.drawTopBar(g);
						drawTimer(g, false);
						break;
				}
				drawButtons(g);
			}
			break;

			case 25: {
				PokerTable.paintTutorial(g);
			}
			break;

			default:
				break;
		}
	}

	private static void handleResponse() {
		Config.started = true;

		if (NetworkClient.getState() == 2) {
			Config.requestStartTime = Game.currentTime;

			if (NetworkClient.sessionClosed) {
				NetworkClient.userId = 0;
				confirmSelection();
				return;
			}

			switch (Integer.parseInt(NetworkClient.pendingCommand)) {
				case 4: {
					String value = NetworkClient.getValue(5);
					if (value.equals("2")) {
						Game.setTableInfo(NetworkClient.getValue(55));
						Game.updateStats();
					}
				}
				break;

				case 8: {
					Game.screenId = 21;
					ItemMenu.group = Game.menuGroup;
					Game.itemMenu.selectItem(Game.menuGroup,
							Game.itemMenu.findItem(Game.menuGroup, ScreenRenderer.texts[25]));
				}
				break;

				case 50: {
					ProtocolHandler.loadTableList();
					shopNoticeShown = false;
					Config.setScreen(20);
				}
				break;

				case 51: {
					String value = NetworkClient.getValue(5);
					if (value != null) {
						switch (Integer.parseInt(value)) {
							case 1: {
								if (ProtocolHandler.applyResults()) {
									Config.setScreen(22);
								} else {
									Config.setScreen(21);
								}
							}
							break;

							case 2: {
								Game.resetGame();
								Config.setScreen(21);
							}
							break;

							case 3: {
								if (!shopNoticeShown) {
									Game.grantBonus(200);
									shopNoticeShown = true;
								}
								Config.setScreen(23);
							}
							break;
						}
					}
				}
				break;

				case 52: {
					String value = NetworkClient.getValue(5);
					if (value != null) {
						switch (Integer.parseInt(value)) {
							case 2: {
								value = NetworkClient.getValue(51);
								if (value != null) {
									Game.X = Integer.parseInt(value);
								}

								value = NetworkClient.getValue(52);
								if (value != null) {
									Game.Y = Integer.parseInt(value);
								}

								value = NetworkClient.getValue(174);
								if (value != null && value.equals("1")) {
									PokerTable.showHints();
								}
							}
							break;

							default: {
								if (Config.subState != 25) {
									Log.log("Load resources for STATE_TABLE: res_needed[RES_FOR_TABLE]");
									for (int i = 0; i < ScreenRenderer.loadedIndices[4].length; i++) {
										ScreenRenderer.loadResource(ScreenRenderer.loadedIndices[4][i] % 1000,
												ScreenRenderer.loadedIndices[4][i] / 1000);
									}
								}

								ProtocolHandler.handleTableInit();

								if (PokerTable.actingSeat == PokerTable.humanSeat && PokerTable.humanActed == 0
										&& !tableIntroShown) {
									Game.grantBonus(200);
									tableIntroShown = true;
								}
							}
							Config.setScreen(25);
							break;
						}
					}
				}
				break;
			}

			if (NetworkClient.responseBody != "") {
				NetworkClient.setState((byte) 1);
				Config.setScreen(24);
			} else {
				if (NetworkClient.hasErrorMessage()) {
					Config.setScreenWithMessage(NetworkClient.errorMessage, Config.screenState);
				}
				lastInputTime = System.currentTimeMillis();
				Game.keyInput.clearKey();
			}
		} else if (NetworkClient.getState() == -1) {
			Config.statusText = NetworkClient.statusMessage;
			Config.clearDialog();
			Config.screenState = 12;
		} else {
			Config.clearDialog();
			Config.setScreen(20);
		}
	}

	private static void drawTimer(Graphics g, boolean visible) {
		ScreenRenderer.drawImageAnchored(g, 103, 0, 30, 20);
		int clockHeight = ScreenRenderer.imageHeights[103];
		if (visible) {
			ScreenRenderer.fonts[1].drawText(g, ScreenRenderer.texts[203].toCharArray(),
					2, 30 + clockHeight - 2, Graphics.BASELINE | Graphics.LEFT);

			ScreenRenderer.fonts[1].drawText(g, new StringBuffer()
					.append(ScreenRenderer.texts[204])
					.append((longIdleMs - (Game.currentTime - lastInputTime) > 0)
							? ((longIdleMs - (Game.currentTime - lastInputTime)) / 1000) + 1 : 0)
					.append("s.").toString().toCharArray(), 238, 30 + clockHeight - 2, Graphics.BASELINE | Graphics.RIGHT);
		}
	}

	private static void drawMenu(Graphics g) {
		ScreenRenderer.drawBackdrop(g, 1);
		ScreenRenderer.drawTopBar(g);
		Game.panels[Game.panelIndex].paint(g);
		drawTimer(g, true);
	}

	private static void drawButtons(Graphics g) {
		panelX = 0;
		panelY = 0;
		panelY += 20;
		panelY = 120;
		Dialogs.drawPanel(g, boxX, boxY, boxWidth, boxHeight);
		Config.drawBar(g, 60, panelY, 120, 16, 4);
		panelY += 20;
		Config.font.drawText(g, Config.messages[19].toCharArray(),
				10, panelY, 220, 40, Graphics.TOP | Graphics.HCENTER);
	}

	private static void drawMessageBox(Graphics g) {
		ScreenRenderer.drawBackdrop(g, 1);
		ScreenRenderer.drawTopBar(g);
		panelX = 24;
		panelY = 88;
		Dialogs.drawPanel(g, panelX, panelY, 192, 128);
		panelY += 3;
		ScreenRenderer.tileImage(g, 11,
				panelX + 3, panelY, 186, ScreenRenderer.imageHeights[11]);
		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[205].toCharArray(),
				120, panelY + (ScreenRenderer.imageHeights[11] >> 1),
				Graphics.HCENTER | Graphics.VCENTER);
		panelY += ScreenRenderer.imageHeights[11] + 10;
		ScreenRenderer.fonts[1].drawText(g, NetworkClient.statusMessage.toCharArray(),
				panelX + 6, panelY, 180, 100, Graphics.HCENTER | Graphics.VCENTER);
	}

	private static void drawInfoBox(Graphics g) {
		ScreenRenderer.drawBackdrop(g, 1);
		ScreenRenderer.drawTopBar(g);
		panelX = 24;
		panelWidth = 192;
		panelY = 76;
		panelHeight = 152;
		Dialogs.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
		panelY += 3;
		ScreenRenderer.tileImage(g, 11,
				panelX + 2, panelY, panelWidth - 4, ScreenRenderer.imageHeights[11]);
		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[206].toCharArray(),
				120, panelY + (ScreenRenderer.imageHeights[11] >> 1),
				Graphics.HCENTER | Graphics.VCENTER);
		panelY += ScreenRenderer.imageHeights[11];
		ScreenRenderer.fonts[1].drawText(g, Config.statusText.toCharArray(),
				panelX + 5, panelY, panelWidth - 10, panelHeight - ScreenRenderer.imageHeights[11] - 3,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	private static void drawPromptBox(Graphics g) {
		panelX = 24;
		panelY = 88;
		Dialogs.drawPanel(g, panelX, panelY, 192, 128);
		panelY += ScreenRenderer.imageHeights[11] + 10;
		ScreenRenderer.fonts[1].drawText(g, 1, ScreenRenderer.texts[207].toCharArray(),
				120, panelY + 64, Graphics.HCENTER | Graphics.VCENTER);
	}

	private static void drawBuyItems(Graphics g) {
		drawMenu(g);
		panelX = margin;
		panelY = listY;
		panelWidth = 240 - (panelX << 1);
		panelHeight = listHeight;
		rowHeight = rowSize;
		emptyCount = 0;
		Dialogs.drawPanel(g, panelX, panelY, panelWidth, panelHeight);

		if (Game.Y >= Game.unitCost && Game.X >= Game.minStock) {
			if (Game.selection == 0) {
				ScreenRenderer.drawAnimFrame(g, panelX + panelWidth / 4, panelY + panelHeight - buttonHeight,
						80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
						(Dialogs.frames[Game.animIndex % Dialogs.frames.length]), false);
			} else {
				ScreenRenderer.drawAnimFrame(g, panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight,
						80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
						(Dialogs.frames[Game.animIndex % Dialogs.frames.length]), false);
			}
		} else {
			ScreenRenderer.tileImage(g, 5,
					panelX + panelWidth / 4 - 40, panelY + panelHeight - 3 * buttonHeight / 2,
					80, buttonHeight);
			ScreenRenderer.drawAnimFrame(g, panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight,
					80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
					(Dialogs.frames[Game.animIndex % Dialogs.frames.length]), false);
		}

		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[8].toUpperCase().toCharArray(),
				panelX + panelWidth / 4, panelY + panelHeight - buttonHeight, Graphics.HCENTER | Graphics.VCENTER);

		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(),
				panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight, Graphics.HCENTER | Graphics.VCENTER);

		panelX += 9;
		panelY += 5 + ScreenRenderer.imageHeights[10];
		panelWidth -= 18;
		int slot = Game.tableParams[Game.panels[Game.panelIndex].tableIndex][2];
		for (int i = 0; i < slot; i++) {
			ScreenRenderer.tileImage(g, 5,
					panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX, rowHeight + rowInsetY);
			ScreenRenderer.fonts[0].drawText(g, (String.valueOf(i + 1)).toCharArray(),
					panelX + ((rowHeight - 8) >> 1), panelY + 4 + ((rowHeight - 8) >> 1), Graphics.HCENTER | Graphics.VCENTER);

			if (Game.playerNames[i] == null) {
				emptyCount++;
				ScreenRenderer.fonts[0].drawText(g, 2, ScreenRenderer.texts[208].toCharArray(),
						panelX + (panelWidth >> 1), panelY + 4 + ((rowHeight - 8) >> 1), Graphics.HCENTER | Graphics.VCENTER);
			} else {
				ScreenRenderer.drawHighlight(g, panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX,
						rowHeight + rowInsetY, Graphics.TOP | Graphics.LEFT, 11206570, 1);

				ScreenRenderer.fonts[0].drawText(g, 1, Game.playerNames[i].toCharArray(),
						panelX + rowHeight, panelY + 4 + ((rowHeight - 8) >> 1), Graphics.BASELINE | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append(ScreenRenderer.texts[54])
						.append(Game.playerBets[i]).toString().toCharArray(),
						panelX + priceOffsetX, panelY + 4 + ((rowHeight - 8) >> 1) + textOffsetY, Graphics.TOP | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$")
						.append(Game.playerStacks[i]).toString().toCharArray(),
						panelX + panelWidth - 4, panelY + 4 + ((rowHeight - 8) >> 1) + 4 + 1, Graphics.TOP | Graphics.RIGHT);
			}

			panelY += rowHeight;
			ScreenRenderer.tileImage(g, 7,
					panelX, panelY, panelWidth, ScreenRenderer.imageHeights[7]);
		}

		panelX = margin + 5;
		panelY = listY + 5;
		panelWidth = 240 - (panelX << 1);
		ScreenRenderer.tileImage(g, 10,
				panelX, panelY, panelWidth, ScreenRenderer.imageHeights[10]);

		ScreenRenderer.fonts[0].drawText(g, new StringBuffer()
				.append(slot - emptyCount).append("/").append(slot)
				.append(" ").append(ScreenRenderer.texts[105]).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 8, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[1].drawText(g, new StringBuffer()
				.append(ScreenRenderer.texts[100])
				.append(slot * Game.unitCost).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 20, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[2].drawText(g, (Game.X < Game.minStock) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[54])
				.append(Game.minStock).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 8, Graphics.TOP | Graphics.RIGHT);

		ScreenRenderer.fonts[2].drawText(g, (Game.Y < Game.unitCost) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[98])
				.append((Game.unitCost * 11) / 10).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 20, Graphics.TOP | Graphics.RIGHT);
	}

	private static void drawBuySeats(Graphics g) {
		drawMenu(g);
		panelX = margin;
		panelY = listY;
		panelWidth = 240 - (panelX << 1);
		panelHeight = listHeight;
		rowHeight = rowSize;
		emptyCount = 0;
		Dialogs.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
		ScreenRenderer.drawAnimFrame(g, panelX + (panelWidth >> 1), panelY + panelHeight - buttonHeight,
				100, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
				(Dialogs.frames[Game.animIndex % Dialogs.frames.length]), false);
		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[209].toCharArray(),
				panelX + (panelWidth >> 1), panelY + panelHeight - buttonHeight,
				Graphics.HCENTER | Graphics.VCENTER);

		panelX += 9;
		panelY += 5 + ScreenRenderer.imageHeights[10];
		panelWidth -= 18;
		int slot = Game.tableParams[Game.panels[Game.panelIndex].tableIndex][2];
		for (int i = 0; i < slot; i++) {
			ScreenRenderer.tileImage(g, 5,
					panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX, rowHeight + rowInsetY);
			ScreenRenderer.fonts[0].drawText(g, (String.valueOf(i + 1)).toCharArray(),
					panelX + ((rowHeight - 8) >> 1), panelY + 4 + ((rowHeight - 8) >> 1),
					Graphics.HCENTER | Graphics.VCENTER);

			if (Game.playerNames[i] == null) {
				emptyCount++;
				ScreenRenderer.fonts[0].drawText(g, 2, ScreenRenderer.texts[208].toCharArray(),
						panelX + (panelWidth >> 1), panelY + 4 + ((rowHeight - 8) >> 1),
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				ScreenRenderer.drawHighlight(g, panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX,
						rowHeight + rowInsetY, Graphics.TOP | Graphics.LEFT, 11206570, 1);

				ScreenRenderer.fonts[0].drawText(g, 1, Game.playerNames[i].toCharArray(),
						panelX + rowHeight, panelY + 4 + ((rowHeight - 8) >> 1), Graphics.BASELINE | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append(ScreenRenderer.texts[54])
						.append(Game.playerBets[i]).toString().toCharArray(),
						panelX + priceOffsetX, panelY + 4 + ((rowHeight - 8) >> 1) + 2,
						Graphics.TOP | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$")
						.append(Game.playerStacks[i]).toString().toCharArray(),
						panelX + panelWidth - 4, panelY + 4 + ((rowHeight - 8) >> 1) + 2,
						Graphics.TOP | Graphics.RIGHT);
			}

			panelY += rowHeight;
			ScreenRenderer.tileImage(g, 7,
					panelX, panelY, panelWidth, ScreenRenderer.imageHeights[7]);
		}

		panelX = margin + 5;
		panelY = listY + 5;
		panelWidth = 240 - (panelX << 1);
		ScreenRenderer.tileImage(g, 10,
				panelX, panelY, panelWidth, ScreenRenderer.imageHeights[10]);

		ScreenRenderer.fonts[0].drawText(g, new StringBuffer()
				.append(slot - emptyCount).append("/").append(slot)
				.append(" ").append(ScreenRenderer.texts[105]).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 8, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[1].drawText(g, new StringBuffer()
				.append(ScreenRenderer.texts[100].toUpperCase())
				.append(slot * Game.unitCost).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 20, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[2].drawText(g, (Game.X < Game.minStock) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[54])
				.append(Game.minStock).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 8, Graphics.TOP | Graphics.RIGHT);

		ScreenRenderer.fonts[2].drawText(g, (Game.Y < Game.unitCost) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[98])
				.append((Game.unitCost * 11) / 10).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 20, Graphics.TOP | Graphics.RIGHT);
	}

	public static void setSoftKeys() {
		switch (Config.screenState) {
			case 11:
				Game.setSoftLabels(ScreenRenderer.texts[1].toUpperCase(), "", "");
				handleListKeys();
				break;

			case 12:
				Game.setSoftLabels("", "", ScreenRenderer.texts[2].toUpperCase());
				handleConfirmKeys();
				break;

			case 20:
				Game.setSoftLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[22].toUpperCase());
				handleSelectKeys();
				break;

			case 21:
				Game.setSoftLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[6].toUpperCase());
				handleBuyKeys();
				break;

			case 22:
				Game.setSoftLabels(ScreenRenderer.texts[3].toUpperCase(), "", "");
				handleIncrementKeys();
				break;

			case 24:
				Game.setSoftLabels("", "", "");
				break;

			case 25:
				Game.setSoftLabels(ScreenRenderer.texts[15].toUpperCase(), "", "");
				handleMenuKeys();
				break;
		}
	}

	private static void handleSelectKeys() {
		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0005':
				case '2': {
					Game.panels[Game.panelIndex].moveUp();
				}
				break;

				case '\u0006':
				case '8': {
					Game.panels[Game.panelIndex].moveDown();
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					selectedSlot = Game.tableParams[Game.panels[Game.panelIndex].tableIndex][0];

					Game.unitCost = Game.tableParams[Game.panels[Game.panelIndex].tableIndex][3];
					Game.minStock = Game.tableParams[Game.panels[Game.panelIndex].tableIndex][4];
					applySlot(selectedSlot);
				}
				break;

				case '\u0001': {
					resetSession();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleMenuKeys() {
		boolean skipVolumeChange = false;

		// a held up/down key repeats the raise step after the key delay
		if (Game.lastRepeatTime + keyDelayMs < Game.currentTime) {
			if (upKeyHeld) {
				PokerTable.adjustRaiseUp();
				skipVolumeChange = true;
			} else if (downKeyHeld) {
				PokerTable.adjustRaiseDown();
				skipVolumeChange = true;
			}
		}

		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				upKeyHeld = false;
				downKeyHeld = false;
				Game.keyInput.clearKey();
				continue;
			}

			switch (key) {
				case '\0': {
					SoundPlayer.stopAll();
					Dialogs.clearDialogs();
				}
				break;

				case '\u0002':
				case '5': {
					PokerTable.humanAction();
				}
				break;

				case '\u0003':
				case '4': {
					PokerTable.selectPrevious();
				}
				break;

				case '\u0004':
				case '6': {
					PokerTable.selectNext();
				}
				break;

				case '\u0005':
				case '2': {
					if (skipVolumeChange == false) {
						PokerTable.adjustRaiseUp();
					}
					downKeyHeld = false;
					upKeyHeld = true;
				}
				break;

				case '\u0006':
				case '8': {
					if (skipVolumeChange == false) {
						PokerTable.adjustRaiseDown();
					}
					downKeyHeld = true;
					upKeyHeld = false;
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleBuyKeys() {
		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0004':
				case '6': {
					Game.selection = 1;
				}
				break;

				case '\u0003':
				case '4': {
					if (Game.ownedCount <= 0 || Game.Y < Game.unitCost || Game.X < Game.minStock) {
						Game.selection = 1;
						continue;
					}
					Game.selection = 0;
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					if (Game.selection == 0 && Game.ownedCount > 0
							&& Game.Y >= Game.unitCost && Game.X >= Game.minStock) {
						applyAction(selectedSlot);
						Game.X--;
						Game.Y -= (Game.unitCost * 11) / 10;
						Game.updateStats();
						continue;
					}
					if (Game.selection == 1) {
						confirmSelection();
						continue;
					}
					Game.selection = 1;
				}
				break;

				case '\u0001': {
					confirmSelection();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleIncrementKeys() {
		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				continue;
			}

			switch (key) {
				case '\0':
				case '\u0002':
				case '5': {
					applyItem(selectedSlot);
					Game.X++;
					Game.Y += (Game.unitCost * 11) / 10;
					Game.updateStats();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleConfirmKeys() {
		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0001':
				case '6': {
					if (Config.skipDialogs) {
						Game.changeScreen(21);
						continue;
					}
					Config.advanceDialog();
					if (Config.subState == 1) {
						Game.changeScreen(21);
						continue;
					}
					Config.setScreen(Config.subState);
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleListKeys() {
		while (Game.keyInput.hasKey) {
			char key = Game.keyInput.nextKey();
			if (Game.keyInput.repeatCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0005':
				case '2': {
					Game.panels[Game.panelIndex].moveUp();
				}
				break;

				case '\u0006':
				case '8': {
					Game.panels[Game.panelIndex].moveDown();
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					if (NetworkClient.responseBody != "") {
						NetworkClient.setState((byte) 1);
						Config.setScreen(24);
						NetworkClient.errorMessage = null;
					} else {
						Config.setScreen(Config.defaultState);
					}
				}
				break;
			}
		}
	}

	private static void checkIdleTimeout() {
		if (Config.screenState == 20
				&& Game.currentTime - lastInputTime > longIdleMs) {
			confirmSelection();
			return;
		}

		if ((Config.screenState == 21
				|| Config.screenState == 22)
				&& Game.currentTime - lastInputTime > longIdleMs) {
			applySlot(selectedSlot);
			return;
		}

		if (Config.screenState == 23
				&& Game.currentTime - lastInputTime > shortIdleMs) {
			refreshTitle();
			return;
		}

		if (Config.screenState == 25
				&& Game.currentTime - lastInputTime > shortIdleMs) {
			refreshTitle();
		}
	}

	public static void sendParams(int tableId, int strength, int limit) {
		ProtocolHandler.applyTableUpdates();
		NetworkClient.addIntRequest(167, tableId);

		if (strength != -1) {
			NetworkClient.addIntRequest(169, strength);
		}

		if (limit != -1) {
			NetworkClient.addIntRequest(168, limit);
		}

		sendOnlineStatus();
	}

}
