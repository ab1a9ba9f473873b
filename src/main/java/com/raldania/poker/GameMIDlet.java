package com.raldania.poker;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.Game;
import unnamed.NetworkClient;
import unnamed.PokerTable;
import unnamed.ProtocolHandler;
import unnamed.SoundPlayer;

/**
 * Runs the game loop on its own thread, apart from the lifecycle callbacks. run() never ends until
 * running is cleared, and then it calls notifyDestroyed(), unless destroyApp() is what cleared it.
 */
public class GameMIDlet extends MIDlet implements Runnable {

    // This MIDlet's game canvas object:
    public static Game game;
    // Flag to determine whether game loop should run:
    public boolean running;
    // Set once the platform has destroyed this MIDlet, which then needs no notifyDestroyed():
    private boolean destroyed;
    private Thread gameThread;
    private Thread protocolThread;

    // Constructor:
    public GameMIDlet() {

        // Connect MIDlet with main game canvas:
        game = new Game(this);
        // The canvas is shown from the constructor. startApp is empty, so nothing re-shows it
        // after a resume.
        Display d = Display.getDisplay(this);
        d.setCurrent(game);

        this.gameThread = new Thread(this);
        this.gameThread.start();

        // Start the second worker thread:
        Game.protocolHandler = new ProtocolHandler();
        // The protocol handler must be assigned to Game before its thread starts, so the thread
        // never sees a null handler.
        this.protocolThread = new Thread(Game.protocolHandler);
        this.protocolThread.start();
    }


    public void startApp() {
        // Nothing to do here.
    }




    public void pauseApp() {
        if (game != null) {
            // Pause audio
            SoundPlayer.stopAll();

            // Switch to state 6 unless the state is below 5, or is 8 or 60:
            if (Game.currentState >= 5 && 
                Game.currentState != 8 && 
                Game.currentState != 60) {
                // This only moves the state to 6. States below 5, and states 8 and 60, are left
                // unchanged.
                Game.currentState = 6;
            }
        }
    }




    public void destroyApp(boolean unconditional) {

        // Stop the game loop and the protocol thread:
        destroyed = true;
        running = false;
        Game.gameRunning = false;
        NetworkClient.running = false;

        // Stop playing MIDI:
        if (game != null && Game.soundPlayer != null && Game.soundOn) {
            SoundPlayer.stopMidi(SoundPlayer.midiIndex);
        }

        // Free audio resources:
        Game.releaseAudio();

        // Store the session:
        if (Config.selectedProfile != -1) {
            // saveState() goes into a different Game field for career tables and quick games. When
            // neither pair of flags is set, no table state is stored.
            if (game != null && Game.careerTableOpen && PokerTable.careerTable)
            { Game.careerTableState = PokerTable.saveState(); }
            else if (game != null && Game.quickGameOpen && PokerTable.quickGame)
            { Game.quickGameState = PokerTable.saveState(); }

            // The session is saved whenever the selected profile is not -1, even if game is null.
            Game.saveSession();
        }
    }




    // Game loop thread:
    public void run() {

        // Keep looping until running is cleared:
        this.running = true;

        // Advance the game one step:
        while (this.running) { game.runGameLoop(); }

        // Declare this MIDlet dead, unless the platform has done so:
        if (!destroyed) { notifyDestroyed(); }
    }
}
