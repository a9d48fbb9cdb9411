/*
 * Shows business search results page by page for a query passed in the intent, and lets the user
 * search again with the keyboard's search action. initView reads the extras, builds the adapter
 * over infos, and routes pull-to-refresh, load-more and the search key to getBusinessList.
 * initData asks for the first page while type is still 0. getBusinessList adds the saved latitude
 * and longitude to the API call. Its subscriber reads the shared fields type and currPage to
 * decide whether to clear the list, which spinner to stop and whether to roll back the page after
 * a failure. Tapping an item opens BusinessDetailsActivity for that business.
 */
package com.torleren.eatshow.home;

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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torleren.eatshow.R;
import com.torleren.eatshow.base.BaseActivity;
import com.torleren.eatshow.business.BusinessDetailsActivity;
import com.torleren.eatshow.home.adapter.SearchBusinessAdapter;
import com.torleren.eatshow.model.BusinessSearchInfo;
import com.torleren.eatshow.utils.OnegoGridLayoutManager;
import com.torleren.eatshow.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class SearchBusinessActivity extends BaseActivity implements SearchBusinessAdapter.OnItemClickLitener{
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_clear)
    ImageView iv_clear;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_search_title)
    TextView tv_search_title;
    @Bind(R.id.lv_search_result)
    XRecyclerView lv_search_result;
    private SearchBusinessAdapter adapter;
    private ArrayList<BusinessSearchInfo> infos;
    /**
     * Page numbers start at 1. Load-more increments this before it sends the request, and onError
     * decrements it, so a failed request for page 3 leaves it at 2 and the next load-more asks for
     * page 3 again.
     */
    private int    currPage       = 1;
    /**
     * Page size sent with every request; onNext shadows it with a local of the same name.
     */
    private int    size           = 10;
    /**
     * Starts as the "searchName" extra, which is null if the extra is absent; a keyboard search
     * overwrites it.
     */
    private String searchName;
    /**
     * Used here only to pick the title text.
     */
    private int    searchType;
    /**
     * Records which action started the current request: 0 first load, 1 pull-to-refresh or
     * keyboard search, 2 load-more. onNext uses it to decide whether to clear infos and which list
     * completion to signal.
     */
    private int    type;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_search_detail;
    }
    @Override
    protected void initView() {
        searchName = getIntent().getStringExtra("searchName");
        // Defaults to 1 when the extra is missing, which selects the second title.
        searchType = getIntent().getIntExtra("searchType",1);

        // Any value other than 0 or 1 leaves the title as the layout set it.
        if(searchType == 0){
            tv_search_title.setText("推荐商家");
        }else if(1 == searchType){
            tv_search_title.setText("相关商家");
        }

        infos = new ArrayList<>();
        // The adapter receives infos; onItemClick looks up tapped items in that same list.
        adapter = new SearchBusinessAdapter(this, infos);
        adapter.setOnItemClickLitener(this);
        // A span count of 1 gives a single-column list.
        OnegoGridLayoutManager layoutManager = new OnegoGridLayoutManager(this, 1);
        lv_search_result.setLayoutManager(layoutManager);
        lv_search_result.setRefreshProgressStyle(22);
        lv_search_result.setLoadingMoreProgressStyle(7);

        lv_search_result.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page.
                currPage = 1;
                type = 1;

                // Refresh and load-more repeat the last search: the searchName extra, or the text
                // last submitted from the keyboard.
                getBusinessList(searchName,currPage,size);

            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onError undoes this if the request
                // fails.
                currPage++;
                type = 2;

                getBusinessList(searchName,currPage,size);

            }
        });
        lv_search_result.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once text is typed, tv_cancel stays visible even after the field is emptied;
                // only iv_clear is hidden again.
                if(s.length() > 0){
                    tv_cancel.setVisibility(View.VISIBLE);
                    iv_clear.setVisibility(View.VISIBLE);
                }else{
                    iv_clear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Hides the soft keyboard, using the window token of the view that currently
                    // has focus.
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    currPage = 1;
                    // As a refresh: the results replace the list.
                    type = 1;
                    searchName = v.getText().toString();
                    getBusinessList(searchName,currPage,size);
                    return true;
                }
                // Returning false for any other action lets the default handling run.
                return false;
            }
        });
    }

    @Override
    protected void initData() {

        // Runs with type 0, so onNext neither clears infos nor stops the refresh spinner for this
        // first page.
        getBusinessList(searchName,currPage,size);
    }

    @OnClick({R.id.iv_back,R.id.tv_cancel,R.id.iv_clear})
    protected void onClick(View view){
        switch (view.getId()){
            // Back and cancel both just close the screen.
            case R.id.iv_back:
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear:
                // Emptying the field fires onTextChanged with length 0, which hides iv_clear; it
                // does not start a search.
                et_search.setText("");
                break;
        }

    }
    private void getBusinessList(String searchName,int page,int size){
        // The coordinates are read from preferences under HomeFragment's keys and default to empty
        // strings if none were saved.
        String latitude = PreferencesUtil.getString(this, HomeFragment.LATITUDE, "");
        String longitude = PreferencesUtil.getString(this, HomeFragment.LONGITUDE, "");
        getApiWrapper(false).getBusinessList(searchName,longitude,latitude,page,size).subscribe(new Subscriber<List<BusinessSearchInfo>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // After a failure only the spinner for the current action is stopped; a failed
                // first load (type 0) leaves the list unchanged.
                if(1 == type){
                    lv_search_result.refreshComplete();
                }else if(2 == type){
                    // Rolls back the increment made in onLoadMore, so the same page is requested
                    // again next time.
                    currPage--;
                    lv_search_result.loadMoreComplete();
                }
            }

            @Override
            public void onNext(List<BusinessSearchInfo> businessSearchInfos) {
                int size = businessSearchInfos.size();
                // An empty page ends paging for every type: setNoMore(true) is called and the
                // load-more spinner is stopped. For type 1 the list is also cleared, so a search
                // with no hits shows an empty list.
                if(size == 0){
                    if(1 == type){
                        infos.clear();
                        lv_search_result.refreshComplete();
                        adapter.notifyDataSetChanged();
                    }
                    lv_search_result.setNoMore(true);
                    lv_search_result.loadMoreComplete();
                }else{
                    // Only a refresh or a new search (type 1) clears infos before the new page is
                    // given to the adapter. Types 0 and 2 do not clear it.
                    if(1 == type){
                        infos.clear();
                        lv_search_result.refreshComplete();
                    }else if(2 == type) {
                        lv_search_result.loadMoreComplete();
                    }
                    // The new page goes to the adapter through resetData; infos itself is only
                    // cleared here, never filled.
                    adapter.resetData(businessSearchInfos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is shifted down by one before indexing infos, so position 1 maps to
        // infos.get(0).
        BusinessSearchInfo info = infos.get(position-1);
        Intent intent = new Intent(this, BusinessDetailsActivity.class);
        // The details screen receives the business id together with its latitude and longitude.
        intent.putExtra("business_id", info.getBusiness_id());
        intent.putExtra("latitude", info.getLatitude());
        intent.putExtra("longitude", info.getLongitude());
        startActivity(intent);
    }
}
