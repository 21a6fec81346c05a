package tv.telnevia.vs.utils.share;

/**
 * ShareUtils under the name the team home share dialog uses.
 */
public class ShareHelper extends ShareUtils {
}
