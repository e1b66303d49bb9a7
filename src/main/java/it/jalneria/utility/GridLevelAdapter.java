/*
 * Feeds a grid of level cells: each position from 0 to levelCount - 1 becomes a 60 by 60 pixel
 * DrawView. Its background marks the cell as open when the position is below openLevel, and open
 * cells also draw their 1-based level number. A fresh view is built on every getView call, and
 * convertView is not used.
 */
package it.jalneria.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import it.jalneria.angryhornetslight.R;

public class GridLevelAdapter extends BaseAdapter {
    private int levelCount;
    private int openLevel;
    private class DrawView extends ImageView{
     
        private Paint paint;
        private int mLevel;
        public DrawView(Context context) {
            super(context);
           
            
        }
        public DrawView(Context context,int level) {
            super(context);
        	// Levels are zero-based: with openLevel 3, positions 0, 1 and 2 are open.
        	if(level<openLevel)
        		setBackgroundResource(R.drawable.level);
        	else
        		setBackgroundResource(R.drawable.levelclose);
            paint=new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(20);
            paint.setAntiAlias(true);
            mLevel=level;            
        }

       
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);            
            if(mLevel<openLevel)
            	canvas.drawText(Integer.toString(mLevel+1),getWidth()/2-paint.getTextSize()/2,getHeight()/2+paint.getTextSize()/2,paint);
            // Requesting a new draw from inside onDraw keeps the view redrawing every frame.
            invalidate();
        }
        
       
    }

    public GridLevelAdapter(Context c,int levelCount,int openLevel) {
      
    	this.levelCount=levelCount;
    	this.openLevel=openLevel;
        mContext = c;
       
    }

    /**
     * Cells run from position 0 to levelCount - 1.
     */
    public int getCount() {
        return levelCount;
    }

    public Object getItem(int position) {
        // The position itself serves as both the item and its id.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
       
       DrawView imageView = new DrawView(mContext,position);
       
       imageView.setLayoutParams(new AbsListView.LayoutParams(60,60));
       imageView.setAdjustViewBounds(false);
       imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
       imageView.setPadding(2,2,2,2);

        return imageView;
    }

    private Context mContext;
}
