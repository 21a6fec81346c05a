// Stand-in for RongCloud IMKit 5.x (not served): the emoji the kit offers (the emoticon block U+1F600..U+1F64F). The kit's
// emoji images are resources this stand-in does not have, so each emoji's picture is the app's placeholder emoji art;
// a picked emoji goes into the message as its text.
package io.rong.imkit.conversation.extension.component.emoticon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidEmoji {
    public static class EmojiInfo {
        public final int code;
        public final int resId;

        public EmojiInfo(int code, int resId) {
            this.code = code;
            this.resId = resId;
        }
    }

    private static final List<EmojiInfo> EMOJI;

    static {
        List<EmojiInfo> list = new ArrayList<>();
        for (int code = 0x1F600; code <= 0x1F64F; code++) {
            list.add(new EmojiInfo(code, tv.telnevia.vs.R.drawable.ic_placeholder_emoji));
        }
        EMOJI = Collections.unmodifiableList(list);
    }

    public static List<EmojiInfo> getEmojiList() {
        return EMOJI;
    }

    public static int getEmojiCode(int index) {
        return EMOJI.get(index).code;
    }
}
