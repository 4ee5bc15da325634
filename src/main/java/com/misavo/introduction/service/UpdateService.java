/*
 * start() passes the download URL to the service as an intent extra, using startForegroundService
 * on O and later. Each onStartCommand builds the progress notification through
 * initDownloadNotification and posts it. It then deletes any earlier updated.apk and enqueues a
 * forced download. The listener works on the service's fields: onProgress rebuilds the
 * notification from the shared builder, and onResult posts either the install notification or a
 * failure toast before stopping the service for that startId. The manager, builder and
 * notification fields must be set by initDownloadNotification before either callback runs.
 */
package com.misavo.introduction.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.Extra;
import com.misavo.introduction.R;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Downloads an APK to the external cache as updated.apk and shows progress in a notification. On
 * success it replaces that notification with a tap-to-install one under the same id. When the
 * download ends, the service stops.
 */
public class UpdateService extends Service {
    private static final String TAG = "UpdateService";
    protected NotificationManager manager;
    protected NotificationCompat.Builder builder;
    /**
     * Serves as both the channel id and its user-visible name. Every builder here uses it, so the
     * notifications land in the channel created on O and later.
     */
    protected String channelId = "updateChannel";
    /**
     * Shared by the progress and install notifications, so each post replaces the previous one.
     */
    protected int downloadNotificationId = 1001;
    private Notification notification;
    /**
     * onDestroy disposes this if it is set and still live.
     */
    private Disposable disposable;

