/*
 * Parses an HTTP body whose JSON envelope carries a code, a message and a list payload, and is
 * registered with RxHttp under the name DataParserList. onParse reads and logs the body,
 * deserializes it as Response<List<T>> and returns only the list. A missing envelope, or any code
 * other than UrlPath.SUCCESS_CODE, becomes a ParseException instead of a result.
 */
package com.eb.sixdemon.network;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * Describe: 自定义解析 data:List<T>
 */
@Parser(name = "DataParserList")
public class DataListParser<T> extends AbstractParser<List<T>> {
    protected DataListParser() {
        super();
    }

    public DataListParser(Type type) {
        super(type);
    }

    @Override
    public List<T> onParse(okhttp3.Response response) throws IOException {
        final String data = getResult(response);
        Logger.json(data);
        // mType is the element type, so the target type becomes Response<List<mType>>.
        final Type type = ParameterizedTypeImpl.get(Response.class, List.class, mType);
        Response<List<T>> baseResponse = GsonUtil.getObject(data, type);
        if (baseResponse == null) {
            throw new ParseException("数据解析失败", response);
        }
        if (baseResponse.getCode() != UrlPath.SUCCESS_CODE) {
            throw new ParseException(String.valueOf(baseResponse.getCode()), baseResponse.getMsg(), response);
        }
        List<T> tData = baseResponse.getData();
        return tData;
    }
}
