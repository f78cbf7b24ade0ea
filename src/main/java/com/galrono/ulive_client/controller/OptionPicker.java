package com.galrono.ulive_client.controller;

import android.app.Activity;
import android.content.Context;

import com.galrono.ulive_client.R;
import com.galrono.ulive_client.entity.BaseSelectInfo;
import com.galrono.ulive_client.utils.CommonUtil2;

import java.util.List;

/**
 * 选项弹框
 */

public class OptionPicker<T extends BaseSelectInfo> {

    private Context context;
    private com.bigkoo.pickerview.d.e onSelectListener;
    private com.bigkoo.pickerview.b.a pickerBuilder;
    private com.bigkoo.pickerview.f.b pickerView;

    /**
     * The builder is fully configured here. Everything later either adjusts the builder (setTitle)
     * or needs the view that showPicker creates.
     */
    public OptionPicker(Context context, com.bigkoo.pickerview.d.e onSelectListener) {
        this.context = context;
        this.onSelectListener = onSelectListener;
        buildPicker();
    }

    private void buildPicker() {
        pickerBuilder = new com.bigkoo.pickerview.b.a(context, onSelectListener);
        pickerBuilder
                .b(true)
                .g(17)
                .h(15)
                .i(17)
                .a(1.6f)
                .a(context.getResources().getColor(R.color.color_ff5c5c))
                .b(context.getResources().getColor(R.color.color_ff5c5c))
                .a(false, false, false);
    }

    /**
     * Changes the builder only, not a pickerView that already exists, so call it before
     * showPicker.
     */
    public void setTitle(String title){
        pickerBuilder.c(title);
    }

    /**
     * 创建 Picker
     */
    public void showPicker() {
        // Only creates pickerView from the builder. The setOptions methods, setSelected and
        // dismissPicker all use pickerView and throw NullPointerException if called before this.
        pickerView = pickerBuilder.a();
    }

    /**
     * 设置一级选项
     * @param items 选项数据
     */
    public void setOptions(List<T> items) {
        pickerView.a(items);
    }
    /**
     * 设置二级选项
     * @param items 选项数据
     */
    public void setOptionsWithSub(List<T> items,List<List<T>> subItems) {
        pickerView.a(items,subItems);
    }
    /**
     * 设置三级选项
     * @param items 选项数据
     */
    public void setOptionsWithSubs(List<T> items,List<List<T>> subItems,List<List<List<T>>> subSubItems) {
        pickerView.a(items,subItems,subSubItems);
    }
    /**
     * 设置三组选项
     * @param items 选项数据
     */
    public void setLinkedOptions(List<T> items,List<T> subItems,List<T> subSubItems) {
        pickerView.b(items,subItems,subSubItems);
    }
    /**
     * 设置选项
     *
     * @param option1 第一选项当前选中项索引
     */
    public void setSelected(int option1) {
        // option1 is an index into the first-level list.
        pickerView.b(option1);
    }

    public void dismissPicker(){
        pickerView.d();
        // context must be an Activity because of this cast. Any other Context throws
        // ClassCastException here.
        CommonUtil2.hideKeyboardForced((Activity) context);
    }

}
