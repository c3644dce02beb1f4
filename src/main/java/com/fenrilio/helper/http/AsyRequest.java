package com.fenrilio.helper.http;

import org.json.JSONObject;

/** Common base of AsyPost, AsyPostForm and AsyGet: its subclasses' public fields are the parameters. */
public abstract class AsyRequest<T> {

    /** Message for the callbacks, set by parser; never sent. */
    public String TOAST;

    final AsyCallBack<T> asyCallBack;

    AsyRequest(AsyCallBack<T> asyCallBack) {
        this.asyCallBack = asyCallBack;
    }

    protected abstract T parser(JSONObject object) throws Exception;

    public void execute() {
        execute(true, 0);
    }

    public void execute(boolean showDialog) {
        execute(showDialog, 0);
    }

    public void execute(int type) {
        execute(true, type);
    }

    public void execute(boolean showDialog, int type) {
        Http.getInstance().execute(this, showDialog, type);
    }
}
