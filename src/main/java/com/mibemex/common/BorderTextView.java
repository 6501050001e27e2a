/*
 * A Button that, after its normal drawing, strokes a hairline along each of its four edges.
 */
package com.mibemex.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

public class BorderTextView extends Button {

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		//绘制I文本框的边框
		Paint paint=new Paint();
		paint.setColor(Color.parseColor("#00000000"));//边框颜色
		paint.setStrokeWidth(0);//边框粗细
		// Coordinates stop at width-1 and height-1 so the right and bottom lines fall on the last
		// pixel inside the view.
		canvas.drawLine(0, 0, getWidth()-1, 0, paint);//上边直线
		canvas.drawLine(0, 0, 0, getHeight()-1, paint);//左边直线
		canvas.drawLine(getWidth()-1, 0, getWidth()-1, getHeight()-1, paint);//右边直线
		canvas.drawLine(0, getHeight()-1, getWidth()-1, getHeight()-1, paint);//下边直线
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}	

}
