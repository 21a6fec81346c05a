/*
 * Empty subclass of the JPush common service, adding no behaviour.
 */
package tv.telnevia.vs.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
