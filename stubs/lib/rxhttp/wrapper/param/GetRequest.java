// Stand-in for RxHttp 1.x in this project: a GET request; parameters go in the query.
package rxhttp.wrapper.param;

public class GetRequest extends Param {
    GetRequest(String url) {
        super(url, "GET");
    }
}
