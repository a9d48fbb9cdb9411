/*
 * Shows one result screen whose title, message text, visible banner and icon are chosen by the
 * "FROM" extra of the launching intent. The create-event screen in this document opens it with
 * "CREATE" after its create request succeeds. The back label and the complete button both just
 * finish the screen.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.eatshow.R;

public class ChuangJianChengGongActivity extends BaseActivity {

	private Context context;
	private TextView backView;
	private String from;
	private Button completeButton;
	private TextView createSuccessView;
	private TextView qiangdanSuccessView;
	private TextView tixianSuccessView;
	private TextView titleView;
	private TextView messageView;
	private ImageView headImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chuangjian_success);
		
		context = this;
		
		initViews();
	}

	private void initViews() {
		Intent intent = getIntent();
		// Read once here and compared by exact string below; it picks which branch sets up the
		// screen.
		from = intent.getStringExtra("FROM");
		
		backView = (TextView)findViewById(R.id.back);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		createSuccessView = (TextView)findViewById(R.id.create_success);
		qiangdanSuccessView = (TextView)findViewById(R.id.qiangdan_success);
		tixianSuccessView = (TextView)findViewById(R.id.tixian_success);
		titleView = (TextView)findViewById(R.id.success_title);
		messageView = (TextView)findViewById(R.id.chenggong);
		headImage = (ImageView)findViewById(R.id.head_img);
		// These defaults (success icon, 17dp message in the normal color) stay in effect for
		// CREATE, QIANG and TIXIAN. Both RESULT cases override the size and color, and RESULT_FAIL
		// also swaps the icon.
		headImage.setImageResource(R.drawable.zhifuchenggong);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
		messageView.setTextColor(getResources().getColor(R.color.video_fenlei_font));
		
		// Only the listed FROM values change the texts. Any other value keeps the layout's own
		// title and message with the defaults set above.
		if(from.equals("CREATE")){
			createSuccessView.setVisibility(View.VISIBLE);
			titleView.setText("创建成功");
			messageView.setText("创建成功");
		}else if(from.equals("QIANG")){
			qiangdanSuccessView.setVisibility(View.VISIBLE);
			titleView.setText("提交成功");
			messageView.setText("提交成功");
		}else if(from.equals("RESULT_SUCCESS")){
			titleView.setText("活动通知");
			// In the RESULT cases the message body is the "RESULT" extra rather than a fixed
			// string, shown smaller in the hint color.
			String result = intent.getStringExtra("RESULT");
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			messageView.setTextColor(getResources().getColor(R.color.hint_color));
			messageView.setText(result);
		}else if(from.equals("RESULT_FAIL")){
			titleView.setText("活动通知");
			String result = intent.getStringExtra("RESULT");
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			messageView.setTextColor(getResources().getColor(R.color.hint_color));
			messageView.setText(result);
			headImage.setImageResource(R.drawable.shibaizhuangtai);
		}else if(from.equals("TIXIAN")){
			tixianSuccessView.setVisibility(View.VISIBLE);
			titleView.setText("提现成功");
			messageView.setText("提现申请成功");
		}
		
		
		completeButton = (Button)findViewById(R.id.complete);
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}
}
