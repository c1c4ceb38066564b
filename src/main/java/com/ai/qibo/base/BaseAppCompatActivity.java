/*
 * Base activity that every screen extends, supplying a fixed startup sequence, a shared app-wide
 * state machine and reusable UI helpers. onCreate caches the logged-in user, registers the
 * activity in the static activityCache, inflates the layout given to the constructor and calls
 * init, initHead, initContent, initLocation and initLogic in that order. onStop marks the app as
 * BACK when the top task belongs to another package, and onResume turns BACK or LOCK into TOP and
 * may open PrivacyPasswordActivity as a lock screen. The rest offers toasts, confirm, loading and
 * progress dialogs, a photo picker built on GalleryFinal and a foreground message notification.
 */
package com.ai.qibo.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.PauseOnScrollListener;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.dao.UserDao;
import com.ai.qibo.gallery.GlideGalleryFragment;
import com.ai.qibo.hxchat.utils.CommonUtils;
import com.ai.qibo.statusbar.StatusBarTinter;
import com.ai.qibo.ui.activity.PrivacyPasswordActivity;
import com.ai.qibo.util.DialogUtil;
import com.ai.qibo.util.GlideImageLoader;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.view.VRefresh;
import com.ai.qibo.view.dialog.ActivityConfirmDialog;
import com.ai.qibo.view.dialog.AlertDialogBuilder;
import com.ai.qibo.view.dialog.ConfirmDialog;
import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EasyUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acty基类
 */

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Screen metrics are static and rewritten by every activity's init(), so all screens read the
     * values from the most recently created activity.
     */
    public static float mDensity;
    public static int mScreenHeight;
    public static int mScreenWidth;

    public Context mBaseContext;
    /**
     * Gates the user reload, the BACK/TOP state changes and removal from activityCache; it starts
     * true and only a subclass can change it.
     */
    protected boolean control = true;
    private int layoutId;


    protected NotificationManager notificationManager;
    private static final int notifiId = 11;
    private static final String packageName = "com.ai.qibo";

    /**
     * Every activity is added in onCreate whatever control holds, but onDestroy removes it only
     * when control is true.
     */
    public static final List<AppCompatActivity> activityCache = new ArrayList<AppCompatActivity>();
    private static ActivityManager activityManager = null;
    public static final String CONTROL = "b_ctl";

    public static final String TAG = BaseAppCompatActivity.class.getCanonicalName();
    private ActivityConfirmDialog confirmDialog;
    private ConfirmDialog dataFailDialog;
    public InputMethodManager imm;
    private long last_time;
    public AlertDialog.Builder login_dialog;
    int index = 0;

    /**
     * layoutId is inflated later in onCreate, and isSupportSwipeBack overrides the field default
     * of true.
     */
    public BaseAppCompatActivity(int layoutId, boolean isSupportSwipeBack) {
        this.layoutId = layoutId;
        this.isSupportSwipeBack = isSupportSwipeBack;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user is reloaded from UserDao only while AppConfig.currentUser is null, so later
        // activities reuse the cached user.
        if (AppConfig.currentUser == null) AppConfig.currentUser = UserDao.getInstance(this).getUser();
        mBaseContext = this;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (control) {
            Log.d("BaseAppCompatActivity", "add activity" + this);
            if (AppConfig.currentUser == null && AppConfig.loggedIn) {
                AppConfig.currentUser = UserDao.getInstance(this).getUser();
            }
        }
        activityCache.add(this);
        // The content view must exist before ButterKnife.bind, and init() runs before the abstract
        // hooks so they can already read mScreenWidth, mScreenHeight and mDensity.
        setContentView(layoutId);
        ButterKnife.bind(this);

        init();
        initHead();
        initContent();
        initLocation();
        initLogic();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistentState) {
        super.onSaveInstanceState(bundle, persistentState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("baseActivity", this + " resume");

        // The first resume after start moves the global state from ORIGIN to TOP.
        if (control && AppConfig.systemState == AppConfig.SystemState.ORIGIN) {
            AppConfig.systemState = AppConfig.SystemState.TOP;
        }

        // BACK is set in onStop when another app comes to the front; resuming from there also
        // counts as TOP and may show the lock screen below.
        if (control && (AppConfig.systemState == AppConfig.SystemState.BACK || AppConfig.systemState == AppConfig.SystemState.LOCK)) {             //程序切入前台时 认为界面位于最前端
            Log.d("baseActivity", "to do autoLogin");
            AppConfig.systemState = AppConfig.SystemState.TOP;
            //这个标志位的是锁屏页 判断是否打开的
            if (!PrivacyPasswordActivity.isOpen && PropertiesUtil.getInstance().getBoolean(PropertiesUtil.SpKey.LockScreenSwitch, false)) {
                // 隐私密码锁屏功能 系统被切换出去
                // 应该一进入就判断当前页是否在启动 开关是否为开 ，防止2次开启锁屏页面、
                mBaseIntent = new Intent(mBaseContext, PrivacyPasswordActivity.class);
                // 密码是否被设置 参数
                mBaseIntent.putExtra("PrivacyPasswordSet", false);
                // The lock screen opens only when the LockScreenSwitch preference is on and
                // PrivacyPasswordActivity.isOpen is false, so it is not stacked twice.
                startActivity(mBaseIntent);
            }
        }
        EMChatManager.getInstance().activityResumed();
        TCAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BaseAppCompatActivity", this + " pause");
        TCAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        // Glide requests for this activity's context are paused before the visibility check runs.
        Glide.with(mBaseContext).onStop();
        if (control) {
            boolean isTop = isTop();
            Log.d("baseActivity", this + " stop");

            Log.d("" + this, "stop isTop" + isTop);
            // Stopping because another screen of this app covered this one keeps the state; only a
            // foreign package on top sets BACK.
            if (!isTop) {
                //不在栈顶时
                Log.d("" + this, "to back");
                AppConfig.systemState = AppConfig.SystemState.BACK;
            }
        }

        super.onStop();
    }

    /**
     * 栈顶的acty是否属于本应用
     *
     * @return
     */
    private boolean isTop() {
        // Reads only the most recent running task and compares the package of its top activity
        // with the fixed packageName.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = am.getRunningTasks(1).get(0);
        return task.topActivity.getPackageName().equals(packageName);
    }

    /**
     * 当前acty是否位于栈顶
     *
     * @return
     */
    public boolean isCurrentActivity() {
        // The ActivityManager is cached in a static field, so the first activity to call this
        // supplies it for all later calls.
        if (activityManager == null) activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = activityManager.getRunningTasks(1).get(0);
        // Compares the full class name, so two instances of the same class both count as current.
        return getClass().getName().equals(task.topActivity.getClassName());
    }

    /**
     * 使statebar 透明化
     */
    protected void setStateBarColor(int color) {
        // Below KITKAT the call does nothing; above it the window gets the translucent status flag
        // before StatusBarTinter paints the colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            int flagTransparentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            attributes.flags |= flagTransparentStatus;
            window.setAttributes(attributes);

            StatusBarTinter mTintManager = new StatusBarTinter(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTint(color);
            mTintManager.setStatusBarMode(true, this);
        }
    }


    protected abstract void initHead();

    protected abstract void initContent();

    protected abstract void initLocation();

    protected abstract void initLogic();

    private Dialog loadingDialog = null;//加载Dialog
    public boolean isSupportSwipeBack = true;//是否支持滑动返回

    /**
     * 软键盘
     *
     * @param flag
     */
    public void softKeyboard(boolean flag) {
        // A true flag toggles the keyboard with SHOW_FORCED; false hides it using the token of the
        // focused view.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {    //打开软键盘
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {    //关闭软键盘
            if (imm.isActive()) {
                try {
                    // When nothing has focus getCurrentFocus returns null and the exception is
                    // swallowed, so hiding then does nothing.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 杀死所有Activity
     */
    public static void clearAll() {
        // Uses the iterator's remove so the list can be emptied while it is being walked; the
        // later onDestroy of each finished activity then finds nothing to remove.
        if (activityCache != null && activityCache.size() > 0) {
            Log.d("BaseAppCompatActivity", "before clear alive:" + activityCache.size());
            Iterator<AppCompatActivity> it = activityCache.iterator();
            while (it.hasNext()) {
                it.next().finish();
                it.remove();
            }
            LogUtil.d("BaseAppCompatActivity", "after clear alive:" + activityCache.size());
        }
    }

    /**
     * 杀死除 参数activity所有Activity
     */
    public static void clearAllExcept(BaseAppCompatActivity exception) {
        if (activityCache != null && activityCache.size() > 0) {
            LogUtil.d("BaseAppCompatActivity", "before clear alive:" + activityCache.size());
            Iterator<AppCompatActivity> it = activityCache.iterator();
            while (it.hasNext()) {
                AppCompatActivity activity = it.next();
                // The survivor is matched by reference, so other instances of the same class are
                // finished too.
                if (activity != exception) {
                    activity.finish();
                    it.remove();
                }
            }
            LogUtil.d("BaseAppCompatActivity", "after clear alive:" + activityCache.size());
        }
    }

    /**
     * 获取第一个存活的对应Activity
     */

    public static <T> T getActivity(Class<T> clss) {
        // Returns the first cached activity whose class is clss or a subclass of it, in creation
        // order, or null if none is alive.
        Iterator<AppCompatActivity> it = activityCache.iterator();
        while (it.hasNext()) {
            AppCompatActivity temp = it.next();
            if (clss.isAssignableFrom(temp.getClass())) return (T) temp;
        }
        return null;
    }


    /**
     * 初始化屏幕宽度数据
     */
    protected void init() {
        // Fills the static screen fields from the default display in pixels, for example 1080 by
        // 1920 with density 3.0.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;
    }

    /**
     * 应用意图
     */
    public Intent mBaseIntent = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destroyed activity also clears Glide's memory cache and bitmap pool and Fresco's
        // memory and disk caches, so other screens reload images afterwards.
        if (control) activityCache.remove(this);

        Glide.get((Context) this).clearMemory();
        Glide.get((Context) this).getBitmapPool().clearMemory();

        final ImagePipeline pipeline = Fresco.getImagePipeline();
        pipeline.clearMemoryCaches();
        pipeline.clearDiskCaches();
        System.gc();
    }

    protected void notifyNewMessage(EMMessage message) {
        // Nothing is built when EasyUtils reports the app is not in the foreground.
        boolean isAppRunningForeground = EasyUtils.isAppRunningForeground(this);
        if (isAppRunningForeground) {
            //构造一个Notification消息
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            String digest = CommonUtils.getMessageDigest(message, this);
            if (message.getType() == EMMessage.Type.TXT) {
                // The regex swaps any bracketed run of two or three characters for "[表情]", so
                // "hi[abc]" becomes "hi[表情]" while "[a]" stays.
                digest = digest.replaceAll("\\[.{2,3}\\]", "[表情]");
            }

            mBuilder.setTicker("一条新的好友消息");
            //点击通知跳转到主页
            Intent resultIntent = new Intent(this, MainActivity.class);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The intent opens MainActivity in a new task, and FLAG_ONE_SHOT lets this
            // PendingIntent fire only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, resultIntent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);

            Notification notification = mBuilder.build();
            notificationManager.notify(notifiId, notification);

            notificationManager.cancel(notifiId);

        }

    }

    //-----------------------------Toast 消息提示框-------------------------
    public Toast toast = null;
    public Toast picToast = null;
    private View toastView = null;
    private TextView toast_context = null;

    /**
     * One Toast is kept and its text replaced, so rapid calls update the visible toast instead of
     * queuing new ones.
     */
    public void showToast(int str) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();

    }

    public void showToast(String txt) {

        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_SHORT);
        } else {
            toast.setText(txt);
        }
        toast.show();
    }

    /**
     * 长时提示消息框
     */
    public void showToastLong(int str) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
        } else {
            toast.setText(str);
        }
        // Shares the toast field with showToast, so the duration comes from whichever call created
        // it, and the centre gravity stays for later short toasts.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showToastLong(String txt) {

        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), txt, Toast.LENGTH_LONG);
        } else {
            toast.setText(txt);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    ThemeConfig themeConfig = null;


    public void showConfirmDialog(String title, String message,
                                  String positiveTitle, String negativeTitle, View.OnClickListener onClickListener,
                                  Activity activity) {

        // Each call builds a new dialog and replaces the field, so dismissConfirmDialog closes
        // only the most recent one.
        confirmDialog = new ActivityConfirmDialog(activity);
        confirmDialog.show(title, message, true, true, positiveTitle, negativeTitle, onClickListener);
    }

    public void showConfirmDialog(boolean isNeedNegative, String title, String message,
                                  String positiveTitle, String negativeTitle, View.OnClickListener onClickListener,
                                  Activity activity) {
        confirmDialog = new ActivityConfirmDialog(activity);
        confirmDialog.show(title, message, isNeedNegative, true, positiveTitle, negativeTitle, onClickListener);
    }

    public void showDataFailDialog(String title, String message,
                                   String positiveTitle, boolean isCanceledOnTouchOutside, View.OnClickListener onClickListener,
                                   Activity activity) {

        // As with the confirm dialog, only the latest instance is kept for dismissDataFailDialog.
        dataFailDialog = new ConfirmDialog(activity);
        dataFailDialog.show(title, message, false, isCanceledOnTouchOutside, positiveTitle, onClickListener);
    }

    public void dismissDataFailDialog() {
        if (dataFailDialog != null) {
            dataFailDialog.dismiss();
            dataFailDialog = null;
        }
    }

    public void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }


    /**
     * 带图片的Toast消息框
     */
    public void showToastPic(String String,
                             Activity activity) {
        if (picToast == null) {
            picToast = Toast.makeText(getApplicationContext(), String, Toast.LENGTH_SHORT);
        }

        // Re-inflates toast_view when the cached view lacks toast_context, as happens after the
        // icon overload inflated toast_gratuity_view into the same field.
        if (toastView == null || toastView.findViewById(R.id.toast_context) == null) {
            toastView = LayoutInflater.from(activity).inflate(R.layout.toast_view, null);
            toast_context = (TextView) toastView.findViewById(R.id.toast_context);
        }

        if (toast_context == null) {
            toast_context = (TextView) toastView.findViewById(R.id.toast_context);
        }

        toast_context.setText(String);
        picToast.setGravity(Gravity.CENTER, 0, 0);
        picToast.setView(toastView);

        picToast.show();
    }

    /**
     * 带图标的提示
     *
     * @param String
     * @param activity
     * @param drawableResId 图标
     * @param duration      显示时长
     */
    public void showToastPic(String String,
                             BaseAppCompatActivity activity, int drawableResId, int duration) {
        // Does nothing for a null or finishing activity, and the duration argument only applies
        // when picToast is first created.
        if (activity == null) return;
        if (activity.isFinishing()) return;

        if (picToast == null) {
            picToast = Toast.makeText(getApplicationContext(), String, duration);
        }

        // The reverse swap: toast_gratuity_view is inflated when the cached view has no
        // toast_content.
        if (toastView == null || toastView.findViewById(R.id.toast_content) == null) {
            toastView = LayoutInflater.from(activity).inflate(R.layout.toast_gratuity_view, null);
        }
        TextView toast_content = (TextView) toastView.findViewById(R.id.toast_content);
        toast_content.setText(String);
        ImageView toast_img = (ImageView) toastView.findViewById(R.id.toast_img);
        toast_img.setImageResource(drawableResId);

        picToast.setGravity(Gravity.CENTER, 0, 0);
        picToast.setView(toastView);

        picToast.show();
    }


    public void showLoadingDialog(String String) {
        // Any loading dialog already shown is closed first, so at most one is tracked.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = DialogUtil.LoadingDialog(this, String);
        loadingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes the dialog and returns true to consume the key, so the press does
                // not also reach the activity; touches outside never cancel it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    return true;
                }
                return false;
            }
        });
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public View getLocalView(int resId) {
        return LayoutInflater.from(this).inflate(resId, null, false);
    }

    public void setRefreshLayoutColor(VRefresh refreshLayout) {
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    private ProgressDialog progressDialog = null;

    public void showProgressDialog(String msg, Context context, boolean isCanceledOnTouchOutside) {
        // The field is overwritten without dismissing an earlier dialog, so dismissProgressDialog
        // closes only the latest.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showPhotoChoseDialog(String title, int maxPhotoCount, int maxWidth, int maxHeight, boolean isEdit,
                                     int cropType, GalleryFinal.OnHanlderResultCallback callback) {
        if (photoChoseDialog != null) {
            photoChoseDialog.dismiss();
            photoChoseDialog = null;
        }
        // A fresh empty list is passed as the selection, so nothing is preselected in the picker.
        mPhotoList = new ArrayList<>();
        imageLoader = new GlideImageLoader();
        // 上下 拉动是否调用加载图片。
        pauseOnScrollListener = new GlideGalleryFragment(false, true);

        themeConfig = new ThemeConfig.Builder().setTitleBarBgColor(getResources().getColor(R.color.title_color)).setTitleBarTextColor(0xffffffff).setTitleBarIconColor(0xffffffff).setFabNornalColor(getResources().getColor(R.color.title_color)).setFabPressedColor(0xFF0000FF).setCheckNornalColor(0xffffffff).setCheckSelectedColor(getResources().getColor(R.color.title_color)).setIconBack(R.drawable.shop_back_selector).setIconRotate(R.mipmap.ic_action_repeat).setIconCrop(R.mipmap.ic_action_crop)
                .setIconCamera(R.mipmap.ic_action_camera).build();


        // A count above one enables multi-select, for example 9 allows nine photos; one or less
        // opens single selection. The builder is a field, so settings from earlier calls stay
        // unless overwritten here.
        if (maxPhotoCount > 1) functionConfigBuilder.setMutiSelectMaxSize(maxPhotoCount);

        boolean isMuti = false;
        if (maxPhotoCount > 1) {
            isMuti = true;
        }


        // The crop size is set only when both sides are non-zero, for example 600 by 600; a zero
        // in either keeps the builder's earlier values.
        if (maxWidth != 0 && maxHeight != 0) {
            functionConfigBuilder.setCropWidth(maxWidth);
            functionConfigBuilder.setCropHeight(maxHeight);
        }

        functionConfigBuilder.setCropSquare(isEdit);

        // cropType 1 enables cropping, 2 also forces a square crop, and any other value disables
        // cropping.
        if (cropType == 1) {
            functionConfigBuilder.setEnableCrop(true);
        } else if (cropType == 2) {
            functionConfigBuilder.setEnableCrop(true);
            functionConfigBuilder.setCropSquare(true);
            functionConfigBuilder.setForceCrop(true);
            functionConfigBuilder.setForceCropEdit(false);
        } else {
            functionConfigBuilder.setEnableCrop(false);
        }

        functionConfigBuilder.setEnableEdit(true);

        functionConfigBuilder.setEnableRotate(true);

        functionConfigBuilder.setEnableCamera(true);


        functionConfigBuilder.setSelected(mPhotoList);
        FunctionConfig mFunctionConfig = functionConfigBuilder.build();

        // GalleryFinal is configured globally on every call, so the latest theme and function
        // settings apply to the picker opened next.
        GalleryFinal.init(new CoreConfig.Builder(mBaseContext, imageLoader, themeConfig)
                .setDebug(false)
                .setFunctionConfig(mFunctionConfig).setPauseOnScrollListener(pauseOnScrollListener).setNoAnimcation(true).build());

        // isMuti is reassigned above, so this final copy is what the anonymous listeners can
        // capture.
        boolean finalIsMuti = isMuti;

        // A null title skips the camera/album chooser and opens the gallery at once.
        if (title == null) {
            if (finalIsMuti) {
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, callback);
            } else {
                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mFunctionConfig, callback);
            }
        } else {
            new AlertDialogBuilder(this)
                    .create()
                    .setTitle(title)
                    .setPositiveButton("拍照", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Camera results return under request code 1000, gallery results under
                            // 1001.
                            GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mFunctionConfig, callback);
                        }
                    })
                    .setNegativeButton("相册", new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (finalIsMuti) {
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, mFunctionConfig, callback);
                            } else {
                                GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, mFunctionConfig, callback);
                            }
                        }
                    }).show();
        }
    }

    /**
     * 选择照片
     */

    private final int REQUEST_CODE_CAMERA = 1000, REQUEST_CODE_GALLERY = 1001;
    private Dialog photoChoseDialog;
    private List<PhotoInfo> mPhotoList;
    /**
     * A single builder shared by every showPhotoChoseDialog call on this activity.
     */
    FunctionConfig.Builder functionConfigBuilder = new
            FunctionConfig.Builder();


    ImageLoader imageLoader;
    PauseOnScrollListener pauseOnScrollListener = null;

}
