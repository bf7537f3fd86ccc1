// Stand-in for com.zhy okhttputils (not served by any registry): the answer to a request as text.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Both methods run on the main thread. id is the request's id, always 0 here.
 */
public abstract class StringCallback {

    /** The request failed, or the server answered with a code outside 200..299. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
