/*
 * Static helpers for activities. They check the network and the keyboard, start dialer, browser
 * and share intents, show confirmation dialogs, and encrypt request strings with AES or DES. They
 * also store serialized objects in the app's data directory, compare version strings, format money
 * and guard against repeated clicks for five seconds. Most methods act only on the Context or
 * views passed in. The one shared mutable field is lastClickTime, which isFastClick reads and
 * writes under the class lock. saveObjectToSd writes on a background thread, so a getObjectFromSd
 * call for the same file name right after a save can see the older file or no file at all.
 */
package com.galrono.ulive_client.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.library.security.SecurityUtil;
import com.library.storage.dir.DirType;
import com.library.storage.dir.DirectoryManager;
import com.library.utils.UIUtil;
import com.galrono.ulive_client.base.UliveApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;

/**
 * 功能描述: Activity通用方法
 *
 */
public class CommonUtil2 {

    /**
     * Time in milliseconds of the last click that isFastClick accepted. It starts at 0, so the
     * first call passes, and it changes only inside the synchronized isFastClick.
     */
    private static long lastClickTime = 0;

    /**
     * 查看是否有可用的网络
     *
     * @param ctx
     * @return
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the check below turns that
        // into false instead of an exception.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isAvailable());
    }

    /**
     * 跳转到另外一个Activity
     *
     * @param activity
     * @param classTo
     */
    public static void startActivityForClass(Activity activity, Class classTo) {
        Intent intent = new Intent(activity, classTo);
        activity.startActivity(intent);
    }

