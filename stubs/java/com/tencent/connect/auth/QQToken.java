// Stand-in for the QQ open SDK (not served by any registry): the session handed to UnionInfo and UserInfo.
package com.tencent.connect.auth;

/**
 * Opaque here: no QQ server is reached, so nothing reads the session from it.
 */
public class QQToken {
}
