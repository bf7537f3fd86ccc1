// Stand-in for the QQ open SDK (not served by any registry): the answer to a QQ request.
package com.tencent.tauth;

public interface IUiListener {

    /** The request succeeded; response is a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
