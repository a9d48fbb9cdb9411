// Stand-in for the Tencent QQ SDK (com.tencent.tauth, com.tencent.connect), which no Maven registry serves.
package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's result listener of login, share and user-info calls.
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
