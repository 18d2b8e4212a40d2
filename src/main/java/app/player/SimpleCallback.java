package app.player;

/**
 * Simple media player operations.
 */
public interface SimpleCallback 
{
	/**
	 * VideoPlayer extends this interface, so every player must implement both methods.
	 */
	void onMessage(String name);
	
	void onAttached();
	
}  // end of interface
