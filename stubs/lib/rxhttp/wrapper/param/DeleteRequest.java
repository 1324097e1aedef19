// Stand-in for RxHttp 1.x in this project: the DELETE request kind (the app only tests for it).
package rxhttp.wrapper.param;

public class DeleteRequest extends Param {
    DeleteRequest(String url) {
        super(url, "DELETE");
    }
}
