/*
 * Loads two MIDI players and fourteen AMR players from bundled resources and plays them by index.
 * Static arrays, plus midiIndex and amrIndex, hold the players and which one was last started, so
 * every instance shares them and each constructor call replaces the players. playMidi stops a
 * different running track before starting the requested one. playAmr refuses to start while the
 * last started AMR player is still running, even for the same index. Players are realized and
 * prefetched on first play, volume comes from Game.musicVolume, and failures are logged with
 * Log.print and reported as false.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer
{
	/**
	 * Set only by the one-argument constructor; when null, loading reports no progress.
	 */
	public Game canvas = null;

	public static Player[] midiPlayers = null;
	static Player[] amrPlayers = null;

	/**
	 * A player that fails to load leaves its array slot null.
	 */
	public SoundPlayer()
	{
		midiPlayers = new Player[2];

		for (int i = 0; i < 2; i++)
		{
			loadPlayer(i, 4);
		}
		
		amrPlayers = new Player[14];

		for (int i = 0; i < 14; i++)
		{
			loadPlayer(i, 5);
		}
	}

	/**
	 * With a canvas, each loaded file advances Game.resourcesLoaded and forces a repaint, so the
	 * loading screen updates while loading.
	 */
	public SoundPlayer(Game canvas)
	{
		this.canvas = canvas;

		midiPlayers = new Player[2];

		for (int i = 0; i < 2; i++)
		{
			loadPlayer(i, 4);
		}

		amrPlayers = new Player[14];

		for (int i = 0; i < 14; i++)
		{
			loadPlayer(i, 5);
		}
	}

	/**
	 * Index of the MIDI player last started and not since stopped through this class, or -1;
	 * stopMidi and stopAll reset it.
	 */
	public static int midiIndex = -1;

	/**
	 * Indexes -1 and 2 or above return false at once; other negative indexes fail inside the try
	 * and also return false.
	 */
	public final boolean playMidi(int res, int loop)
	{
		if (res == -1)
		{
			return false;
		}
		
		if (res >= 2)
		{
			return false;
		}

		try
		{
			// The loop count is set only when switching tracks, because a started player rejects
			// setLoopCount.
			if (midiIndex != res)
			{
				midiPlayers[res].setLoopCount(loop);
			}
			
			// A request for the track already running returns true without restarting it; any
			// other running track is stopped first.
			if (midiIndex != -1 && midiPlayers[midiIndex].getState() == Player.STARTED)
			{
				if (midiIndex == res)
				{
					return true;
				}
				stopMidi(midiIndex);
			}

			// Realize falls through to prefetch so a new player goes through both states; a player
			// already prefetched skips straight to start.
			switch (midiPlayers[res].getState())
			{
				case Player.UNREALIZED:
    	            midiPlayers[res].realize();
	    			// Note: No break
				case Player.REALIZED:
                	midiPlayers[res].prefetch();
					break;
			}
			
			setMidiVolume(res, Game.musicVolume);

			midiPlayers[res].start();

			midiIndex = res;
			
			return true;
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.playMidi(): "+e.toString());
		}

		// Else
		return false;
	}


	/**
	 * Returns true only when it stopped a running player, and it clears midiIndex even when res
	 * was not the current track.
	 */
	public static boolean stopMidi(int res)
	{
		if (res == -1)
		{
			return false;
		}
		
		if (res >= 2)
		{
			return false;
		}

		try
		{
			if (midiPlayers[res].getState() != Player.STARTED)
			{
				return false;
			}

			if (res != -1)
			{
				midiPlayers[res].stop();
			}

			midiIndex = -1;

			return true;
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.stopMidi(): "+e.toString());
		}
		// Else
		return false;
	}


	public static void stopAll()
	{
		try
		{
			// Any exception, such as a null slot from a failed load, ends both loops early,
			// leaving later players and indexes as they were.
			for (int i = 0; i < midiPlayers.length; i++)
			{
				if (midiPlayers[i].getState() == Player.STARTED)
				{
					midiPlayers[i].stop();
				}
			}

			midiIndex = -1;

			for (int i = 0; i < amrPlayers.length; i++)
			{
				if (amrPlayers[i].getState() == Player.STARTED)
				{
					amrPlayers[i].stop();
				}
			}

			amrIndex = -1;
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.stopAll(): "+e.toString());
		}
	}


	public static boolean isMidiPlaying(int res)
	{
		try
		{
			// Any exception, including an index out of range, counts as not playing.
			if (midiPlayers[res].getState() == Player.STARTED)
			{
				return true;
			}
		}
		catch (Exception e)
		{}

		return false;
	}


	public static int amrIndex = -1;

	/**
	 * Returns false while the last started AMR player is still running, so a clip cannot interrupt
	 * or restart itself until it ends.
	 */
	public final boolean playAmr(int res, int loop)
	{
		if (res == -1)
		{
			return false;
		}
		
		if (res >= 14)
		{
			return false;
		}

		try
		{
			if (amrIndex != res)
			{
				amrPlayers[res].setLoopCount(loop);
			}

			if (amrIndex != -1 && amrPlayers[amrIndex].getState() == Player.STARTED)
			{
				return false;
			}

			switch (amrPlayers[res].getState())
			{
				case Player.UNREALIZED:
    	            amrPlayers[res].realize();
	    			// Note: No break
				case Player.REALIZED:
                	amrPlayers[res].prefetch();
					break;
			}
			
			setAmrVolume(res, Game.musicVolume);

			amrPlayers[res].start();

			amrIndex = res;

			return true;
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.playAmr(): "+e.toString());
		}

		// Else
		return false;
	}


	/**
	 * Looks up the player's VolumeControl by name and sets its level, which runs 0 to 100 in this
	 * API; a player without that control keeps its volume.
	 */
	public static void setMidiVolume(int res, int volume)
	{
		try
		{
			VolumeControl controller = null;

			if ((controller = (VolumeControl)((Controllable)(midiPlayers[res])).getControl("VolumeControl")) != null)
			{
				controller.setLevel(volume);
			}
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.setVolume("+res+","+volume+"): "+e.toString());
		}
	}


	private static void setAmrVolume(int res, int volume)
	{
		try
		{
			VolumeControl controller = null;

			if ((controller = (VolumeControl)((Controllable)(amrPlayers[res])).getControl("VolumeControl")) != null)
			{
				controller.setLevel(volume);
			}
		}
		catch (Exception e)
		{
			Log.print("EXCEPTION: Sound.setVolume("+res+","+volume+"): "+e.toString());
		}
	}


	/**
	 * restype 4 fills midiPlayers and 5 fills amrPlayers, so the matching array must exist first;
	 * any other value does nothing and returns true. Returns false after logging when the stream
	 * or player cannot be created.
	 */
	private boolean loadPlayer(int res, int restype)
	{
		switch (restype)
		{
			case 4:
				try
				{
					midiPlayers[res] = Manager.createPlayer(ResourceLoader.getResourceStream(res, 4), "audio/midi");

                	Log.print("   Load res" + res+".mid");

					if (canvas!= null)
					{
						Game.resourcesLoaded++;
						canvas.repaint();
						canvas.serviceRepaints();
					}
				}
				catch (IOException e)
				{
                	Log.print("Can't load res" + res+".mid");

					return false;
				}
				catch (MediaException e)
				{
                	Log.print("Media problem with res" + res+".mid");

					return false;
				}
			break;

			case 5:
				try
				{
					amrPlayers[res] = Manager.createPlayer(ResourceLoader.getResourceStream(res, 5), "audio/amr");

                	Log.print("   Load res" + res+".amr");

					if (canvas!= null)
					{
						Game.resourcesLoaded++;
						canvas.repaint();
						canvas.serviceRepaints();
					}
				}
				catch (IOException e)
				{
                	Log.print("Can't load res" + res+".amr");

					return false;
				}
				catch (MediaException e)
				{
                	Log.print("Media problem with res" + res+".amr");

					return false;
				}
			break;

		}

		return true;
	}
}