    /**
     * Exceptions from starting the service are printed and swallowed, so the caller gets no
     * failure signal. On O and later, a service started with startForegroundService must soon call
     * startForeground, which onStartCommand does before the download begins.
     */
    public static void start(Context context, String updateUrl) {
        try {
            context = context.getApplicationContext();
            Intent intent = new Intent(context, UpdateService.class);
            intent.putExtra("download_url_key", updateUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the system killed the service brings no intent, so nothing to download.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // A missing extra becomes an empty URL, which is still handed to the downloader.
        String url = intent.getStringExtra("download_url_key");
        if (url == null) {
            url = "";
        }
        // Must run before the post below, since it sets the manager and the notification that the
        // post uses.
        initDownloadNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(downloadNotificationId, notification);
        } else {
            manager.notify(downloadNotificationId, notification);
        }
        File targetFile = new File(getExternalCacheDir(), "updated.apk");
        // A file left by an earlier download is removed, so the new download writes to the same
        // fixed name.
        if (targetFile.exists()) {
            targetFile.delete();
        }
        DownloadImpl.getInstance().with(getApplicationContext())
                .target(targetFile)
                .setUniquePath(false)
                .setForceDownload(true)
                //下载地址
                .url(url)
                //监听下载
                .enqueue(new DownloadListenerAdapter() {

                    /**
                     * 开始下载
                     * @param url 下载链接
                     * @param userAgent UserAgent
                     * @param contentDisposition ContentDisposition
                     * @param mimetype 资源的媒体类型
                     * @param contentLength 文件长度
                     * @param extra 下载配置
                     */
                    @Override
                    public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                        super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                    }

                    /**
                     * @param url 下载链接
                     * @param downloaded 已经下载的长度
                     * @param length     文件的总大小
                     * @param usedTime   耗时 毫秒
                     */
                    @Override
                    public void onProgress(String url, long downloaded, long length, long usedTime) {
                        super.onProgress(url, downloaded, length, usedTime);
                        Log.i(TAG, " progress:" + downloaded + " url:" + url);
                        // Percent of the total, e.g. 5,242,880 of 20,971,520 bytes gives 25. An
                        // unknown length (0) shows a running bar at 0%.
                        double progress = length > 0 ? downloaded * 100.0 / length : 0;
                        // build() returns a new Notification each time, so the flags set in
                        // initDownloadNotification are lost and are set again below.
                        notification = builder.setProgress(100, (int) progress, length <= 0)
                                .setContentText((int) progress + "%")
                                .setSound(null)
                                .build();
                        // 点击清除按钮不被移除
                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        notification.flags |= Notification.FLAG_NO_CLEAR;
                        // Reposting under the same id updates the bar in place, and
                        // setOnlyAlertOnce keeps the repeats silent. On O and later the update
                        // goes through startForeground, so the foreground notification stays
                        // current.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForeground(downloadNotificationId, notification);
                        } else {
                            manager.notify(downloadNotificationId, notification);
                        }
                    }

                    @Override
                    public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                        // Success requires both a null throwable and a non-null path. Anything
                        // else shows a toast and drops the progress notification. Either way the
                        // service then stops; the install notification stays.
                        if (throwable == null && path != null) {
                            // 下载完成了，需要点击安装
                            manager.cancel(downloadNotificationId);
                            showDownCompleteNotification(path);
                            // false leaves the install notification posted. The failure branch
                            // passes true, which takes the notification down with the foreground
                            // state.
                            stopForeground(false);
                            Log.i(TAG, " path:" + path + " url:" + url + " length:" + new File(path.getPath()).length());
                        } else {
                            stopForeground(true);
                            manager.cancel(downloadNotificationId);
                            Toast.makeText(UpdateService.this, "下载失败！", Toast.LENGTH_SHORT).show();
                        }
                        // stopSelf(startId) stops the service only if no newer start request has
                        // arrived, so a second start keeps the service alive for its own download.
                        stopSelf(startId);
                        return true;
                    }
                });
        // The base implementation returns START_STICKY for current target SDKs. After a kill, the
        // system may therefore restart the service with a null intent, which the check at the top
        // handles.
        return super.onStartCommand(intent, flags, startId);
    }

    public void initDownloadNotification() {
        // Kept in a field for the posts and cancels made from onStartCommand and the download
        // callbacks.
        manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 特别注意 渠道ID与 notification的channelId对应
            final NotificationChannel channel = new NotificationChannel(
                    channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
            // The importance is raised before the channel is created. Once a channel exists,
            // creating it again with the same id does not raise its importance.
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            if (manager != null) {
                manager.createNotificationChannel(channel);
            }
        }
        // Kept in a field so that onProgress can reuse the title, icon and intents and change only
        // the progress and the text.
        builder = new NotificationCompat.Builder(this, channelId);
        Intent it = new Intent();
        //FLAG_UPDATE_CURRENT：如果PendingIntent已经存在，保留它并且只替换它的extra数据
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, it, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle("正在下载更新...")
                .setOnlyAlertOnce(true)
                .setContentText("0%")
                .setSmallIcon(R.mipmap.ic_launcher)
                //点击通知后不自动清除
                .setAutoCancel(false)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setProgress(100, 0, false)
                //左右滑动消失的时候触发
                .setDeleteIntent(PendingIntent.getService(this, 0, new Intent(this, UpdateService.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentIntent(pendingIntent);
        notification = builder.build();
        // ONGOING and NO_CLEAR keep the user from clearing the progress notification while the
        // download runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;
    }

    public void showDownCompleteNotification(Uri path) {
        // A local builder that shadows the field, so the install notification carries none of the
        // progress settings.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        Intent intent = new Intent();
        // ACTION_INSTALL_PACKAGE with the APK MIME type opens the system package installer on the
        // downloaded file.
        intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
        // 在新任务中启动安装界面
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 授予安装程序读写该Uri的权限
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(path, "application/vnd.android.package-archive");
        PendingIntent install = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle("下载完成")
                .setOnlyAlertOnce(true)
                .setContentText("点击安装")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(install);
        Notification completedNotification = builder.build();
        // Same id as the progress notification, so this one takes its place. On O and later it
        // goes through startForeground, and onResult then detaches it from the stopping service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(downloadNotificationId, completedNotification);
        } else {
            manager.notify(downloadNotificationId, completedNotification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops these references and disposes any live subscription when the service is destroyed.
        if (manager != null) {
            manager = null;
        }
        if (notification != null) {
            notification = null;
        }

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
