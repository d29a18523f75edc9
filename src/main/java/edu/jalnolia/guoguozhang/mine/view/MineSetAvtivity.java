/*
 * Runs the settings screen. doCreate binds the views, registers click handling, sets up the Wi-Fi
 * download toggle and shows the total size of the internal cache plus the external cache when
 * storage is mounted, formatted by getFormatSize. onClick clears the cache behind a dimming popup,
 * or opens the agreement or about screens. Each onResume re-reads the system notification state to
 * redraw its icon; tapping that icon only opens a dialog that leads to the system's app-details
 * settings. The Wi-Fi flag lives on UserCenter's user object and is flipped directly.
 */
package edu.jalnolia.guoguozhang.mine.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationManagerCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.activity.BaseActivity2;
import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.DataCleanManager;

import java.math.BigDecimal;

public class MineSetAvtivity extends BaseActivity2 implements
    View.OnClickListener {

  @BindView(R.id.mine_setclearcache)
  RelativeLayout mineSetclearcache;
  @BindView(R.id.message_notification)
  ImageView messageNotification;
  @BindView(R.id.wifi_download)
  ImageView wifiDownload;
  @BindView(R.id.mine_setcache)
  TextView mineSetcache;
  @BindView(R.id.user_agreement)
  RelativeLayout userAgreement;
  @BindView(R.id.aboutsu)
  RelativeLayout aboutsu;
  /**
   * Restores full window opacity when the clear-cache popup closes, undoing the 0.7 alpha set in
   * onClick.
   */
  private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
    @Override
    public void onDismiss() {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.alpha = 1f;
      getWindow().setAttributes(lp);
    }
  };

  @Override
  protected void initData() {

  }

  @Override
  protected int getContentViewId() {
    return R.layout.layout_setavtivity;
  }


  @Override
  protected void doCreate(View view) {
    ButterKnife.bind(this);
    mineSetclearcache.setOnClickListener(this);
    initWifi();
    userAgreement.setOnClickListener(this);
    aboutsu.setOnClickListener(this);
    long cacheSize;
    // If the size lookup or formatting throws, the error is printed and the cache text keeps its
    // layout value.
    try {
      cacheSize = DataCleanManager.getFolderSize(getCacheDir());
      boolean sdCardExist = Environment.getExternalStorageState()
          .equals(Environment.MEDIA_MOUNTED);
      // The external cache is counted only when external storage is mounted; otherwise the total
      // is the internal cache alone.
      if (sdCardExist) {
        cacheSize += DataCleanManager.getFolderSize(getExternalCacheDir());
      }
      // The long total is widened to double for formatting; for example, 2048 bytes shows as
      // "2.00KB".
      mineSetcache.setText(getFormatSize(cacheSize));
    } catch (Exception e) {

      e.printStackTrace();
    }
  }

  @Override
  protected void initView() {
    setTitleText("我的设置");
  }

  @Override
  @SuppressLint({"ResourceAsColor", "NewApi"})
  public void onClick(View view) {
    switch (view.getId()) {
      // The popup is shown and the cache is cleared right away in the same click, without waiting
      // for any choice in the popup; the size text is then recomputed.
      case R.id.mine_setclearcache:
        View conentView = LayoutInflater.from(this)
            .inflate(R.layout.pop_setclearcache, null);
        PopupWindow popupWindow = new PopupWindow(MineSetAvtivity.this);
        popupWindow.setContentView(conentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setOutsideTouchable(true);
        // A transparent background, together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it and so trigger the alpha-restoring
        // listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setFocusable(true);
        popupWindow
            .showAtLocation(conentView, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(mDismissListener);
        DataCleanManager.clearAllCache(this);
        try {
          mineSetcache.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {

          e.printStackTrace();
        }
        break;
      case R.id.user_agreement:
        startActivity(new Intent(this, UserAgreementAvtivity.class));
        break;
      case R.id.aboutsu:
        startActivity(new Intent(this, AboutsuActivity.class));
        break;
    }
  }

  /**
   * The icon reflects the current system setting, and the click does not toggle it; on opens the
   * close dialog, off opens the enable dialog.
   */
  private void initMessageInform() {
    if (isNotificationEnabled(this)) {
      messageNotification.setImageResource(R.mipmap.on);
      messageNotification.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          initClose();
        }
      });
    } else {
      messageNotification.setImageResource(R.mipmap.off);
      messageNotification.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          initMessage();
        }
      });
    }
  }

  /**
   * Called on every resume, so the icon updates after the user returns from system settings.
   */
  @Override
  protected void onResume() {
    super.onResume();
    initMessageInform();
  }

  /**
   * Any exception while reading the setting is treated as notifications being disabled.
   */
  private boolean isNotificationEnabled(Context context) {
    try {
      @SuppressLint("WrongConstant")
      NotificationManagerCompat manager = NotificationManagerCompat.from(context);
      return manager.areNotificationsEnabled();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
   * Only a confirmed choice leads to system settings; dismissing the dialog changes nothing.
   */
  private void initMessage() {
    String title = "开通消息通知权限";
    final String content = "请在“设置-状态栏与通知-管理通知-示例学堂”中打开";
    CommomInformationDialog dialog = new CommomInformationDialog(this,
        R.style.dialog,
        content, new CommomInformationDialog.OnCloseListener() {
      @Override
      public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          startSetting();
        }
      }
    });
    dialog.setTitle(title)
        .show();
  }

  /**
   * Mirrors initMessage with the close dialog; both dialogs lead to the same settings screen.
   */
  private void initClose() {
    String title = "关闭消息通知权限";
    final String content = "请在“设置-状态栏与通知-管理通知-示例学堂”中关闭";
    CloseInformationDialog closeDialog = new CloseInformationDialog(this,
        R.style.dialog,
        content, new CloseInformationDialog.OnCloseListener() {
      @Override
      public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
          startSetting();
        }
      }
    });
    closeDialog.setTitle(title)
        .show();
  }

  /**
   * Opens the system's details page for this app's own package; NEW_TASK lets it start as its own
   * task.
   */
  private void startSetting() {
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    startActivity(intent);
  }

  /**
   * The icon shows on when isNoWifiDownload() is true; each tap flips that flag on the current
   * user object and redraws the icon from the new value.
   */
  private void initWifi() {
    wifiDownload
        .setImageResource(!UserCenter.getInstance().getUser().isNoWifiDownload() ? R.mipmap.off
            : R.mipmap.on);
    wifiDownload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserCenter.getInstance().getUser()
            .setNoWifiDownload(!UserCenter.getInstance().getUser().isNoWifiDownload());
        wifiDownload.setImageResource(
            !UserCenter.getInstance().getUser().isNoWifiDownload() ? R.mipmap.off : R.mipmap.on);
      }
    });
  }

  /**
   * Divides by 1024 step by step and uses the first unit whose next step would fall below 1,
   * rounding half-up to two places. For example, 500 gives "500.0B" because the raw double is
   * printed, 1536 gives "1.50KB", and 3145728 gives "3.00MB".
   */
  public static String getFormatSize(double size) throws Exception {
    double kiloByte = size / 1024;
    if (kiloByte < 1) {
      return size + "B";
    }
    double megaByte = kiloByte / 1024;
    if (megaByte < 1) {
      BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
      return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
          .toPlainString() + "KB";
    }
    double gigaByte = megaByte / 1024;
    if (gigaByte < 1) {
      BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
      return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
          .toPlainString() + "MB";
    }
    double teraBytes = gigaByte / 1024;
    if (teraBytes < 1) {
      BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
      return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
          .toPlainString() + "GB";
    }
    // Values of 1024 GB and above all end here and are shown in TB.
    BigDecimal result4 = new BigDecimal(teraBytes);
    return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
        .toPlainString() + "TB";
  }
}
