package dk.lantevik.views;

/**
 * How many stars a level earned.
 */
public enum LevelStars {
	/**
	 * NONE draws no star; each other value picks its own star image.
	 */
	NONE, ONE, TWO, THREE;
}
