package com.fenrilio.helper.http;

/** A request sent as a multipart/form-data POST; java.io.File fields become file parts. */
public abstract class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
    }
}
