package app.player;

import android.content.Context;

import app.util2.LogSettings;
import app.video.VideoSession;
import com.obmelia.drm.agent.downloadable.custodian.android.Custodian;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.LogLevel;
import com.visualon.OSMPPlayer.VOCommonPlayer;

/**
 * DRM hooks; all of them except the player creation do nothing.
 */
public class DrmSetup
{
	static public void attachPlayer(VOCommonPlayer player) 
	{
	}


	static public void attachContext(Context context) 
	{
	}
	
	
	static public void applyParam(String name, int value) 
	{
	}
	
	
	static public void attachListener(final VideoSession.VideoPlayerListener2 listener) 
	{
	}
	  
	  
	static public void initialize(Custodian.Initialization dm) 
	{
	}
	
	
	/**
	 * Create a new media player instance.
	 * 
	 * @return the created player
	 */

	static public CustodianPlayer createCustodianPlayer() 
	{
		// Sets process-wide log levels to silent each time a player is created.
		Custodian.setLogLevel(LogLevel.NONE);
		LogSettings.setLevel(LogSettings.Level.SILENT);

		// A new instance is returned on every call.
		CustodianPlayer custodianPlayer = Custodian.createCustodianPlayerInstance();
		return custodianPlayer;
	}

} // end of class
