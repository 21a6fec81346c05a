// Stand-in for MarqueeView 1.4 (not served): a small working replacement with the members this app calls.
package com.sunfusheng.marqueeview;

public interface IMarqueeItem {
    CharSequence marqueeMessage();
}
