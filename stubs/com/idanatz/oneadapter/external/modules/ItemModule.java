// Stand-in for OneAdapter's ItemModule (com.idanatz.oneadapter, served by no registry here): binds one model class
// (the type argument of the subclass) into the layout its config names.
package com.idanatz.oneadapter.external.modules;

import com.idanatz.oneadapter.external.interfaces.Item;
import com.idanatz.oneadapter.internal.holders.ViewBinder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ItemModule<M> {

    public abstract ItemModuleConfig provideModuleConfig();

    public abstract void onBind(Item<M> item, ViewBinder viewBinder);

    /** True when the item is of the model class this module is declared for (any item when that is unknown). */
    public boolean handles(Object item) {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
            if (arg instanceof Class) return ((Class<?>) arg).isInstance(item);
        }
        return true;
    }
}
