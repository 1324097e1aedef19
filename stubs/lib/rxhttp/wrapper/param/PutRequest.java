// Stand-in for RxHttp 1.x in this project: the PUT request kind (the app only tests for it).
package rxhttp.wrapper.param;

public class PutRequest extends Param {
    PutRequest(String url) {
        super(url, "PUT");
    }
}
