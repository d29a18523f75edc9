/*
 * Detects when the soft keyboard opens or closes by watching global layout passes on a content
 * view and comparing the bottom of the visible window frame with the full screen height. Each
 * constructor finds the content view, either the activity's android.R.id.content or a view found
 * by id, and registers this object with that view's ViewTreeObserver. onGlobalLayout works out the
 * gap and reports it to the KeyBoardListener only when the gap has changed. The screen height is
 * read once and then cached. Set the listener before the first layout pass, and call destroy to
 * unregister.
 */
package edu.jalnolia.guoguozhang.base.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import edu.jalnolia.guoguozhang.utils.LogUtils;

public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private static final String TAG = "ListenerHandler";

    private View mContentView;

    /**
     * Last reported gap in pixels; it starts at 0, so a first layout with no keyboard (gap 0)
     * produces no callback.
     */
    private int mLastHeight;
    private KeyBoardListener mKeyBoardListen;
    /**
     * Cached display height; 0 means it has not been read yet.
     */
    private int mFactScreenHeight;
    private Activity mAct;

    public void setKeyBoardListener(KeyBoardListener l) {
        mKeyBoardListen = l;
    }

    public KeyboardChangeListener(Activity context) {
        if(context == null){
            LogUtils.i(TAG, "contextObj is null");
            return;
        }
        mAct = context;
        mContentView = findContentView(context);
        if (mContentView != null){
            addContentTreeObserver();
        }
    }
    public KeyboardChangeListener(Activity context, int contentId) {
        if (contentId == 0 || context == null){
            LogUtils.i(TAG, "layoutId is 0");
            return;
        }
        mContentView = context.findViewById(contentId);           //layoutId是activity的主layout的id
        if (mContentView != null){
            addContentTreeObserver();
        }
    }
    public KeyboardChangeListener(View view, int contentId) {
        if (contentId == 0 || view == null){
            LogUtils.i(TAG, "layoutId is 0");
            return;
        }
        mContentView = view.findViewById(contentId);
        if (mContentView != null){
            addContentTreeObserver();
        }
    }

    private View findContentView(Activity context) {
        return context.findViewById(android.R.id.content);
    }

    private void addContentTreeObserver(){
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {

        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);

        int screenHeight = getScreenHeight();

        // Example: screen 1920, visible bottom 1100 gives a gap of 820, which is over 200 and so
        // counts as shown with height 820; visible bottom 1920 gives 0, which counts as hidden.
        int heightDifference = screenHeight - r.bottom;
        if (mLastHeight != heightDifference){
            mLastHeight = heightDifference;
            // 200 px separates a keyboard from smaller insets such as a navigation bar; any gap at
            // or below it is reported as hidden.
            if (heightDifference > 200){
                mKeyBoardListen.onKeyboardChange(true, mContentView, mLastHeight);
            }else{
                mKeyBoardListen.onKeyboardChange(false, mContentView, mLastHeight);
            }
        }
    }

    public int getScreenHeight(){
        if (mFactScreenHeight == 0){
            // the id-based constructors leave mAct unset, so fall back to the view's context
            Context ctx = mAct != null ? mAct : mContentView.getContext();
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(metrics);
            mFactScreenHeight = metrics.heightPixels;
        }
        return mFactScreenHeight;
    }

    public interface KeyBoardListener
    {
        void onKeyboardChange(boolean isShow, View contentView, int boardHeight);
    }

    /**
     * remember to call this method in your Activity.onDestroy()
     */
    public void destroy(){
        // removeOnGlobalLayoutListener exists only from JELLY_BEAN on, so on older versions the
        // listener stays registered.
        if (mContentView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
