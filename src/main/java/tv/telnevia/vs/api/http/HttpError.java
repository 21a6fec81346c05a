/*
 * Lists the kinds of request failure and maps each to a localized message from the app's string
 * resources. HttpCallback and HttpClient pass that message to onFail.
 */
package tv.telnevia.vs.api.http;

import tv.telnevia.vs.App;
import tv.telnevia.vs.R;

public enum HttpError {
    UNKNOWN_EXCEPTION(0),
    EMPTY_EXCEPTION(1),
    PARSE_EXCEPTION(2),
    IO_EXCEPTION(3),
    NETWORK_DISABLE_EXCEPTION(4),
    UNKNOWN_HOST_EXCEPTION(5)
    ;

    private int code;

    private HttpError(int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * UNKNOWN_EXCEPTION has no case of its own and falls to the default unknown_error text. Any
     * constant added without a case would do the same.
     */
    public static String getReqErrorMsg(HttpError e){
        switch (e){
            case NETWORK_DISABLE_EXCEPTION:
                return App.getAppContext().getString(R.string.network_unavailable_try_again);
            case PARSE_EXCEPTION:
                return App.getAppContext().getString(R.string.conversion_error);
            case IO_EXCEPTION:
                return App.getAppContext().getString(R.string.io_exception);
            case UNKNOWN_HOST_EXCEPTION:
                return App.getAppContext().getString(R.string.can_not_connect_server);
            case EMPTY_EXCEPTION:
                return App.getAppContext().getString(R.string.return_null);
            default:
                return App.getAppContext().getString(R.string.unknown_error);
        }
    }
}
