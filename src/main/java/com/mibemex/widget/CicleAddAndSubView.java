/*
 * Implements a count stepper: a plus image, a minus image and a count label inflated from one
 * layout, with the count kept in mNum and shown by setNum. Holding a button posts a self-reposting
 * Runnable on the shared handler. Plus steps every 400 ms, minus every 200 ms, and ACTION_UP or
 * ACTION_CANCEL removes it. After each step the listener receives the value that getNum parses
 * back from the label. setNum hides the minus button and label whenever the count is 0 or less.
 */
package com.mibemex.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

public class CicleAddAndSubView extends LinearLayout implements View.OnClickListener {

    /**
     * Flag values passed to OnNumChangeListener.onNumChange: 1 marks a step up, 0 a step down.
     */
    public static final int TYPE_SUBTRACT = 0;
    public static final int TYPE_ADD = 1;

    private Context mContext;
    private View mLayoutView;
    private ImageView mBtnAdd;
    private ImageView mBtnSub;
    private TextView mTvCount;
    /**
     * Working count; setNum writes it to the label, while getNum reads the label instead of this
     * field, so the two agree only through setNum.
     */
    private float mNum;
    private OnNumChangeListener mOnNumChangeListener;

    private static final int DEFAULT_NUM = 0;
    /**
     * Created with the no-argument constructor, so it uses the constructing thread's Looper and
     * the repeat runnables run on that thread; both buttons share it.
     */
    Handler handler = new Handler();
    /**
     * Each ACTION_DOWN replaces the stored runnable, and UP or CANCEL removes that same reference
     * from the handler.
     */
    private Runnable runnable;
    private Runnable runnable2;

