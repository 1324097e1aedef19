// Stand-in for RxHttp 1.x in this project: a reply whose HTTP status is not 2xx.
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class HttpStatusCodeException extends IOException {
    private final String statusCode;

    public HttpStatusCodeException(Response response) {
        super(response.code() + " " + response.message() + " " + response.request().url());
        statusCode = String.valueOf(response.code());
    }

    /** The HTTP status code, e.g. "404". */
    @Override
    public String getLocalizedMessage() {
        return statusCode;
    }
}
