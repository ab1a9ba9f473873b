package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GameScreen extends Config {

	public static int tableId = 0;
	public static String sentName = "";
	public static boolean turnNoticeGiven = false;
	private static boolean startNoticeGiven = false;
	private static boolean upKeyHeld = false;
	private static boolean downKeyHeld = false;
	public static int panelX = 0, panelY = 0, panelHeight = 0, panelWidth = 0;
	public static int rowHeight = 0, emptySeats = 0;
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

	public static void openTableList() {
		// log in again when the last answer is older than the timeout or no user is known yet
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		} else if (NetworkClient.userId == 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestTableList();
		sendToServer();
	}

	private static void openTable(int tableId) {
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestTable(tableId);
		sendToServer();
	}

	private static void refreshState() {
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestState();
		if (!sentName.equals(PokerTable.seats[PokerTable.humanSeat].name)) {
			sentName = PokerTable.seats[PokerTable.humanSeat].name;
			NetworkClient.addRequest(172, sentName);
		}
		sendToServer();
	}

	private static void sendState() {
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestState();
		sendToServer();
	}

	private static void sitDown(int tableId) {
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestSitDown(tableId);
		sendToServer();
	}

	private static void standUp(int tableId) {
		if (Config.lastRequestTime + Config.requestTimeout < Game.frameTime
				&& NetworkClient.userId != 0) {
			ProtocolHandler.login(
					Config.profileNames[Config.selectedProfile],
					Config.decrypt(Config.profilePasswords[Config.selectedProfile]));
		}
		ProtocolHandler.requestStandUp(tableId);
		sendToServer();
	}

	private static boolean sendToServer() {
		NetworkClient.setServerUrl("http://status.example/status/online/live.php");

		if (!Config.waitingForServer) {
			Config.showError(Config.texts[85], 17);
			Config.waitingForServer = true;
		} else {
			NetworkClient.scheduleSend();
			Config.setScreen(24);
			Config.nextTimeoutTime = Game.frameTime + Config.sessionTimeout;
		}

		return false;
	}

	public static void update() {
		if (Config.screen == 17) {
			NetworkClient.scheduleSend();
			Config.setScreen(24);
			Config.nextTimeoutTime = Game.frameTime + Config.sessionTimeout;
			return;
		}

		if (Config.screen != 24
				&& (!Config.dialogOpen || Config.dialogType != 0)) {
			if (Config.screen == 25) {
				PokerTable.resolveShowdown();
			}
			if (Config.screen != 25
					|| (PokerTable.actingSeat != PokerTable.humanSeat || PokerTable.humanActed != 0)) {
				checkIdleTimeout();
			}
		} else {
			if (NetworkClient.getState() != 1) {
				handleResponse();
			}
			if (Config.nextTimeoutTime < Game.frameTime) {
				Game.setState(21);
			}
		}
	}

	public static void render(Graphics g) {
		if (Game.currentState == 8) {
			Config.paint(g);
			return;
		}

		if (Game.currentState != 60) {
			return;
		}

		Config.frameCounter++;
		switch (Config.screen) {
			case 11: {
				drawInfoBox(g);
			}
			break;

			case 12: {
				drawMessageBox(g);
			}
			break;

			case 20: {
				drawTableList(g);
			}
			break;

			case 21: {
				drawLobby(g);
			}
			break;

			case 22: {
				drawSeated(g);
			}
			break;

			case 23: {
				drawPromptBox(g);
			}
			break;

			case 24: {
				switch (Config.previousScreen) {
					case 20: {
						drawTableList(g);
					}
					break;

					case 21: {
						drawLobby(g);
					}
					break;

					case 22: {
						drawSeated(g);
					}
					break;

					case 23: {
						drawPromptBox(g);
					}
					break;

					case 25: {
						PokerTable.paintOnline(g);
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
				PokerTable.paintOnline(g);
			}
			break;

			default:
				break;
		}
	}

	private static void handleResponse() {
		Config.waitingForServer = true;

		if (NetworkClient.getState() == 2) {
			Config.lastRequestTime = Game.frameTime;

			if (NetworkClient.sessionClosed) {
				NetworkClient.userId = 0;
				openTableList();
				return;
			}

			switch (Integer.parseInt(NetworkClient.command)) {
				case 4: {
					String value = NetworkClient.getValue(5);
					if (value.equals("2")) {
						Game.loadSaveString(NetworkClient.getValue(55));
						Game.savePlayerData();
					}
				}
				break;

				case 8: {
					Game.currentState = 21;
					ItemMenu.group = Game.secondaryMenuId;
					Game.menu.selectItem(Game.secondaryMenuId,
							Game.menu.findItem(Game.secondaryMenuId, ScreenRenderer.texts[25]));
				}
				break;

				case 50: {
					ProtocolHandler.loadTableList();
					startNoticeGiven = false;
					Config.setScreen(20);
				}
				break;

				case 51: {
					String value = NetworkClient.getValue(5);
					if (value != null) {
						switch (Integer.parseInt(value)) {
							case 1: {
								if (ProtocolHandler.readSeats()) {
									Config.setScreen(22);
								} else {
									Config.setScreen(21);
								}
							}
							break;

							case 2: {
								Game.initSeats();
								Config.setScreen(21);
							}
							break;

							case 3: {
								if (!startNoticeGiven) {
									Game.vibrate(200);
									startNoticeGiven = true;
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
									Game.energy = Integer.parseInt(value);
								}

								value = NetworkClient.getValue(52);
								if (value != null) {
									Game.money = Integer.parseInt(value);
								}

								value = NetworkClient.getValue(174);
								if (value != null && value.equals("1")) {
									PokerTable.awardOnlineWin();
								}
								Game.setState(21);
							}
							break;

							default: {
								if (Config.previousScreen != 25) {
									Log.log("Load resources for STATE_TABLE: res_needed[RES_FOR_TABLE]");
									for (int i = 0; i < ScreenRenderer.resources[4].length; i++) {
										ScreenRenderer.loadResource(ScreenRenderer.resources[4][i] % 1000,
												ScreenRenderer.resources[4][i] / 1000);
									}
								}

								ProtocolHandler.readTableState();

								if (PokerTable.actingSeat == PokerTable.humanSeat && PokerTable.humanActed == 0
										&& !turnNoticeGiven) {
									Game.vibrate(200);
									turnNoticeGiven = true;
								}
							}
							Config.setScreen(25);
							break;
						}
					}
				}
				break;
			}

			if (NetworkClient.result != "") {
				NetworkClient.setState((byte) 1);
				Config.setScreen(24);
			} else {
				if (NetworkClient.hasErrorMessage()) {
					Config.showError(NetworkClient.errorMessage, Config.screen);
				}
				lastInputTime = System.currentTimeMillis();
				Game.keyQueue.clear();
			}
		} else if (NetworkClient.getState() == -1) {
			Config.statusMessage = NetworkClient.statusMessage;
			Config.closeDialog();
			Config.screen = 12;
		} else {
			Config.closeDialog();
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
					.append((longIdleMs - (Game.frameTime - lastInputTime) > 0)
							? ((longIdleMs - (Game.frameTime - lastInputTime)) / 1000) + 1 : 0)
					.append("s.").toString().toCharArray(), 238, 30 + clockHeight - 2, Graphics.BASELINE | Graphics.RIGHT);
		}
	}

	private static void drawTableList(Graphics g) {
		ScreenRenderer.drawBackdrop(g, 1);
		ScreenRenderer.drawTopBar(g);
		Game.widgets[Game.slotTables].paint(g);
		drawTimer(g, true);
	}

	private static void drawButtons(Graphics g) {
		panelX = 0;
		panelY = 0;
		panelY += 20;
		panelY = 120;
		Dialogs.drawPanel(g, boxX, boxY, boxWidth, boxHeight);
		Config.drawRectOutline(g, 60, panelY, 120, 16, 4);
		panelY += 20;
		Config.font.drawWrapped(g, Config.texts[19].toCharArray(),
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
		ScreenRenderer.fonts[1].drawWrapped(g, NetworkClient.statusMessage.toCharArray(),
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
		ScreenRenderer.fonts[1].drawWrapped(g, Config.statusMessage.toCharArray(),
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

	private static void drawLobby(Graphics g) {
		drawTableList(g);
		panelX = margin;
		panelY = listY;
		panelWidth = 240 - (panelX << 1);
		panelHeight = listHeight;
		rowHeight = rowSize;
		emptySeats = 0;
		Dialogs.drawPanel(g, panelX, panelY, panelWidth, panelHeight);

		if (Game.money >= (Game.tableBuyIn * 11) / 10 && Game.energy >= Game.tableReputation) {
			if (Game.lobbyButton == 0) {
				ScreenRenderer.fillAnchoredRect(g, panelX + panelWidth / 4, panelY + panelHeight - buttonHeight,
						80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
						(Dialogs.colors[Game.frameCount % Dialogs.colors.length]), false);
			} else {
				ScreenRenderer.fillAnchoredRect(g, panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight,
						80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
						(Dialogs.colors[Game.frameCount % Dialogs.colors.length]), false);
			}
		} else {
			ScreenRenderer.tileImage(g, 5,
					panelX + panelWidth / 4 - 40, panelY + panelHeight - 3 * buttonHeight / 2,
					80, buttonHeight);
			ScreenRenderer.fillAnchoredRect(g, panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight,
					80, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
					(Dialogs.colors[Game.frameCount % Dialogs.colors.length]), false);
		}

		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[8].toUpperCase().toCharArray(),
				panelX + panelWidth / 4, panelY + panelHeight - buttonHeight, Graphics.HCENTER | Graphics.VCENTER);

		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[6].toUpperCase().toCharArray(),
				panelX + 3 * panelWidth / 4, panelY + panelHeight - buttonHeight, Graphics.HCENTER | Graphics.VCENTER);

		panelX += 9;
		panelY += 5 + ScreenRenderer.imageHeights[10];
		panelWidth -= 18;
		int seats = Game.tables[Game.widgets[Game.slotTables].selected][2];
		for (int i = 0; i < seats; i++) {
			ScreenRenderer.tileImage(g, 5,
					panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX, rowHeight + rowInsetY);
			ScreenRenderer.fonts[0].drawText(g, (String.valueOf(i + 1)).toCharArray(),
					panelX + ((rowHeight - 8) >> 1), panelY + 4 + ((rowHeight - 8) >> 1), Graphics.HCENTER | Graphics.VCENTER);

			if (Game.seatNames[i] == null) {
				emptySeats++;
				ScreenRenderer.fonts[0].drawText(g, 2, ScreenRenderer.texts[208].toCharArray(),
						panelX + (panelWidth >> 1), panelY + 4 + ((rowHeight - 8) >> 1), Graphics.HCENTER | Graphics.VCENTER);
			} else {
				ScreenRenderer.drawRectOutline(g, panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX,
						rowHeight + rowInsetY, Graphics.TOP | Graphics.LEFT, 11206570, 1);

				ScreenRenderer.fonts[0].drawText(g, 1, Game.seatNames[i].toCharArray(),
						panelX + rowHeight, panelY + 4 + ((rowHeight - 8) >> 1), Graphics.BASELINE | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append(ScreenRenderer.texts[54])
						.append(Game.seatReputations[i]).toString().toCharArray(),
						panelX + priceOffsetX, panelY + 4 + ((rowHeight - 8) >> 1) + textOffsetY, Graphics.TOP | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$")
						.append(Game.seatChips[i]).toString().toCharArray(),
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
				.append(seats - emptySeats).append("/").append(seats)
				.append(" ").append(ScreenRenderer.texts[105]).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 8, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[1].drawText(g, new StringBuffer()
				.append(ScreenRenderer.texts[100])
				.append(seats * Game.tableBuyIn).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 20, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[2].drawText(g, (Game.energy < Game.tableReputation) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[54])
				.append(Game.tableReputation).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 8, Graphics.TOP | Graphics.RIGHT);

		ScreenRenderer.fonts[2].drawText(g, (Game.money < (Game.tableBuyIn * 11) / 10) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[98])
				.append((Game.tableBuyIn * 11) / 10).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 20, Graphics.TOP | Graphics.RIGHT);
	}

	private static void drawSeated(Graphics g) {
		drawTableList(g);
		panelX = margin;
		panelY = listY;
		panelWidth = 240 - (panelX << 1);
		panelHeight = listHeight;
		rowHeight = rowSize;
		emptySeats = 0;
		Dialogs.drawPanel(g, panelX, panelY, panelWidth, panelHeight);
		ScreenRenderer.fillAnchoredRect(g, panelX + (panelWidth >> 1), panelY + panelHeight - buttonHeight,
				100, buttonHeight, Graphics.HCENTER | Graphics.VCENTER,
				(Dialogs.colors[Game.frameCount % Dialogs.colors.length]), false);
		ScreenRenderer.fonts[0].drawText(g, ScreenRenderer.texts[209].toCharArray(),
				panelX + (panelWidth >> 1), panelY + panelHeight - buttonHeight,
				Graphics.HCENTER | Graphics.VCENTER);

		panelX += 9;
		panelY += 5 + ScreenRenderer.imageHeights[10];
		panelWidth -= 18;
		int seats = Game.tables[Game.widgets[Game.slotTables].selected][2];
		for (int i = 0; i < seats; i++) {
			ScreenRenderer.tileImage(g, 5,
					panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX, rowHeight + rowInsetY);
			ScreenRenderer.fonts[0].drawText(g, (String.valueOf(i + 1)).toCharArray(),
					panelX + ((rowHeight - 8) >> 1), panelY + 4 + ((rowHeight - 8) >> 1),
					Graphics.HCENTER | Graphics.VCENTER);

			if (Game.seatNames[i] == null) {
				emptySeats++;
				ScreenRenderer.fonts[0].drawText(g, 2, ScreenRenderer.texts[208].toCharArray(),
						panelX + (panelWidth >> 1), panelY + 4 + ((rowHeight - 8) >> 1),
						Graphics.HCENTER | Graphics.VCENTER);
			} else {
				ScreenRenderer.drawRectOutline(g, panelX + rowOffsetX, panelY + rowOffsetY, rowHeight + rowInsetX,
						rowHeight + rowInsetY, Graphics.TOP | Graphics.LEFT, 11206570, 1);

				ScreenRenderer.fonts[0].drawText(g, 1, Game.seatNames[i].toCharArray(),
						panelX + rowHeight, panelY + 4 + ((rowHeight - 8) >> 1), Graphics.BASELINE | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append(ScreenRenderer.texts[54])
						.append(Game.seatReputations[i]).toString().toCharArray(),
						panelX + priceOffsetX, panelY + 4 + ((rowHeight - 8) >> 1) + 2,
						Graphics.TOP | Graphics.LEFT);

				ScreenRenderer.fonts[2].drawText(g, new StringBuffer().append("$")
						.append(Game.seatChips[i]).toString().toCharArray(),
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
				.append(seats - emptySeats).append("/").append(seats)
				.append(" ").append(ScreenRenderer.texts[105]).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 8, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[1].drawText(g, new StringBuffer()
				.append(ScreenRenderer.texts[100].toUpperCase())
				.append(seats * Game.tableBuyIn).toString().toUpperCase().toCharArray(),
				panelX + 4, panelY + 20, Graphics.TOP | Graphics.LEFT);

		ScreenRenderer.fonts[2].drawText(g, (Game.energy < Game.tableReputation) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[54])
				.append(Game.tableReputation).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 8, Graphics.TOP | Graphics.RIGHT);

		ScreenRenderer.fonts[2].drawText(g, (Game.money < (Game.tableBuyIn * 11) / 10) ? 2 : 1, new StringBuffer()
				.append(ScreenRenderer.texts[98])
				.append((Game.tableBuyIn * 11) / 10).toString().toUpperCase().toCharArray(),
				panelX + panelWidth - 4, panelY + 20, Graphics.TOP | Graphics.RIGHT);
	}

	public static void setSoftKeys() {
		switch (Config.screen) {
			case 11:
				Game.setSoftKeyLabels(ScreenRenderer.texts[1].toUpperCase(), "", "");
				handleInfoKeys();
				break;

			case 12:
				Game.setSoftKeyLabels("", "", ScreenRenderer.texts[2].toUpperCase());
				handleMessageKeys();
				break;

			case 20:
				Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[22].toUpperCase());
				handleTableListKeys();
				break;

			case 21:
				Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", ScreenRenderer.texts[6].toUpperCase());
				handleLobbyKeys();
				break;

			case 22:
				Game.setSoftKeyLabels(ScreenRenderer.texts[3].toUpperCase(), "", "");
				handleSeatedKeys();
				break;

			case 24:
				Game.setSoftKeyLabels("", "", "");
				break;

			case 25:
				Game.setSoftKeyLabels(ScreenRenderer.texts[15].toUpperCase(), "", "");
				handleTableKeys();
				break;
		}
	}

	private static void handleTableListKeys() {
		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0005':
				case '2': {
					Game.widgets[Game.slotTables].moveUp();
				}
				break;

				case '\u0006':
				case '8': {
					Game.widgets[Game.slotTables].moveDown();
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					tableId = Game.tables[Game.widgets[Game.slotTables].selected][0];

					Game.tableBuyIn = Game.tables[Game.widgets[Game.slotTables].selected][3];
					Game.tableReputation = Game.tables[Game.widgets[Game.slotTables].selected][4];
					openTable(tableId);
				}
				break;

				case '\u0001': {
					sendState();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleTableKeys() {
		boolean skipVolumeChange = false;

		// a held up/down key repeats the raise step after the key delay
		if (Game.nextRepeatTime + keyDelayMs < Game.frameTime) {
			if (upKeyHeld) {
				PokerTable.adjustRaiseUp();
				skipVolumeChange = true;
			} else if (downKeyHeld) {
				PokerTable.adjustRaiseDown();
				skipVolumeChange = true;
			}
		}

		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				upKeyHeld = false;
				downKeyHeld = false;
				Game.keyQueue.clear();
				continue;
			}

			switch (key) {
				case '\0': {
					SoundPlayer.stopAll();
					Dialogs.showPauseMenu();
				}
				break;

				case '\u0002':
				case '5': {
					PokerTable.onlineAction();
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

	private static void handleLobbyKeys() {
		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0004':
				case '6': {
					Game.lobbyButton = 1;
				}
				break;

				case '\u0003':
				case '4': {
					if (Game.freeSeats <= 0 || Game.money < (Game.tableBuyIn * 11) / 10 || Game.energy < Game.tableReputation) {
						Game.lobbyButton = 1;
						continue;
					}
					Game.lobbyButton = 0;
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					if (Game.lobbyButton == 0 && Game.freeSeats > 0
							&& Game.money >= (Game.tableBuyIn * 11) / 10 && Game.energy >= Game.tableReputation) {
						sitDown(tableId);
						Game.energy--;
						Game.money -= (Game.tableBuyIn * 11) / 10;
						Game.savePlayerData();
						continue;
					}
					if (Game.lobbyButton == 1) {
						openTableList();
						continue;
					}
					Game.lobbyButton = 1;
				}
				break;

				case '\u0001': {
					openTableList();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleSeatedKeys() {
		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				continue;
			}

			switch (key) {
				case '\0':
				case '\u0002':
				case '5': {
					standUp(tableId);
					Game.energy++;
					Game.money += (Game.tableBuyIn * 11) / 10;
					Game.savePlayerData();
				}
				break;

				case '*': {
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleMessageKeys() {
		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0001':
				case '6': {
					if (Config.connectionFailed) {
						Game.setState(21);
						continue;
					}
					Config.advanceDialog();
					if (Config.previousScreen == 1) {
						Game.setState(21);
						continue;
					}
					Config.setScreen(Config.previousScreen);
					lastInputTime = 0;
				}
				break;
			}
		}
	}

	private static void handleInfoKeys() {
		while (Game.keyQueue.hasKey) {
			char key = Game.keyQueue.next();
			if (Game.keyQueue.holdCount != 0) {
				continue;
			}

			switch (key) {
				case '\u0005':
				case '2': {
					Game.widgets[Game.slotTables].moveUp();
				}
				break;

				case '\u0006':
				case '8': {
					Game.widgets[Game.slotTables].moveDown();
				}
				break;

				case '\0':
				case '\u0002':
				case '5': {
					if (NetworkClient.result != "") {
						NetworkClient.setState((byte) 1);
						Config.setScreen(24);
						NetworkClient.errorMessage = null;
					} else {
						Config.setScreen(Config.errorReturnScreen);
					}
				}
				break;
			}
		}
	}

	private static void checkIdleTimeout() {
		if (Config.screen == 20
				&& Game.frameTime - lastInputTime > longIdleMs) {
			openTableList();
			return;
		}

		if ((Config.screen == 21
				|| Config.screen == 22)
				&& Game.frameTime - lastInputTime > longIdleMs) {
			openTable(tableId);
			return;
		}

		if (Config.screen == 23
				&& Game.frameTime - lastInputTime > shortIdleMs) {
			refreshState();
			return;
		}

		if (Config.screen == 25
				&& Game.frameTime - lastInputTime > shortIdleMs) {
			refreshState();
		}
	}

	public static void sendAction(int action, int chips, int bet) {
		ProtocolHandler.requestState();
		NetworkClient.addIntRequest(167, action);

		if (chips != -1) {
			NetworkClient.addIntRequest(169, chips);
		}

		if (bet != -1) {
			NetworkClient.addIntRequest(168, bet);
		}

		sendToServer();
	}

}
