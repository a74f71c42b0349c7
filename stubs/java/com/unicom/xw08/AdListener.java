// Part of the plain stand-in for the unicom xw08 ad SDK: what every ad listener has, its error callback.
package com.unicom.xw08;

public interface AdListener {
    void onError(int code, int subCode, String msg);
}
