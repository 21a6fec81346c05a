/*
 * Turns the body of a finished request into T with Gson and reports the outcome on the main
 * thread. HttpClient calls the four-argument onSuccess from the thread that read the reply, so
 * parsing happens there. An empty body or a Gson failure is posted as onFail, and a parsed object
 * is posted to the subclass's onSuccess(T, json, code). getType supplies the target type from the
 * subclass's own declaration.
 */
package tv.telnevia.vs.api.http;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import tv.telnevia.vs.App;
import tv.telnevia.vs.api.model.ResultData;

/**
 * Base for request callbacks. T is read from the subclass's type argument, e.g. new
 * HttpCallback<Foo>() {}; a raw subclass gets a plain ResultData.
 */
public abstract class HttpCallback<T> {
    private String cacheUrl;
    private boolean putCache;
    private String alias;

    public HttpCallback<T> putCache(boolean putFlag){
        this.putCache = putFlag;
        return this;
    }

    public HttpCallback<T> setAlias(String alias){
        this.alias = alias;
        return this;
    }

    public HttpCallback<T> setCacheUrl(String url){
        this.cacheUrl = url;
        return this;
    }


    public void onStart(){}
    public void onEnd(){}

    /**
     * When useRaw is true the subclass receives the same text that was parsed. When it is false
     * the subclass receives rawJson, which HttpClient sets to the full, unmodified reply body.
     */
    public void onSuccess(final int code, String json ,final boolean useRaw, final String rawJson) {
        if(TextUtils.isEmpty(json)){
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onFail(code, HttpError.getReqErrorMsg(HttpError.EMPTY_EXCEPTION));
                }
            });
            return;
        }
        T t = parseResponse(json);

        // A null t gets no success call. A Gson failure has already posted onFail, and non-empty
        // text that Gson reads as null gets no callback at all.
        if (t != null) {
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if(useRaw) {
                        onSuccess(t, json, code);
                    }else{
                        onSuccess(t, rawJson, code);
                    }
                }
            });
        }
    }

    private T parseResponse(final String json) {
        T t = null;
        Type type = getType();
        if(json != null) {
            try {
                t = new Gson().fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
                App.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        onFail(-1, HttpError.getReqErrorMsg(HttpError.PARSE_EXCEPTION));
                    }
                });
            }
        }else{
            App.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    onFail(-1, HttpError.getReqErrorMsg(HttpError.EMPTY_EXCEPTION));
                }
            });
        }
        return t;
    }

    public abstract void onSuccess(T t, String json, int code);
    public abstract void onFail(int code, String msg);

    /**
     * The type argument of the first implemented interface wins. A class that implements no
     * interface makes the array access throw, and the catch falls back to the superclass. Example:
     * new HttpCallback<ResultData<Object>>() {} yields ResultData<Object>.
     */
    public Type getType(){
        Class<?> cls = getClass();
        Type type = cls;
        try {
            type = ((ParameterizedType) cls.getGenericInterfaces()[0]).getActualTypeArguments()[0];
        }catch (Throwable er){
            Type superType = cls.getGenericSuperclass();
            // A raw callback (new HttpCallback() {...}) gets the reply as a plain ResultData.
            type = superType instanceof ParameterizedType
                    ? ((ParameterizedType) superType).getActualTypeArguments()[0] : ResultData.class;
        }
        return type;
    }
}
