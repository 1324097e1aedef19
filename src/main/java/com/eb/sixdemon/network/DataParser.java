/*
 * Parses an HTTP body wrapped in a code, message and data JSON envelope, and is registered with
 * RxHttp as DataParser. onParse logs the body, deserializes it as Response<T> and unwraps data,
 * raising ParseException when there is no envelope or the code is not the success code. A static
 * helper strips zero bytes from a string.
 */
package com.eb.sixdemon.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Describe: 自定义解析器
 */
@Parser(name = "DataParser")
public class DataParser<T> extends AbstractParser<T> {

    protected DataParser() {
        super();
    }

    public DataParser(Type type) {
        super(type);
    }

    /**
     * 去除0字符
     *
     * @param source
     * @return
     */
    public static String convert(String source) {
        // The output buffer is sized to the full byte count and index counts the non-zero bytes
        // copied so far, so a 5-byte input holding two zero bytes ends with index 3, and only
        // those 3 bytes form the returned string.
        byte[] bt = new byte[source.getBytes().length];
        int index = 0;
        for (byte each : source.getBytes()) {
            //过滤0字节
            if (each != 0) {
                bt[index++] = each;
            }
            System.out.println(new String(bt));
        }
        return new String(bt, 0, index);
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);
        Logger.json(data);
        final Type type = ParameterizedTypeImpl.get(Response.class, mType);
        Response<T> baseResponse = GsonUtil.getObject(data, type);
        if (baseResponse == null) {
            throw new ParseException("数据解析失败", response);
        }
        if (baseResponse.getCode() != UrlPath.SUCCESS_CODE) {
            throw new ParseException(String.valueOf(baseResponse.getCode()), baseResponse.getMsg(), response);
        }
        T tData = baseResponse.getData();
        return tData;
    }
}
