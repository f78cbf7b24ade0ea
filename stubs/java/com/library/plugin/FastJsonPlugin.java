// Stand-in for the maker's unpublished in-house base library (com.library), written from its callers:
// parser that reads the answer's body with fastjson into the response class. The parameter and the
// boolean are taken as the only caller passes them (always true); what the flag selected is not known
// from the callers, so the whole body is always parsed into the class.
package com.library.plugin;

import com.alibaba.fastjson.JSON;
import com.library.network.request.annotation.BaseHttpParameter;
import com.library.network.request.annotation.HttpParameterApi;

public class FastJsonPlugin<P extends BaseHttpParameter, T> implements HttpParameterApi<P, T> {

    private final Class<T> clazz;

    public FastJsonPlugin(P parameter, Class<T> clazz, boolean flag) {
        this.clazz = clazz;
    }

    @Override
    public T parse(String body) {
        return JSON.parseObject(body, clazz);
    }
}
