/*
 * A form row with a left label, optional left icon and hint, an editable right field, an arrow and
 * a bottom line, configured from XML attributes in the constructor and from setters afterwards.
 * When the row is not in input mode, tapping the row or the right field opens a time picker or an
 * option picker, chosen by date_type. In input mode the right field takes focus, and typed text is
 * passed to an onTextChangedListener. A picker has to be created first, through a
 * bindOptionsPicker variant or through initTimePicker and then buildTimePicker. If the chosen
 * picker was never created, showPicker does nothing.
 */
package com.galrono.ulive_client.widget.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.controller.OptionPicker;
import com.galrono.ulive_client.controller.TimePickerHelper;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.utils.DecimalInputFilter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectSingleItemLayout<T extends BaseSelectInfo> extends RelativeLayout {
    private View view;

    private TextView tv_left;
    private TextView tv_left_hint;
    private ImageView iv_left_icon;
    private EditText tv_right;
    private View line_bottom;
    private ImageView iv_arrow;

    private Context mCtx;

    /**
     * Decides whether the right field is editable and whether taps open a picker.
     * initClickListener reads it, so change it through setInputType(Boolean), which also rewires
     * the click listeners.
     */
    private Boolean input_type = false;//是否可输入
    /**
     * Read only by showPicker to choose the time picker over the option picker. setDateType
     * changes this flag and nothing else.
     */
    private Boolean date_type = false;//是否时间选择器
    //选项选择器
    private OptionPicker mOptionsPickerViewController;
    /**
     * Both controllers stay null until a bind method or initTimePicker creates them, and each such
     * call replaces the previous instance.
     */
    private TimePickerHelper mTimePickerViewController;


    public SelectSingleItemLayout(Context context) {
        this(context, null);
    }

    public SelectSingleItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectSingleItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mCtx = context;

        // 两件事情：初始化布局和解析属性文件
        // 填充布局到相对布局中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // view is still null here, so the layout is inflated with this view as its root.
        // onFinishInflate checks the same field so the layout is not added twice.
        if (view == null) {
            view = inflater.inflate(R.layout.view_select_text_item_item, this);
            initViews();
        }

        // Attributes are read by position in the general_item_layout styleable array, so these
        // numeric indexes must match the order of that declaration. Reordering the declaration
        // shifts every value read here.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.general_item_layout);
        if (typedArray != null) {
            // -1 is the "not set" marker for the icon, the left hint color and both text sizes.
            // The matching setters skip -1 and keep the layout's defaults.
            int left_icon = typedArray.getResourceId(7, -1);

            String leftText = typedArray.getString(9);
            String leftHint = typedArray.getString(6);
            int leftColor = typedArray.getColor(4, mCtx.getResources().getColor(R.color.black));
            int leftHintColor = typedArray.getColor(5, -1);
            float leftSize = typedArray.getDimension(8, -1);

            String rightText = typedArray.getString(13);
            int rightTextColor = typedArray.getColor(10, mCtx.getResources().getColor(R.color.text_666666));
            float rightSize = typedArray.getDimension(12, -1);
            String rightHint = typedArray.getString(11);

            Boolean show_line = typedArray.getBoolean(14, false);
            // Both flags are stored in fields before the setters run, so setInputType and the
            // initClickListener call below see the XML values.
            date_type = typedArray.getBoolean(1, false);
            input_type = typedArray.getBoolean(2, false);
            Boolean arrow = typedArray.getBoolean(15, true);

            setLeftIcon(left_icon);
            setLeftText(leftText);
            setLeftHintText(leftHint);
            setLeftColor(leftColor);
            setLeftHintColor(leftHintColor);
            setLeftSize(leftSize);
            setRightText(rightText);
            setRightHintText(rightHint);
            setRightColor(rightTextColor);
            setRightSize(rightSize);
            setRightArrow(arrow);
            // In non-input mode this also clears the text callback and wires the picker click
            // listeners.
            setInputType(input_type);
            setBottomLineVisibility(show_line);

            // 必须回收
            typedArray.recycle();
        }

        // Runs again after the attributes are applied and wires the listeners for the final
        // input_type.
        initClickListener();
    }

    /**
     * The right EditText handles its own taps, so it gets the same picker listener as the row. In
     * input mode both listeners are cleared, which also removes any listener set through
     * setMyOnClickListener.
     */
    private void initClickListener() {
        setBackgroundResource(R.drawable.menu_setting_bg);
        if (!input_type) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker();
                }
            });

            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicker();
                }
            });
        } else {
            setOnClickListener(null);
            tv_right.setOnClickListener(null);
        }
    }

    /**
     * Limits the right field to maxLength characters, replacing any other filter.
     */
    public void setMaxLength(int maxLength) {
        tv_right.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Replaces all filters, including a limit from setMaxLength, so whichever of the two is called
     * last takes effect.
     */
    public void setMoneyFilter() {
        InputFilter[] filters = {new DecimalInputFilter()};
        tv_right.setFilters(filters);
    }

    private void initViews() {
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_left_hint = (TextView) view.findViewById(R.id.tv_left_hint);
        iv_left_icon = (ImageView) view.findViewById(R.id.iv_left_icon);
        tv_right = (EditText) view.findViewById(R.id.tv_right);
        line_bottom = view.findViewById(R.id.line_bottom);
        iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 填充布局到相对布局中
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (view == null) {
            view = inflater.inflate(R.layout.view_select_text_item_item, this);
            initViews();
        }
    }

    /**
     * Replaces the picker listeners on both the row and the right field. A later setInputType call
     * rewires them and discards this listener.
     */
    public void setMyOnClickListener(OnClickListener listener) {
        setOnClickListener(listener);
        tv_right.setOnClickListener(listener);
    }

    /**
     * A null list is replaced with an empty one, so the picker always gets a data source. The
     * title is set before build.
     */
    public void bindOptionsPicker(String title, List<T> options, OnOptionsSelectListener listener) {
        if (options == null) {
            options = new ArrayList<>();
        }
        mOptionsPickerViewController = new OptionPicker<>(mCtx, listener);
        mOptionsPickerViewController.setTitle(title);//标题
        mOptionsPickerViewController.build();
        if (options != null) {
            mOptionsPickerViewController.setOptions(options);//设置数据源
        }
    }

    /**
     * Only options1 is null-checked. options2 is passed on as given for linked second-level lists.
     */
    public void bindOptionsPicker(String title, List<T> options1, List<List<T>> options2, OnOptionsSelectListener listener) {
        mOptionsPickerViewController = new OptionPicker<>(mCtx, listener);
        mOptionsPickerViewController.setTitle(title);//标题
        mOptionsPickerViewController.build();
        if (options1 != null) {
            mOptionsPickerViewController.setOptionsWithSub(options1, options2);//设置数据源
        }
    }

    public void bindOptionsPicker(String title, List<T> options1, List<List<T>> options2, List<List<List<T>>> options3, OnOptionsSelectListener listener) {
        mOptionsPickerViewController = new OptionPicker<>(mCtx, listener);
        mOptionsPickerViewController.setTitle(title);//标题
        mOptionsPickerViewController.build();
        if (options1 != null) {
            mOptionsPickerViewController.setOptionsWithSubs(options1, options2, options3);//设置数据源
        }
    }

    /**
     * The three lists are passed as separate columns through setIndependentOptions, not as linked
     * levels.
     */
    public void bindNOptionsPicker(String title, List<T> options1, List<T> options2, List<T> options3, OnOptionsSelectListener listener) {
        mOptionsPickerViewController = new OptionPicker<>(mCtx, listener);
        mOptionsPickerViewController.setTitle(title);//标题
        mOptionsPickerViewController.build();
        if (options1 != null) {
            mOptionsPickerViewController.setIndependentOptions(options1, options2, options3);//设置数据源
        }
    }

    /**
     * Dereferences the option picker without a null check, so a bindOptionsPicker or
     * bindNOptionsPicker call must come first.
     */
    public void setOptionsPicker(int mCheckedId) {
        mOptionsPickerViewController.setSelected(mCheckedId);
    }

    public interface onTextChangedListener {
        void onTextChanged(String text);
    }

    private onTextChangedListener monTextChangedListener;

    /**
     * Uses only whichever picker date_type selects. For example, with date_type true and only an
     * option picker bound, nothing is shown.
     */
    public void showPicker() {
        if (date_type) {
            if (mTimePickerViewController != null) {
                mTimePickerViewController.show();
            }
        } else {
            if (mOptionsPickerViewController != null) mOptionsPickerViewController.show();
        }

    }

    /**
     * Creates the time picker. setRange, setLabel, setData and buildTimePicker dereference it
     * without a null check, so this call must come before any of them.
     */
    public void initTimePicker(String title, boolean[] type, OnTimeSelectListener listener) {
        mTimePickerViewController = new TimePickerHelper(mCtx, listener);
        mTimePickerViewController.setTitle(title);//标题
        mTimePickerViewController.setType(type);
    }

    public void setRange(Calendar startDate, Calendar endDate) {
        mTimePickerViewController.setRange(startDate, endDate);//设置范围
    }

    public void setLabel(String year, String month, String day, String hours, String minute, String second) {
        mTimePickerViewController.setLabels(year, month, day, hours, minute, second);
    }

    public void setData(Calendar system_date) {
        mTimePickerViewController.setDate(system_date);//设置默认选中的时间
    }

    public void buildTimePicker() {
        mTimePickerViewController.build();
    }

    /**
     * 设置左侧图标
     *
     * @param icon_id
     */
    public void setLeftIcon(int icon_id) {
        // -1 (the attribute default) hides the icon, and any other value is shown as a drawable
        // resource.
        if (icon_id != -1) {
            iv_left_icon.setVisibility(View.VISIBLE);
            iv_left_icon.setImageResource(icon_id);
        } else {
            iv_left_icon.setVisibility(View.GONE);
        }
    }

    /**
     * 左侧文字内容
     *
     * @param text
     */
    public void setLeftText(String text) {
        tv_left.setText(text);
    }

    /**
     * Prepends a red "*" to the current trimmed label as HTML. For example, "Name" becomes a red
     * "*" followed by "Name". Calling it again reads "*Name" back as plain text and adds another
     * star.
     */
    public void setLeftTextStar() {
        String text = String.format("<font color=#ff0000>%s</font>%s", "*", tv_left.getText().toString().trim());
        tv_left.setText(Html.fromHtml(text));
    }

    /**
     * 右侧文字内容
     *
     * @param text
     */
    public void setRightText(String text) {
        tv_right.setText(text);
    }

    /**
     * Returns the trimmed text, so "  12 " comes back as "12".
     */
    public String getRightText() {
        return tv_right.getText().toString().trim();
    }

    /**
     * Sets the field's text, not its hint, from the HTML string.
     */
    public void setRightHintHtmlText(String text) {
        tv_right.setText(Html.fromHtml(text));
    }

    public void setRightHintText(String hint) {
        tv_right.setHint(hint);
    }

    public void setLeftHintText(String hint) {
        tv_left_hint.setText(hint);
    }

    public void setLeftHintHtmlText(String hint) {
        tv_left_hint.setText(Html.fromHtml(hint));
    }

    public void setLeftColor(int color) {
        tv_left.setTextColor(color);
    }

    public void setLeftHintColor(int color) {
        // -1 means "keep the layout color". Opaque white has the same int value (0xFFFFFFFF), so
        // it cannot be set through this method.
        if (color != -1) {
            tv_left_hint.setTextColor(color);
        }
    }

    public void setRightHintColor(int color) {
        if (color != -1) {
            tv_right.setHintTextColor(color);
        }
    }

    public void setRightColor(int color) {
        tv_right.setTextColor(color);
    }

    /**
     * The size is in pixels, as TypedArray.getDimension returns. -1 keeps the layout size.
     */
    public void setLeftSize(float size) {
        if (size != -1) {
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public void setRightSize(float size) {
        if (size != -1) {
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * @param is_show 下划线是否显示
     */
    public void setBottomLineVisibility(Boolean is_show) {
        line_bottom.setVisibility(is_show ? VISIBLE : GONE);
    }

    /**
     * @param is_show 右侧箭头配图是否显示
     */
    public void setRightArrow(Boolean is_show) {
        // Hidden uses INVISIBLE, so the arrow's space stays reserved and the right field does not
        // shift.
        if (is_show) {
            iv_arrow.setVisibility(View.VISIBLE);
        } else {
            iv_arrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Enabling input makes the right field focusable and requests focus. Disabling it clears focus
     * and passes null to setRightTextInputListener, which nulls the shared callback that every
     * added watcher reads.
     */
    public void setInputType(Boolean input_type) {
        this.input_type = input_type;
        if (this.input_type) {
            tv_right.setFocusable(true);
            tv_right.setFocusableInTouchMode(true);
            tv_right.requestFocus();
        } else {
            tv_right.setFocusable(false);
            tv_right.setFocusableInTouchMode(false);
            tv_right.clearFocus();
            setRightTextInputListener(null);
        }
        initClickListener();
    }

    /**
     * Sets the keyboard input type and removes every filter. Call setMaxLength or setMoneyFilter
     * after this, not before.
     */
    public void setInputType(int inputType) {
        tv_right.setInputType(inputType);
        tv_right.setFilters(new InputFilter[]{});
    }

    public void setDateType(Boolean date_type) {
        this.date_type = date_type;
    }

    public void setRightTextOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        tv_right.setOnFocusChangeListener(onFocusChangeListener);
    }

    /**
     * Each call adds another TextWatcher, and all of them read the shared callback field. After
     * two calls, the current listener is called twice for each edit.
     */
    public void setRightTextInputListener(onTextChangedListener listener) {
        this.monTextChangedListener = listener;
        tv_right.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (monTextChangedListener != null) {
                    String text = s.toString();
                    // Empty text and a lone "-" are both reported as "0.00". For example, typing
                    // "-" reports "0.00", then "-5" reports "-5".
                    if (TextUtils.isEmpty(text)) {
                        monTextChangedListener.onTextChanged("0.00");
                    } else if (TextUtils.equals("-", text)) {
                        monTextChangedListener.onTextChanged("0.00");
                    } else {
                        monTextChangedListener.onTextChanged(text);
                    }
                }
            }
        });
    }
}
