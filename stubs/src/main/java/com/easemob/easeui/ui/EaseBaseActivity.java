// Stand-in for the EaseUI chat UI library (com.easemob.easeui), which no Maven registry serves.
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the EaseUI base activity that hosts the chat fragments.
 */
public class EaseBaseActivity extends FragmentActivity {
}
