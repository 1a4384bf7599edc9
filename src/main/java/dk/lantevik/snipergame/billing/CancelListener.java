package dk.lantevik.snipergame.billing;

/**
 * Closes its dialog.
 */
public class CancelListener extends OkListener {
}
