/*
 * Shows one photo passed in the intent under "photoInfo", a paged list of its comments, and
 * buttons to like it, write a comment or report it. onResume resets paging to page 1 and requests
 * comments. Each successful comment page stores the next page number from the result code and then
 * re-requests the photo info, whose reply redraws the like button. Reaching the bottom of the
 * scroll view requests the next page. All three requests share one callback, which tells replies
 * apart by the request ids saved when each was sent.
 */
package com.torleren.chibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.activity.adapter.CommentAdapter;
import com.torleren.chibo.request.CommentListRequest;
import com.torleren.chibo.request.PhotoInfoRequest;
import com.torleren.chibo.request.PhotoZanRequest;
import com.torleren.chibo.data.PhotoInfo;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.chibo.weidget.MyCustomListView;
import com.torleren.chibo.weidget.MyScrollView;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * Registers itself as the scroll view's bottom listener, which is how further comment pages get
 * loaded.
 */
public class ZhaopianCommentActivity extends BaseActivity implements MyScrollView.OnScrollBottomListener {
	/**
	 * 评论的context
	 */
	private Context context;
	/**
	 * 图片信息
	 */
	private ImageView imageDetail;
	/**
	 * 评论列表
	 */
	private MyCustomListView commentListView;
	/**
	 * 评论列表adpter
	 */
	private CommentAdapter commentAdapter;
	/**
	 *  图片信息
	 */
	private PhotoInfo photoInfo;
	/**
	 * 评论列表分页
	 */
	private int page = 1;
	/**
	 * 评论列表每页个数
	 */
	private int pageSize = 10;
	/**
	 * 评论列表请求id
	 */
	private int commentRequestId = -1;
	/**
	 * MyScrollView
	 */
	private MyScrollView scrollView;
	/**
	 * 举报 键
	 */
	private TextView reportButton;
	/**
	 * 图片信息请求id
	 */
	private int photoInfoRequestId = -1;
	/**
	 *  点赞键
	 */
	private TextView zanButton;
	/**
	 *  去评论键
	 */
	private TextView goCommentButton;
	/**
	 * 用户点赞请求id
	 */
	private int zanRequestId = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopian_comment);
		context = this;
		setupViews();
	}

	private void setupViews() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The screen cannot work without a PhotoInfo, so a missing extra closes it and none of the
        // views below are wired.
        photoInfo = (PhotoInfo) getIntent().getSerializableExtra("photoInfo");
        if(photoInfo==null){
        	finish();
        }else {
        	  /**
        	      *  点赞键
        	    */
        	zanButton = (TextView) findViewById(R.id.zan_layout);
        	// The red liked look is drawn when getIsZan() returns false; otherwise the layout's
        	// default text and icon stay.
        	if(!photoInfo.getIsZan()){
        		zanButton.setText("已赞");
        		zanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_hong, 0, 0, 0);
        	}
        	zanButton.setOnClickListener(new View.OnClickListener() {
      			
      			@Override
      			public void onClick(View v) {
      				// A like request is only sent while getIsZan() is true; a successful like sets
      				// it to false, so later taps do nothing.
      				if(photoInfo.getIsZan()){
      					requestZan();
      				}
      			}
      		});
  	      /**
  	        *  去评论键
  	       */
        	goCommentButton=(TextView)findViewById(R.id.gocomment);
        	goCommentButton.setOnClickListener(new View.OnClickListener() {
        		
        		@Override
        		public void onClick(View v) {
        			Intent in = new Intent(context,PublishCommentActivity.class);
        			// The photo's image id travels under the "VideoId" key, with type 2 passed
        			// alongside it.
        			in.putExtra("VideoId",photoInfo.getImageId());
        			in.putExtra("type", 2);
        			startActivity(in);
        		}
        	});
            
      /**
        * 图片信息
       */
            imageDetail = (ImageView) findViewById(R.id.image_detail);
            ImageLoader.displayImage(photoInfo.getPhotoURL(),imageDetail);
        /**
          * 评论列表
          * */
            commentListView = (MyCustomListView)findViewById(R.id.comment_list);
            commentAdapter = new CommentAdapter(context,photoInfo.getImageId(),2);
            commentListView.setAdapter(commentAdapter);
       /**
         * MyScrollView
         * */
            scrollView = (MyScrollView)findViewById(R.id.scrollView);
            scrollView.setOnScrollListener(this);    	
         /**
           * 举报键
           * */
            reportButton = (TextView)findViewById(R.id.jubao);
            
            reportButton.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				Intent in = new Intent(context,JuBaoActivity.class);
    				in.putExtra("photourl", photoInfo.getPhotoURL());
    				in.putExtra("type", 1);
    				startActivity(in);
    			}
    		});
                
        }
      }
    @Override
	protected void onResume() {
		super.onResume();
		// Restarting at page 1 on every resume makes the first reply clear the adapter, so
		// returning from another screen shows a fresh list rather than appended duplicates.
		page = 1;
		loadComments();
	}
   
	/**
	 * 评论列表请求
	 */
	public void loadComments() {
        // Page 0 is the end marker taken from a reply's result code; at that point only the
        // no-more footer is shown and no request is sent.
        if (page == 0) {
            commentListView.showNoMoreFooter();
        } else {
        	CommentListRequest commentListRequest = new CommentListRequest(pageSize, page, null, photoInfo.getImageId());
        	commentListRequest.setResponseListener(responseCallback);
            // The saved id is what the shared callback compares against to recognise the comment
            // reply.
            commentRequestId = getEatShowApp().getRequestManager().sendRequest(commentListRequest);
        }
    }
  
	/**
	 * 图片信息请求
	 */
	private void requestPhotoInfo() {
		PhotoInfoRequest photoInfoRequest = new PhotoInfoRequest(photoInfo.getImageId());
		photoInfoRequest.setResponseListener(responseCallback);
		photoInfoRequestId = getEatShowApp().getRequestManager().sendRequest(photoInfoRequest);
	}
	/**
     * 点赞请求
     */
    private void requestZan() {
        // The like request is keyed by the photo URL rather than the image id, with a fixed "0"
        // argument.
        PhotoZanRequest photoZanRequest = new PhotoZanRequest(photoInfo.getPhotoURL(), "0");
        photoZanRequest.setResponseListener(responseCallback);
        zanRequestId = getEatShowApp().getRequestManager().sendRequest(photoZanRequest);
    }
    /**
     * Replies are matched against the stored ids; the ids start at -1, so no reply matches a kind
     * of request that has not been sent yet.
     */
    private ApiCallback responseCallback = new ApiCallback(this) {
        @Override
        public void onSuccess(int requestId, int resultCode, Object data) {
            super.onSuccess(requestId, resultCode, data);
            if (requestId == commentRequestId) {
                // page still holds the number just requested, so 1 means a fresh load and old
                // comments are cleared before the new ones are added.
                if (page == 1) {
                    commentAdapter.clearData();
                }
                if (data != null) {
					List list = (List) data;
                    commentAdapter.addData(list);
                }
                // The result code is taken as the next page number: after page 1 a code of 2 makes
                // the next scroll to the bottom request page 2, while 0 stops loading.
                page = resultCode;
                // Each comment page reply also refreshes the photo info, which keeps the like
                // button in step with the server.
                requestPhotoInfo();
            } else if (requestId == photoInfoRequestId) {
            	if (data != null) {
  	                // Replacing photoInfo means later like taps read the server's state instead of
  	                // the intent's copy.
  	                photoInfo= (PhotoInfo) data;
  	                if(!photoInfo.getIsZan()){
  	            		zanButton.setText("已赞");
  	            		zanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_hong, 0, 0, 0);
  	            	}else {
  	            		  zanButton.setText("点赞");
  	            	      zanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_hui, 0, 0, 0);
				     }
  	            }

            } else if (requestId == zanRequestId) {
            	// Setting the flag to false locally matches the rule used above: false is drawn as
            	// liked and blocks another like request.
            	photoInfo.setIsZan(false);
            	 zanButton.setText("已赞");
	             zanButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.zan_hong, 0, 0, 0);
            }
        }

        @Override
        public void onFailure(int requestId, int resultCode, String err) {
            super.onFailure(requestId, resultCode, err);
        }
    };

	@Override
	public void onScrollBottom() {
		loadComments();
	}
}
