/*
 * A WebView that can neither scroll nor over-scroll and that holds a 1x1 transparent EditText
 * child. Every constructor ends in init. Outside layout-editor preview, init stores the context
 * and adds the EditText. onMeasure requests a redraw before each measure pass.
 */
package edu.jalnolia.guoguozhang.study.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

@SuppressLint("NewApi")
public class WebViewMod extends WebView{

	public Context mContext;
	public EditText mFocusDistraction;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests a redraw on every measure pass, so the view is repainted whenever its size is
		// recalculated.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void scrollTo(int x, int y) {
		// The requested position is ignored, so any scroll request, from code or from the
		// framework, pins the view at 0,0.
		super.scrollTo(0, 0);
	}

	@Override
	public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// The base logic is skipped entirely, so onOverScrolled is never reached and drag deltas
		// never move the view.
		return false;
	}

	public WebViewMod(Context context) {
		super(context);
		init(context);
	}


	public WebViewMod(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WebViewMod(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public WebViewMod(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
		super(context, attrs, defStyleAttr, privateBrowsing);
		init(context);
	}

	public void init(Context context) {
		// In the layout editor preview, init returns early, so mContext and mFocusDistraction stay
		// null.
		if (isInEditMode())
			return;
		mContext = context;
		// 1x1 transparent EditText that takes focus away from the page content
		mFocusDistraction = new EditText(context);
		mFocusDistraction.setBackgroundResource(android.R.color.transparent);
		addView(mFocusDistraction);

	
		// addView supplies default layout params, so getLayoutParams is non-null only after the
		// child is added; that is why the 1x1 size is set after addView and not before.
		mFocusDistraction.getLayoutParams().width = 1;
		mFocusDistraction.getLayoutParams().height = 1;
	}

}
