package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Dining activities against the stand-in server: the lists and search, the detail, creating one,
 * picking its merchant, and group meals.
 */
@RunWith(RobolectricTestRunner.class)
public class DiningJobsTest extends ChiboJobTestBase {

	/** Activity lists (local / nationwide / past) and search. */
	@Test
	public void listsShowLocalNationwidePastAndFound() throws Exception {
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertTrue(until(() -> "北京".equals(StorageHelper.getInstance(loading).getCity())));
		Activity yueFan = open(intent(YueFanActivity.class));
		List<String> local = titles("北京", false);
		assertEquals(local, until(yueFan, R.id.yf_bendi_list, local.size()));
		assertTrue(local.size() < titles(null, false).size());
		yueFan.findViewById(R.id.quangguo_btn).performClick();
		assertEquals(titles(null, false), until(yueFan, R.id.yf_quanguo_list, titles(null, false).size()));
		yueFan.findViewById(R.id.wangqi).performClick();
		assertEquals(titles(null, true), until(open(nextStarted(yueFan)), R.id.wangqihuodong_list, 1));

		yueFan.findViewById(R.id.yuefan_search).performClick();
		Activity search = open(nextStarted(yueFan));
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		keyword.setText("烤鸭");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = open(nextStarted(search));
		assertEquals("[烤鸭品鉴局]", until(found, R.id.search_yuefan_pull_list, 1).toString());
	}

	/** The titles of the activities of the city (null: all), past or not, as the store holds them. */
	private static List<String> titles(String city, boolean past) {
		List<String> titles = new ArrayList<String>();
		for (Object row : server.store().table("activities")) {
			JSONObject activity = (JSONObject) row;
			if (past == "2".equals(activity.getString("state")) && (city == null || city.equals(activity.getString("city")))) {
				titles.add(activity.getString("activityTitle"));
			}
		}
		return titles;
	}

	/** The activity titles of a list, once it has that many rows. */
	private static List<String> until(Activity activity, int listId, int count) throws InterruptedException {
		BaseAdapter rows = rows(activity, listId);
		assertTrue(until(() -> rows.getCount() == count));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((HuoDongInfo) rows.getItem(i)).getActivityTitle());
		}
		return titles;
	}
}
