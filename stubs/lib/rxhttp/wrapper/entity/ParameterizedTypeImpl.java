// Stand-in for RxHttp 1.x in this project: a ParameterizedType built at run time.
package rxhttp.wrapper.entity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ParameterizedTypeImpl implements ParameterizedType {
    private final Type rawType;
    private final Type[] arguments;

    private ParameterizedTypeImpl(Type rawType, Type... arguments) {
        this.rawType = rawType;
        this.arguments = arguments;
    }

    /** get(A, B, C) is A&lt;B&lt;C&gt;&gt;: each type wraps the ones after it. */
    public static ParameterizedTypeImpl get(Type rawType, Type... types) {
        Type inner = types[types.length - 1];
        for (int i = types.length - 2; i >= 0; i--) inner = new ParameterizedTypeImpl(types[i], inner);
        return new ParameterizedTypeImpl(rawType, inner);
    }

    @Override
    public Type[] getActualTypeArguments() {
        return arguments.clone();
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
