package com.galrono.ulive_client.controller;

import android.app.Activity;
import android.content.Context;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.List;

/**
 * 选项弹框
 */

public class OptionPicker<T extends BaseSelectInfo> {

    private Context context;
    private OnOptionsSelectListener onSelectListener;
    private OptionsPickerBuilder pickerBuilder;
    private OptionsPickerView<T> pickerView;

    /**
     * The builder is fully configured here. Everything later either adjusts the builder (setTitle)
     * or needs the view that build() creates.
     */
    public OptionPicker(Context context, OnOptionsSelectListener onSelectListener) {
        this.context = context;
        this.onSelectListener = onSelectListener;
        buildPicker();
    }

    private void buildPicker() {
        pickerBuilder = new OptionsPickerBuilder(context, onSelectListener);
        pickerBuilder
                .setOutSideCancelable(true)
                .setSubCalSize(17)
                .setTitleSize(15)
                .setContentTextSize(17)
                .setLineSpacingMultiplier(1.6f)
                .setSubmitColor(context.getResources().getColor(R.color.color_ff5c5c))
                .setCancelColor(context.getResources().getColor(R.color.color_ff5c5c))
                .setCyclic(false, false, false);
    }

    /**
     * Changes the builder only, not a pickerView that already exists, so call it before
     * build().
     */
    public void setTitle(String title){
        pickerBuilder.setTitleText(title);
    }

    /**
     * 创建 Picker
     */
    public void build() {
        // Only creates pickerView from the builder. The setOptions methods, setSelected and
        // show() all use pickerView and throw NullPointerException if called before this.
        pickerView = pickerBuilder.build();
    }

    /**
     * 设置一级选项
     * @param items 选项数据
     */
    public void setOptions(List<T> items) {
        pickerView.setPicker(items);
    }
    /**
     * 设置二级选项
     * @param items 选项数据
     */
    public void setOptionsWithSub(List<T> items,List<List<T>> subItems) {
        pickerView.setPicker(items,subItems);
    }
    /**
     * 设置三级选项
     * @param items 选项数据
     */
    public void setOptionsWithSubs(List<T> items,List<List<T>> subItems,List<List<List<T>>> subSubItems) {
        pickerView.setPicker(items,subItems,subSubItems);
    }
    /**
     * 设置三组选项
     * @param items 选项数据
     */
    public void setIndependentOptions(List<T> items,List<T> subItems,List<T> subSubItems) {
        pickerView.setNPicker(items,subItems,subSubItems);
    }
    /**
     * 设置选项
     *
     * @param option1 第一选项当前选中项索引
     */
    public void setSelected(int option1) {
        // option1 is an index into the first-level list.
        pickerView.setSelectOptions(option1);
    }

    /**
     * Opens the picker that build() made; every caller runs it on a tap of its row.
     */
    public void show(){
        pickerView.show();
        // context must be an Activity because of this cast. Any other Context throws
        // ClassCastException here.
        CommonUtil2.hideKeyboardForced((Activity) context);
    }

}
