/*
 * Shows the signed-in user's collected items in a list and lets them be removed in an edit mode.
 * initData loads the list with one blocking POST carrying the token and builds MineRadioAdapter in
 * the success callback. The title's right button flips between check and edit mode through
 * updataEditMode. In edit mode, row taps toggle each item's select flag, select-all sets or clears
 * every flag, and the delete button opens a bottom popup whose confirm sends one cancel request
 * per selected row. The per-item flags, the counter index and isSelectAll are shared selection
 * state that each of these paths must keep in step.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.adapter.myadapter.MineRadioAdapter;
import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.base.content.SimpleRetrofitUtils;
import edu.jalnolia.guoguozhang.base.content.callback.ApiResultOnlyCallback;
import edu.jalnolia.guoguozhang.base.content.callback.ApiStdListTypeItemCallback;
import edu.jalnolia.guoguozhang.bean.mybean.CollectData;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.polyv.activity.PolyvPlayerActivity;
import edu.jalnolia.guoguozhang.utils.StringUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import java.util.List;

public class MineCollectActivity extends BaseActivity2 implements MineRadioAdapter.OnItemClickListener,
    View.OnClickListener, MineRadioAdapter.OnItemClickCollect {

  /**
   * The two values of mEditMode: updataEditMode flips between them and passes the current one to
   * the adapter.
   */
  private static final int MYLIVE_MODE_CHECK = 0;
  private static final int MYLIVE_MODE_EDIT = 1;

  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;
  @BindView(R.id.select_all)
  TextView selectAll;
  @BindView(R.id.btn_delete)
  Button btnDelete;
  @BindView(R.id.ll_mycollection_bottom_dialog)
  LinearLayout llMycollectionBottomDialog;
  @BindView(R.id.empty)
  RelativeLayout empty;

  private MineRadioAdapter mRadioAdapter;
  private int mEditMode = MYLIVE_MODE_CHECK;
  private boolean isSelectAll = false;
  private PopupWindow mPopupWindow;
  /**
   * Kept equal to mEditMode == MYLIVE_MODE_EDIT; onItemClickListener changes selection only while
   * it is true.
   */
  private boolean editorStatus = false;//是否是编辑状态

  /**
   * The right title text starts as "编辑" to match the initial check mode; each click on it toggles
   * the mode.
   */
  @Override protected void initView() {
    setTitleText("我的收藏");
    setTitleRightTextStyle("编辑");
    setTitleBackgroundResource(R.color.gray);
    setTitleRightClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        updataEditMode();
      }
    });
  }

  @SuppressLint("WrongConstant") @Override protected void initData() {

    // Without a non-empty token no request is made and mRadioAdapter stays null. Mode switching
    // and select-all check for null, and deleteVideo returns early because index stays 0.
    if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken())) {
      SimpleRetrofitUtils.getInstance()
          .blockingPost(URLPath.COLLECTLIST, new String[][] {
              { "token", UserCenter.getInstance().getToken() }
          }, new ApiStdListTypeItemCallback<CollectData>(null, CollectData.class) {
            // On failure the no-data view is shown and the right title text is cleared, so the
            // edit toggle has no visible label and mRadioAdapter stays null.
            @Override public void error(Throwable e) {
              getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
              getCustomNoDataView().setNoDataToastText("空空如也");
              setTitleRightTextStyle("");
              getCustomNoDataView().show();
            }

            // The adapter is built from the list, handed the same list again through
            // notifyAdapter, and then given this activity for both row-tap and course-tap
            // callbacks.
            @Override public void result(@NonNull List<CollectData> dataList) {
              LinearLayoutManager layoutManager =
                  new LinearLayoutManager(MineCollectActivity.this, LinearLayout.VERTICAL, false);
              recyclerview.setLayoutManager(layoutManager);
              mRadioAdapter = new MineRadioAdapter(dataList, MineCollectActivity.this);
              recyclerview.setAdapter(mRadioAdapter);
              mRadioAdapter.notifyAdapter(dataList, false);
              mRadioAdapter.setOnItemClickListener(MineCollectActivity.this);
              mRadioAdapter.setOnItemClickCollect(MineCollectActivity.this);
            }
          }, this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
    }
  }

  @Override protected void doCreate(View rootView) {
    // Binding must come before the listeners below, because btnDelete and selectAll are null until
    // ButterKnife fills them.
    ButterKnife.bind(this);
    btnDelete.setOnClickListener(this);
    selectAll.setOnClickListener(this);
  }

  /**
   * Routes the two bottom-bar buttons; any other id is ignored.
   */
  @Override public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.select_all:
        selectAllMain();
        break;
      case R.id.btn_delete:
        deleteVideo();
        break;
      default:
        break;
    }
  }

  /**
   * 更新当前模式
   */
  private void updataEditMode() {
    mEditMode = (mEditMode == MYLIVE_MODE_CHECK) ? MYLIVE_MODE_EDIT : MYLIVE_MODE_CHECK;
    if (mEditMode == MYLIVE_MODE_EDIT) {//可编辑(完成)
      setTitleRightTextStyle("完成");
      llMycollectionBottomDialog.setVisibility(View.VISIBLE);
      editorStatus = true;
    } else {
      setTitleRightTextStyle("编辑");
      llMycollectionBottomDialog.setVisibility(View.GONE);
      editorStatus = false;
      // Selection is cleared on leaving edit mode, before the adapter is told the new mode, so no
      // old selection carries into the next edit session.
      clearAll();
    }
    if (mRadioAdapter != null) {
      mRadioAdapter.setEditMode(mEditMode);
    }
  }

  /**
   * 重置全选状态和删除按钮
   */
  private void clearAll() {
    // Resets the flags, the counter, the select-all label and the delete button together so they
    // agree; the null check covers a list that never loaded.
    if (mRadioAdapter != null) {
      for (CollectData collectData : mRadioAdapter.getMyLiveList()) {
        collectData.setSelect(false);
      }
    }
    index = 0;
    isSelectAll = false;
    selectAll.setText("全选");
    setBtnBackground(0);
  }

  /**
   * Number of rows currently selected. A nonzero value enables the delete button, and deleteVideo
   * returns early while it is 0; for example, selecting two rows and then deselecting one leaves
   * 1.
   */
  private int index = 0;

  /**
   * 全选/取消全选
   */
  private void selectAllMain() {
    // Nothing to select until the list has loaded.
    if (mRadioAdapter == null) return;
    if (!isSelectAll) {//全选
      int size = mRadioAdapter.getMyLiveList().size();
      for (int i = 0; i < size; i++) {
        mRadioAdapter.getMyLiveList().get(i).setSelect(true);
      }
      // The count becomes the full size so later single-row deselects count down from it; with 5
      // rows index becomes 5, and tapping one row off gives 4.
      index = mRadioAdapter.getMyLiveList().size();
      btnDelete.setEnabled(true);
      selectAll.setText("取消全选");
      isSelectAll = true;
    } else {//取消全选
      int size = mRadioAdapter.getMyLiveList().size();
      for (int i = 0; i < size; i++) {
        mRadioAdapter.getMyLiveList().get(i).setSelect(false);
      }
      index = 0;
      btnDelete.setEnabled(false);
      selectAll.setText("全选");
      isSelectAll = false;
    }
    // Redraws every row with its new flag; setBtnBackground then repeats the enabled state set
    // above.
    mRadioAdapter.notifyDataSetChanged();
    setBtnBackground(index);
  }

  private void deleteVideo() {
    // With nothing selected the button is only disabled and no popup opens.
    if (index == 0) {
      btnDelete.setEnabled(false);
      return;
    } else {
      // A fresh confirm popup is inflated on each press, and the window behind it is dimmed to 0.7
      // alpha.
      View inflate = LayoutInflater.from(this).inflate(R.layout.layout_collectimage, null);
      TextView delete = inflate.findViewById(R.id.delete);
      TextView cancel = inflate.findViewById(R.id.cancel);
      mPopupWindow = new PopupWindow(this);
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.alpha = 0.7f;
      getWindow().setAttributes(lp);
      mPopupWindow.setContentView(inflate);
      mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
      mPopupWindow.setOutsideTouchable(true);
      mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
      mPopupWindow.setFocusable(true);
      mPopupWindow.showAtLocation(inflate, Gravity.BOTTOM, 0, 0);
      // Any dismissal, by confirm, by cancel or by a touch outside, runs mDismissListener, which
      // restores full opacity.
      mPopupWindow.setOnDismissListener(mDismissListener);
      delete.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Walks from the end; each selected row is sent for removal and leaves once it is cancelled.
          for (int i = mRadioAdapter.getMyLiveList().size(); i > 0; i--) {
            CollectData myLive = mRadioAdapter.getMyLiveList().get(i - 1);
            // The row's collect id is sent twice, each followed by a comma; for id 12 the value is
            // "12,12,".
            String ids =
                mRadioAdapter.getMyLiveList().get(i - 1).getCollectId() + "," + mRadioAdapter.getMyLiveList()
                    .get(i - 1)
                    .getCollectId()
                    + ",";
            if (myLive.isSelect()) {
              if (StringUtils.isNotEmpty(UserCenter.getInstance().getToken()) && StringUtils.isNotEmpty(ids)) {
                // One request per selected row, sending that row's collect id in "ids". The row
                // leaves the list once the server has cancelled it; a failure is told and keeps
                // the row, unselected.
                SimpleRetrofitUtils.getInstance()
                    .blockingPost(URLPath.CANCELCOLLECT, new String[][] {
                        { "token", UserCenter.getInstance().getToken() }, { "ids", ids }
                    }, new ApiResultOnlyCallback() {
                      @Override public void error(Throwable e) {
                        myLive.setSelect(false);
                        mRadioAdapter.notifyDataSetChanged();
                      }

                      @Override public void success() {
                        // Removal is by object rather than by position, so it finds the right row
                        // whatever order the responses arrive in.
                        mRadioAdapter.getMyLiveList().remove(myLive);
                        // After the last row is removed the bottom bar, right title text and list
                        // are hidden and the no-data view shown; mEditMode keeps its value.
                        if (mRadioAdapter.getMyLiveList().size() == 0) {
                          llMycollectionBottomDialog.setVisibility(View.GONE);
                          setTitleRightTextStyle("");
                          recyclerview.setVisibility(View.GONE);
                          getCustomNoDataView().setNoDataToastText("空空如也");
                          getCustomNoDataView().setNoDataImageResource(R.mipmap.learn_stationbitmap);
                          getCustomNoDataView().show();
                        }
                        mRadioAdapter.notifyDataSetChanged();
                      }
                    }, MineCollectActivity.this, true, true, SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE);
              }
              // Counted down for each selected row whatever the request's outcome; it is reset to
              // 0 after the loop anyway.
              index--;
            }
          }
          // Selection count reset once all selected rows are sent for removal.
          index = 0;
          setBtnBackground(index);
          // Dismissing here also triggers mDismissListener to undo the dimming.
          mPopupWindow.dismiss();
        }
      });
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mPopupWindow.dismiss();
        }
      });
    }
  }

  /**
   * 单条选择回调
   */
  @Override public void onItemClickListener(int position, List<CollectData> dataList) {
    // Outside edit mode a row tap changes nothing here.
    if (editorStatus) {
      CollectData myLive = dataList.get(position);
      if (!myLive.isSelect()) {
        index++;
        myLive.setSelect(true);

        // When the count reaches the list size the screen switches to the all-selected state; with
        // 3 rows, tapping all three gives index 3 == size.
        if (index == dataList.size()) {
          isSelectAll = true;
          selectAll.setText("取消全选");
        }
      } else {
        myLive.setSelect(false);
        index--;
        // Deselecting any single row ends the all-selected state.
        isSelectAll = false;
        selectAll.setText("全选");
      }
      setBtnBackground(index);
      mRadioAdapter.notifyDataSetChanged();
    }
  }

  /**
   * 根据选中数量设置删除按钮是否可用
   */
  private void setBtnBackground(int index) {
    // Only the enabled state changes; any nonzero count enables the button.
    if (index != 0) {
      btnDelete.setEnabled(true);
    } else {
      btnDelete.setEnabled(false);
    }
  }

  //来自mycollect跳到播放页
  @Override public void onClickCourseCollect(String courseId, String cover, int realPrice) {
    // Opens the player with the same three extras that MineConrseActivity.onClickCourseId uses.
    Intent intent = new Intent(this, PolyvPlayerActivity.class);
    intent.putExtra("courseId", courseId);
    intent.putExtra("cover", cover);
    intent.putExtra("realPrice", realPrice);
    startActivity(intent);
  }

  @Override protected int getContentViewId() {
    return R.layout.layout_minecollectactivity;
  }

  //Popwind消失的监听
  private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
    @Override public void onDismiss() {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.alpha = 1f;
      getWindow().setAttributes(lp);
    }
  };
}
