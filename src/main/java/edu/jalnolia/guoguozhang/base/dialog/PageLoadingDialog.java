/*
 * Loading dialog with an image and a white caption, built from view_page_loading when onCreate
 * runs. Views are looked up and styled only then, so the constructor's caption is applied at
 * creation, and setLoadingText changes it afterwards. dismiss does nothing once the owning
 * activity is finishing.
 */
package edu.jalnolia.guoguozhang.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jinneng.edu.R;

public class PageLoadingDialog  extends AlertDialog {

    private Activity mContext;
    private ImageView mRotateIv;//加载动画旋转的图片
    private TextView mLoadingTv;//加载的文字显示
    private String mLoadingText;

    public PageLoadingDialog(Context context) {
        this(context,R.style.PageLoadingDialog,null);
    }

    public PageLoadingDialog(Context context,int themeResId,String loadingText) {
        super(context, themeResId);
        // The context must be an Activity; any other context fails this cast.
        mContext = (Activity) context;
        mLoadingText=loadingText;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_page_loading);
        findViews();
        initViews();
    }
    @Override
    public void dismiss() {
        if (!mContext.isFinishing()) {
            super.dismiss();
        }
    }
    private void findViews() {
        mRotateIv = findViewById(R.id.page_loading_rotate_img);
        mLoadingTv = findViewById(R.id.page_loading_tv);
    }
    private void initViews(){
        setCanceledOnTouchOutside(false);
        mRotateIv.setBackgroundResource(R.drawable.refresh_circle_front_bb);
        mLoadingTv.setTextColor(Color.parseColor("#FFFFFF"));
        // A null text keeps whatever caption the layout itself defines.
        if(mLoadingText!=null){
            mLoadingTv.setText(mLoadingText);
        }
    }

    private void setDialogBackground() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0F;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Needs onCreate to have run, since mLoadingTv is null until then.
     */
    public void setLoadingText(String text){
        mLoadingText=text;
        mLoadingTv.setText(mLoadingText);
    }
}
