/*
 * Lets the user pick a place near given coordinates and returns it to the calling screen as the
 * "postion" extra of a RESULT_OK result. On start it reads latitude, longitude and city from the
 * intent and runs a paged AMap POI search around that point. Each edit of et_search instead
 * requests city-limited input tips, while the keyboard search key, pull-to-refresh and load-more
 * rerun the POI search. Both asynchronous callbacks fill one shared SearchPositionAdapter, or
 * replace the list with a no-address row that returns the typed text. The fields currentPage and
 * type carry the paging state and the spinner to stop from each trigger into onPoiSearched.
 */
package com.torleren.eatshow.eatlive;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.eatlive.adapter.SearchPositionAdapter;
import com.torleren.eatshow.utils.LogUtils;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SearchPositionActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, TextWatcher {


    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_last_name)
    TextView tv_last_name;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.rl_no_address)
    RelativeLayout rl_no_address;
    @Bind(R.id.tv_address)
    TextView tv_address;
    @Bind(R.id.lv_search_result)
    XRecyclerView lv_search_result;

    @Bind(R.id.root_title)
    RelativeLayout root_title;

    /**
     * Replaced on every doSearchQuery; onPoiSearched compares a result's query with this one to
     * drop answers to older requests.
     */
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * 用于普通列表显示
     */
    private ArrayList<PoiItem> poiItems;


    SearchPositionAdapter adapter;

    //默认第一页
    private int currentPage = 0;

    private String keyWord = "";

    private PoiResult poiResult;

    private String latitude;
    private String longitude;
    private LatLonPoint lp;
    /**
     * Set to 1 by refresh, 2 by load-more and 0 by typing; finishLoading and onPoiSearched read it
     * to decide which XRecyclerView callback to complete.
     */
    private int type;
    private String city = "北京";
    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_position;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tv_last_name.setText("直播编辑");
        tv_title.setText("所在位置");
    }

    @Override
    protected void initView() {
        // Both coordinates must be decimal strings such as "39.9"; a missing or non-numeric extra
        // makes Double.parseDouble below throw before lp is set.
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        city=getIntent().getStringExtra("city");
        // lp is the search centre; doSearchQuery does nothing while it is null.
        lp=new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_search_result.setLayoutManager(layoutManager);
        lv_search_result.setRefreshProgressStyle(22);
        lv_search_result.setLoadingMoreProgressStyle(7);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search key hides the keyboard and runs the POI search, returning true
                // to consume the action; other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(SearchPositionActivity.this
                                            .getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearchQuery();
                    flag = true;
                }
                return flag;
            }

        });

        et_search.addTextChangedListener(this);

        // Refresh restarts at page 0, as typing and the initial load do. type tells
        // onPoiSearched which list callback to finish: 1 is refresh, 2 is load-more, 0 is neither.
        lv_search_result.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                type=1;
                doSearchQuery();
            }

            @Override
            public void onLoadMore() {
                // Pages count from 0, so the first load-more after the initial page 0 asks for
                // page 1.
                currentPage++;
                type=2;
                doSearchQuery();
            }
        });

    }
/**
 * Ends the screen with RESULT_OK and the chosen place text under the "postion" key; both item taps
 * and the no-address row come through here.
 */
