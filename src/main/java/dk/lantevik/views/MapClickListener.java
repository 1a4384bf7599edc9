package dk.lantevik.views;

/**
 * Told which level button of the campaign map was clicked.
 */
public interface MapClickListener {
	void onMapClick(int buttonIndex);
}
