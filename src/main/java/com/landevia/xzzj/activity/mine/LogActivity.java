/*
 * Screen with a title bar that lets the user send the app's log file to WeChat. ButterKnife binds
 * the two fields and routes both clicks to onClick. Tapping the log row first checks the all-files
 * storage permission. shareFile then picks a delivery path by Android version: on Android 11 and
 * later an explicit WeChat share intent carries a FileProvider content URI, and on older versions
 * the WeChat SDK sends a file message.
 */
package com.landevia.xzzj.activity.mine;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.XXPermissions;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.BaseActivity;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.LogUtils;
import com.landevia.xzzj.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Describe: 日志
 */

public class LogActivity extends BaseActivity {


  @BindView(R.id.m_root_ll) LinearLayout mRootLl;
  @BindView(R.id.m_title_tv) TextView mTitleTv;

  @Override protected int getLayoutId() {
    return R.layout.activity_log;
  }

  @Override protected void initView() {
    Utils.setStatusBar(this, mRootLl);
    mTitleTv.setText("日志");
  }

  @OnClick({R.id.m_back_iv, R.id.m_log_ll})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.m_back_iv: {
        finish();
        break;
      }
      case R.id.m_log_ll: {
        // Without this permission the share is skipped with a toast and nothing is sent; the
        // permission is not requested from here.
        if (!XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
          ToastUtils.show(this, "么有权限");
          return;
        }
        // The title argument is used only by the SDK branch; the intent branch sends the file with
        // no title.
        shareFile(LogUtils.filePath, "log.txt");
        break;
      }
    }
  }

  private void shareFile(String filePath, String WXtitle) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      File file = new File(filePath);
      Intent intent = new Intent(Intent.ACTION_SEND);
      // The authority must match a FileProvider declared for this package, and the file must lie
      // under one of its configured paths, otherwise getUriForFile throws
      // IllegalArgumentException.
      Uri uriForFile = FileProvider.getUriForFile(LogActivity.this,
          getPackageName() + ".fileprovider", file);
      intent.putExtra(Intent.EXTRA_STREAM, uriForFile);//指定文件uri
      //设置文件的类型
      intent.setType("text/plain");
      // NEW_TASK lets WeChat's share screen start in its own task.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.addCategory(Intent.CATEGORY_DEFAULT);
      // 通过包名指定微信
      intent.setPackage("com.tencent.mm");
      // 设置转发的组件名称
      ComponentName comp =
          new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
      // The explicit component sends the intent straight to WeChat's share activity instead of
      // showing a chooser, so startActivity throws ActivityNotFoundException when that component
      // is absent.
      intent.setComponent(comp);
      startActivity(intent);
    } else {
      // 通过WXAPIFactory工厂,获取IWXAPI实例
      IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig2.getWechatAppId(), true);
      // 将应用的appid注册到微信
      api.registerApp(AppConfig2.getWechatAppId());
      WXFileObject fileObject = new WXFileObject();
//设置文件路径
      fileObject.setFilePath(filePath);
      WXMediaMessage msg = new WXMediaMessage();
      msg.description = "日志";
      msg.mediaObject = fileObject;
      msg.mediaTagName = "日志";
      msg.title = WXtitle;

      SendMessageToWX.Req req = new SendMessageToWX.Req();
      req.transaction = "file" + System.currentTimeMillis();//用于唯一标识一个请求（必需）
      // WXSceneSession targets a chat conversation, so the user picks a contact or group to
      // receive the file.
      req.scene = SendMessageToWX.Req.WXSceneSession;
      req.message = msg;
      api.sendReq(req);
    }
  }
}
