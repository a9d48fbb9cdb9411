/*
 * Drives the seller and food screens under Robolectric and checks what they show against the
 * records in the server's store. Each test opens screens with the inherited helpers: open and
 * intent to start them, until to wait for asynchronous loads, nextStarted to follow the intent a
 * screen starts, and rows to read a list's adapter. Three tests call locate first, so a city is
 * stored before MiShiActivity or BendiFoodListActivity reads it. The dish test needs no city but
 * logs in as 5003 before using the manage mode. The expected names and ids are those the store
 * holds for businesses b1 and b2.
 */
package com.torleren.chibo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.CaiPinInfo;
import com.torleren.chibo.data.FoodInfo;
import com.torleren.chibo.data.SellerInfo;
import com.torleren.chibo.data.ShangQuanInfo;
import com.torleren.chibo.util.StorageHelper;
import com.torleren.eatshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Sellers and food against the stand-in server: 秘食, the local foods and the sellers of a food,
 * the seller detail and search, and a merchant's dish list.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerJobsTest extends ChiboJobTestBase {

	/** 秘食 lists by city and area. */
	@Test
	public void miShiListsFoodsOfTheCityByTabAndArea() throws Exception {
		// Stores 北京 as the city first; the location label checked next is expected to show it.
		locate();
		Activity miShi = open(intent(MiShiActivity.class));
		assertEquals("北京", ((TextView) miShi.findViewById(R.id.didian)).getText().toString());
		// The list shows the city's foods (the area's first, then the shop list's, as they come).
		assertTrue(cityFoods(miShi, R.id.chiborenzheng_list).contains("涮羊肉"));
		// Tapping the location label opens the area picker as a popup window whose content is a
		// FrameLayout with the area ListView as its first child.
		miShi.findViewById(R.id.didian).performClick();
		assertTrue(until(() -> shadowOf(EatShowApp.getInstance()).getLatestPopupWindow() != null
				&& shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().isShowing()));
		ListView areas = (ListView) ((FrameLayout) shadowOf(EatShowApp.getInstance()).getLatestPopupWindow().getContentView()).getChildAt(0);
		// Position 1 is checked here because it is also the position picked below.
		assertEquals("三里屯", ((ShangQuanInfo) areas.getAdapter().getItem(1)).getTradingAreaName());
		// A pick made while the list's first loads are still pending is dropped (one request at a
		// time), so the area is picked until its list shows.
		BaseAdapter verified = rows(miShi, R.id.chiborenzheng_list);
		// performItemClick sits inside until so the pick is retried on every poll; the condition
		// holds only once the list has reloaded to the single food of that area.
		assertTrue(until(() -> areas.performItemClick(null, 1, 0) && verified.getCount() == 1
				&& "北京烤鸭".equals(((FoodInfo) verified.getItem(0)).getfoodName())));
		// After a pick, the label shows the picked area's name instead of the city.
		assertEquals("三里屯", text(miShi, R.id.didian));
		// Switching tabs fills a second list, which cityFoods again polls until every row is a
		// food of the stored city.
		miShi.findViewById(R.id.wangyoutuijian_btn).performClick();
		assertTrue(cityFoods(miShi, R.id.wangyoutuijian_list).contains("炸酱面"));
	}

	/** Local food list, seller lists by food, seller detail (dishes, map, videos, lives). */
	@Test
	public void localFoodOpensItsSellersAndTheSellerDetail() throws Exception {
		locate();
		// The food list takes the stored city as its AreaName extra, which is why locate must run
		// before it.
		Activity foods = open(intent(BendiFoodListActivity.class).putExtra("AreaName", StorageHelper.getInstance(EatShowApp.getInstance()).getCity()));
		// Waits for exactly three rows, then compares their names in list order.
		assertEquals("[北京烤鸭, 涮羊肉, 炸酱面]", foods(foods, R.id.bdfoodlist, 3).toString());
		ListView foodList = (ListView) foods.findViewById(R.id.bdfoodlist);
		// Adding getHeaderViewsCount makes the click land on the first data row rather than on a
		// header view.
		foodList.performItemClick(null, foodList.getHeaderViewsCount(), 0);
		// Clicking a food starts the seller list for it; nextStarted returns that intent and open
		// launches it.
		Activity sellers = open(nextStarted(foods));
		BaseAdapter sellerRows = rows(sellers, R.id.sellerpulllist);
		assertTrue(until(() -> sellerRows.getCount() == 1));
		assertEquals("b1", ((SellerInfo) sellerRows.getItem(0)).getBusinessId());
		ListView sellerList = (ListView) sellers.findViewById(R.id.sellerpulllist);
		sellerList.performItemClick(null, sellerList.getHeaderViewsCount(), 0);

		Activity detail = open(nextStarted(sellers));
		// The recommended dishes arrive as one string, each name followed by a space, once the
		// detail has loaded.
		assertTrue(until(() -> "招牌烤鸭 鸭架汤 芥末鸭掌 ".equals(text(detail, R.id.tuijiancai))));
		assertEquals("老王烤鸭店", text(detail, R.id.sellername));
		GridView grid = (GridView) detail.findViewById(R.id.seller_video_list);
		// Expected counts are read from the store, so the test follows whatever videos and lives
		// b1 has there.
		int videos = server.store().findAll("videos", "businessId", "b1").size();
		assertTrue(until(() -> grid.getAdapter().getCount() == videos));
		// The live button refills the same grid with lives in place of videos.
		detail.findViewById(R.id.live_btn).performClick();
		int lives = server.store().findAll("lives", "businessId", "b1").size();
		assertTrue(until(() -> grid.getAdapter().getCount() == lives));
		// Tapping the address starts the map screen with the seller's city in the CITY extra.
		detail.findViewById(R.id.seller_addr).performClick();
		Intent map = nextStarted(detail);
		assertEquals("北京", map.getStringExtra("CITY"));
		// The map screen must start without finishing itself at once.
		assertFalse(open(map).isFinishing());
	}

	/** Seller search. */
	@Test
	public void sellerSearchOpensTheFoundSeller() throws Exception {
		locate();
		Activity miShi = open(intent(MiShiActivity.class));
		// The search button on MiShiActivity opens the search screen.
		miShi.findViewById(R.id.shangjia_search).performClick();
		Activity search = open(nextStarted(miShi));
		EditText keyword = (EditText) search.findViewById(R.id.search_edit);
		keyword.setText("甜品");
		// Triggering the keyboard's search action is what starts the result screen.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Activity found = open(nextStarted(search));
		BaseAdapter rows = rows(found, R.id.search_shangjia_pull_list);
		assertTrue(until(() -> rows.getCount() == 1));
		assertEquals("七号甜品屋", ((SellerInfo) rows.getItem(0)).getBusinessName());
		ListView list = (ListView) found.findViewById(R.id.search_shangjia_pull_list);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		// The found seller's id is passed under the extra key BSUINESSID, spelled as the screen
		// reads it.
		assertEquals("b2", nextStarted(found).getStringExtra("BSUINESSID"));
	}

	/** Dish list (3 modes), edit dish (price limit). */
	@Test
	public void shopDishesShownAndEditedWithinThePriceLimit() throws Exception {
		// With FROM 1 and a BUSINESSID, the list shows that business's dishes, and tapping a dish
		// opens ShowBigImageActivity.
		Activity shown = open(intent(CaiPinListActivity.class).putExtra("TITLE", "老王烤鸭店").putExtra("BUSINESSID", "b1").putExtra("FROM", 1));
		BaseAdapter shownRows = rows(shown, R.id.caipin_list);
		int count = server.store().findAll("dishes", "businessId", "b1").size();
		assertTrue(until(() -> shownRows.getCount() == count));
		ListView shownList = (ListView) shown.findViewById(R.id.caipin_list);
		shownList.performItemClick(null, shownList.getHeaderViewsCount(), 0);
		assertEquals(ShowBigImageActivity.class.getName(), nextStarted(shown).getComponent().getClassName());

		// FROM 3 gets no BUSINESSID extra; the test expects user 5003's list to hold as many rows
		// as b1 has dishes, and the edited dish d2 to be among them.
		logIn("5003");
		Activity managed = open(intent(CaiPinListActivity.class).putExtra("FROM", 3));
		BaseAdapter rows = rows(managed, R.id.caipin_list);
		assertTrue(until(() -> rows.getCount() == count));
		ListView list = (ListView) managed.findViewById(R.id.caipin_list);
		// Header count + 1 picks the second dish row, which the checks below expect to be d2
		// priced 18.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Activity edit = open(nextStarted(managed));
		EditText price = (EditText) edit.findViewById(R.id.dish_price);
		assertEquals("18", price.getText().toString());
		// A price of 200000 is over the field's limit, so the text is refused and 18 stays.
		price.setText("200000");
		assertEquals("18", price.getText().toString());
		price.setText("22");
		((EditText) edit.findViewById(R.id.dishname)).setText("老鸭汤");
		// Saving finishes the edit screen. The store then holds the new price and name, and b1's
		// dish count is unchanged, so the save replaced d2 rather than adding a dish.
		edit.findViewById(R.id.saveinfo).performClick();
		assertTrue(until(edit::isFinishing));
		JSONObject dish = server.store().find("dishes", "dishId", "d2");
		assertEquals("22", dish.getString("price"));
		assertEquals("老鸭汤", dish.getString("dishName"));
		assertEquals(count, server.store().findAll("dishes", "businessId", "b1").size());
	}

	/** Stores the city as the chibo start does, from the location stand-in. */
	private static void locate() throws InterruptedException {
		// LoadingActivity finds the location and stores the city; the start then moving on to
		// GudiePageActivity confirms that it ran to the end.
		Activity loading = Robolectric.setupActivity(LoadingActivity.class);
		assertTrue(until(() -> "北京".equals(StorageHelper.getInstance(loading).getCity())));
		assertEquals(GudiePageActivity.class.getName(), nextStarted(loading).getComponent().getClassName());
	}

	/** The food names of a list, once it has that many rows. */
	private static List<String> foods(Activity activity, int listId, int count) throws InterruptedException {
		// If the list never holds exactly count rows, until gives up and the assertion fails.
		BaseAdapter rows = rows(activity, listId);
		assertTrue(until(() -> rows.getCount() == count));
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getCount(); i++) {
			names.add(((FoodInfo) rows.getItem(i)).getfoodName());
		}
		return names;
	}

	/** The food names of a list, once it shows foods and all are of the stored city. */
	private static List<String> cityFoods(Activity activity, int listId) throws InterruptedException {
		BaseAdapter rows = rows(activity, listId);
		List<String> names = new ArrayList<String>();
		// The names are rebuilt on each poll. The check passes only when the list is non-empty and
		// every row's food has city 北京 in the store; one row of another city leaves names shorter
		// than the row count, so polling goes on.
		assertTrue(until(() -> {
			names.clear();
			for (int i = 0; i < rows.getCount(); i++) {
				FoodInfo food = (FoodInfo) rows.getItem(i);
				if ("北京".equals(field("foods", "foodId", food.getfoodId(), "city"))) {
					names.add(food.getfoodName());
				}
			}
			return !names.isEmpty() && names.size() == rows.getCount();
		}));
		return names;
	}

	/**
	 * Reads a TextView's current text as a String.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
