// Stand-in for JPush (not served): the result of a tag/alias/mobile-number operation.
package cn.jpush.android.api;

public class JPushMessage {
}
