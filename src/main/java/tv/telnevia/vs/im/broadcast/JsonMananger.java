/*
 * Static helpers that convert JSON strings to beans or lists, and beans back to JSON, with
 * fastjson; beanToJson also logs each result at error level.
 */
package tv.telnevia.vs.im.broadcast;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.List;

import tv.telnevia.vs.im.http.HttpException;

public class JsonMananger {
    private static final String tag = JsonMananger.class.getSimpleName();

    public static <T> T jsonToBean(String data, Class<T> clazz) throws HttpException {

        return JSON.parseObject(data, clazz);
    }

    /**
     * 将json数组解析为列表
     * @param data
     * @param clazz
     * @param <T>
     * @return
     * @throws HttpException
     */
    public static <T> List<T> jsonToList(String data, Class<T> clazz)
            throws HttpException {
        List<T> t = JSON.parseArray(data, clazz);
        return t;
    }

    public static String beanToJson(Object object) throws HttpException {
        String json = JSON.toJSONString(object);
        Log.e(tag, "beanToJson: " + json);
        return json;
    }

    static {
        // Runs once at class initialization, before any conversion here, and sets a process-wide
        // fastjson flag.
        TypeUtils.compatibleWithJavaBean = true;
    }
}
