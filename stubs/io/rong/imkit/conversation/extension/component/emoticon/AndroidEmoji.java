// Stand-in for RongCloud IMKit 5.x (not served): the emoji the kit offers (the emoticon block U+1F600..U+1F64F). The kit's
// emoji images are resources this stand-in does not have, so resId is 0 and the emoji is shown as text.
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
            list.add(new EmojiInfo(code, 0));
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
