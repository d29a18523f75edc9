/*
 * Adds keyboard handling that also animates a title view. When the keyboard opens, the bottom view
 * is padded by the keyboard height and, after 300 ms, the scroll view goes to its bottom while
 * up() shifts and shrinks the title and fades alphaView out. When it closes, the padding is
 * cleared, any pending delayed step is dropped and down() reverses the animation. The shift
 * distances are kept in fields that both animations read, so down() undoes exactly what up()
 * applied.
 */
package edu.jalnolia.guoguozhang.base.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.view.View;
import android.widget.ScrollView;

import edu.jalnolia.guoguozhang.base.listener.KeyboardChangeListener;
import edu.jalnolia.guoguozhang.utils.DensityUtils;

public abstract class BaseActivity3 extends BaseActivity2
{
    /**
     * 监听键盘活动状态，判断当前键盘是否显示【键盘顶起来】+ 标题缩放动画
     */
    public void addSoftInputChangeScreenWithAnim(final ScrollView scrollView, final View titleView)
    {
        // A null alphaView means only the title moves and scales, with no fade.
        addSoftInputChangeScreenWithAnim(scrollView, titleView, null);
    }

    /**
     * 监听键盘活动状态，判断当前键盘是否显示【键盘顶起来】+ 标题缩放动画
     */
    public void addSoftInputChangeScreenWithAnim(final ScrollView scrollView, final View titleView, final View alphaView)
    {
        // Shifts are computed on each call from 48 and 8 through DensityUtils.dip2px. Until this
        // method runs, both fields stay 0 and the animations only scale.
        mTitleShiftUp = DensityUtils.dip2px(this, 48);
        mTitleShiftRight = DensityUtils.dip2px(this, 8);

        // One handler is shared by both branches, so the close branch can cancel the delayed step
        // the open branch posted.
        final Handler handler = new Handler();
        // 监听键盘布局情况
        KeyboardChangeListener.KeyBoardListener keyBoardListener = new KeyboardChangeListener.KeyBoardListener()
        {
            @Override
            public void onKeyboardChange(boolean isShow, final View bottomOverView, int keyboardHeight)
            {
                if (isShow)
                {
                    bottomOverView.setPadding(0, 0, 0, keyboardHeight);
                    // 平滑移动到底部，但是要有个时间等待键盘弹起
                    handler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if (scrollView != null)
                            {
                                scrollView.smoothScrollTo(0, scrollView.getChildAt(0).getHeight());
                            }
                            // 标题上移并缩小
                            up(titleView, alphaView);
                        }
                    }, 300);
                } else
                {
                    bottomOverView.setPadding(0, 0, 0, 0);
                    // down() runs at once when the keyboard closes, while up() waits 300 ms after
                    // it opens; an up() still waiting is dropped so it cannot follow down().
                    handler.removeCallbacksAndMessages(null);
                    down(titleView, alphaView);
                }
            }
        };
        // This listener is kept only in a local variable, not in BaseActivity2's field, so that
        // class's onDestroy does not call destroy on it.
        KeyboardChangeListener listener = new KeyboardChangeListener(this);
        // 设置Listener
        listener.setKeyBoardListener(keyBoardListener);
    }

    /**
     * titleView向上移动，
     * 如果alphaView不为null，则alphaView属性变为0
     */
    private void up(View titleView, View alphaView)
    {
        ObjectAnimator oaAlpha;
        // Start values are fixed (no offset, scale 1) rather than read from the view, so the
        // animation always starts from the resting pose.
        ObjectAnimator oaY = ObjectAnimator.ofFloat(titleView, "translationY", 0, -this.mTitleShiftUp);
        ObjectAnimator oaX = ObjectAnimator.ofFloat(titleView, "translationX", 0, this.mTitleShiftRight);

        ObjectAnimator oaXS = ObjectAnimator.ofFloat(titleView, "scaleX", 1, 0.7f);
        ObjectAnimator oaYS = ObjectAnimator.ofFloat(titleView, "scaleY", 1, 0.7f);
        //透明度属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        if (alphaView != null)
        {
            oaAlpha = ObjectAnimator.ofFloat(alphaView, "alpha", 1f, 0f);
            animatorSet.play(oaX).with(oaY).with(oaAlpha).with(oaXS).with(oaYS);
        } else
        {
            animatorSet.play(oaX).with(oaY).with(oaXS).with(oaYS);

        }
        // All parts run together for 250 ms, which is less than the 300 ms wait before up()
        // starts.
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * titleView向下移动，
     * 如果alphaView不为null，则alphaView属性变为1
     */
    private void down(View titleView, View alphaView)
    {
        ObjectAnimator oaAlpha;
        // This mirrors up(), starting from the shifted, 0.7-scaled pose and returning to rest.
        ObjectAnimator oaY = ObjectAnimator.ofFloat(titleView, "translationY", -this.mTitleShiftUp, 0);
        ObjectAnimator oaX = ObjectAnimator.ofFloat(titleView, "translationX", this.mTitleShiftRight, 0);

        ObjectAnimator oaXS = ObjectAnimator.ofFloat(titleView, "scaleX", 0.7f, 1);
        ObjectAnimator oaYS = ObjectAnimator.ofFloat(titleView, "scaleY", 0.7f, 1);
        //透明度属性动画
        AnimatorSet animatorSet = new AnimatorSet();
        if (alphaView != null)
        {
            oaAlpha = ObjectAnimator.ofFloat(alphaView, "alpha", 0f, 1f);
            animatorSet.play(oaX).with(oaY).with(oaAlpha).with(oaXS).with(oaYS);
        } else
        {
            animatorSet.play(oaX).with(oaY).with(oaXS).with(oaYS);

        }
        animatorSet.setDuration(250);
        animatorSet.start();
    }

    /**
     * Written by addSoftInputChangeScreenWithAnim and read by both up() and down().
     */
    private int mTitleShiftUp;
    private int mTitleShiftRight;
}
