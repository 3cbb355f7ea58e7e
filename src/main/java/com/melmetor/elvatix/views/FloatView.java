/*
 * Draws a round 47dp button and moves the window it sits in. A drag moves the window with the
 * finger, a short tap calls the click listener, and releasing after a drag snaps the window to the
 * left edge or to screenX while saving the position and side in PreferenceManager. The window
 * manager, the window's layout parameters and the PreferenceManager come from
 * setWindowManagerParams, which must be called before the first touch since the drag and snap code
 * uses all three. A state value, changed only through messages to a main-looper Handler, tells a
 * drag from a tap on release.
 */
package com.melmetor.elvatix.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetor.elvatix.utils.PreferenceManager;
import com.melmetor.elvatix.utils.ScreenUtils;

/**
 * 浮窗View
 */
public class FloatView extends LinearLayout {

    private WindowManager windowManager;

    private WindowManager.LayoutParams windowManagerParams;

    private Activity mContext;

    /**
     * 记录系统状态栏的高度
     */
    private int statusBarHeight;

    /**
     * 记录当前手指位置在屏幕上的横坐标值
     */
    private float mRawX;

    /**
     * 记录当前手指位置在屏幕上的纵坐标值
     */
    private float mRawY;

    /**
     * 记录手指按下时在小悬浮窗的View上的横坐标的值
     */
    private float mTouchX;

    /**
     * 记录手指按下时在小悬浮窗的View上的纵坐标的值
     */
    private float mTouchY;

    /**
     * 记录手指抬起时在小悬浮窗上的位置
     */
    private float mTempX, mTempY;

    private long downTime;

    private PreferenceManager mPreferenceManager;

    /**
     * screenWidth and screenHeight are read once in the constructor; screenX is recomputed from
     * them by onOrientationChangedUpdateData.
     */
    private int screenWidth, screenHeight, screenX;

    /**
     * Side to snap to: first read from preferences in setWindowManagerParams, then set again on
     * each drag release.
     */
    private boolean isRight;

    /**
     * Changes when the handler runs a queued message, not at the sendEmptyMessage call.
     */
    private int state = NORMAL;

    private static final int HIDE = 1;
    private static final int MOVE = 2;
    private static final int NORMAL = 3;

    /**
     * 最大点击间隔
     */
    private static final int MAX_INTERVAL_FOR_CLICK = 250;

    /**
     * 最大点击距离
     */
    private static final int MAX_DISTANCE_FOR_CLICK = 100;

    /**
     * 自身移动速度，单位毫秒
     */
    private int selfMoveDuration = 250;

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NORMAL:
                    state = NORMAL;
                    break;
                case MOVE:
                    state = MOVE;
                    break;

                case HIDE:
                    state = HIDE;
                    break;

