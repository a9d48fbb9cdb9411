/*
 * Lists the photo folders passed in the "folderlist" extra. When one is tapped it opens
 * PhoneMainActivity with that folder's images and a "from" value of from_folder, so that screen
 * shows only those images. Cancel just finishes.
 */
package com.torleren.chibo.util.xiangce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torleren.chibo.activity.BaseActivity;
import com.torleren.eatshow.R;

import java.util.ArrayList;

public class PhoneFolderActivity extends BaseActivity{
	private Context context;
	
	private TextView cancelButton;
	private ListView folderList;
	private FolderListAdapter adapter;
	
	private ArrayList<PhotoFolderInfo> folders;
	private final String className = getClass().getSimpleName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_folder);
		context = this;
		
		initViews();
	}
	
	private void initViews(){
		Intent intent = getIntent();
		if(intent != null){
			// Stays null when the extra is absent, and is handed to the adapter as it is.
			folders = intent.getParcelableArrayListExtra("folderlist");
		}
		
		cancelButton = (TextView)findViewById(R.id.cancel_btn);
		
		cancelButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		folderList = (ListView)findViewById(R.id.folder_list);
		adapter = new FolderListAdapter(context);
		folderList.setAdapter(adapter);
		adapter.setFolders(folders);
		
		folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoFolderInfo folder = (PhotoFolderInfo) adapter.getItem(position);
				Intent intent = new Intent( context, PhoneMainActivity.class);
				// The raw ArrayList cast selects the Serializable overload of putExtra, which
				// matches getSerializableExtra on the receiving side; the cast throws if images is
				// another List type.
				intent.putExtra("imagelist", (ArrayList)folder.images);
				intent.putExtra("from", "from_folder");
				context.startActivity(intent);
			}
		});
		
		
	}
}
