/*
 * Splash screen that decides where the app starts and what to show first. onCreate ends a
 * duplicate launcher start, hides system bars and, once the privacy policy is accepted, runs
 * loadWelcome. loadWelcome starts a background fetch of a server time, posts GET_JPUSH_TAGS to the
 * handler, checks the network and either goes straight on or shows a cached splash image with a
 * skip countdown. Network failure, image failure, countdown end, a skip tap, a splash tap or a
 * delayed handler message all lead to gotoMainActivity. gotoMainActivity opens the guide or the
 * main screen based on the first-login flag and finishes this activity.
 */
package com.eltevik.spring.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltevik.spring.MainActivity;
import com.eltevik.spring.R;
import com.eltevik.spring.base.NoTitleActivity;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.WelcomeIconBean;
import com.eltevik.spring.common.CommonUtil;
import com.eltevik.spring.common.TypeJumpUtil;
import com.eltevik.spring.jpush.JPushManager;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.service.SplashDataUpdateManager;
import com.eltevik.spring.utils.InitUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.FileUtils;
import com.eltevik.spring.utils.blankj.ImageUtils;
import com.eltevik.spring.utils.blankj.LogUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.DialogUtils;
import com.eltevik.spring.utils.tool.HttpUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.TextUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class WelcomeActivity extends NoTitleActivity implements View.OnClickListener {

    /**
     * Message code that handler turns into gotoMainActivity. setSplashImage sends it with a 500 ms
     * delay when no cached splash image exists.
     */
    public static final int JUMP_IN_MAIN_OR_GUIDE_ACTIVITY = 10001;
    /**
     * Message code that handler turns into getJPushTags. loadWelcome sends it after reading the
     * registration ID.
     */
    public static final int GET_JPUSH_TAGS = 10002;
    private TextView mNumber;
    /**
     * Countdown length in milliseconds. With the one-second interval the skip label counts down
     * through 3, 2 and 1.
     */
    private final long millisFuture=3300L;
    private final long countDownInterval=1000L;
    private static final String TAG = "WelcomeActivity";
    private CountDownTimer mCountDownTimer;
    private ImageView welcomeImage;
    /**
     * Read from preferences key "1" with a default of true. It is not written here;
     * gotoMainActivity uses it to choose between the guide and the main screen.
     */
    private boolean mIsFirstLogin;
    private boolean mIsAgreeUserPolicy;
    public String mJPushRegistrationID;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher MAIN intent that reaches an activity which is not the task root means a task
        // already exists. Finishing here returns the user to that task instead of stacking a
        // second splash on top.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                LogUtils.e("系统被杀死");
                return;
            }
        }

        setContentView(R.layout.activity_welcome);

          SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        mIsAgreeUserPolicy = sharedPreferences.getBoolean("AgreeUserPolicy", false);
        mIsFirstLogin = sharedPreferences.getBoolean("1", true);
        hideBottomUIMenu();

        // Until policy acceptance is stored, SDK setup and loadWelcome wait for the dialog
        // callback. The flag is saved after loadWelcome so that the dialog does not appear on
        // later starts.
        if (!mIsAgreeUserPolicy) {
            /**
             * 用户第一次登陆应用，弹出用户隐私政策
             */
            DialogUtils.appPolicyTipsDialog(this, (View view)->{
                //初始化APP
                InitUtils.initAppSDK(this);
                loadWelcome();
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("AgreeUserPolicy", true).apply();
            });
        } else {
            loadWelcome();
        }
    }
    /**
     * Must run after setContentView, because it looks up views. It also relies on the registration
     * ID being read before the GET_JPUSH_TAGS message is handled.
     */
    private  void loadWelcome(){
        //获取极光ID
        mJPushRegistrationID = JPushInterface.getRegistrationID(this);
        new Thread(runnable).start();
        // getJPushTags runs later on the handler's thread, after loadWelcome has finished, rather
        // than inside this call.
        handler.sendEmptyMessage(GET_JPUSH_TAGS);
        mNumber=(TextView) findViewById(R.id.number);
        mNumber.setOnClickListener(this);
        welcomeImage=findViewById(R.id.welcome);
        //本地存在予以校验
        String phone = LoginUserUtil.getLoginUser().getUser_authphone();
        // A stored login with a null or empty phone number is cleared before any screen reads it.
        if (phone == null || phone.length() <= 0) {
            LoginUserUtil.clearLocal();
        }
        //获取网络是否可用
        int type = HttpUtil.getConnectedType(this);
        if (type == -1) {
            //无网络
            ToastUtils.showCustomeShortToast("无法连接网络");
            gotoMainActivity();
        } else {
            // The cached splash is shown only to returning users. First-time users go straight to
            // gotoMainActivity and so to the guide screen.
            if (!mIsFirstLogin) {
                setSplashImage();
            } else {
                gotoMainActivity();
            }
            // Runs on both branches that have a network, so a splash cached for later starts is
            // refreshed even when none is shown now.
            SplashDataUpdateManager.updateSplashData();
        }
    }
    /**
     * 将底部导航栏隐藏
     */
    protected void hideBottomUIMenu() {

        int uiops = 0;
        // Flags are picked by API level: 12 to 18 hide the navigation bar, 19 to 27 add fullscreen
        // with sticky immersive mode, and 28 or higher set only the layout flag. Level 11 or lower
        // gets 0, so nothing is hidden.
        if ((Build.VERSION.SDK_INT > 11) && (Build.VERSION.SDK_INT < 19)) {
            uiops = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        } else if (((Build.VERSION.SDK_INT >= 19) && (Build.VERSION.SDK_INT < 28))) {
            /**
             * 判断当前版本在4.4以上
             */
            uiops = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else if (Build.VERSION.SDK_INT >= 28) {
            /**
             * 判断当前版本在9.0以上
             */
            uiops = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        //设置是否显示状态栏，设置为前状态隐藏状态栏，获取焦点时隐藏状态栏
        getWindow().getDecorView().setSystemUiVisibility(uiops);
    }
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    };
   /**
    * Receives the millisecond value posted by runnable (0 when the request failed) and loads it
    * into a Calendar. It returns false so the message is not marked as handled.
    */
   Handler mHandler = new Handler((Message msg) -> {
            //从msg中获取时间
            Bundle bn = msg.getData();
            long Millis = bn.getLong("BeiJingTime");
             Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(Millis); //设置同北京因特网同步的时间
        return false;
    });
    /**
     * A user with no id gets two default push tags set locally. A logged-in user who needs to log
     * in again is skipped. Otherwise the server is asked for the tags, but only when a non-empty
     * registration ID exists.
     */
    private void getJPushTags() {
        if (LoginUserUtil.getLoginUser().getUser_id() == null || LoginUserUtil.getLoginUser().getUser_id().equals("")) {
            Set<String> tagsCustomer = new HashSet<>();
            tagsCustomer.add("news");
            tagsCustomer.add("notification");
            //推送tags设置
            JPushManager.getInstance().addTags(this, tagsCustomer);
        } else {
             Log.d(TAG, "getJPushTags: " + LoginUserUtil.getLoginUser().isNeedLogin() + "\n" + LoginUserUtil.getLoginUser().getUser_id());
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                return;
            }
           Log.d(TAG, "getJPushTags: 走了这里");
            String user_id = LoginUserUtil.getLoginUser().getUser_id();
            if (user_id != null && mJPushRegistrationID != null && !mJPushRegistrationID.equals("")) {
                RetrofitManager.getInstance().create(RetrofitInterface.class).getJPushTags(user_id, mJPushRegistrationID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CommonObserver<CommonResonseBean<String>>() {

                            @Override
                            public void onSuccess(CommonResonseBean<String> bean) {
                                //返回设置成功的标志
                              Log.d(TAG, "onSuccess:JPUSH: " + bean.getData() + "");
                            }
                        });
            }
        }
    }
    /**
     * Both cached images must exist. If either is missing, the jump is delayed by 500 ms. The
     * refresh request at the end runs on both branches.
     */
    private void setSplashImage() {
        File imageFile = new File(Utils.getApp().getCacheDir(), "splashimage");
        File imageProFile = new File(Utils.getApp().getCacheDir(), "splashimage_pro");
        File dataFile = new File(Utils.getApp().getCacheDir(), "splashdata");
       Log.d(TAG, "setSplashImage:测试Welcome页：获取到启动页图片资源"+imageFile.exists()+"\n imageFilePro:"+ imageProFile+"\n dataFile:"+ dataFile.toString());
        if (imageFile.exists() && imageProFile.exists()) {
            loadLocalIamge(imageFile, imageProFile);
            welcomeImage.setOnClickListener((View view)->{
                Log.d(TAG, "setSplashImage: 点击了："+dataFile.getAbsolutePath()+" \n"+dataFile.getName());
                    // The splash file holds a serialized WelcomeIconBean. A tap does nothing when
                    // the file is missing, the read returns null, or both the object id and the
                    // URL are empty.
                    if (dataFile.exists()) {
                        WelcomeIconBean welcomeIconBean = (WelcomeIconBean) FileUtils.readObject(dataFile.getAbsolutePath());
                        if (welcomeIconBean != null) {
                            if (TextUtils.isEmpty(welcomeIconBean.getFObjId()) && TextUtils.isEmpty(welcomeIconBean.getFUrl())){
                                return;
                            }
                            // The timer is cancelled and cleared before leaving, so its onFinish
                            // cannot call gotoMainActivity a second time.
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                                mCountDownTimer = null;
                            }
                            gotoMainActivity();
                            // Runs after gotoMainActivity has started the next screen, so the jump
                            // target opens on top of it.
                            TypeJumpUtil.jumpType(welcomeIconBean);
                        }
                    }
            });
        } else {
            handler.sendEmptyMessageDelayed(JUMP_IN_MAIN_OR_GUIDE_ACTIVITY, 500L);
        }
        /**
         * 更新闪屏图片资源
         */
        SplashDataUpdateManager.updateSplashDataImmediate();
    }
    /**
     * All-screen devices get the "_pro" image and other devices get the plain one, so both files
     * are needed before either is shown.
     */
    private void loadLocalIamge(File imageFile, File imageProFile) {
        if (CommonUtil.isAllScreenDevice(this)) {
            loadImageFile(imageProFile);
        } else {
            loadImageFile(imageFile);
        }
    }

    private void loadImageFile(File imageFile) {
        if (ImageUtils.getImageType(imageFile) == "GIF") {
            Glide.with(this)
                    .asGif()
                    .load(imageFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.guide_1)
                    .listener(mRequestListener)
                    .into(welcomeImage);
        } else {
            Glide.with(this)
                    .load(imageFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.guide_1)
                    .listener(mRequestListener)
                    .into(welcomeImage);
        }

    }

    /**
     * Both outcomes remove any pending 10003 message before moving on, so a queued one cannot
     * trigger a second navigation. Returning false lets Glide go on with its default handling,
     * such as showing the error drawable or setting the loaded image.
     */
    RequestListener mRequestListener = new RequestListener() {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            handler.removeMessages(10003);
            gotoMainActivity();
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            handler.removeMessages(10003);
            // The countdown starts only once the image is on screen, so the skip timer always
            // matches what the user sees.
            startCountDown();
            return false;
        }
    };

    private void startCountDown() {
        mCountDownTimer = new CountDownTimer(millisFuture,countDownInterval ){

            @Override
            public void onTick(long l) {
                if (mNumber.getVisibility() != View.VISIBLE){
                    mNumber.setVisibility(View.VISIBLE);
                }
                // Ticks come at roughly 3300, 2300, 1300 and 300 ms left. These show "3", "2" and
                // "1", and the last one is skipped by this check. onFinish then sets "1" and
                // navigates.
                if (l > 1000) {
                    mNumber.setText("跳过 " + l / 1000);
                }
            }

            @Override
            public void onFinish() {
                mNumber.setText("跳过 1");
                gotoMainActivity();
            }
        };
        mCountDownTimer.start();
    }


    /**
     * Runs on the thread started in loadWelcome. It reads the response Date header of a GET to a
     * fixed web address. On any IOException the date stays 0, and that value is still posted to
     * mHandler.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            long date = 0;
            HttpURLConnection connection = null;
            try {
                //获取网址
                URL url = new URL("http://www.baidu.com");
                //打开连接
                connection = (HttpURLConnection) url.openConnection();
                //设置请求方式
                connection.setRequestMethod("GET");

                // Caching is turned off so the Date header comes from a fresh response and not
                // from a stored one.
                connection.setUseCaches(false);
                //连接
                connection.connect();
                //获取服务器时间
                 Log.d(TAG, "run: " + connection.getDate());
                 date = connection.getDate();

            }catch (MalformedURLException m){
                m.printStackTrace();
            }catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }

            Message msg = new Message();
            Bundle bn = new Bundle();
            bn.putLong("BeiJingTime",date);
            msg.setData(bn);
            mHandler.sendMessage(msg);
        }
    };
    /**
     * Runs on the main thread that created it. Messages 10001 and 10003 both navigate, and 10002
     * triggers the push-tag request. Returning false does not stop other processing.
     */
    private final Handler handler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case JUMP_IN_MAIN_OR_GUIDE_ACTIVITY:
                    gotoMainActivity();
                    break;
                case GET_JPUSH_TAGS:
                    getJPushTags();
                    break;
                case 10003:
                    gotoMainActivity();
                    break;
                default:

                    break;
            }
            return false;
        }
    });
    @Override
    public void onBackPressed() {
        // Dropping pending messages and the timer stops a delayed jump or countdown from opening a
        // screen after the user has backed out.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        if (mCountDownTimer != null){
            mCountDownTimer.cancel();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }
    /**
     * Every exit from the splash screen goes through here. It finishes this activity so that Back
     * does not return to the splash.
     */
    public void gotoMainActivity(){

        Intent intent=null;
        if(mIsFirstLogin){
            intent=new Intent(this, GuideActivity.class);
        }else{
             intent=new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onClick(View view) {
        // Only the countdown label counts as a skip. The timer is cancelled first so that its
        // onFinish cannot navigate again.
        if (view != null && view.getId() == R.id.number) {
                if(mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                gotoMainActivity();
        }
    }
    /**
     * Starts a new splash instance without any request code, so no result comes back to the
     * caller.
     */
    public static void open(){
        ActivityUtils.startActivity(WelcomeActivity.class);
    }


}
