/*
 * Builds and shows AlertDialogs from strings, HTML, a view or resource ids. createAlertBuilder is
 * the base: the resource variant and all three show methods go through it, and null title or
 * content is left off. The show methods make the dialog cancelable, call builder.show(), then set
 * cancel-on-outside-touch and, where given, a dismiss listener on the returned dialog. The Res
 * variants turn resource ids into strings and pass them to the String versions.
 */
package com.galrono.ulive_client.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

/**
 * 弹窗工具
 *
 */
public class DialogUtils {
    /**
     * 创建普通对话框Builder
     *
     * @param context
     * @param title
     * @param content
     * @return
     */
    public static AlertDialog.Builder createAlertBuilder(Context context, String title,
                                                         String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null content or title is simply omitted, so either can be left out.
        if (content != null) {
            builder.setMessage(content);
        }
        if (title != null) {
            builder.setTitle(title);
        }

        return builder;
    }

    /**
     * 创建Html对话框Builder。content参数使用 Html.fromHtml()来转换
     *
     * @param context
     * @param title
     * @param content
     * @return
     */
    public static AlertDialog.Builder createHtmlAlertBuilder(Context context, String title,
                                                             String content, int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The icon is set even when it is 0; the content is rendered from HTML markup into styled
        // text.
        builder.setIcon(icon);
        if (content != null) {
            builder.setMessage(Html.fromHtml(content));
        }
        if (title != null) {
            builder.setTitle(title);
        }
        return builder;
    }

    /**
     * 创建内容为view的对话框
     *
     * @param context
     * @param contentView
     * @param title
     * @return
     */
    public static AlertDialog.Builder createViewAlertBuilder(Context context, int title,
                                                             View contentView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (contentView != null) {
            builder.setView(contentView);
        }
        // A title resource id of 0 or below means no title.
        if (title > 0) {
            builder.setTitle(title);
        }

        return builder;
    }


    /**
     * 根据资源id创建一个对话框的Builder
     *
     * @param context
     * @param titleRes   0表示没有标题
     * @param contentRes 0表示没有内容
     * @return
     */
    public static AlertDialog.Builder createResAlertBuilder(Context context, int titleRes,
                                                            int contentRes) {
        // Ids of 0 or below become null, which createAlertBuilder treats as no title or no
        // content.
        String title = titleRes > 0 ? context.getResources().getString(titleRes) : null;
        String content = contentRes > 0 ? context.getResources().getString(contentRes) : null;
        return createAlertBuilder(context, title, content);
    }

    /**
     * 显示一个确定按钮键的对话框
     *
     * @param context
     * @param title
     * @param content
     * @return
     */
    public static Dialog showSimpleDialog(Context context, String title, String content) {

        // Uses a fixed "确定" button and no dismiss listener.
        return showDialogWithDismiss(context, title, content, "确定", null);
    }

    /**
     * 显示一个只含确定按钮的提示框
     *
     * @param context
     * @param titleRes
     * @param contentRes
     * @return
     */
    public static Dialog showSimpleDialogRes(Context context, int titleRes, int contentRes) {
        // Both ids are resolved through getString before delegating; unlike createResAlertBuilder,
        // there is no check for 0.
        return showSimpleDialog(context, context.getString(titleRes),
                context.getString(contentRes));
    }

    /**
     * 显示一个对话框，点击按钮后对话框自动消失
     *
     * @param context
     * @param titleRes
     * @param contentRes
     * @param okRes
     * @param okListener 对话框消失时的回调
     * @return
     */
    public static Dialog showDialogRes(Context context, int titleRes, int contentRes, int okRes,
                                       DialogInterface.OnDismissListener okListener) {
        return showDialogWithDismiss(context, context.getString(titleRes),
                context.getString(contentRes), context.getString(okRes), okListener);
    }

    /**
     * 显示一个对话框，点击按钮后对话框自动消失
     *
     * @param context
     * @param title
     * @param content
     * @param ok
     * @param okListener 对话框消失时的回调
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Dialog showDialogWithDismiss(Context context, String title, String content,
                                               String ok, DialogInterface.OnDismissListener okListener) {
        AlertDialog.Builder builder = createAlertBuilder(context, title, content);
        builder.setCancelable(true);

        // No click listener, so the button only closes the dialog; okListener runs on dismissal
        // instead.
        builder.setPositiveButton(ok, null);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        // Set after show(), on the dialog that is returned. It runs for every dismissal: the
        // button, the back key or a tap outside.
        dialog.setOnDismissListener(okListener);
        return dialog;
    }

    /**
     * 显示一个点击对话框
     *
     * @param context
     * @param title
     * @param content
     * @param ok
     * @param okListener
     * @param okDismissListener
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Dialog showDialogWithClick(Context context, String title, String content,
                                             String ok, DialogInterface.OnClickListener okListener,
                                             DialogInterface.OnDismissListener okDismissListener) {
        AlertDialog.Builder builder = createAlertBuilder(context, title, content);
        builder.setCancelable(true);
        // okListener runs only on the button click; okDismissListener also runs when the dialog is
        // closed by back or an outside tap.
        builder.setPositiveButton(ok, okListener);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(okDismissListener);
        return dialog;
    }

    /**
     * 显示一个带确定和取消按钮的对话框
     *
     * @param context
     * @param title
     * @param content
     * @param ok
     * @param cancel
     * @param okListener
     * @param cancelListener 点击取消事件
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Dialog showConfirmDialog(Context context, String title, String content,
                                           String ok, String cancel, DialogInterface.OnClickListener okListener,
                                           DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = createAlertBuilder(context, title, content);
        builder.setCancelable(true);
        builder.setPositiveButton(ok, okListener);
        // Each listener runs only on its own button; closing by back or an outside tap calls
        // neither and there is no dismiss listener.
        builder.setNegativeButton(cancel, cancelListener);
        Dialog dialog = builder.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


}
