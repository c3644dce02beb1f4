package com.fenrilio.helper.http;

/** A request sent as a GET with the parameters in the query string. */
public abstract class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }
}
