package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.EatShowUserInfo;
import com.torleren.chibo.data.HuoDongInfo;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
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
		// The loading screen must store 北京 as the city before moving on to the guide page; the
		// local list below is compared with the store's 北京 activities, so the city has to be set
		// first.
		assertTrue(until(() -> "北京".equals(StorageHelper.getInstance(loading).getCity())));
		assertEquals(GudiePageActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
		Activity yueFan = open(intent(YueFanActivity.class));
		// Local titles are the activities in 北京 that are not past, in store order; the helper
		// returns a List, so the screen must show them in that same order.
		List<String> local = titles("北京", false);
		assertEquals(local, until(yueFan, R.id.yf_bendi_list, local.size()));
		// Nationwide must hold strictly more, so the local list cannot pass by showing every
		// activity.
		assertTrue(local.size() < titles(null, false).size());
		yueFan.findViewById(R.id.quangguo_btn).performClick();
		assertEquals(titles(null, false), until(yueFan, R.id.yf_quanguo_list, titles(null, false).size()));
		yueFan.findViewById(R.id.wangqi).performClick();
		// The past-activities button starts another screen, which is opened here and must list
		// exactly the activities in state "2".
		assertEquals(titles(null, true), until(open(nextStarted(yueFan)), R.id.wangqihuodong_list, titles(null, true).size()));

		yueFan.findViewById(R.id.yuefan_search).performClick();
		Activity search = open(nextStarted(yueFan));
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		keyword.setText("品鉴");
		// Fires the editor action the keyboard's search key would send; the results come up in a
		// further screen started by the search screen.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = open(nextStarted(search));
		// Exactly one activity title matches the keyword, so the results list is waited on for a
		// single row.
		assertEquals("[烤鸭品鉴局]", until(found, R.id.search_yuefan_pull_list, 1).toString());
	}

	/** Activity detail (map, share, photos, sign-up list). */
	@Test
	public void detailShowsPhotosSignUpsAndOpensMap() throws Exception {
		logIn("5004");
		Activity detail = open(intent(YuFanDetailActivity.class).putExtra("ACTIVEID", "a5").putExtra("LOGO", ""));
		BaseAdapter photos = (BaseAdapter) ((GridView) detail.findViewById(R.id.chiban_photo_list)).getAdapter();
		// The photo grid fills after the server answers, so its count is waited on until it equals
		// the store's activityPhotos rows for a5.
		assertTrue(until(() -> photos.getCount() == server.store().findAll("activityPhotos", "activityId", "a5").size()));
		assertEquals("春节火锅聚会", text(detail, R.id.hd_title));
		BaseAdapter signUps = (BaseAdapter) ((GridView) detail.findViewById(R.id.bmr_list)).getAdapter();
		// Sign-ups are read without a wait of their own, after the photo wait above has passed.
		assertEquals(server.store().findAll("signups", "activityId", "a5").size(), signUps.getCount());
		detail.findViewById(R.id.more_bmr_list).performClick();
		// The more-sign-ups button must pass the same activity id on.
		assertEquals("a5", nextStarted(detail).getStringExtra("ACTIVEID"));

		detail.findViewById(R.id.jucandidian_layout).performClick();
		Intent map = nextStarted(detail);
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen gets the city and the street address as separate extras.
		assertEquals("北京", map.getStringExtra("CITY"));
		assertEquals("簋街88号", map.getStringExtra("ADDR"));
		// Opened with those extras, the map screen must not be finishing.
		assertFalse(open(map).isFinishing());

		detail.findViewById(R.id.yuefanshare).performClick();
		// Sharing shows the shade behind the share window rather than starting a screen.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.popwindow_shade).getVisibility());
	}

	/** Detail of an activity that is gone: chat opens nothing. */
	@Test
	public void chatOnAMissingActivityOpensNothing() throws Exception {
		logIn("5004");
		Activity detail = open(intent(YuFanDetailActivity.class).putExtra("ACTIVEID", "a0").putExtra("LOGO", ""));
		// a0 has no row in the store, so the detail load is answered with the not-found toast.
		assertTrue(until(() -> "活动不存在".equals(ShadowToast.getTextOfLatestToast())));
		detail.findViewById(R.id.hischat).performClick();
		// Chat must start no screen for an activity that failed to load.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** Create an activity (date-times, city, district, invitees; missing field refused) → success screen; my created list. */
	@Test
	public void createdActivityKeepsPickedCityDistrictAndInvitee() throws Exception {
		logIn("102");
		Activity mine = open(intent(MyHuoDongActivity.class));
		mine.findViewById(R.id.createhd_btn).performClick();
		// The create screen is reached through the my-activities screen's button, so its start
		// intent is the one that screen builds.
		Activity create = open(nextStarted(mine));
		((EditText) create.findViewById(R.id.starttime_content)).setText("2027-03-10 18:00:00");
		((EditText) create.findViewById(R.id.jiezhitime_content)).setText("2027-03-09 12:00:00");
		((EditText) create.findViewById(R.id.qiangdantime_content)).setText("2027-03-08 12:00:00");
		((EditText) create.findViewById(R.id.hd_title)).setText("涮肉夜宵局");
		((EditText) create.findViewById(R.id.hd_renshu_content)).setText("4");
		((EditText) create.findViewById(R.id.hd_feiyong_content)).setText("80");
		((EditText) create.findViewById(R.id.jianjie_content)).setText("铜锅涮肉");
		((CheckBox) create.findViewById(R.id.kaiguan_check)).setChecked(false);
		// City, district and invitees are still unset, so submit is refused with the pick-a-city
		// toast and nothing is started.
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(create).getNextStartedActivity());

		// Each pick opens the picker that the layout starts, taps the named row and hands the
		// result back, in the order city, district, invitee.
		pick(create, R.id.suozaicity_layout, R.id.citylist, "北京");
		pick(create, R.id.suozaishangquan_layout, R.id.shangquan_pull_list, "三里屯");
		pick(create, R.id.hd_invite_layout, R.id.superanchor_list, "小吃货");
		// The invitee label counts the picked friends, and one pick gives 1.
		assertEquals("已选择1位好友", text(create, R.id.hd_invite_content));
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals(ChuangJianChengGongActivity.class.getName(), nextStarted(create).getComponent().getClassName());
		JSONObject stored = server.store().find("activities", "activityTitle", "涮肉夜宵局");
		assertEquals("北京", stored.getString("city"));
		// The district picked by name is stored by its id, and the one invitee by user id in a
		// one-element JSON array; the creator is user 102.
		assertEquals("t1", stored.getString("tradingAreaId"));
		assertEquals("[\"101\"]", stored.getJSONArray("inviteIds").toJSONString());
		assertEquals("102", stored.getString("userId"));

		// The my-created list must then hold as many rows as the store has activities for 102, the
		// new one among them.
		int created = server.store().findAll("activities", "userId", "102").size();
		assertTrue(until(open(intent(MyHuoDongActivity.class)), R.id.my_faqi_huodong, created).contains("涮肉夜宵局"));
		Activity detail = open(intent(YuFanDetailActivity.class).putExtra("ACTIVEID", stored.getString("activityId")));
		GridView invited = (GridView) detail.findViewById(R.id.invite_anchor_list);
		// The invited grid's adapter can be unset until the detail loads, so both the adapter and
		// its single row are waited on.
		assertTrue(until(() -> invited.getAdapter() != null && invited.getAdapter().getCount() == 1));
		assertEquals("小吃货", ((EatShowUserInfo) invited.getAdapter().getItem(0)).getNickName());
	}

	/** Pick the merchant among bids; the merchant's list. */
	@Test
	public void creatorPicksMerchantAmongBidsShownWithDishNames() throws Exception {
		logIn("5002");
		Activity mine = open(intent(MyHuoDongActivity.class));
		ListView created = (ListView) mine.findViewById(R.id.my_faqi_huodong);
		// User 5002 has exactly one created activity, so the first data row is it.
		assertEquals("[甜品下午茶]", until(mine, R.id.my_faqi_huodong, 1).toString());
		// Item positions count header views, so adding getHeaderViewsCount picks the first data
		// row.
		created.performItemClick(null, created.getHeaderViewsCount(), 0);
		Intent bidsIntent = nextStarted(mine);
		// The bids screen is given the activity's total fee as an int extra; 0 as default means a
		// missing extra fails the check.
		assertEquals(360, bidsIntent.getIntExtra("TOTAL_FEE", 0));
		Activity bids = open(bidsIntent);
		ListView list = (ListView) bids.findViewById(R.id.sj_list);
		BaseAdapter rows = rows(bids, R.id.sj_list);
		assertTrue(until(() -> rows.getCount() == 2));
		// A bid row shows the merchant name and then each dish name, one per line.
		assertEquals("七号甜品屋\n芒果班戟\n杨枝甘露", ((TextView) rows.getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
		bids.findViewById(R.id.sure_yuefan).performClick();
		// Confirming with no bid picked is refused by toast.
		assertEquals("请先选择一个商家", ShadowToast.getTextOfLatestToast());

		// Selecting the second bid and confirming must close the screen and store state "1",
		// merchant b1 and its promised dish on a4.
		rows.getView(1, null, list).performClick();
		bids.findViewById(R.id.sure_yuefan).performClick();
		assertTrue(until(bids::isFinishing));
		JSONObject activity = server.store().find("activities", "activityId", "a4");
		assertEquals("1", activity.getString("state"));
		assertEquals("b1", activity.getString("businessId"));
		assertEquals("招牌烤鸭", activity.getString("promiseDish"));

		logIn("5003");
		int held = server.store().findAll("activities", "businessId", "b1").size();
		// As user 5003, the merchant activity list must hold as many rows as activities with
		// businessId b1, this one among them.
		assertTrue(until(open(intent(MyHuoDongShangJiaActivity.class)), R.id.myhuodong_geren_list, held).contains("甜品下午茶"));
	}

	/** Group meals: leader's lists, create, detail, checkout with coupon. */
	@Test
	public void groupMealCreatedListedShownAndPaidWithCoupon() throws Exception {
		logIn("102");
		Activity leader = open(intent(TuanZhangHDActivity.class));
		leader.findViewById(R.id.createhd_btn).performClick();
		Activity create = open(nextStarted(leader));
		((EditText) create.findViewById(R.id.starttime_content)).setText("2027-04-01 12:00");
		((EditText) create.findViewById(R.id.hd_title)).setText("公司午餐团");
		((EditText) create.findViewById(R.id.hd_renshu_content)).setText("4");
		((EditText) create.findViewById(R.id.hd_feiyong_content)).setText("30");
		((EditText) create.findViewById(R.id.jianjie_content)).setText("四人套餐");
		pick(create, R.id.suozaicity_layout, R.id.citylist, "北京");
		// No district is picked for a group meal; the city alone lets submit through.
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals(ChuangJianChengGongActivity.class.getName(), nextStarted(create).getComponent().getClassName());
		// With 4 people at 30 each, the stored total must read 120.
		assertEquals("120", field("tuancans", "activityTitle", "公司午餐团", "totalFee"));

		// The leader screen is opened again so its list loads after the new meal is in the store.
		leader = open(intent(TuanZhangHDActivity.class));
		ListView posted = (ListView) leader.findViewById(R.id.my_faqi_huodong);
		assertEquals("[公司午餐团]", until(leader, R.id.my_faqi_huodong, 1).toString());
		posted.performItemClick(null, posted.getHeaderViewsCount(), 0);
		Activity detail = open(nextStarted(leader));
		// The fee view shows the total with its unit, and its label, the first child of the same
		// parent, must read the total-fee string.
		assertTrue(until(() -> "120元".equals(text(detail, R.id.fee))));
		TextView feeLabel = (TextView) ((ViewGroup) detail.findViewById(R.id.fee).getParent()).getChildAt(0);
		assertEquals(detail.getString(R.string.hd_total_fee), feeLabel.getText().toString());
		assertEquals("公司午餐团", text(detail, R.id.hd_title));

		// Signing up is done as user 5004 while the same detail screen stays open; logIn only
		// replaces the app's user info, so the detail is not reloaded.
		logIn("5004");
		detail.findViewById(R.id.baoming_btn).performClick();
		Activity checkout = open(nextStarted(detail));
		checkout.findViewById(R.id.lingqian_layout).performClick();
		checkout.findViewById(R.id.coupon_layout).performClick();
		Intent coupons = nextStarted(checkout);
		assertEquals(MyCouponActivity.class.getName(), coupons.getComponent().getClassName());
		// The coupon screen's result is handed back by hand: an amount of 10 with coupon c1.
		shadowOf(checkout).receiveResult(coupons, Activity.RESULT_OK, new Intent().putExtra("JINE", "10").putExtra("COUPONID", "c1"));
		checkout.findViewById(R.id.baoming_btn).performClick();
		Intent done = nextStarted(checkout);
		assertEquals(BaoMingChengGongActivity.class.getName(), done.getComponent().getClassName());
		// The paid fee is the 120 total less the 10 coupon, which gives 110.
		assertEquals("110", done.getStringExtra("FEE"));
		// User 5004's stored balance must then read 90, and coupon c1 must be marked used.
		assertEquals("90", field("users", "userId", "5004", "balance"));
		assertTrue(server.store().find("coupons", "couponId", "c1").getBooleanValue("used"));
		// The meal's id is looked up by title, and the newest sign-up for it, the last in the
		// list, must carry the order number the success screen was given.
		JSONArray signUps = server.store().findAll("signups", "activityId", field("tuancans", "activityTitle", "公司午餐团", "activityId"));
		assertEquals(done.getStringExtra("ORDERNO"), signUps.getJSONObject(signUps.size() - 1).getString("orderNo"));
	}

	/** Group meal checkout: a balance too low is refused, and paying again after a top-up goes through. */
	@Test
	public void groupMealCheckoutPaysOnRetryAfterTooLowBalance() throws Exception {
		logIn("101");
		JSONObject meal = server.store().find("activities", "activityId", "a3");
		// The checkout opens straight on stored meal a3, converted through its JSON into the
		// HuoDongInfo extra.
		Activity checkout = open(intent(TuanCanJieSuanActivity.class)
				.putExtra("HUODONGINFO", JSON.parseObject(meal.toJSONString(), HuoDongInfo.class)));
		checkout.findViewById(R.id.lingqian_layout).performClick();
		checkout.findViewById(R.id.baoming_btn).performClick();
		// User 101's balance is too low for a3, so paying is refused by toast.
		assertTrue(until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
		// Raising the stored balance to 1000 and pressing pay again on the same screen, without
		// reopening it, must reach the success screen.
		server.store().find("users", "userId", "101").put("balance", "1000");
		checkout.findViewById(R.id.baoming_btn).performClick();
		assertEquals(BaoMingChengGongActivity.class.getName(), nextStarted(checkout).getComponent().getClassName());
	}

	/** Group meal: picking another city drops the district picked in the first one. */
	@Test
	public void groupMealCityChangeDropsTheDistrict() throws Exception {
		logIn("102");
		Activity create = open(intent(TuanCanCreateActivity.class));
		((EditText) create.findViewById(R.id.starttime_content)).setText("2027-04-02 12:00");
		((EditText) create.findViewById(R.id.hd_title)).setText("周末火锅团");
		((EditText) create.findViewById(R.id.hd_renshu_content)).setText("4");
		((EditText) create.findViewById(R.id.hd_feiyong_content)).setText("30");
		((EditText) create.findViewById(R.id.jianjie_content)).setText("鸳鸯锅");
		pick(create, R.id.suozaicity_layout, R.id.citylist, "北京");
		pick(create, R.id.suozaishangquan_layout, R.id.shangquan_pull_list, "三里屯");
		// Picking 北京 and one of its districts, then 上海, must leave the stored meal in 上海 with a
		// tradingAreaId that matches no tradingAreas row.
		pick(create, R.id.suozaicity_layout, R.id.citylist, "上海");
		create.findViewById(R.id.submit_btn).performClick();
		assertEquals(ChuangJianChengGongActivity.class.getName(), nextStarted(create).getComponent().getClassName());
		JSONObject stored = server.store().find("tuancans", "activityTitle", "周末火锅团");
		assertEquals("上海", stored.getString("city"));
		assertNull(server.store().find("tradingAreas", "tradingAreaId", stored.getString("tradingAreaId")));
	}

	/** Upload activity photos. */
	@Test
	public void joinerUploadsAPhotoOfThePastActivity() throws Exception {
		logIn("5004");
		Activity mine = open(intent(MyHuoDongActivity.class));
		mine.findViewById(R.id.canyude_btn).performClick();
		ListView joined = (ListView) mine.findViewById(R.id.my_canyu_huodong);
		// The joined list shows each activity once, so the expected count is of distinct activity
		// ids among 5004's sign-ups: sign-ups for a5, a5 and a1 give 2.
		int count = (int) server.store().findAll("signups", "userId", "5004").stream()
				.map(row -> ((JSONObject) row).getString("activityId")).distinct().count();
		List<String> titles = until(mine, R.id.my_canyu_huodong, count);
		// The row is found by title in the list's own order and offset by the header views.
		joined.performItemClick(null, joined.getHeaderViewsCount() + titles.indexOf("春节火锅聚会"), 0);
		Activity detail = open(nextStarted(mine));
		// The camera button's visibility is waited on before it is clicked.
		assertTrue(until(() -> detail.findViewById(R.id.xiangji).getVisibility() == View.VISIBLE));
		detail.findViewById(R.id.xiangji).performClick();
		Activity upload = open(nextStarted(detail));

		upload.findViewById(R.id.uploadfirst).performClick();
		// The photo-source menu is a popup window, reached through the application's shadow rather
		// than the upload screen's.
		shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.takephoto).performClick();
		Intent camera = nextStarted(upload);
		// The camera intent names its output file through EXTRA_OUTPUT; no camera runs, so the
		// test writes a few bytes there itself before returning OK.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
		shadowOf(upload).receiveResult(camera, Activity.RESULT_OK, null);
		// After the camera's OK result the screen must start a crop with the CROP action, whose OK
		// result comes back with an empty intent.
		Intent crop = nextStarted(upload);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The screen drops its temporary file once the upload is answered.
		assertTrue(until(() -> !photo.exists()));
		// Photos are counted before the upload, so the new row is found at that index, after the
		// existing ones.
		int photos = server.store().findAll("activityPhotos", "activityId", "a5").size();
		upload.findViewById(R.id.upload_btn).performClick();
		assertTrue(until(upload::isFinishing));
		JSONArray stored = server.store().findAll("activityPhotos", "activityId", "a5");
		assertEquals(photos + 1, stored.size());
		// The new photo row must point to the image stored for user 5004.
		assertEquals(field("images", "userId", "5004", "imageId"), stored.getJSONObject(photos).getString("imageId"));
	}

	/**
	 * Taps the row of a picker (started by the view of the screen) whose text is the given one and
	 * hands the picker's result back to the screen.
	 */
	private static void pick(Activity screen, int viewId, int listId, String row) throws Exception {
		screen.findViewById(viewId).performClick();
		Intent started = nextStarted(screen);
		Activity picker = open(started);
		ListView list = (ListView) picker.findViewById(listId);
		BaseAdapter rows = rows(picker, listId);
		// Picker rows come from the server, so the wait makes sure the picker has loaded before
		// the search for the row.
		assertTrue(until(() -> rows.getCount() > 0));
		// Every row whose text1 equals the wanted text is clicked, not only the first; a text with
		// no match clicks nothing.
		for (int i = 0; i < rows.getCount(); i++) {
			View view = rows.getView(i, null, list);
			if (row.equals(((TextView) view.findViewById(android.R.id.text1)).getText().toString())) {
				view.performClick();
			}
		}
		// Some pickers finish on the row tap itself; the others need their confirm button pressed.
		if (!picker.isFinishing()) {
			picker.findViewById(R.id.sure_btn).performClick();
		}
		// Robolectric does not deliver a finished activity's result to the screen that started it,
		// so the picker's recorded code and intent are passed to the screen's onActivityResult
		// here.
		shadowOf(screen).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The titles of the activities of the city (null: all), past or not, as the store holds them. */
	private static List<String> titles(String city, boolean past) {
		List<String> titles = new ArrayList<String>();
		for (Object row : server.store().table("activities")) {
			JSONObject activity = (JSONObject) row;
			// past is compared with state "2", so true keeps only state-2 rows and false keeps all
			// others, and a null city keeps every city: with rows (北京, "0"), (上海, "0") and (北京,
			// "2"), titles("北京", false) gives just the first.
			if (past == "2".equals(activity.getString("state")) && (city == null || city.equals(activity.getString("city")))) {
				titles.add(activity.getString("activityTitle"));
			}
		}
		return titles;
	}

	/** The activity titles of a list, once it has that many rows. */
	private static List<String> until(Activity activity, int listId, int count) throws InterruptedException {
		BaseAdapter rows = rows(activity, listId);
		// Waits for exactly count rows, so a list that grows past count fails the assert.
		assertTrue(until(() -> rows.getCount() == count));
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Items are cast to HuoDongInfo, and titles come back in adapter order for List
			// comparisons.
			titles.add(((HuoDongInfo) rows.getItem(i)).getActivityTitle());
		}
		return titles;
	}
}
