/*
 * Settings row view: the attribute constructor reads five styled attributes, inflates the row
 * layout into this LinearLayout and applies the icon, arrow, bottom line, title and right hint,
 * and the setters later change those same child views. Only that constructor inflates, so the
 * setters need an instance built with attributes, for example from XML, or the child views are
 * null.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galrono.ulive_client.R;

public class MenuSettingLayout extends LinearLayout {
    private LayoutInflater inflater;
    private RelativeLayout rl_layout;
    private ImageView iv_icon;
    private ImageView iv_arrow;
    private TextView tv_title;
    private TextView tv_right_hint;
    private View bottom_line;

    public MenuSettingLayout(Context context) {
        super(context);
    }

    public MenuSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attribute indices within R.styleable.menu_setting_layout
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.menu_setting_layout);
        // Index 0 is the arrow flag (shown by default), 2 the bottom line (hidden by default), 4
        // the title, 3 the right hint and 1 the icon resource (default -1).
        Boolean showArrow = typedArray.getBoolean(0, true);
        Boolean showBottomLine = typedArray.getBoolean(2, false);
        String title = typedArray.getString(4);
        String rightHint = typedArray.getString(3);
        int back_drawable = typedArray.getResourceId(1, -1);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the row layout, so view is this layout and the
        // lookups below search its new children.
        View view = inflater.inflate(R.layout.view_setting_layout, this);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right_hint = (TextView) view.findViewById(R.id.tv_right_hint);
        bottom_line = view.findViewById(R.id.bottom_line);

        // -1 means no icon attribute was given, so the icon keeps the visibility set in the
        // layout.
        if (back_drawable != -1){
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageDrawable(getResources().getDrawable(back_drawable));
        }
        iv_arrow.setVisibility(showArrow?VISIBLE:GONE);
        bottom_line.setVisibility(showBottomLine?VISIBLE:GONE);
        tv_title.setText(title);
        setTightTexthint(rightHint);
        typedArray.recycle();
    }

    public void setTightTexthint(String rightHint){
        // A null or empty hint leaves the hint view unchanged, so an earlier hint is not cleared
        // by passing an empty string.
        if (!TextUtils.isEmpty(rightHint)){
            tv_right_hint.setVisibility(VISIBLE);
            tv_right_hint.setText(rightHint);
        }
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }
    public void setIcon(int id){
        iv_icon.setImageResource(id);
    }

    public void showArrowView(Boolean showArrow){
        iv_arrow.setVisibility(showArrow?VISIBLE:GONE);
    }

    public void setItemHeight(int itemHeight){
        ViewGroup.LayoutParams layoutPrara = rl_layout.getLayoutParams();
        layoutPrara.height = itemHeight;
        // Both this view's params and the inner layout's get the height; getLayoutParams is null
        // until this view has layout params from a parent.
        getLayoutParams().height = itemHeight;
        rl_layout.setLayoutParams(layoutPrara);
    }


    public void setMenuItemClickListener(OnClickListener menuItemClickListener){
        rl_layout.setOnClickListener(menuItemClickListener);
    }

}
