package com.fenrilio.helper.http;

/** A request sent as a form POST (application/x-www-form-urlencoded). */
public abstract class AsyPost<T> extends AsyRequest<T> {

    public AsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }
}
