/*
 * An activity type that can serve as a load-start listener for loading widgets.
 */
package com.torleren.chibo.activity.data;

import com.torleren.chibo.activity.BaseActivity;
import com.torleren.chibo.weidget.OnLoadStartListener;

public class UserDetailActivity  extends BaseActivity implements OnLoadStartListener{

	@Override
	public void onLoadStart() {
		
		
		
	}

}
