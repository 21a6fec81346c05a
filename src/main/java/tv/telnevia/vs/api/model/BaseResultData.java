/*
 * Wraps one nested Result that carries an int status code, a message of type D and a payload of
 * type T. Callers read getResult() and then its code, message and data. It matches
 * BaseNewResultData except that the message field here is named message rather than msg.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

public class BaseResultData<T, D> {

    public static class Result<T, D> implements Serializable {
        private int code;
        private D message;
        private T data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public T getData() {
            return data;
        }

        public void setData(T data) {
            this.data = data;
        }

        public D getMessage() {
            return message;
        }

        public void setMessage(D message) {
            this.message = message;
        }
    }

    private Result<T, D> result;

    public Result<T, D> getResult() {
        return this.result;
    }

    public void setResult(Result<T, D> data) {
        this.result = data;
    }
}
