/*
 * Thin Gson wrappers: each call builds a new default Gson to serialize an object or parse JSON
 * into a reflected Type.
 */
package tv.telnevia.vs.common.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static String toJson(Object object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }


    public static <T> T fromJson(String jsonStr, Type type) {
        T t = new Gson().fromJson(jsonStr, type);
        return t;
    }

}
