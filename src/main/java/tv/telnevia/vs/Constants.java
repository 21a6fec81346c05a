package tv.telnevia.vs;

/**
 * Constants of the chat-room home's side drawer.
 */
public class Constants {

    /** The customer-service page the drawer's service entry opens. */
    public static final String SHARE_URL = AppConstants.HELP_CENTER_URL;
}
