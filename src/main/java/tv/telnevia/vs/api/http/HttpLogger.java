/*
 * Writes OkHttp log lines to Logcat at debug level under the tag HttpLog, splitting long messages
 * into pieces of at most 3072 characters.
 */
package tv.telnevia.vs.api.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger{

    @Override
    public void log(String message) {
        logChunked("HttpLog", message);
    }

    public void logChunked(String tag, String message ){
        if(tag == null ||tag.length() == 0 || message == null || message.length() == 0)
            return;
        long chunkSize = 3*1024;
        if(message.length() <= chunkSize){
            Log.d(tag, message);
            return;
        }

        // Example: a 7000-character message prints as 3072, 3072 and then 856 characters, each
        // piece prefixed with dashes.
        while(message.length() > chunkSize){
            String text = message.substring(0, (int)chunkSize);
            message = message.substring((int)chunkSize);
            Log.d(tag, "-------------------"+text);
        }
        Log.d(tag, "-------------------"+message);
    }

}
