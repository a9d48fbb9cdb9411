/*
 * Collects the fields of a new event and sends them as a CreateActivityRequest. The fields are a
 * title, three date-times, city, business district, head count with an optional male/female split,
 * per-person cost, introduction and up to two dishes. City, district and dishes come back from
 * child screens through onActivityResult under request codes 1, 2 and 4, and the three times are
 * filled by DateTimePicker dialogs. On submit, validateInput copies the typed fields into the
 * String members and checks them, and only if it passes does submitActivity build the request from
 * those members. A successful create opens ChuangJianChengGongActivity with FROM=CREATE and closes
 * this screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.net.callback.ResponseListener;
import com.torleren.chibo.request.CreateActivityRequest;
import com.torleren.chibo.util.DateTimePicker;
import com.torleren.chibo.util.LogUtil2;
import com.torleren.chibo.util.StringUtils;
import com.torleren.eatshow.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChuangJianHuoDongActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    private TextView backView;
    
    private RelativeLayout startLayout;
    private EditText startEdit;
    private RelativeLayout endLayout;
    private EditText endEdit;
    private RelativeLayout qiangdanLayout;
    private EditText qiangdanEdit;
    private RelativeLayout cityLayout;
    private TextView cityText;
    private String cityName;
    private RelativeLayout shangquanLayout;
    private TextView shangquanText;
    private String shangquanName;
    private TextView endText;
    private Button submitButton;
    /**
     * Starts empty rather than null and is reset to empty whenever a different city is chosen, so
     * the request gets an empty district id until one is picked.
     */
    private String shangquanId = "";
    /**
     * Holds the result of a firstRequestId response; no code in this class reads it.
     */
    private String uploadResult;
    private String title;
    private String startTime;
    private String endTime;
    private String qiangdanTime;
    private EditText titleEdit;
    private EditText peopleCountEdit;
    private String peopleCount;
    private EditText costEdit;
    private String cost;
    private EditText introEdit;
    private String intro;
    
    //时间显示格式
    SimpleDateFormat dateFormat;
    private CheckBox limitCheck;
    private LinearLayout limitLayout;
    private EditText maleEdit;
    private EditText femaleEdit;
    /**
     * Filled from the gender fields by validateInput, or set to "-1" when the limit switch is off.
     */
    private String maleLimit;
    private String femaleLimit;
    /**
     * Text of each gender field captured just before an edit. Each watcher compares the new text
     * against it to tell a real change from a repeat of the same value, which stops the two
     * watchers from updating each other forever.
     */
    private String lastMaleText;
    private String lastFemaleText;
    private RelativeLayout inviteLayout;
    private TextView inviteText;
    
    private String selectedDishes;//选中的超级吃货菜品
    private String alreadySelectedText;//已选择文字
    private String firstDish;//第一个菜品
    private String secondDish;//第二个菜品

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chuangjianhuodong);

        context = this;

        // dateFormat is assigned after initViews, which is enough because it is only read from
        // click handlers that run later.
        initViews();
        
        // 初始化日期格式化类，设置时间显示格式
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    }

    private void initViews() {
        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        //活动开始
        startLayout = (RelativeLayout)findViewById(R.id.starttime_layout);
        startEdit = (EditText)findViewById(R.id.starttime_content);
        startLayout.setOnClickListener(this);
        
        //截止时间
        endLayout = (RelativeLayout)findViewById(R.id.jiezhitime_layout);
        endEdit = (EditText)findViewById(R.id.jiezhitime_content);
        endLayout.setOnClickListener(this);
        
        //抢单截止时间
        qiangdanLayout = (RelativeLayout)findViewById(R.id.qiangdantime_layout);
        qiangdanEdit = (EditText)findViewById(R.id.qiangdantime_content);
        qiangdanLayout.setOnClickListener(this);
       
        //提交
        submitButton = (Button)findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        
        
        //所在城市
        cityLayout = (RelativeLayout)findViewById(R.id.suozaicity_layout);
        cityLayout.setOnClickListener(this);
        cityText = (TextView)findViewById(R.id.suozaicity_content);
        
        //所在商圈
        shangquanLayout = (RelativeLayout)findViewById(R.id.suozaishangquan_layout);
        shangquanLayout.setOnClickListener(this);
        shangquanText = (TextView)findViewById(R.id.suozaishangquan_content);
        
        //截止时间
        endText = (TextView)findViewById(R.id.jiezhitime_content);

        titleEdit = (EditText)findViewById(R.id.hd_title);
        peopleCountEdit = (EditText)findViewById(R.id.hd_renshu_content);
        costEdit = (EditText)findViewById(R.id.hd_feiyong_content);
        introEdit = (EditText)findViewById(R.id.jianjie_content);

        limitCheck = (CheckBox)findViewById(R.id.kaiguan_check);
        // Checked before the listener is attached, so this call does not fire it. That matters
        // because limitLayout is not assigned until after the listener is set.
        limitCheck.setChecked(true);
        limitCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    limitLayout.setVisibility(View.VISIBLE);
                }else{
                    limitLayout.setVisibility(View.GONE);
                    // Switching the limit off marks both gender limits as "-1"; validateInput sets
                    // the same values again when the switch is off at submit.
                    maleLimit = "-1";
                    femaleLimit = "-1";
                }
            }
        });

        limitLayout = (LinearLayout)findViewById(R.id.limit_layout);
        maleEdit = (EditText)findViewById(R.id.hd_sexM_content);
        femaleEdit = (EditText)findViewById(R.id.hd_sexF_content);
        // Keeps male + female equal to the head count. Example: count 10, male typed 4 gives
        // female "6". The female watcher then sets male to "4", which equals the captured text, so
        // the chain stops.
        maleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastMaleText = maleEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read fresh on every change because the other watcher or the user may have just
                // changed the total.
                peopleCount = peopleCountEdit.getText().toString();
                String male = maleEdit.getText().toString();
                String female  = femaleEdit.getText().toString();

                if(male != null && male.equals(lastMaleText)){//避免修改femaleEdit文本是调用maleEdit的afterTextChange方法导致的不必要执行
                    // Same value as before the edit, so nothing is recomputed; only the cursor is
                    // moved to the end.
                    maleEdit.setSelection(lastMaleText.length());
                }else {
                    try {
                        // An empty or non-numeric male field throws here and the change is
                        // ignored, leaving the other fields as they were.
                        int maleCount = Integer.parseInt(male);
                        if(!StringUtils.isEmpty(peopleCount)){
                            int allCount = Integer.parseInt(peopleCount);
                            // A male count at or above the total raises the total to it and sets
                            // female to 0. Example: total 10, male 12 gives total 12 and female 0.
                            if(maleCount >= allCount){
                                peopleCountEdit.setText(String.valueOf(maleCount));
                                femaleEdit.setText("0");
                            }else{
                                femaleEdit.setText(String.valueOf(allCount - maleCount));
                            }
                        }else{
                            // With no total yet, the total is derived instead: male 3 and female 5
                            // give 8, or just the male count when female is empty.
                            if(!StringUtils.isEmpty(female)){
                                int allCount = maleCount + Integer.parseInt(female);
                                peopleCountEdit.setText(String.valueOf(allCount));
                            }else{
                                peopleCountEdit.setText(String.valueOf(maleCount));
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Mirror of the male watcher with the roles swapped. Example: total 10, female typed 7
        // sets male to "3".
        femaleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastFemaleText = femaleEdit.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                peopleCount = peopleCountEdit.getText().toString();
                String male = maleEdit.getText().toString();
                String female  = femaleEdit.getText().toString();

                if(female != null && female.equals(lastFemaleText)){//避免修改maleEdit文本是调用femaleEdit的afterTextChange方法导致的不必要执行
                    femaleEdit.setSelection(lastFemaleText.length());
                }else {
                    try {
                        int femaleCount = Integer.parseInt(female);
                        // Female at or above the total raises the total to the female count and
                        // zeroes male; otherwise male gets the remainder.
                        if(!StringUtils.isEmpty(peopleCount)){
                            int allCount = Integer.parseInt(peopleCount);
                            if(femaleCount >= allCount){
                                peopleCountEdit.setText(String.valueOf(femaleCount));
                                maleEdit.setText("0");
                            }else{
                                maleEdit.setText(String.valueOf(allCount - femaleCount));
                            }
                        }else{
                            // With no total, it becomes male plus female, or the female count
                            // alone when male is empty.
                            if(!StringUtils.isEmpty(male)){
                                int allCount = Integer.parseInt(male) + femaleCount;
                                peopleCountEdit.setText(String.valueOf(allCount));
                            }else{
                                peopleCountEdit.setText(String.valueOf(femaleCount));
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        inviteLayout = (RelativeLayout)findViewById(R.id.hd_invite_layout);
        inviteText = (TextView)findViewById(R.id.hd_invite_content);
        inviteLayout.setOnClickListener(this);
    }

    /**
     * Ids returned by the request queue, used to match callbacks to requests; -1 means no request
     * of that kind is outstanding.
     */
    private int firstRequestId=-1;
    private int createRequestId=-1;
    private String defaultStartTime="2016年05月12日 11:00";
    
    //请求监听器
    private ResponseListener callback = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int statusCode, Object result) {
            super.onSuccess(requestId, statusCode, result);
            // Callbacks are told apart only by request id, so a response whose id matches neither
            // field is ignored here.
            if(requestId == firstRequestId) {
                uploadResult = (String) result;
            } else if(requestId==createRequestId){
                // A successful create moves on to the result screen with the CREATE marker and
                // finishes this form so Back does not return to it.
                Intent intent = new Intent(context, ChuangJianChengGongActivity.class);
                intent.putExtra("FROM", "CREATE");
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onFailure(int requestId, int statusCode, String statusMsg) {
            super.onFailure(requestId, statusCode, statusMsg);
            // Clearing the id keeps a later callback from being taken for this failed request; the
            // form stays open so it can be submitted again.
            if(requestId==createRequestId) {
                //创建活动失败
                createRequestId = -1;
            } else if(requestId==firstRequestId){
                firstRequestId = -1;
            }
        }

        @Override
        public void onProgress(int requestId, Object obj) {
            super.onProgress(requestId, obj);
        }
    };

    private void submitActivity(){
        // Uses the members filled by the last validateInput call, so it must only run after that
        // returns true. City, district and dishes come from onActivityResult instead, and
        // firstDish/secondDish stay null if no dishes were ever picked.
        CreateActivityRequest createRequest=new CreateActivityRequest(title, cityName, shangquanId,
                firstDish,secondDish,qiangdanTime, startTime, endTime,intro, cost, peopleCount,maleLimit, femaleLimit, "0");
        createRequest.setListener(callback);
        // The queue returns an id that the callback compares against to recognise this request's
        // response.
        createRequestId= getEatShowApp().getRequestQueue().add(createRequest);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.starttime_layout://活动开始时间
                // Each picker opens on the current time formatted with dateFormat and writes its
                // choice into the matching edit field.
                defaultStartTime = dateFormat.format(new Date());
                new DateTimePicker(this, defaultStartTime).show(startEdit);
                break;

            case R.id.jiezhitime_layout://报名截止时间
                String defaultEndTime = dateFormat.format(new Date());
                new DateTimePicker(this, defaultEndTime).show(endEdit);
                break;

            case R.id.qiangdantime_layout://抢单截止时间
                String defaultQiangdanTime = dateFormat.format(new Date());
                new DateTimePicker(this, defaultQiangdanTime).show(qiangdanEdit);
                break;

            // The request codes used here (1 city, 2 district, 4 dishes) must match the branches
            // in onActivityResult.
            case R.id.suozaicity_layout://所在城市列表
                Intent intent = new Intent(context, CityListActivity.class);
                startActivityForResult(intent, 1);
                break;

            case R.id.suozaishangquan_layout://所在商圈列表
                // Districts are listed per city, so the chosen city name is passed on. Without a
                // city, a toast is shown and nothing opens.
                if(isCityChosen()){
                    Intent shangquanIntent = new Intent(context, ShangQuanListActivity.class);
                    shangquanIntent.putExtra("AREANAME", cityName);
                    startActivityForResult(shangquanIntent, 2);
                }
                break;
            case R.id.hd_invite_layout://邀请超级吃货
                Intent inviteIntent = new Intent(context, SuperAnchorListActivity.class);
                // A previous selection is sent back so the list screen can start from it.
                if(!StringUtils.isEmpty(selectedDishes)){
                    inviteIntent.putExtra("SELECT_CAIPIN", selectedDishes);
                }
                startActivityForResult(inviteIntent, 4);
                break;
            case R.id.submit_btn:
                if(validateInput()){
                    submitActivity();
                }
                break;
        }
    }
    
    /**
     * Returns true only when a city name is set; otherwise shows the choose-city toast and returns
     * false.
     */
    private boolean isCityChosen(){
        boolean isChoose = false;
        if(TextUtils.isEmpty(cityName)){
            Toast.makeText(context, R.string.choose_city, Toast.LENGTH_SHORT).show();
        }else{
            isChoose = true;
        }
        return isChoose;
    }

    /**
     * 输入校验函数
     * @return true表示输入合法，可以提交，false表示有错误不能提交
     */
    private boolean validateInput(){
        // Snapshot of all typed fields; these members are what submitActivity sends.
        title = titleEdit.getText().toString();
        peopleCount = peopleCountEdit.getText().toString();
        cost = costEdit.getText().toString();
        intro = introEdit.getText().toString();

        maleLimit = maleEdit.getText().toString();
        femaleLimit = femaleEdit.getText().toString();

        startTime = startEdit.getText().toString();
        endTime = endEdit.getText().toString();
        qiangdanTime = qiangdanEdit.getText().toString();

        boolean isValid = false;

        // Each date starts as the current time and keeps that value if its string cannot be
        // parsed.
        Date startDate = new Date();
        Date endDate = new Date();
        Date qiangdanDate = new Date();

        try {
            // Parsing stops at the first failure, so the dates after a bad string keep their
            // current-time defaults.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
            qiangdanDate = sdf.parse(qiangdanTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // A parse error with all three strings present rejects the input at once. If any
            // string is empty, execution continues so the empty-field checks below can name the
            // missing one.
            if(!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && !TextUtils.isEmpty(qiangdanTime)){
                Toast.makeText(context, "时间格式不正确", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        // Checks run in order and only the first failure shows a toast. The times must strictly
        // decrease from start to registration end to order deadline. Example: start 18:00, end
        // 17:00 and order deadline 16:00 pass, but an end equal to the start fails.
        if(TextUtils.isEmpty(startTime)){
            Toast.makeText(context, "请先选择开始时间", Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(endTime) || !endDate.before(startDate)){//报名截止时间要在活动开始时间之前
            Toast.makeText(context, "报名截止时间不能在活动开始时间之后", Toast.LENGTH_SHORT).show();
        }else if(StringUtils.isEmpty(qiangdanTime) || !qiangdanDate.before(endDate)){//抢单截止时间要在报名截止时间之前
            Toast.makeText(context, "商家抢单截止时间不能在报名截止时间之后", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(title)){
            Toast.makeText(context, "请输入活动标题", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(cityName)){
            Toast.makeText(context, "请先选择城市", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(peopleCount) || Integer.parseInt(peopleCount) < 1){
            Toast.makeText(context, "请输入人数限制", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(cost)){
            Toast.makeText(context, "请输入人均费用", Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(intro)){
            Toast.makeText(context, "请输入活动简介", Toast.LENGTH_SHORT).show();
        }else if(limitCheck.isChecked()){
            if(TextUtils.isEmpty(maleLimit)){
                Toast.makeText(context, "请输入男性限制人数", Toast.LENGTH_SHORT).show();
            }else if(TextUtils.isEmpty(femaleLimit)){
                Toast.makeText(context, "请输入女性限制人数", Toast.LENGTH_SHORT).show();
            }else{
                int mCount = Integer.parseInt(maleLimit);
                int fCount = Integer.parseInt(femaleLimit);
                int limitCount = Integer.parseInt(peopleCount);
                int totalLimit = mCount + fCount;
                if(totalLimit != limitCount){
                    Toast.makeText(context, "请输入符合限制的人数", Toast.LENGTH_SHORT).show();
                }else{
                    isValid = true;
                }
            }
        }else{
            // With the switch off, the gender fields are ignored and both limits are sent as "-1".
            isValid = true;
            maleLimit = "-1";
            femaleLimit = "-1";
        }
        return isValid;
       
    }

    /** 
     * 接收从子界面中返回来的数据 
     */  
    @Override  
    public void onActivityResult(int reqCode, int resCode, Intent data) { 
        // Null data means the city screen closed without a pick, so nothing changes.
        if(reqCode == 1){
        	if(data != null){
        		Bundle bundle = data.getExtras();
        		String newCityName = bundle.getString("areaName");
        		// A district belongs to its city, so picking a different city clears the chosen
        		// district and its label. Picking the same city keeps it.
        		if(!TextUtils.equals(newCityName, cityName)){
        			shangquanId = "";
        			shangquanName = null;
        			shangquanText.setText("");
        		}
        		cityName = newCityName;
        		cityText.setText(cityName);
        	}
        }else if(reqCode == 2){
        	if(data != null){
        		// The district id and name both come from the extras and are sent with the
        		// request.
        		shangquanName = data.getExtras().getString("SQNAME");
        		shangquanId = data.getExtras().getString("SQID");
                shangquanText.setText(shangquanName);
            }
        }
        
        //是否选择了超级吃货
        if(reqCode==4){
            // The returned dish text holds one dish per line.
            if(data!=null){
                alreadySelectedText =  data.getStringExtra("SELECT_ALREADY");
                selectedDishes =  data.getStringExtra("SELECTCAIPIN");
                LogUtil2.log("选中的菜品", selectedDishes);
                String[] dishes = selectedDishes.split("\n");
                
                try {
                	// Only one or two lines are used: one line leaves secondDish empty, two fill
                	// both. Any other count keeps the previous dishes while the label still
                	// updates.
                	if(dishes.length==1){
                        firstDish = dishes[0];
                        secondDish = "";
                    }else if(dishes.length==2){
                        firstDish = dishes[0];
                        secondDish = dishes[1];
                    } 
				} catch (Exception e) {
					e.printStackTrace();
				}
                inviteText.setText(alreadySelectedText);
            }else{
                // Returning without data keeps the previous dishes; both are cleared only when
                // nothing was selected before.
                if(StringUtils.isEmpty(selectedDishes)){
                    firstDish="";
                    secondDish="";
                }
            }
        }
    }
}