    /**
     * 跳转到另外一个Activity
     *
     * @param activity
     * @param intent
     */
    public static void startActivityWithIntent(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Encrypts with AES using the configured secret and IV, then URL-encodes the result in UTF-8
     * so it can go into a query string. If encryption throws, the exception is printed and the
     * initial empty value is still encoded and returned, so only the encoding step can throw to
     * the caller.
     */
    public static String encryptAesUrl(String strUrl) throws UnsupportedEncodingException {
        String strEncryption = "";
        try {
            LogUtils.logDebug("DEBUG", "aesEncrypt加密前参数------>" + strUrl);
            strEncryption = SecurityUtil.aesEncryptByIv(strUrl, ConfigUtils.getAppSecret(), ConfigUtils.getAesIv());
            LogUtils.logDebug("DEBUG", "aesEncrypt加密后参数------>" + strEncryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return URLEncoder.encode(strEncryption, "UTF-8");
    }


    /**
     * Follows the same flow as encryptAesUrl but uses DES with the secret alone, and the result is
     * not URL-encoded. A failure is printed and the initial empty string is returned.
     */
    public static String desEncrypt(String strUrl)  {
        String strEncryption = "";
        try {
            LogUtils.logDebug("DEBUG", "加密前参数------>" + strUrl);
            strEncryption = SecurityUtil.desEncrypt(strUrl, ConfigUtils.getAppSecret());
            LogUtils.logDebug("DEBUG", "加密后参数------>" + strEncryption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strEncryption;
    }

    /**
     * 隐藏软键盘
     *
     * @param act
     */
    public static void hideKeyboard(Activity act) {
        // Exceptions are swallowed so a failed hide never reaches the caller; with no focused view
        // nothing happens.
        try {
            View view = act.getWindow().getCurrentFocus();
            if (view != null) {
                ((InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 显示软键盘
     *
     * @param act
     */
    public static void showKeyboard(Activity act) {
        // The keyboard is requested for the focused view only, so the caller must focus an input
        // first; without focus the call does nothing.
        View currentFocus = act.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(currentFocus, 0);
        }
    }

    /**
     * 拨打电话
     *
     * @param context
     * @param phone
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, and the user still places
        // the call.
        Intent it = new Intent(Intent.ACTION_DIAL);
        it.setData(Uri.parse("tel:" + phone));
        // resolveActivity returns null when no installed app handles tel: links, so on such
        // devices the method does nothing instead of throwing.
        if (it.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(it);
        }
    }


    /**
     * 确认拨打电话
     *
     * @param context
     * @param phone
     */
    public static void confirmCall(final Context context, final String phone) {
        // An empty or null number shows a toast and skips the dialog.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "没获取到手机号码");
            return;
        }
        // Only the confirm button dials; the cancel button gets no listener.
        DialogUtils.showConfirmDialog(context, "提示", "确定拨打该号码" + phone, "确认", "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone(context, phone);
                    }
                }, null);
    }

    /**
     * 保存object到sdcard
     *
     * @param object
     */
    public static void saveObjectToSd(final String fileName, final Object object) {
        // The write runs on a new thread, so this method returns before the file exists and the
        // caller gets no result or error; failures are only printed and logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                ObjectOutputStream oos = null;
                DirectoryManager df = DirectoryManager.getInstance();
                // If the directory manager or its data directory is unavailable, nothing is
                // written.
                if (df != null) {
                    File dir = df.getDir(DirType.DATA);
                    if (dir != null) {
                        try {
                            String path = dir.getPath() + "/" + fileName;
                            File file = new File(path);
                            // append is false, so each save replaces the file's previous contents.
                            fos = new FileOutputStream(file, false);
                            oos = new ObjectOutputStream(fos);
                            // The object and everything it references must be Serializable, or
                            // writeObject throws and the catch below handles it.
                            oos.writeObject(object);
                            LogUtils.e("DEBUG", "saveObject2SD:" + fileName + ":" + path + ";\n" + object);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("DEBUG", "saveObject2SD  Exception:" + e.toString());
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (oos != null) {
                                try {
                                    oos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 从sdcard读取对象
     *
     * @param fileName
     */
    public static Object getObjectFromSd(final String fileName) {
        // Runs on the calling thread. Returns null when the directory is unavailable, the file is
        // missing, or its contents cannot be read or deserialized, and the caller must cast the
        // result to the saved type.
        Object object = null;
        DirectoryManager df = DirectoryManager.getInstance();
        if (df != null) {
            File dir = df.getDir(DirType.DATA);
            if (dir != null) {
                String objectPath = dir.getPath() + "/" + fileName;
                ObjectInputStream ois = null;
                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(new File(objectPath));
                    ois = new ObjectInputStream(fis);
                    object = ois.readObject();
                    LogUtils.e("DEBUG", "getObjectFromSD:" + fileName + ":" + object);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.e("DEBUG", "getObjectFromSD  Exception:" + e.toString());
                } finally {
                    if (null != fis) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != ois) {
                        try {
                            ois.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return object;
    }

    /**
     * 设置editext是否可以编辑
     *
     * @param editText
     * @param focusable true 可编辑， false 不可编辑
     */
    public static void setEditTextFocusable(EditText editText, Boolean focusable) {
        // focusable is unboxed here, so passing null throws. Touch-mode focus is enabled before
        // requestFocus because a view that is not focusable cannot take focus.
        if (focusable) {
            editText.setFocusableInTouchMode(true);
            editText.setFocusable(true);
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }
    }

    /**
     * 功能描述：版本比较（用于强更和选更比较版本）
     *
     * @param oldVersion 当前使用的版本
     * @param newVersion 接口返回的新版本号
     * @return 传递过来的版本号大于当前版本号true，否则返回false
     */
    public static boolean isVersionGreater(String oldVersion, String newVersion) {
        // Compares dot-separated numeric parts left to right, treats missing parts as 0, and lets
        // the first differing part decide. For example, "1.2" vs "1.10" tie on 1, then 10 > 2
        // gives true. "1.0" vs "1.0.0" never differ and give false, and "2.0" vs "1.9" gives false
        // at the first part. A part that is not a number throws NumberFormatException, which the
        // empty catch turns into false.
        boolean b = false;
        try {
            if (TextUtils.isEmpty(oldVersion) || TextUtils.isEmpty(newVersion)
                    || TextUtils.equals(oldVersion, newVersion)) {// 出现空和相等（包括双引号 ）直接返回false
                b = false;
            } else {
                String[] oldParts = oldVersion.split("\\.");
                String[] newParts = newVersion.split("\\.");
                int len = Math.max(oldParts.length, newParts.length);
                for (int i = 0; i < len; i++) {
                    long oldValue = i < oldParts.length ? Long.valueOf(oldParts[i]) : 0;
                    long newValue = i < newParts.length ? Long.valueOf(newParts[i]) : 0;
                    if (newValue != oldValue) {
                        b = newValue > oldValue;
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 功能描述: 显示提示对话框，确定后打开链接
     **/
    public static Dialog showCallDialog(final Activity activity, final Boolean exitOnConfirm, final String url, String message) {
        // When exitOnConfirm is true, both buttons exit the app first; only confirm then opens the
        // url with the given activity. exitOnConfirm is unboxed when a button is pressed, so null
        // throws there.
        return DialogUtils.showConfirmDialog(activity, "提示", message, "确定",
                "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitOnConfirm) {
                            UliveApplication.getInstance().exitApp();
                        }
                        CommonUtil2.openUrl(activity, url);
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitOnConfirm) {
                            UliveApplication.getInstance().exitApp();
                        }
                    }
                });
    }


    /**
     * 功能描述: 防止双击
     *
     * @param
     * @return
     */
    public synchronized static boolean isFastClick() {
        // Returns true while less than 5000 ms have passed since the last accepted click. A
        // rejected click does not move lastClickTime, so the window counts from the last accepted
        // one. For example, if a click is accepted at 10000, a click at 12000 returns true, and
        // one at 15500 returns false and becomes the new reference.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 5 * 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }


    /**
     * 打开外部浏览器
     *
     * @param activity
     * @param url
     */
    public static void openUrl(Context activity, String url) {
        // Unlike callPhone, no handler check is made, so startActivity throws
        // ActivityNotFoundException when nothing can view the parsed url.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        activity.startActivity(intent);
    }

    /**
     * 功能描述:标记必填字段
     *
     * @param
     * @return
     */
    public static void markRequiredField(TextView textView) {
        // Prepends a red asterisk through Html.fromHtml, so the existing text is trimmed and read
        // as HTML. Calling it twice gives two asterisks, because getText returns the earlier
        // asterisk as plain text.
        textView.setText(Html
                .fromHtml(String.format("<font color=#ff0000>%s</font>%s", "*",
                        textView.getText().toString().trim())));
    }

    /**
     * 功能描述：检测是否有新版本 通过SharePreferce来存储上次获取到的版本code
     *
     * @param context
     * @return true--有新版本 false--无新版本
     */
    public static Boolean checkNewVersion(Context context) {
        int saveCode = 0;// 存储时更新
        // The stored code defaults to 0, so the first call on a fresh install returns true. For
        // example, with 12 stored and 13 installed, the call returns true and stores 13; later
        // calls with 13 return false until the version code rises again.
        int nowCode = UIUtil.getAppVersionCode(context);
        // 当前服务的版本大于sharepreference中存储的才提示
        if (nowCode > SpUtils.getInt(context, "key_new_version",
                saveCode)) {
            SpUtils.putInt(context, "key_new_version",
                    nowCode);
            return true;
        }
        return false;
    }


    /**
     * 分享到
     *
     * @param context
     * @param text
     * @param link
     */
    public static void shareText(Context context, String text, String link) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Text and link go into one EXTRA_TEXT value separated by a line break, and createChooser
        // lets the user pick the target app each time.
        intent.putExtra(Intent.EXTRA_TEXT, text + " \n " + link);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 强制关闭软件盘
     *
     * @param activity
     */
    public static void hideKeyboardForced(Activity activity) {

        // Unlike hideKeyboard, this passes HIDE_NOT_ALWAYS, which keeps a keyboard shown with
        // SHOW_FORCED, and it does not catch exceptions.
        if (activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }


    /**
     * 功能描述: 格式化保留两位小数
     *
     * @param
     * @return
     */
    public static String formatMoney(String strMoney) {
        // Empty input and values equal to zero return "0.00", while input that Double cannot parse
        // is returned unchanged.
        String strAsk = "0.00";
        if (TextUtils.isEmpty(strMoney)) {
            return strAsk;
        }

        Double dbGold = 0.0;
        try {
            dbGold = Double.valueOf(strMoney);
            if (dbGold == 0) {
                return strAsk;
            }
        } catch (Exception e) {
            return strMoney;
        }

        //格式化保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("####0.00");
        // The pattern "####0.00" gives at least one integer digit, no grouping and exactly two
        // decimals, rounded HALF_UP. For example, "7" becomes "7.00" and "0.125" becomes "0.13".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);//设置四舍五入
        strAsk = decimalFormat.format(dbGold);
        return strAsk;
    }

}