    public CicleAddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating into this makes the layout's children children of this view; initView,
        // initData and setListener must run in this order because each uses the views found before
        // it.
        mLayoutView = LayoutInflater.from(context).inflate(R.layout.add_sub_view, this);
        mContext = context;
        initView();
        initData();
        setListener();
    }

    public interface OnNumChangeListener {
        /**
         * flag is TYPE_ADD or TYPE_SUBTRACT; num is the count parsed back from the label after the
         * step.
         */
        void onNumChange(View view, int flag, float num);
    }


    public synchronized void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        mOnNumChangeListener = onNumChangeListener;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mBtnAdd = (ImageView) mLayoutView.findViewById(R.id.btn_add);
        mBtnSub = (ImageView) mLayoutView.findViewById(R.id.btn_sub);
        mTvCount = (TextView) mLayoutView.findViewById(R.id.tv_count);
        setPadding(1, 1, 1, 1);
        // Both buttons are squared once laid out; see setViewSize.
        setViewSize(mBtnAdd);
        setViewSize(mBtnSub);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        setAddBtnImageResource(R.drawable.jia);
        setSubBtnImageResource(R.drawable.jian);
        // Starting at 0 makes setNum hide the minus button and the label until the first increase.
        mNum = DEFAULT_NUM;
        setNum(mNum);
    }

    private void setListener() {
        // Press-and-hold repetition comes from TouchListener; each button gets its own instance,
        // but they share the outer runnables and handler.
        mBtnAdd.setOnTouchListener(new TouchListener());
        mBtnSub.setOnTouchListener(new TouchListener());
    }

    /**
     * 统一宽高
     * 当控件尺寸不统一时,更改参数使用短边布局
     *
     * @param view
     */
    private void setViewSize(final View view) {
        // Posting defers the measurement until after layout; run directly from initView, getWidth
        // and getHeight would still be 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();
                // The cast requires the button's params to be LinearLayout.LayoutParams, as set by
                // its parent in the inflated layout.
                LayoutParams params = (LayoutParams) view.getLayoutParams();
                // The longer side is cut to the shorter: a 40 by 60 button gets height 40, a 60 by
                // 40 one gets width 40, and equal sides reapply the params unchanged.
                if (viewWidth < viewHeight) {
                    params.height = viewWidth;
                } else if (viewWidth > viewHeight) {
                    params.width = viewHeight;
                }
                view.setLayoutParams(params);
            }
        });
    }


    @Override
    public void onClick(View v) {
        String str = mTvCount.getText().toString();
        // An empty label resets the count to 0 and returns without stepping or notifying.
        if (TextUtils.isEmpty(str)) {
            mNum = DEFAULT_NUM;
            mTvCount.setText(StringUtils.subNumberText("" + mNum));
            return;
        }
        switch (v.getId()) {
            case R.id.btn_add:
                // Each click moves the count by exactly 1, and the listener gets getNum, the value
                // read back from the label.
                mNum += 1;
                setNum(mNum);
                if (mOnNumChangeListener != null) {
                    mOnNumChangeListener.onNumChange(mLayoutView, TYPE_ADD, getNum());
                }

                break;
            case R.id.btn_sub:
                mNum -= 1;
                setNum(mNum);
                if (mOnNumChangeListener != null) {
                    mOnNumChangeListener.onNumChange(mLayoutView, TYPE_SUBTRACT, getNum());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加减按钮和数量之间的距离
     *
     * @param padding
     */
    public void setMiddleDistance(int padding) {
        // Only horizontal padding is set; top and bottom padding become 0.
        mTvCount.setPadding(padding, 0, padding, 0);
    }

    public void setNum(float n) {
        mNum = n;
        // INVISIBLE keeps the space of the minus button and label, so the plus button does not
        // shift when the count reaches 0.
        if (mNum > 0) {
            mBtnSub.setVisibility(View.VISIBLE);
            mTvCount.setVisibility(View.VISIBLE);
        } else {
            mBtnSub.setVisibility(View.INVISIBLE);
            mTvCount.setVisibility(View.INVISIBLE);
        }
        // The label comes from StringUtils.subNumberText applied to the float's string form, for
        // example "3.0" for 3.
        mTvCount.setText(StringUtils.subNumberText(mNum + ""));
    }

    public float getNum() {
        // Reads the label, not mNum, so callers see whatever subNumberText wrote; an empty or
        // blank label yields 0.
        String str = mTvCount.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            return StringUtils.stringToFloat(str);

        }
        return DEFAULT_NUM;
    }

    /**
     * 设置加按钮的背景颜色样式
     *
     * @param addBtnDrawable Resid
     */
    public void setAddBtnImageResource(int addBtnDrawable) {
        mBtnAdd.setImageResource(addBtnDrawable);
    }


    /**
     * 设置减按钮的背景颜色样式
     *
     * @param subBtnDrawable Resid
     */
    public void setSubBtnImageResource(int subBtnDrawable) {
        mBtnSub.setImageResource(subBtnDrawable);
    }

    /**
     * 设置按钮背景颜色
     *
     * @param addBtnColor 加号按钮背景颜色
     * @param subBtnColor 减号按钮背景颜色
     */
    public void setButtonBgColor(int addBtnColor, int subBtnColor) {
        // These are ARGB colour ints, not resource ids like the image setters take.
        mBtnAdd.setBackgroundColor(addBtnColor);
        mBtnSub.setBackgroundColor(subBtnColor);
    }

    class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                String str = mTvCount.getText().toString();
                // Only pointer id 0, the first finger down, starts or stops a repeat; touches from
                // other fingers are consumed without stepping.
                int pointId = event.getPointerId(event.getActionIndex());
                float mFloat = event.getSize(pointId);
                float mprssure = event.getPressure();

                // Same empty-label reset as onClick; returning false here leaves this event to the
                // button itself.
                if (TextUtils.isEmpty(str)) {
                    mNum = DEFAULT_NUM;
                    mTvCount.setText(StringUtils.subNumberText("" + mNum));
                    return false;
                }

                if (pointId == 0) {
                    if (v.getId() == R.id.btn_add) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            runnable = new Runnable() {
                                @Override
                                public void run() {
                                    mNum += 1;
                                    // The label and the repeat are updated whether or not a
                                    // listener is set.
                                    setNum(mNum);
                                    if (getNum() >= 0) {
                                        if (mOnNumChangeListener != null) {
                                            mOnNumChangeListener.onNumChange(mLayoutView, TYPE_ADD, getNum());
                                        }
                                        // The runnable reposts itself, so holding plus from 2 for
                                        // 900 ms steps at 0, 400 and 800 ms and ends at 5.
                                        handler.postDelayed(this, 400);
                                    }
                                }
                            };
                            // Delay 0 makes the first step happen as soon as the handler runs it,
                            // without waiting one interval.
                            handler.postDelayed(runnable, 0);
                            Log.i("Action_touch", "ACTION_DOWN" + mFloat + "---" + mprssure);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // Removing this reference cancels the pending self-repost too, since
                            // the runnable reposts itself.
                            handler.removeCallbacks(runnable);
                            Log.i("Action_touch", "ACTION_UP");
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(runnable);
                            Log.i("Action_touch", "ACTION_CANCEL");
                        }
                    } else if (v.getId() == R.id.btn_sub) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Minus repeats every 200 ms. Once the value is 0 the repeat ends
                            // without stepping further.
                            runnable2 = new Runnable() {
                                @Override
                                public void run() {
                                    if (mNum <= 0) {
                                        return;
                                    }
                                    mNum -= 1;
                                    setNum(mNum);
                                    if (getNum() >= 0) {
                                        if (mOnNumChangeListener != null) {
                                            mOnNumChangeListener.onNumChange(mLayoutView, TYPE_SUBTRACT, getNum());
                                        }
                                        // Holding minus from 3 steps at 0, 200 and 400 ms to reach
                                        // 0; the run at 600 ms finds 0 and does not repost.
                                        handler.postDelayed(this, 200);
                                    }
                                }
                            };
                            handler.postDelayed(runnable2, 0);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            handler.removeCallbacks(runnable2);
                        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            handler.removeCallbacks(runnable2);
                        }
                    }
                }
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the pointer queries is printed, and the event
                // is still reported as consumed.
                e.printStackTrace();
            }


            // Returning true consumes the event, so the button's own onTouchEvent, including its
            // click handling, does not run.
            return true;
        }
    }

}
