package tv.telnevia.vs.api.model;

import java.io.Serializable;

/**
 * The envelope of every API response: {"code":0,"message":"...","data":{...}}. Code 0 is success;
 * data is the payload, parsed into T.
 */
public class ResultData<T> implements Serializable {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
