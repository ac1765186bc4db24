/**
 * State shared by the parts of the game: running is true while the game runs, and the frame loop
 * of MainMid ends once it is cleared.
 */
public class GameState {
	/**
	 * Set true in startApp before the frame loop thread starts; destroyApp clears it.
	 */
	public static boolean running;
}
