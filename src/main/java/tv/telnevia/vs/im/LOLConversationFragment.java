package tv.telnevia.vs.im;

/**
 * The chat of a whitelisted (League of Legends) group: a plain group conversation; the host
 * activity gives it the @ member list and the do-not-disturb switch.
 */
public class LOLConversationFragment extends ConversationFragmentEx {
}
