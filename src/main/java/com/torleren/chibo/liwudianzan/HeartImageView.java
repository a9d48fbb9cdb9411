/*
 * An ImageView that decodes one heart bitmap from resources when it is built, sizes itself to that
 * bitmap, and shows it recolored on demand. setColor builds a tinted copy and sets it as the
 * image, so each call allocates a new bitmap.
 */
package com.torleren.chibo.liwudianzan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torleren.eatshow.R;

public class HeartImageView extends ImageView {
	Bitmap heartBitmap;
	
	public HeartImageView(Context context){
		this(context,null);
	}
	public HeartImageView(Context context, AttributeSet attrs){
		this(context,attrs,0);
		
	}
	public HeartImageView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context,attrs,defStyleAttr);
		heartBitmap = BitmapFactory.decodeResource(getResources(), 
				R.drawable.aixin);
	}
	@Override 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces whatever size the parent measured, so layout params and measure specs have
        // no effect on the final size.
        setMeasuredDimension(heartBitmap.getWidth(), heartBitmap.getHeight());
    }
	
	public void setColor(int color){
		this.setImageBitmap(tintBitmap(color));
	}
	private Bitmap tintBitmap(int color) {
		Bitmap bmp = Bitmap.createBitmap(heartBitmap.getWidth(),
				heartBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(heartBitmap, 0, 0, paint);
		// SRC_ATOP paints the color only where the heart already has alpha, so the transparent
		// background stays transparent.
		canvas.drawColor(color, PorterDuff.Mode.SRC_ATOP);
		// Detaches the canvas from bmp before the bitmap is returned.
		canvas.setBitmap(null);
		return bmp;
		
	}
}
