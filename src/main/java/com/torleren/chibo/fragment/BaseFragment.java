package com.torleren.chibo.fragment;

import android.support.v4.app.Fragment;

import com.torleren.chibo.EatShowApp;

/**
 * Base of the chibo fragments: gives them the app (its request queue and logged-in user).
 */
public class BaseFragment extends Fragment {

	protected EatShowApp getApp() {
		return (EatShowApp) getActivity().getApplication();
	}
}
