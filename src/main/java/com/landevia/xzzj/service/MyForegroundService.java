/*
 * Foreground service that shows a progress notification and loops a silent audio resource while
 * progress is below 100. onCreate sets up the notification manager, the channel on API 26+, and
 * the looping MediaPlayer; onStartCommand promotes the service with an initial 0% notification.
 * updateProgress rebuilds and reposts that notification and starts or stops playback, so it needs
 * onCreate to have run first. onDestroy removes the notification and releases the player.
 */
package com.landevia.xzzj.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.HomeActivity;

import app.LongDeserializer.DebugLog.LogUtils2;

public class MyForegroundService extends Service {

    private NotificationManager notificationManager;
    private static final String CHANNEL_ID = "MyServiceChannel";
    /**
     * Shared by startForeground and notify so each progress update replaces the foreground
     * notification instead of adding another.
     */
    private int NOTIFICATION_ID = 1;
    private ServiceBinder binder = new ServiceBinder(this);
    private MediaPlayer mediaPlayer;
    private Notification notification;

    // 构建通知
    private Notification buildNotification() {
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31+; FLAG_UPDATE_CURRENT reuses the
        // existing PendingIntent for the same request code and intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("作品正在生成中，当前进度0%")
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        return builder.build();
    }

    private void stopPlayback() {
        // 停止播放默认文件
        if (mediaPlayer != null) {
            Log.d("ZTY","关闭后台播放音乐");
            // stop leaves the player in the Stopped state without releasing it; release happens
            // only in onDestroy.
            mediaPlayer.stop();
        }
    }

    private void startPlayback() {
        // 播放默认文件
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            Log.d("ZTY","启动后台播放音乐");
            // 检查MediaPlayer的状态
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set here because updateProgress calls notify on it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(serviceChannel);
        }
        // 初始化媒体播放器
        if (mediaPlayer == null) {
            try {
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.silent);
                // Looping keeps the silent track playing without end until stopPlayback or
                // onDestroy.
                mediaPlayer.setLooping(true); // 设置循环播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (!mediaPlayer.isPlaying()){
                            mediaPlayer.start();
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // 处理错误
                        mediaPlayer.reset(); // 重置MediaPlayer
                        return false;
                    }
                });
                mediaPlayer.prepareAsync();
            } catch (Exception ex){
                // Any exception during setup is caught and only its message logged, so onCreate
                // finishes either way.
                LogUtils2.error(ex.getMessage());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止前台服务和通知
        stopForeground(true);
        stopPlayback();
        // 释放媒体播放器
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Cleared so later startPlayback or stopPlayback calls skip the released player.
            mediaPlayer = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 当前台服务启动时，我们需要调用startForeground以显示通知
        startForeground(NOTIFICATION_ID, buildNotification());

        // START_STICKY asks the system to recreate the service after it is killed; intent is not
        // read here, so a null redelivery is harmless.
        return Service.START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Keeps the default result, false, so onRebind is not requested.
        return super.onUnbind(intent);
    }

    public void updateProgress(String msg,int progress) {
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg + progress + "%")
                .setSmallIcon(R.mipmap.logo)
                .setContentIntent(pendingIntent)
                .setOngoing(true);
        // E.g. progress 45 shows msg followed by 45%, a bar at 45 of 100, and starts playback; 0
        // or below shows no bar but still starts playback; 100 or more removes the bar, swaps in
        // the completion text and stops playback.
        if (progress < 100) {
            if (progress > 0){
                builder.setProgress(100, progress, false);
            }
            startPlayback();
        }else {
            builder.setProgress(0, 0, false).setContentText("作品生成完成");
            stopPlayback();
        }
        notification = builder.build();
        // Posting with NOTIFICATION_ID replaces the foreground notification created in
        // onStartCommand.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

}
