/*
 * Shows a non-cancellable app-update prompt with a rounded header image, a version line and
 * scrollable release notes. onCreate, which runs on the first show, finds the views and wires the
 * next button to dismiss. show with arguments then fills in the text and hands the sure button to
 * the caller's listener. A forced update hides the next button and the divider, leaving the sure
 * button as the only way out.
 */
package com.galrono.ulive_client.widget.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.utils.BitmapUtils;

public class VersionUpdateDialog extends Dialog{

    /**
     * Both constructors cast the Context to an Activity, so passing any other kind of Context
     * throws a ClassCastException.
     */
    private final Activity mContext;
    private ImageView iv_header;
    private TextView tv_version_name;
    private TextView tv_content;
    private LayoutButton bt_sure;
    private LayoutButton bt_next;
    private View line_center;

    public VersionUpdateDialog(Context context) {
        super(context, R.style.rotation_load_dialog);
        mContext = (Activity) context;
    }

    public VersionUpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update_layout);

        iv_header = (ImageView) findViewById(R.id.iv_header);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
        bt_sure = (LayoutButton) findViewById(R.id.bt_sure);
        bt_next = (LayoutButton) findViewById(R.id.bt_next);
        line_center = findViewById(R.id.line_center);

        // Lets long release notes scroll inside the text view instead of being cut off.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Decodes the bundled header image and rounds its corners by passing 15.0F to
        // BitmapUtils.toRoundedCorners.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.home_update_img);
        iv_header.setImageBitmap(BitmapUtils.toRoundedCorners(bitmap, 15.0F));

        // With both settings off, back and outside touches do nothing, so the dialog can only be
        // closed through its buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Does nothing while the Activity is finishing, so the dialog is never shown over an
        // Activity that is closing.
        if (!mContext.isFinishing()) {
            super.show();
        }
    }


    public void show(String version, String content, Boolean isForce, View.OnClickListener onClickListener) {
        // The first show() runs onCreate, which finds the views used below. It is skipped for a
        // finishing Activity, and then so is the rest.
        show();
        // A null view means onCreate never ran, so there is nothing to fill in.
        if (bt_next == null) {
            return;
        }
        // isForce is a Boolean object, so passing null throws a NullPointerException when it is
        // unboxed here.
        if (isForce) {
            bt_next.setVisibility(View.GONE);
            line_center.setVisibility(View.GONE);
            bt_sure.setText("强制更新");
        }
        tv_version_name.setText("更新版本v" + version);
        if (!TextUtils.isEmpty(content)) {
            // Turns each literal backslash-n pair into a real line break; for example, the content
            // a\nb is shown on two lines.
            tv_content.setText(content.replace("\\n", "\n"));
        } else {
            tv_content.setText("");
        }
        // Replaced on every call, and it does not dismiss the dialog by itself.
        bt_sure.setOnClickListener(onClickListener);
    }

}
