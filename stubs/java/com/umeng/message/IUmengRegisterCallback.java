// Stand-in for the Umeng push SDK, which cannot run under the host (its service binding fails there): the registration callback.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
