/*
 * Sets up the process at startup: the database helper, the log path, and Fresco with a bounded
 * disk cache and memory settings taken from the system activity manager. It also exposes the
 * static context and an exit helper that finishes every tracked activity. A video cache proxy is
 * built lazily and shared through the application object.
 */
package com.galbeto.dateles.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.danikula.videocache.HttpProxyCacheServer;
import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseApplication;
import com.galbeto.dateles.data.db.DatabaseHelper;
import com.galbeto.dateles.data.sp.ConfigSP;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * 项目入口
 */
public class AmazingApplication extends BaseApplication {
    /**
     * Built on the first call to getProxy and then reused, so one proxy serves the whole process.
     */
    private HttpProxyCacheServer proxy;// 视频缓存代理

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first in onCreate so getInstance returns this application from here on.
        mContext = this;

        // 数据库初始化
        DatabaseHelper.getInstance().init(this);

        // 初始化Log日志路径
        ConfigSP.getLogPath();

        ActivityManager activityManager =  (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);

        // The disk cache shrinks with free space: 20 MB normally, 10 MB when the device is low on
        // disk and 5 MB when very low. It lives under the cache directory in a folder named after
        // the app.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(this.getCacheDir()) //缓存图片基路径
                .setBaseDirectoryName(this.getString(R.string.app_name)) //文件夹名
                .setMaxCacheSize(20 * ByteConstants.MB) //默认缓存的最大大小
                .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB) //缓存的最大大小,使用设备时低磁盘空间
                .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB) //缓存的最大大小,当设备极低磁盘空间
                .build();

        // RGB_565 stores two bytes per pixel instead of the four of ARGB_8888, halving decoded
        // bitmap memory but dropping the alpha channel; downsampling lets large images decode at a
        // smaller size.
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(this)
                .setBitmapMemoryCacheParamsSupplier(new MyBitmapMemoryCacheParamsSupplier(activityManager))
                .setMemoryTrimmableRegistry(new MyMemoryTrimmableRegistry())
                .setMainDiskCacheConfig(diskCacheConfig)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(this,pipelineConfig);
    }

    public static Context getInstance() {
        return mContext;
    }

    @Override
    protected void onBackToFront(Activity activity) {
        super.onBackToFront(activity);
    }

    @Override
    protected void onFrontToBack(Activity activity) {
        super.onFrontToBack(activity);
    }

    // 应用退出
    public static void appExit(boolean isRestart) {
        com.galbeto.dateles.manager.ActivityManager.getInstance().finishAllActivity();
        if(isRestart){
            System.exit(0);
        }

    }

    /**
     * 获取视频缓存代理
     * @param context
     * @return
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        AmazingApplication app = (AmazingApplication) context.getApplicationContext();
        // Casts through getApplicationContext, so any context from this process reaches the same
        // application and the same proxy.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheFilesCount(100)
                .build();
    }
}
