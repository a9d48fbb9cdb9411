/*
 * A banner that pages through images in a ViewPager with a row of indicator dots, and advances
 * itself 2 seconds after paging settles. setImages builds the dots and an adapter whose page count
 * is the image count plus two: page 0 repeats the last image and the final page repeats the first.
 * The page listener jumps from those copies to the matching real page without animation.
 * Auto-advance is a Runnable posted on a Handler; it is restarted when paging becomes idle or a
 * touch ends, and removed on any other touch action. currentIndex holds the image index, which is
 * the page number minus one.
 */
package com.torleren.chibo.weidget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torleren.eatshow.R;

import java.util.ArrayList;

public class ImageCycleView extends LinearLayout {

    private static final String TAG = ImageCycleView.class.getSimpleName();
    /** 上下文 */
    private Context context = null;
    /** 广告栏列表 */
    private ViewPager viewPager = null;
    /** 加载dot图片的ImageView */
    private ImageView dotImageView = null;
    /** 指示点数组 */
    private ImageView[] dotViews = null;
    /** 适配器 */
    private ImagePagerAdapter pagerAdapter;
    /** 当前页the current indicator **/
    private int currentIndex = 0;
    /** 实际展示数据量 */
    private int imageCount;
    /** 是否显示指示器 */
    private boolean showIndicator = true;
    /** 指示器容器*/
    private ViewGroup indicatorGroup;
    /** 资源缩放密度*/
    private float density;
    /** 轮播调度 */
    private Handler handler = new Handler();

    /**
     * 循环播放任务
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            // dotViews stays null until setImages runs, so a post before that does nothing.
            if (dotViews == null) {
                return;
            } else {

                // The index wraps after the last image. With 3 images, index 2 becomes 3, equals
                // the length, and resets to 0, so the pager goes to page 1.
                ++currentIndex;
                if (currentIndex == dotViews.length) {
                    currentIndex = 0;
                }
                // Pages sit one ahead of images because page 0 is the wrap-around copy.
                viewPager.setCurrentItem(currentIndex + 1);
            }
        }

    };

    /**
     * 开始轮播
     */
    private void startAutoScroll() {
        // Removing first keeps at most one pending post, so repeated starts do not shorten the
        // interval.
        stopAutoScroll();
        // With one image or none, nothing is posted. The runnable does not repost itself; the next
        // post comes from onPageScrollStateChanged when the page change settles.
        if (imageCount > 1) {
            handler.postDelayed(autoScrollRunnable, 2000L);
        }
    }

