/*
 * Horizontal drawer built on a scroll view whose single child holds the menu and the content side
 * by side: scroll 0 shows the menu and scroll menuWidth hides it. Inflation sizes both panes and
 * wraps the content with a shadow overlay, layout scrolls the menu away while closed, touches open
 * or close it, and every scroll change rescales and fades the panes by how far the menu is open.
 */
package com.mibemex.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.selvenor.utils.DensityUtil;

public class SlidingMenu extends HorizontalScrollView{


    /**
     * 菜单打开时内容露出的宽度(60dp)
     */
    private float marginLeft= DensityUtil.dip2px(getContext(),60);

    /**
     * 菜单是否打开
     */
    private boolean isMenuOpen=false;


    /**
     * 菜单的宽度
     */
    private int menuWidth=0;

    private View contentView,menuView;

    private View mShadowView;

    public SlidingMenu(Context context) {
        super(context,null);
    }


    /**
     * Layout inflation uses this two-argument constructor, and it alone sets menuWidth and creates
     * the gesture detector. The menu spans the window width minus the 60dp strip, e.g. a 1080px
     * window with a 180px margin gives 900px.
     */
    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context,attrs,0);

        //根据屏幕的宽度计算菜单宽度
        menuWidth= (int) (DensityUtil.getWindowWidth(getContext())-marginLeft);
        mGestureDetector=new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling acts only when horizontal speed exceeds vertical: leftward closes an
                // open menu, rightward opens a closed one, and anything else gets the default
                // handling.
                if(isMenuOpen){
                    if(velocityX<0){
                        if(Math.abs(velocityX)>Math.abs(velocityY)){
                            closeMenu();
                            return true;
                        }
                    }
                }else {
                    if (velocityX > 0) {
                        if (Math.abs(velocityX) > Math.abs(velocityY)) {
                            openMenu();
                            return true;
                        }
                    }
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        //获取ViewGroup
        ViewGroup container=(ViewGroup)getChildAt(0);
        int childCount=container.getChildCount();
        // The single scroll child must be a ViewGroup holding exactly the menu then the content;
        // any other count throws.
        if(childCount!=2){
            throw new RuntimeException("必须包含两个子view");
        }

        /*获取菜单view*/
        menuView=container.getChildAt(0);
        ViewGroup.LayoutParams lp=menuView.getLayoutParams();
        //设置宽度
        lp.width=menuWidth;

        /*获取内容的view*/
        contentView=container.getChildAt(1);
        ViewGroup.LayoutParams lp2=contentView.getLayoutParams();
        //内容宽度等于屏幕宽度
        lp2.width= DensityUtil.getWindowWidth(getContext());

        //添加阴影View
        container.removeView(contentView);
        // Wrapping the content in a RelativeLayout lets the later-added shadow draw over it; the
        // wrapper takes the screen-width params and becomes the container's second child.
        RelativeLayout rootLayout=new RelativeLayout(getContext());
        rootLayout.addView(contentView);
        mShadowView=new View(getContext());
        mShadowView.setBackgroundColor(Color.parseColor("#55000000"));
        rootLayout.addView(mShadowView);
        rootLayout.setLayoutParams(lp2);

        container.addView(rootLayout);

        ViewCompat.setAlpha(mShadowView,1.0f);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        //菜单未打开时将菜单隐藏
        if(!isMenuOpen){
            // Shifts the scroll right by menuWidth so only the content shows while the menu is
            // closed.
            scrollBy(menuWidth,0);
        }

    }

    private GestureDetector mGestureDetector;
    /**
     * 是否需要拦截
     */
    private boolean mIntercept;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Reset on each call; once this returns true the framework sends the rest of the gesture
        // straight to onTouchEvent, where the set flag swallows it.
        mIntercept=false;
        if(isMenuOpen){
            float currentx=ev.getX();
            // A touch right of menuWidth lands on the exposed content strip, so it closes the menu
            // instead of reaching the content.
            if(currentx>menuWidth){
                closeMenu();
                //拦截之后触发事件
                mIntercept=true;
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(mIntercept){
            return true;
        }

        if(mGestureDetector.onTouchEvent(ev)){
            return true;
        }
        int action=ev.getAction();
        switch (action){
            case MotionEvent.ACTION_UP:
                //滑动的距离
                int scrollx=getScrollX();
                // On release the drawer snaps by position: with menuWidth 900 the limit is 300, so
                // a scroll of 400 closes and 200 opens.
                if(scrollx>menuWidth/3){
                    //关闭菜单
                    closeMenu();
                }else{
                    //开启菜单
                    openMenu();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 打开菜单
     */
    private void openMenu(){
        isMenuOpen=true;
        smoothScrollTo(0,0);
    }

    /**
     * 关闭菜单
     */
    private void closeMenu(){
        isMenuOpen=false;
        smoothScrollTo(menuWidth,0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        //缩放
        float scale=l* 1.0f/menuWidth;
        // scale goes from 0 when open to 1 when closed; at l=450 of 900 it is 0.5, giving content
        // scale 0.85, menu alpha 0.75, menu scale 0.85 and shadow alpha 0.5. Fully open shrinks
        // the content to 0.7, pinned at its left edge and vertical centre.
        float rightscale=0.7f+0.3f*scale;

        //设置缩放的中心点
        ViewCompat.setPivotX(contentView, 0);
        ViewCompat.setPivotY(contentView,contentView.getMeasuredHeight()/2);
        ViewCompat.setScaleX(contentView,rightscale);
        ViewCompat.setScaleY(contentView,rightscale);

        float leftalpha=0.5f+(1-scale)*0.5f;
        ViewCompat.setAlpha(menuView, leftalpha);

        float leftscale=0.7f+(1-scale)*0.3f;
        ViewCompat.setScaleX(menuView,leftscale);
        ViewCompat.setScaleY(menuView,leftscale);

        // The menu's screen position is -l + 0.6l = -0.4l, so it drifts out at 40% of the scroll
        // speed, trailing the content.
        ViewCompat.setTranslationX(menuView,l*0.6f);

        ViewCompat.setAlpha(mShadowView,1-scale);
    }
}
