/*
 * Each row binds one AnchorInfo from the inherited row list, and its place is the position plus
 * one, so rows must come in ranking order. The vote button sends a VoteRequest for the entrant and
 * the gameId set last through setGameId. On success the row is marked voted and its count is
 * raised locally, without reloading the ranking.
 */
package com.torleren.chibo.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleren.chibo.EatShowApp;
import com.torleren.chibo.data.AnchorInfo;
import com.torleren.chibo.net.callback.ApiCallback;
import com.torleren.chibo.request.VoteRequest;
import com.torleren.chibo.util.ImageLoader;
import com.torleren.eatshow.R;

import java.util.List;

/**
 * A contest's ranking: place, avatar, nickname and votes of each entrant, with a button that
 * votes for the entrant in the contest (gameId).
 */
public class AnchorListAdapter2 extends ListDataAdapter<AnchorInfo> {

	private String gameId;

	public AnchorListAdapter2(Context context) {
		super(context, R.layout.item_anchor_vote);
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void clear() {
		clearData();
	}

	public void addItems(List<AnchorInfo> rows) {
		addData(rows);
	}

	@Override
	protected void bind(View view, final AnchorInfo item, int position) {
		ImageLoader.display(item.getAnchorLogo(), (ImageView) view.findViewById(R.id.anchor_logo));
		((TextView) view.findViewById(R.id.anchor_nick)).setText((position + 1) + ". " + item.getNickName());
		((TextView) view.findViewById(R.id.anchor_vote)).setText(context.getString(R.string.vote_count, item.getAnchorVote()));
		Button voteButton = (Button) view.findViewById(R.id.vote_btn);
		// The button is disabled once the entrant's isVote is "1", which a successful vote below
		// also sets.
		voteButton.setEnabled(!"1".equals(item.getIsVote()));
		voteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoteRequest request = new VoteRequest(item.getAnchorId(), gameId);
				request.setListener(new ApiCallback(context) {
					@Override
					public void onSuccess(int requestId, int code, Object data) {
						super.onSuccess(requestId, code, data);
						item.setIsVote("1");
						// The vote count is held as a string, so it is parsed, raised by one and
						// stored back; for example "12" becomes "13".
						item.setAnchorVote(String.valueOf(Integer.parseInt(item.getAnchorVote()) + 1));
						notifyDataSetChanged();
					}
				});
				EatShowApp.getInstance().getRequestQueue().add(request);
			}
		});
	}
}