                default:
                    break;
            }
        }
    };

    private View.OnClickListener mClickListener;

    public FloatView(Activity context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER);
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setText("我的");
        // The label sits in a 47dp square and the view gets an oval background, so the button
        // shows as a circle.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.dp2px(context, 47), ScreenUtils.dp2px(context, 47));
        textView.setLayoutParams(params);
        statusBarHeight = getStatusHeight(context);
        screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        onOrientationChangedUpdateData();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setColor(Color.parseColor("#12CDB0"));
        setBackground(gradientDrawable);
        addView(textView);
    }

    /**
     * 用于获取状态栏的高度。
     *
     * @param context
     * @return 返回状态栏高度的像素值。
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the status bar dimension through reflection on the platform's internal R$dimen
            // class; any exception is printed and -1 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    private void onClick() {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    private void onOrientationChangedUpdateData() {
        // Picks the longer captured side in landscape and the shorter in portrait, e.g. captured
        // 1080x2340 gives 2340 or 1080. In any other orientation screenX keeps its previous value.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenX = Math.max(screenHeight, screenWidth);
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenX = Math.min(screenHeight, screenWidth);
        }
    }

    /**
     * 拖动时，让View跟随手指移动。
     */
    private void updateViewPosition() {
        // 更新浮动窗口位置参数
        windowManagerParams.x = (int) (mRawX - mTouchX);
        // Subtracting the press offset inside the view keeps the grabbed point under the finger: a
        // finger at raw (500, 800) that pressed at (20, 30) puts the window at (480, 770).
        windowManagerParams.y = (int) (mRawY - mTouchY);

        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 手指抬起时调用，自动将View移动至左侧或者右侧。
     */
    private void updateViewSelfMove() {

        // x snaps to 0 or screenX, while y stays where the drag ended; both values and the side
        // are saved, and FloatManager reads the side and y back when it builds the next window.
        final float targetX = isRight ? screenX : 0;
        mPreferenceManager.setFloatX(targetX);
        mPreferenceManager.setFloatY(mRawY - mTouchY);
        mPreferenceManager.setDisplayRight(isRight);
        // Only x is animated, over selfMoveDuration ms. y stays where the finger left it.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(windowManagerParams.x, targetX);
        valueAnimator.setDuration(selfMoveDuration);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // State returns to NORMAL only once the snap animation finishes.
                handler.sendEmptyMessage(NORMAL);
            }

        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                updateViewPosition((int) value);
            }
        });

        valueAnimator.start();

    }

    public boolean getIsRight() {
        return isRight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are recorded for every action, since the move and release
        // branches both read them.
        mRawX = event.getRawX();
        mRawY = event.getRawY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Press point inside the view, used both as the drag offset and as the reference
                // for tap detection.
                mTouchX = event.getX();
                mTouchY = event.getY();
                downTime = System.currentTimeMillis();
                // screenX is refreshed on each press, so the snap midpoint follows the current
                // orientation.
                onOrientationChangedUpdateData();
                if (state == HIDE) {
                    handler.sendEmptyMessage(NORMAL);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (state == HIDE) {
                    handler.sendEmptyMessage(NORMAL);
                }
                int deltaX = Math.abs((int) (event.getX() - mTouchX));
                int deltaY = Math.abs((int) (event.getY() - mTouchY));
                // 为了避免手指如果只是在小悬浮窗上微微移动应该属于点击操作，所以只有手指真的发生滑动的时候再更新View的位置
                if (deltaX > 5 || deltaY > 5) {
                    // A move of more than 5 px on either axis marks the gesture as a drag.
                    handler.sendEmptyMessage(MOVE);
                    updateViewPosition();
                }
                break;

            case MotionEvent.ACTION_UP:
                mTempX = (int) event.getX();
                mTempY = (int) event.getY();
                // A drag ends with a snap to the side of the screen centre the finger is on.
                // screenX / 2 uses int division, e.g. 2340 gives 1170, and a finger at exactly
                // 1170 goes left.
                if (state == MOVE) {
                    float x = screenX / 2;
                    if (mRawX <= x) {
                        isRight = false;
                    } else {
                        isRight = true;
                    }
                    updateViewSelfMove();
                } else {

                    //判断按的时间，距离。判定点击事件
                    float xDistance = Math.abs(mTempX - mTouchX);
                    float yDistance = Math.abs(mTempY - mTouchY);
                    // Tap rule: under 100 px on each axis and under 250 ms. For example, a press
                    // at (20, 20) released at (30, 25) after 120 ms fires onClick; the same
                    // release after 300 ms does not.
                    if (xDistance < MAX_DISTANCE_FOR_CLICK
                            && yDistance < MAX_DISTANCE_FOR_CLICK
                            && (System.currentTimeMillis() - downTime) < MAX_INTERVAL_FOR_CLICK) {
                        onClick();
                    }
                }
                break;

            default:
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    public void setWindowManagerParams(WindowManager manager, WindowManager.LayoutParams params, PreferenceManager helper) {
        windowManager = manager;
        windowManagerParams = params;
        mPreferenceManager = helper;
        // isRight starts from the stored side, so getIsRight reports the saved side before any
        // drag.
        isRight = mPreferenceManager.isDisplayRight();
    }

    /**
     * Moves only x and keeps y; the snap animation calls it with each animated value.
     */
    public void updateViewPosition(int x) {
        // 更新浮动窗口位置参数
        //左上角的位置
        windowManagerParams.x = x;
        windowManager.updateViewLayout(this, windowManagerParams);

    }
}
