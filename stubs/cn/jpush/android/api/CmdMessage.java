// Stand-in for JPush (not served): the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
}