    /**停止轮播*/
    private void stopAutoScroll() {
        handler.removeCallbacks(autoScrollRunnable);
    }
    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
        viewPager = (ViewPager) findViewById(R.id.adv_pager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        //触屏监听
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Down and move stop the cycle and up restarts it. Returning false lets the pager
                // still handle the touch.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        //开始图片滚动
                        startAutoScroll();
                        break;
                    default:
                        //停止图片滚动
                        stopAutoScroll();
                        break;
                }
                return false;
            }
        });

        indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);

    }

    /**
     * @param imageUrls  图片列表
     */
    public void setImages(ArrayList<String> imageUrls, ImageCycleCallback callback) {
        // Dots from an earlier call are removed before the new set is built.
        indicatorGroup.removeAllViews();
        imageCount = imageUrls.size();
        // The array is sized to the image count even when no dots are added, because the page
        // listener uses its length as the number of real pages.
        dotViews = new ImageView[imageCount];
        currentIndex = 0;
        //添加指示器
        if (imageCount > 1 && showIndicator) {
            for (int i = 0; i < imageCount; i++) {
                dotImageView = new ImageView(context);
                // The dot size is 5dp and the margins are 2dp, rounded to the nearest pixel; at
                // density 2.0 this gives 10 px and 4 px.
                int width_5 = (int) (5 * density + 0.5f);
                int width_2 = (int) (2 * density + 0.5f);
                LayoutParams params = new LayoutParams(width_5, width_5);
                params.setMargins(width_2, width_2,width_2, width_2);
                dotImageView.setLayoutParams(params);
                dotViews[i] = dotImageView;
                if (i == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
                } else {
                    dotViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                }
                indicatorGroup.addView(dotViews[i]);
            }
        }
        pagerAdapter = new ImagePagerAdapter(context, imageUrls, callback);
        viewPager.setAdapter(pagerAdapter);
        // Page 1 holds the first real image.
        viewPager.setCurrentItem(1);
        startAutoScroll();
    }

    /**
     * 设置小点点是否显示
     */
    public void setShowXiaodian(boolean showIndicator){
        // The flag is read only in setImages and onPageSelected, so it must be set before
        // setImages to change the dots.
        this.showIndicator = showIndicator;
    }

    /**
     * 页面切换监听器
     */
    private final class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int scrollState) {
            switch (scrollState) {
                // Reaching idle after each page change posts the next advance, which keeps the
                // cycle going.
                case ViewPager.SCROLL_STATE_IDLE:
                    // 开始图片滚动
                    startAutoScroll();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int pos) {
            // With 3 images the pages are 0 to 4: page 0 jumps to page 3 and page 4 jumps to page
            // 1, without animation. Each jump fires onPageSelected again and lands in the else
            // branch.
            if (pos==0) {
                viewPager.setCurrentItem(dotViews.length, false);
            } else if (pos > dotViews.length) {
                viewPager.setCurrentItem(1, false);
            } else {
                // Converts the page number to an image index.
                currentIndex = pos - 1;
                // Dots exist only under this condition; otherwise the array entries are null.
                if (imageCount > 1 && showIndicator) {
                    dotViews[currentIndex].setBackgroundResource(R.drawable.banner_dian_focus);
                    for (int i = 0; i < dotViews.length; i++) {
                        if (currentIndex != i) {
                            dotViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
                        }
                    }
                }
            }

        }

    }

    public interface ImageCycleCallback {
        /**
         * 加载图片资源
         *
         * @param imageURL
         * @param imageView
         */
        public void displayImage(String imageURL, ImageView imageView);

        /**
         * 单击图片
         *
         * @param position
         * @param imageView
         */
        public void onItemClick(int position, View imageView);
    }

    /**
     * Maps pages to images, wrapping pages 0 and count+1, and keeps the ImageViews removed by
     * destroyItem for reuse in instantiateItem.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private ArrayList<ImageView> recycledViews;
        private ArrayList<String> imageUrls = new ArrayList<String>();
        private Context context;
        private ImageCycleCallback callback;
        private int realCount;
        public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, ImageCycleCallback callback) {
            this.context = context;
            this.imageUrls = imageUrls;
            this.callback = callback;
            this.recycledViews = new ArrayList<ImageView>();
            this.realCount = imageUrls.size();
        }

        // the number of pages, note that the real pages are imageCount + 2
        @Override
        public int getCount() {
            // An empty list gives no pages at all; otherwise there are two extra pages for the
            // wrap-around copies.
            return imageUrls.size() > 0 ? imageUrls.size() + 2 : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            int imageIndex = 0;
            // Example with 3 images: page 0 shows image 2, page 4 shows image 0, and pages 1 to 3
            // show images 0 to 2.
            if (position == 0) {
                imageIndex = realCount - 1;
            } else if (position == realCount + 1) {
                imageIndex = 0;
            } else {
                imageIndex = position - 1;
            }
            final String path = imageUrls.get(imageIndex);
            ImageView imageView = null;
            // A view is created only when no removed view is waiting for reuse.
            if (recycledViews.isEmpty()) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageView = recycledViews.remove(0);
            }
            // Clicks report the image index, not the page number, so both copies of an image
            // report the same index.
            final int index = imageIndex;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(index, v);
                }
            });
            imageView.setTag(path);
            view.addView(imageView);
            // The adapter only supplies the target view; loading the image is left to the
            // callback.
            callback.displayImage(path, imageView); // 显示图片
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup view, int position, Object arg2) {
            ImageView stub = (ImageView) arg2;
            view.removeView(stub);
            // The removed view is kept so the next instantiateItem can reuse it.
            recycledViews.add(stub);
        }
    }

}
