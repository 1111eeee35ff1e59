/*
 * Maps one ResponseContent to another inside an RxJava Function. apply stores the incoming
 * response and then calls result with its data. Subclasses build their output with
 * getResponseContent, which copies the stored code and message and adds the new data.
 */
package com.braviza.vfitpro.api;

import com.braviza.vfitpro.entity.ResponseContent;

import io.reactivex.functions.Function;

public abstract class ApiFunction<T, R> implements Function<ResponseContent<T>, ResponseContent<R>> {

    /**
     * This is replaced on every apply call, so getResponseContent only works after apply has run
     * at least once.
     */
    private ResponseContent<T> tResponseContent;

    @Override
    public ResponseContent<R> apply(ResponseContent<T> tResponseContent) throws Exception {
        this.tResponseContent = tResponseContent;
        return result(tResponseContent.getData());
    }

    protected ResponseContent<R> getResponseContent(R r){
        ResponseContent<R> responseContent = new ResponseContent<R>();
        responseContent.setCode(tResponseContent.getCode());
        responseContent.setMsg(tResponseContent.getMsg());
        responseContent.setData(r);
        return responseContent;
    }

    abstract ResponseContent<R> result(T t) throws Exception;
}
