/*
 * Singleton that wraps the WeChat Open SDK for login and for sharing images and files, plus a
 * check for whether Facebook is installed. init must run before getInstance returns anything but
 * null, and initWx must run before any WeChat call, because each one uses mWxApi, which initWx
 * creates and registers. The login and share methods only send a request to WeChat and return
 * nothing. The listener field is only stored here for callers to read. getFileUri turns a file
 * into a FileProvider content URI that WeChat is allowed to read.
 */
package com.normevik.modulethird;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ImageUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ThirdLoginShare {
    private static final String TAG = ThirdLoginShare.class.getName();

    /**
     * Null until init runs, and getInstance returns it as is, so it returns null before init.
     */
    private static ThirdLoginShare instance;

    public static String mWXAppId;
    public static String mWXappSecret;

    public static String mFBAppKey;
    public static String mFBappSecret;

    public IWXAPI mWxApi;
    private Application mContext;

    private PlatformActionListener mListener;

    public static ThirdLoginShare getInstance() {
        return instance;
    }

    private ThirdLoginShare(Application application) {
        mContext = application;
    }

    /**
     * Double-checked lock: only the first call creates the instance, and later calls ignore the
     * Application they pass.
     */
    public static void init(Application application) {
        if (instance == null) {
            synchronized (ThirdLoginShare.class) {
                if (instance == null) {
                    instance = new ThirdLoginShare(application);
                }
            }
        }
    }

    public void initWx(String appId, String appSecret) {
        this.mWXAppId = appId;
        this.mWXappSecret = appSecret;
        // Passing true turns on the SDK signature check, and registerApp then registers the app ID
        // with WeChat so later requests can be sent.
        mWxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        mWxApi.registerApp(appId);
    }

    public void initFacebook(String appId) {
    }

    /**
     * 是否安装微信
     */
    public boolean isWXAppInstalled() {
        return mWxApi.isWXAppInstalled();
    }

    /**
     * 检查是否安装Facebook
     */
    public boolean isFacebookInstalled(Context context) {
        String facebookPackageName = "com.facebook.katana";
        if (TextUtils.isEmpty(facebookPackageName))
            return false;

        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and the
            // catch turns that into false.
            context.getPackageManager().getApplicationInfo(facebookPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 微信登录
     */
    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // The state string is returned by WeChat with its response, so the reply can be matched to
        // this login request.
        req.scope = "snsapi_userinfo";
        req.state = "elink_wx_login";
        mWxApi.sendReq(req);
    }

    /**
     * 调用Facebook登录
     *
     * @param activity
     */
    public void facebookLogin(Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 分享图片给微信
     *
     * @param bitmap
     * @param scene
     */
    public void wxBitmapShare(Bitmap bitmap, int scene) {
        // The caller's bitmap is recycled below once the thumbnail is made, so the caller must not
        // draw or reuse it after this call. The thumbnail is forced to 50x50 whatever the source
        // aspect ratio.
        WXImageObject object = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = object;
        //将原图压缩至50*50
        Bitmap minBitmap = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
        //回收大图
        bitmap.recycle();
        //将缩图数据添加到消息中去
        message.thumbData = ImageUtil.bmpToByteArray(minBitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction ID that the SDK echoes back
        // in its response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        // scene picks the target, for example WXSceneSession for a chat or WXSceneTimeline for
        // Moments.
        req.scene = scene;
        mWxApi.sendReq(req);

    }

    /**
     * 分享到Facebook
     * @param bitmap
     * @param activity
     */
    public void fbBitmapShare(Bitmap bitmap, Activity activity) {
    }

    public void fbBitmapShare(Bitmap bitmap, Fragment fragment) {
    }

    /**
     * 分享文件
     *
     * @param filePath
     * @param title
     */
    public void ShareFileToWeiXin(String filePath, String title) {
        WXFileObject fileObj = new WXFileObject();
        // This is null if the file cannot be read; then nothing is sent.
        byte[] bytes = inputStreamToByte(filePath);
        if (bytes == null) {
            return;
        }
        fileObj.fileData = bytes;

        WXMediaMessage wxMediaMessage = new WXMediaMessage(fileObj);
        wxMediaMessage.title = title;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        // Files always go to a chat session, because unlike wxBitmapShare there is no scene
        // parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWxApi.sendReq(req);
    }

    /**
     * 文件转byte
     *
     * @param imagePath
     * @return
     */
    public static byte[] inputStreamToByte(String imagePath) {
        // Reads the whole file into memory one byte at a time. Any exception, such as a missing
        // file, is printed and the method returns null.
        try {
            FileInputStream fis = new FileInputStream(new File(imagePath));
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int b;
            while ((b = fis.read()) != -1) {
                bos.write(b);
            }
            fis.close();
            byte[] data = bos.toByteArray();
            bos.close();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public PlatformActionListener getListener() {
        return mListener;
    }

    public void setListener(PlatformActionListener listener) {
        this.mListener = listener;
    }

    /**
     * 兼容7.0分享文件，使用provider分享方式
     *
     * @param context
     * @param imagePath
     * @return
     */
    public String shareToWechat(Context context, String imagePath) {
        // Sends nothing; it only returns the content URI string from getFileUri, or null if the
        // file does not exist.
        File image = new File(imagePath);
        return getFileUri(context, image);
    }

    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // The authority must match a provider declared in the app manifest, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "com.normevik.elink.fileProvider", file);
            // Grants the WeChat package read access to this URI so it can open the file through
            // the provider.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri.toString();
        }
        return null;
    }
}