private void editActivity(String seat){
    Intent mIntent = new Intent();
    mIntent.putExtra("postion", seat);
    setResult(RESULT_OK, mIntent);
    finish();
}
    @Override
    protected void initData() {
        // The first search uses whatever text et_search holds at that moment, starting from page
        // 0.
        doSearchQuery();
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.rl_no_address})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cancel:
                // Emptying the field fires onTextChanged, which restores the title bar, hides this
                // button and requests tips for an empty string.
                et_search.setText("");
                break;
            case R.id.rl_no_address:
                // Returns the trimmed typed text itself as the position when no listed place fits.
                editActivity(et_search.getText().toString().trim());
                break;
            default:
                break;
        }

    }


    protected void doSearchQuery() {
        keyWord = et_search.getText().toString().trim();
        // Each call builds a fresh query from the trimmed keyword, at most 20 items per page, for
        // the current page number.
        query = new PoiSearch.Query(keyWord, "", "");
        query.requireSubPois(true);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a circular bound of radius 5000 around lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));
            poiSearch.searchPOIAsyn();
        }
    }


    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // A result for an older query is ignored completely, so no spinner is stopped and
                // the list is left unchanged.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    poiItems = poiResult.getPois();
                    poiResult.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        lv_search_result.setVisibility(View.VISIBLE);
                        rl_no_address.setVisibility(View.GONE);
                        // Refresh stops its spinner and empties the adapter before the new first
                        // page is handed over; load-more only stops its own spinner.
                        if (1 == type) {
                            lv_search_result.refreshComplete();
                            if (adapter != null) {
                                adapter.cleanData();
                            }
                        } else if (2 == type) {
                            lv_search_result.loadMoreComplete();
                        }

                        // The first non-empty result creates the adapter with the POI list. If
                        // tips already created it, the existing adapter gets the POI list through
                        // resetData instead.
                        if (adapter == null) {
                            adapter=new SearchPositionAdapter(poiItems,true);
                            lv_search_result.setAdapter(adapter);
                            adapter.setOnItemClickLitener(new SearchPositionAdapter.OnItemClickLitener() {
                                @Override
                                public void onItemClick(View view, int position, String seat) {
                                    editActivity(seat);
                                }
                            });
                        } else {
                            adapter.resetData(poiItems);
                        }
                    } else if (poiItems != null && poiItems.size() == 0 && currentPage != 0 && 1 != type) {
                        lv_search_result.setVisibility(View.VISIBLE);
                        rl_no_address.setVisibility(View.GONE);
                        lv_search_result.loadMoreComplete();
                        lv_search_result.setNoMore(true);
                    } else {
                        // Empty first pages, empty refreshes and all failures land here: the
                        // spinner is stopped and the list is swapped for the no-address row
                        // showing the trimmed query in R.string.seat_curr.
                        finishLoading();
                        tv_address.setText(getResources().getString(R.string.seat_curr, et_search.getText().toString().trim()));
                        lv_search_result.setVisibility(View.GONE);
                        rl_no_address.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                finishLoading();
                tv_address.setText(getResources().getString(R.string.seat_curr, et_search.getText().toString().trim()));
                lv_search_result.setVisibility(View.GONE);
                rl_no_address.setVisibility(View.VISIBLE);
            }
        } else {
            finishLoading();
            tv_address.setText(getResources().getString(R.string.seat_curr, et_search.getText().toString().trim()));
            lv_search_result.setVisibility(View.GONE);
            rl_no_address.setVisibility(View.VISIBLE);
        }


    }


    /**
     * With type 0, a search started by typing or by the initial load, there is no spinner to stop
     * and nothing happens.
     */
    private void finishLoading() {
        if (1 == type) {
            lv_search_result.refreshComplete();
        } else if (2 == type) {
            lv_search_result.loadMoreComplete();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Any code other than 1000 shows the no-address row and logs the code. A non-empty tip
        // list reuses the adapter shared with POI results, or creates it with the tips if no
        // result has arrived yet.
        if (rCode == 1000) {
            if (tipList.size() == 0) {
                tv_address.setText(getResources().getString(R.string.seat_curr, et_search.getText().toString().trim()));
                lv_search_result.setVisibility(View.GONE);
                rl_no_address.setVisibility(View.VISIBLE);
            } else {
                lv_search_result.setVisibility(View.VISIBLE);
                rl_no_address.setVisibility(View.GONE);
                if (adapter == null) {
                    adapter = new SearchPositionAdapter(tipList);
                    adapter.setOnItemClickLitener(new SearchPositionAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, String seat) {
                            editActivity(seat);
                        }
                    });
                    lv_search_result.setAdapter(adapter);
                } else {
                    adapter.resetSubData(tipList);
                }
            }
        } else {
            tv_address.setText(getResources().getString(R.string.seat_curr, et_search.getText().toString().trim()));
            lv_search_result.setVisibility(View.GONE);
            rl_no_address.setVisibility(View.VISIBLE);
            LogUtils.d("自动识别错误：" + rCode);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Typing starts over at page 0 and clears type, so a later POI callback neither completes
        // a refresh nor a load-more.
        currentPage = 0;
        type=0;
        String newText = s.toString().trim();
        // The check uses the untrimmed text, so typing only spaces still hides the title bar and
        // shows cancel, although the tip query below is empty.
        if (s.length() > 0) {
            root_title.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else {
            root_title.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.GONE);
        }
        InputtipsQuery inputquery = new InputtipsQuery(newText, city);
        // Tips are restricted to the city read from the intent; the results arrive in
        // onGetInputtips.
        inputquery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(SearchPositionActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
