// Stand-in for the Tencent QQ open SDK (outside code): the error given to IUiListener.onError.
package com.tencent.tauth;

public class UiError {
}
