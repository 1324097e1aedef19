// Stand-in for RxHttp 1.x in this project: one request's url, method, headers, parameters and files.
package rxhttp.wrapper.param;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public abstract class Param {
    final String url;
    final String method;
    final Headers.Builder headers = new Headers.Builder();
    final Map<String, Object> params = new LinkedHashMap<>();
    final List<Map.Entry<String, File>> files = new ArrayList<>();
    String jsonParams;

    Param(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public Param addHeader(String key, String value) {
        headers.add(key, value);
        return this;
    }

    void addFile(String key, File file) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
    }
}
