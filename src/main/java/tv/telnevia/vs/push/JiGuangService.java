package tv.telnevia.vs.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务
 */

public class JiGuangService extends JCommonService {
}
