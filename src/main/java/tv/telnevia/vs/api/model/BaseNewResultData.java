/*
 * Wraps one nested Result that carries an int code, a message of type D and a payload of type T,
 * set and read through getResult and setResult. Its Result keeps the message in a field named msg,
 * while the matching class BaseResultData names that field message.
 */
package tv.telnevia.vs.api.model;

import java.io.Serializable;

public class BaseNewResultData<T, D> {

    public static class Result<T, D> implements Serializable {
        private int code;
        private D msg;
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
            return msg;
        }

        public void setMessage(D msg) {
            this.msg = msg;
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
