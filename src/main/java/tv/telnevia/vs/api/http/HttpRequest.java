package tv.telnevia.vs.api.http;

/**
 * The request builders under the names some callers use. Each is HttpClient.RequestBuilder:
 * url/param set the path and params, build() gives the HttpClient that sends it.
 */
public final class HttpRequest {

    private HttpRequest() {
    }

    public static class Builder extends HttpClient.RequestBuilder {
        @Override
        public Builder url(String url) {
            super.url(url);
            return this;
        }

        @Override
        public Builder addParam(String key, Object value) {
            super.addParam(key, value);
            return this;
        }
    }

    public static class ApiRequestBuilder extends HttpClient.RequestBuilder {
    }

    public static class HttpRequestBuilder extends HttpClient.RequestBuilder {
    }
}
