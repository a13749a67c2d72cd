/*
 * Callback base that delivers either a typed result or a code and message; the result type comes
 * from the subclass's generic signature.
 */
package com.pelraria.business.common.callback;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeCallback<T> {

    public Type responseType = resolveType(getClass());

    /**
     * Example: new TypeCallback<List<User>>(){} yields List<User>. A raw subclass, or a subclass
     * of a subclass, has a plain Class as its superclass and throws.
     */
    static Type resolveType(Class<?> clazz) {
        Type superclass = clazz.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        assert parameterized != null;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T data);

    public abstract void onFailure(String code, String msg);

}
