/*
 * Application subclass that sets up global libraries and offers app-wide helpers for login state,
 * cache size and saved user data. The static block registers SmartRefreshLayout's default header
 * and footer builders when the class loads, before any refresh layout is built. The constructor
 * registers the share platform keys, and onCreate stores the singleton, then sets up the HTTP
 * client, the nine-grid image loader and Umeng. The save, login and logout methods all go through
 * one lazily created AppPref, so login state is simply whether its token is non-empty.
 */
package com.example.administrator.myapplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatDelegate;
import android.text.TextUtils;
import android.widget.ImageView;

import app.AppManager;
import app.BaseAppContext;

import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.bean.RegionListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.ui.PassWordLoginActivity;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import foundation.imageloder.GlideImageLoader;
import foundation.util.FileUtil;
import foundation.util.MethodsCompat;
import foundation.util.UtilSharedPreference;

import java.io.File;

public class AppContext extends BaseAppContext {

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Each builder also enables over-scroll drag on the layout it serves, so every refresh
        // layout using the defaults gets that setting.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            @NonNull
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setEnableOverScrollDrag(true);
                return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            @NonNull
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setEnableOverScrollDrag(true);
                return new ClassicsFooter(context);
            }
        });//指定为经典Footer，默认是 BallPulseFooter
    }

    private AppPref appPref;
    public static boolean MainActivityIsDestroy = false;

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static AppContext instance;
    private static final String AppUMKey="YOUR_UMENG_APP_KEY";//友盟key
    private static final String UmMessageSecret="YOUR_UMENG_MESSAGE_SECRET";//推送


    public AppContext() {
        //微信配置
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //新浪微博分享
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
        //QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public synchronized static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the other set-up calls in this method.
        instance = this;
        ApiHelper.initHttpClient(this);
        // Every NineGridView in the app loads its images through this loader.
        NineGridView.setImageLoader(new PicassoImageLoader());
        UMConfigure.setLogEnabled(true);
        UMConfigure.init(this, AppUMKey, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, UmMessageSecret);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here loads the secondary dex files before onCreate runs code that
        // may live in them.
        MultiDex.install(this);
    }

    /**
     * 计算缓存的大小
     */
    public String calculateCacheSize() {
        // Sums the internal files and cache directories, the external cache directory and the
        // directory at UtilSharedPreference.DEFAULT_SAVE_FILE_PATH, returning "0KB" when the total
        // is zero and a formatted size otherwise.
        long fileSize = 0;
        String cacheSize = "0KB";
        File filesDir = getFilesDir();
        File cacheDir = getCacheDir();
        File file = new File(UtilSharedPreference.DEFAULT_SAVE_FILE_PATH);
        fileSize += FileUtil.getDirSize(filesDir);
        fileSize += FileUtil.getDirSize(cacheDir);
        // API 8 及以上才统计外部缓存目录
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            File externalCacheDir = MethodsCompat.getExternalCacheDir(this);
            fileSize += FileUtil.getDirSize(externalCacheDir);
        }
        fileSize += getCacheSize(file);
        if (fileSize > 0)
            cacheSize = FileUtil.formatFileSize(fileSize);
        return cacheSize;
    }

    /**
     * Walks the tree recursively, adding file lengths and descending into subdirectories; if
     * listFiles returns null (the path is missing or is not a directory), the exception is caught
     * and the size summed so far, usually 0, is returned.
     */
    public long getCacheSize(File file) {

        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getCacheSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {


            e.printStackTrace();
        }
        return size;
    }

    public AppPref getAppPref() {
        // Created on first use and reused by every later call.
        if (appPref == null)
            appPref = new AppPref(this);
        return appPref;
    }

    public void saveUserToken(String userToken) {
        getAppPref().saveUserToken(userToken);
    }

    public void saveUserId(String userid) {
        getAppPref().saveUserId(userid);
    }

    public void saveUserIdentity(String useridentity) {
        getAppPref().saveIdentity(useridentity);
    }

    public void savaMoble(String userid) {
        getAppPref().saveUserAccount(userid);
    }


    /**
     * 是否登录
     */
    public boolean isLogin() {
        String token = getAppPref().getUserToken();
        // A null or empty token counts as logged out, which is what logout leaves behind by saving
        // "".
        return !TextUtils.isEmpty(token);
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(String account, String password, String token) {
        getAppPref().saveUserAccount(account);
        getAppPref().saveUserToken(token);
    }

    /**
     * 登出
     */
    public void logout() {
        // User info is cleared with null, and the token, id, identity and password are cleared
        // with empty strings.
        getAppPref().saveUserInfo(null);
        getAppPref().saveUserToken("");
        getAppPref().saveUserId("");
        getAppPref().saveIdentity("");
        getAppPref().saveUserPassword("");
    }

    /**
     * 去登录
     */
    public void toLogin() {
        Intent intent;
        // The current activity is used as the context when there is one, otherwise the application
        // context.
        if (AppManager.getAppManager().currentActivity() == null) {
            intent = new Intent(getApplicationContext(), PassWordLoginActivity.class);
        } else {
            intent = new Intent(AppManager.getAppManager().currentActivity(), PassWordLoginActivity.class);
        }
        // NEW_TASK is needed because startActivity is called on the Application, not on an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void savaInfo(UserInfo userModel) {
        getAppPref().saveUserInfo(userModel);

    }

    public void savaRegionList(RegionListBean userModel) {
        getAppPref().saveRegionList(userModel);
    }

    /**
     * Overload picked when the argument is a BankTypeBean; it stores the bank-type bean, not a
     * region list.
     */
    public void savaRegionList(BankTypeBean userModel) {
        getAppPref().saveBankTypeBean(userModel);
    }

    public void savaCreditList(BankTypeBean userModel) {
        getAppPref().saveCreditBean(userModel);
    }




    /**
     * Hands NineGridView image requests to GlideImageLoader with a default placeholder drawable.
     */
    private class PicassoImageLoader implements NineGridView.ImageLoader {
        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            GlideImageLoader.create(imageView).loadImage(url,R.drawable.ic_default_image);
        }

        @Override
        public Bitmap getCacheImage(String url) {
            // Returning null tells NineGridView that no cached bitmap is available.
            return null;
        }
    }
}
