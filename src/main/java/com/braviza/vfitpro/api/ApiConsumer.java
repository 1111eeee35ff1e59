/*
 * Lets an RxJava stream pass the data of a successful ResponseContent, code 0, to result; a
 * response with any other code is ignored.
 */
package com.braviza.vfitpro.api;

import com.braviza.vfitpro.entity.ResponseContent;

import io.reactivex.functions.Consumer;

public abstract class ApiConsumer<T> implements Consumer<ResponseContent<T>> {

    @Override
    public void accept(ResponseContent<T> tResponseContent) throws Exception {
        if (tResponseContent.getCode() == 0){
            result(tResponseContent.getData());
        }
    }

    public abstract void result(T data) throws Exception;
}
