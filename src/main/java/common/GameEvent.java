package common;

/**
 * Moments of the game that show a one-time hint; each one's flag is kept by its ordinal.
 */
public enum GameEvent {
	/**
	 * Reordering or inserting values shifts the ordinals, and so the stored flags.
	 */
	FIRST_MISSION, FIRST_SHOT, FIRST_CAMPAIGN_MAP;
}
