/*
 * Sorts friends by their letters field into the order a letter-indexed list needs. Keys that start
 * with a letter come first, in String order. Everything else comes after them, also in String
 * order.
 */
package tv.telnevia.vs.im.pinyin;

import java.util.Comparator;

import tv.telnevia.vs.im.model.Friend;

/**
 * Orders friends by their sort letters, with "#" (and anything not starting with a letter) last.
 */
public class PinyinComparator implements Comparator<Friend> {
    /**
     * One shared instance. The comparator holds no state.
     */
    private static final PinyinComparator INSTANCE = new PinyinComparator();

    public static PinyinComparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Friend a, Friend b) {
        // A missing key is treated as "#", so friends with no letters sort with the non-letter
        // group.
        String l = a.getLetters() == null ? "#" : a.getLetters();
        String r = b.getLetters() == null ? "#" : b.getLetters();
        // Character.isLetter is also true for CJK characters. A key like "张" therefore joins the
        // letter group and sorts after "Z" by code point. An empty key or one starting with "1"
        // goes to the end.
        boolean lLetter = !l.isEmpty() && Character.isLetter(l.charAt(0)) && !l.startsWith("#");
        boolean rLetter = !r.isEmpty() && Character.isLetter(r.charAt(0)) && !r.startsWith("#");
        if (lLetter != rLetter) {
            return lLetter ? -1 : 1;
        }
        // Keys in the same group use plain case-sensitive compareTo. For example "#" sorts before
        // "1", and "Z" sorts before "a".
        return l.compareTo(r);
    }
}
