// Stand-in for RxHttp 1.x in this project: the RxHttp class the library generates from @DefaultDomain and @Parser.
package rxhttp.wrapper.param;

import com.eb.sixdemon.network.DataListParser;
import com.eb.sixdemon.network.DataParser;
import com.eb.sixdemon.network.Url;
import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

public class RxHttp {
    private static OkHttpClient client;
    private static Function<String, String> converter = s -> s;
    private static Function<Param, Param> paramAssembly;

    private final Param param;

    private RxHttp(Param param) {
        this.param = param;
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setOnConverter(Function<String, String> onConverter) {
        converter = onConverter;
    }

    public static void setOnParamAssembly(Function<Param, Param> onParamAssembly) {
        paramAssembly = onParamAssembly;
    }

    public static RxHttp get(String url) {
        return new RxHttp(new GetRequest(url));
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(new PostRequest(url, false));
    }

    public static RxHttp postJson(String url) {
        return new RxHttp(new PostRequest(url, true));
    }

    public RxHttp add(String key, Object value) {
        param.params.put(key, value);
        return this;
    }

    public RxHttp add(Map<? extends String, ?> map) {
        param.params.putAll(map);
        return this;
    }

    public RxHttp addHeader(String key, String value) {
        param.addHeader(key, value);
        return this;
    }

    public RxHttp addFile(String key, File file) {
        param.addFile(key, file);
        return this;
    }

    public RxHttp addFile(String key, List<File> fileList) {
        for (File file : fileList) param.addFile(key, file);
        return this;
    }

    public RxHttp setJsonParams(String jsonParams) {
        param.jsonParams = jsonParams;
        return this;
    }

    public Observable<String> asString() {
        return asParser(new AbstractParser<String>(String.class) {
            @Override
            public String onParse(Response response) throws java.io.IOException {
                return getResult(response);
            }
        });
    }

    /** The whole body mapped by Gson to type; for String.class the body itself. */
    public <T> Observable<T> asObject(Class<T> type) {
        return asParser(new AbstractParser<T>(type) {
            @Override
            @SuppressWarnings("unchecked")
            public T onParse(Response response) throws java.io.IOException {
                String result = getResult(response);
                return mType == String.class ? (T) result : GsonUtil.getObject(result, mType);
            }
        });
    }

    public <T> Observable<T> asDataParser(Class<T> type) {
        return asParser(new DataParser<T>(type));
    }

    public <T> Observable<List<T>> asDataParserList(Class<T> type) {
        return asParser(new DataListParser<T>(type));
    }

    /** Runs the request on Schedulers.io(); a non-2xx status ends in HttpStatusCodeException. */
    private <T> Observable<T> asParser(AbstractParser<T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                // The assembly callback runs for every request here; this stub has no per-request
                // opt-out like the library's setAssemblyEnabled(false).
                Call call = client.newCall(buildRequest(paramAssembly == null ? param : paramAssembly.apply(param)));
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) throw new HttpStatusCodeException(response);
                    ResponseBody body = response.body();
                    String text = converter.apply(body.string());
                    T t = parser.onParse(response.newBuilder().body(ResponseBody.create(body.contentType(), text)).build());
                    if (t == null) throw new NullPointerException("The onParse function returned a null value.");
                    emitter.onNext(t);
                    emitter.onComplete();
                }
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }

    private static Request buildRequest(Param p) {
        String url = p.url;
        if (!url.startsWith("http")) url = Url.baseUrl.replaceAll("/+$", "") + "/" + url.replaceAll("^/+", "");
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        RequestBody body = null;
        if (p instanceof GetRequest) {
            for (Map.Entry<String, Object> e : p.params.entrySet())
                httpUrl.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        } else if (p instanceof PostRequest && ((PostRequest) p).json) {
            String json = p.jsonParams != null ? p.jsonParams : new Gson().toJson(p.params);
            body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), json);
        } else if (p.files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : p.params.entrySet()) form.add(e.getKey(), String.valueOf(e.getValue()));
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : p.params.entrySet())
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            for (Map.Entry<String, File> f : p.files) {
                String type = URLConnection.guessContentTypeFromName(f.getValue().getName());
                MediaType mediaType = MediaType.get(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(f.getKey(), f.getValue().getName(), RequestBody.create(mediaType, f.getValue()));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(httpUrl.build()).headers(p.headers.build()).method(p.method, body).build();
    }
}
