/*
 * Shows the audience as a row of circular avatars in a RecyclerView, one item per AudienceInfo in
 * a list the caller hands in and the adapter then keeps and edits. Row clicks go to an optional
 * listener with the position read at click time. setItems adds one viewer unless an equal one is
 * already present, and updateData removes the first viewer with a matching accid; both refresh the
 * whole list.
 */
package com.torleren.eatshow.eatlive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torleren.eatshow.R;
import com.torleren.eatshow.model.AudienceInfo;
import com.torleren.eatshow.utils.GlideImageLoaderUtil;
import com.torleren.eatshow.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 观众列表适配器
 */

public class AudienceListAdapter extends RecyclerView.Adapter<AudienceListAdapter.ViewHolder> {

	private Context context;
	private List<AudienceInfo> audienceInfos; // 自定义显示的数据
	private OnItemClickLitener mOnItemClickLitener;

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	/**
	 * The list reference is kept as given, so setItems and updateData change the caller's list as
	 * well.
	 */
	public AudienceListAdapter(Context context, List<AudienceInfo> datats) {
		this.context = context;
		audienceInfos = datats;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_live_room_list, parent, false);
		ViewHolder viewHolder = new ViewHolder(view);
		// The ViewHolder constructor looks nothing up, so the avatar field is filled here, right
		// after the holder is made.
		viewHolder.civ_head = (CircleImageView) view.findViewById(R.id.civ_head);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		if (mOnItemClickLitener != null) {
			//为列表的子项view添加点击事件
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read when the tap happens, because the position passed to this bind goes
					// stale once items before this row are added or removed.
					int pos = holder.getLayoutPosition();
					mOnItemClickLitener.onItemClick(holder.itemView, pos);
				}
			});
		}
		GlideImageLoaderUtil.displayImage(audienceInfos.get(position).getUser_logo(), holder.civ_head, R.mipmap.head_logo);
	}

	@Override
	public int getItemCount() {
		return audienceInfos == null ? 0 : audienceInfos.size();
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		CircleImageView civ_head;

		public ViewHolder(View view) {
			super(view);
		}
	}

	public void setItems(AudienceInfo audienceInfo) {
		if (audienceInfos == null) {
			audienceInfos = new ArrayList<>();
		}
		// Duplicates are judged by AudienceInfo.equals; an equal item leaves the list as it was,
		// but the refresh below still runs.
		if (!audienceInfos.contains(audienceInfo)) {
			audienceInfos.add(audienceInfo);
		}
		notifyDataSetChanged();
	}

	/**
	 * 更新
	 */
	public void updateData(String accid) {
		if (audienceInfos == null) {
			audienceInfos = new ArrayList<>();
		}
		for (int i = 0; i < audienceInfos.size(); i++) {
			AudienceInfo audienceInfo = audienceInfos.get(i);
			// A null accid matches nothing; only the first match is removed, and the break also
			// stops the loop from walking on over shifted indices.
			if (accid != null && accid.equals(audienceInfo.getAccid())) {
				audienceInfos.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
