// Stand-in for RxHttp 1.x in this project: base of the parsers that turn a reply into T.
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class AbstractParser<T> {
    protected Type mType;

    /** T is read from the subclass's declared generic superclass. */
    protected AbstractParser() {
        mType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public AbstractParser(Type type) {
        mType = type;
    }

    public abstract T onParse(Response response) throws IOException;

    /** The reply body (already checked for a 2xx status and passed through the converter by RxHttp). */
    protected String getResult(Response response) throws IOException {
        return response.body().string();
    }
}
