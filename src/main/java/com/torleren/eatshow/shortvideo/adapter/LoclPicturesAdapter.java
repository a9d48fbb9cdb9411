/*
 * Shows local pictures and videos in a RecyclerView, with an optional header view taking adapter
 * position 0. setData supplies the PicturesModel list, and each row's view type is chosen from the
 * file extension of its image path. Clicking a row records it as the selection, refreshes the
 * whole list and passes the row's paths to the registered listener. During binding the selected
 * picture row is highlighted and also loaded large into the preview given by setWidget, so
 * setWidget must be called before such a row is bound. Every position-based step subtracts one
 * from the adapter position while a header is set.
 */
package com.torleren.eatshow.shortvideo.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torleren.eatshow.R;
import com.torleren.eatshow.shortvideo.model.PicturesModel;

import java.io.IOException;
import java.util.List;

public class LoclPicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Has the same value as TYPE_IMAGE, so rows whose path has no recognised extension are built
     * as picture rows.
     */
    private static final int TYPE_NORMAL=1;
    private List<PicturesModel> picturesModelList;
    /**
     * Holds an index into picturesModelList, not an adapter position; the header offset is added
     * only when it is compared with positions.
     */
    private int mSelectPosition;
    private LocalListener.onPicturesItemListener onPicturesItemListener;
    private RelativeLayout pictures_relative;
    private ImageView showImage;

    public LoclPicturesAdapter() {
    }

    public void setData(List<PicturesModel> picturesModelList) {
        // Must be set before the RecyclerView lays out, since getItemCount and getItemViewType
        // read this list directly.
        this.picturesModelList=picturesModelList;
        // Resetting to 0 makes the first item the selection for each new list, so it is
        // highlighted and previewed if it is a picture.
        mSelectPosition=0;
    }

    public void setWidget(RelativeLayout pictures_relative,ImageView showImage) {
        this.pictures_relative=pictures_relative;
        this.showImage=showImage;
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_VIDEO = 2;

    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Reports one row inserted at position 0, which shifts every list row down by one.
        notifyItemInserted(0);
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, adapter positions equal list indices.
        if (mHeaderView == null) {
            Integer i = manyItemElse(position);
            if (i != null) return i;
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // With a header, position 1 maps to list index 0.
            Integer i = manyItemElse(position - 1);
            if (i != null) return i;
        }
        return TYPE_NORMAL;
    }

    @Nullable
    private Integer manyItemElse(int position) {
        PicturesModel picturesModel=picturesModelList.get(position);
        String imagePath=picturesModel.getImagePath();
        // Matching uses exact, case-sensitive suffixes, so a path ending in .MP4 returns null here
        // and is treated as TYPE_NORMAL.
        if(imagePath.endsWith(".mp4")||imagePath.endsWith(".rmvb")||imagePath.endsWith(".flv")
                ||imagePath.endsWith(".mkv")||imagePath.endsWith(".avi")||imagePath.endsWith(".3gp")){
            return TYPE_VIDEO;}
        else if(imagePath.endsWith(".jpg")||imagePath.endsWith(".png")||imagePath.endsWith(".gif")){
            return TYPE_IMAGE;}
        return null;
    }

    public void setOnPicturesItemListener(LocalListener.onPicturesItemListener onPicturesItemListener){
        this.onPicturesItemListener=onPicturesItemListener;
    }

    /**
     * 创建View 分为本地视频 和图片
     * */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three cases, and getItemViewType returns
        // none.
        RecyclerView.ViewHolder holder=null;
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                if (mHeaderView != null)
                    return new HeaderViewHolder(mHeaderView);
                // 没有头部时按图片处理
            case TYPE_IMAGE:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.local_pictures_item,parent,false);
                holder=new LoclPicturesViewHolder(view);
                break;
            case TYPE_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.local_video_list, parent, false);
                holder = new VideoViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * 绑定图片或视频 选中的图片改变背景色并显示大图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header row has no list entry, so it is skipped before any list lookup.
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Turns the holder's layout position into a list index by removing the header slot when
        // one is present.
        int pos = getRealPosition(holder);
        PicturesModel picturesModel=picturesModelList.get(pos);
        if(holder instanceof LoclPicturesViewHolder){
            LoclPicturesViewHolder loclPicturesViewHolder= (LoclPicturesViewHolder) holder;
            String imagePath=picturesModel.getImagePath();
            Glide.with(loclPicturesViewHolder.itemView.getContext()).load(imagePath).placeholder(R.mipmap.ic_launcher).thumbnail(0.1f).into(loclPicturesViewHolder.iv_local_pictures);

            // position includes the header slot when one is set, hence the +1 then. Only the selected
            // picture gets the selector background and is loaded large into showImage.
            if ((mHeaderView == null ? mSelectPosition : mSelectPosition + 1) == position) {
                loclPicturesViewHolder.iv_local_pictures.setBackgroundResource(R.mipmap.local_pictures_selector);
                // The preview container is made visible only here, when the selected picture row
                // is bound.
                pictures_relative.setVisibility(View.VISIBLE);
                Glide.with(loclPicturesViewHolder.itemView.getContext()).load(imagePath).placeholder(R.mipmap.ic_launcher).thumbnail(0.5f).into(showImage);
            } else {
                loclPicturesViewHolder.iv_local_pictures.setBackgroundColor(Color.WHITE);
            }
        }else if(holder instanceof VideoViewHolder){
            VideoViewHolder videoViewHolder= (VideoViewHolder) holder;
            // The duration is in milliseconds and getTime turns it into minutes and seconds.
            int size=picturesModel.getVideoSize();
            String time=getTime(size);
            videoViewHolder.video_size.setText(time);
            Glide.with(videoViewHolder.itemView.getContext()).load(picturesModel.getVideoThumbnails()).asBitmap().into(videoViewHolder.video_imagevideo);
        }

    }

    //通过毫秒装换成 时间格式 /视频时长
    private String getTime(int size) {
        // For example, 125000 ms gives 125000/1000/60 = 2 minutes and 125000/1000%60 = 5 seconds,
        // so "02:05". Minutes never roll over into hours, so 3900000 ms gives "65:00".
        int time = size / 1000 / 60;
        int time0 = size / 1000 % 60;
        return getType(time)+":"+getType(time0);
    }

    private String getType(int time) {
        String s;
        // Pads single digits with one zero, so 7 becomes "07", while 10 and above are kept as they
        // are.
        if(time<10){
            s ="0"+time;
        }else{
            s=String.valueOf(time);
        }
        return s;
    }

    //通过本地路径获取视屏Bitmap
    public Bitmap getLocalVideoBitmap(String filePathString) {
        // Is returned as null when setDataSource rejects the path with IllegalArgumentException,
        // which is caught below.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePathString);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                // Runs in finally so the retriever is released whether or not reading the frame
                // failed.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }


    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 3 is list index 2.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The extra row is the header.
        return mHeaderView == null ? picturesModelList.size() : picturesModelList.size() + 1;
    }
    //头部Holder
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
    //图片内容的Holder
    class LoclPicturesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @Bind(R.id.iv_local_pictures) ImageView iv_local_pictures;

        public LoclPicturesViewHolder(View itemView) {
            super(itemView);
            // Fills iv_local_pictures through
            // LoclPicturesAdapter$LoclPicturesViewHolder$$ViewBinder before any bind call uses it.
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Adapter position, minus one when a header is set, turns the click back into a list
            // index. The full refresh clears the previous highlight and draws the new one.
            mSelectPosition = mHeaderView == null ? getAdapterPosition() : getAdapterPosition()-1;
            notifyDataSetChanged();

            PicturesModel picturesModel=picturesModelList.get(mSelectPosition);
            String imagePath=picturesModel.getImagePath();
            // The video thumbnail value is sent as picType for picture rows too, and the listener
            // receives it together with the image path.
            String picType=picturesModel.getVideoThumbnails();
            //这里回调接口 响应点击事件
            if (onPicturesItemListener!=null)
                onPicturesItemListener.setOnPicturesItemListener(v,imagePath,picType);
        }
    }
    //视频内容的Holder
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.video_imagevideo)
        ImageView video_imagevideo;
        @Bind(R.id.video_size)
        TextView video_size;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Updates the selection the same way picture rows do. A video row gets no highlight
            // when bound, but the refresh removes the highlight from the previously selected
            // picture.
            mSelectPosition = mHeaderView == null ? getAdapterPosition() : getAdapterPosition() - 1;
            notifyDataSetChanged();
            //这里获取点击时所需信息 各种路径 主要响应点击事件
            PicturesModel picturesModel=picturesModelList.get(mSelectPosition);
            String imagePath=picturesModel.getImagePath();
            String picType=picturesModel.getVideoThumbnails();
            //这里回调接口 响应点击事件
            if (onPicturesItemListener!=null)
                onPicturesItemListener.setOnPicturesItemListener(v,imagePath,picType);
        }
    }

}
