// Stand-in for RxHttp 1.x in this project: a POST request sent as a form, multipart (with files) or JSON.
package rxhttp.wrapper.param;

public class PostRequest extends Param {
    final boolean json;

    PostRequest(String url, boolean json) {
        super(url, "POST");
        this.json = json;
    }
}
