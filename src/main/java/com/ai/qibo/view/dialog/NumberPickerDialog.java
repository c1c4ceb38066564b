/*
 * Shows a scrolling picker dialog whose items are key/value pairs: the values are displayed, and
 * the integer form of the selected key is kept as the ok button's tag. The constructor stores the
 * items, the starting index (-1 means the first item) and the caller's ok listener. build inflates
 * the layout, binds the views, fills the QNumberPicker and wraps it in a DraggableDialog, and it
 * must run before setTitle and show. Each time the picker value changes, onValueChange updates
 * selectedIndex and the tag, so the ok listener can read the chosen key from the clicked view.
 */
package com.ai.qibo.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.bootstrap.SimpleEncDo;
import com.ai.qibo.util.LogUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.view.widget.QNumberPicker;

import java.util.List;

/**
 * 选择器对话框,数字字符串键值对
 */
public class NumberPickerDialog implements View.OnClickListener,NumberPicker.Formatter,NumberPicker.OnScrollListener,NumberPicker.OnValueChangeListener{
    private BaseAppCompatActivity activity;
    private int screenWidth;

    //弹出对话框
    private DraggableDialog dialog;
    private QNumberPicker picker;
    private TextView titleView;
    private Button okButton;
    private View.OnClickListener okListener;
    private int selectedIndex;
    /**
     * Each item's value is shown in the picker, and its key must parse as an integer because
     * Integer.valueOf converts it.
     */
    private List<SimpleEncDo> items;//选择器项

    public NumberPickerDialog(BaseAppCompatActivity activity, List<SimpleEncDo> items, int selectedIndex, View.OnClickListener okListener){
        this.activity = activity;
        this.items = items;
        this.selectedIndex = selectedIndex;

        //获取显示器像素宽度
        screenWidth = ScreenUtil.getScreenWidth(this.activity);

        //设置按钮点击
        this.okListener = okListener;
    }

    /**
     * 创建对话框
     */
    public NumberPickerDialog build(){
        // Rebuilding cancels the earlier dialog first, so only one dialog from this object stays
        // on screen.
        if(dialog != null){
            //关闭正在显示的对话框
            dialog.cancel();
            dialog = null;
        }

        RelativeLayout layout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_chose_item_picker, null);
        bindViews(layout);

        dialog = new DraggableDialog(this.activity, R.style.tx_dialog);
        // The width is 75% of the screen width, e.g. 1080 px gives 810.
        dialog.setDialogSize((int) (screenWidth * 0.75), ScreenUtil.getScreenWidth(this.activity));
        dialog.setDialogContent(layout);

        return this;
    }

    /**
     * 显示对话框
     */
    public void show(){
        dialog.show();
    }

    private void bindViews(RelativeLayout layout){
        picker = (QNumberPicker) layout.findViewById(R.id.numberPicker);
        titleView = (TextView) layout.findViewById(R.id.title_name);
        okButton = (Button) layout.findViewById(R.id.ok);
        okButton.setOnClickListener(this.okListener);//设置按钮监听

        // Sets the initial tag so ok works without any scrolling, e.g. items with keys "3" and "7"
        // and selectedIndex -1 give tag 3; items must not be empty here.
        if(selectedIndex == -1){
            //默认显示第0项
            okButton.setTag(Integer.valueOf(items.get(0).getKey()));
        }else{
            okButton.setTag(Integer.valueOf(items.get(selectedIndex).getKey()));
        }


        //设置数字控件
        setupPicker();
    }

    /**
     * 设置数字选择器
     */
    private void setupPicker(){
        // Picker positions 0 to size-1 map to items by index, so a picker value is directly an
        // index into items.
        String[] displayedValues = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            //填充显示项
            displayedValues[i] = items.get(i).getValue();
        }

        picker.setFormatter(this);
        picker.setOnValueChangedListener(this);
        picker.setOnScrollListener(this);

        picker.setDisplayedValues(displayedValues);
        picker.setMaxValue(displayedValues.length - 1);
        picker.setMinValue(0);

        // Starts at the given index, or at 0 when it is -1, which matches the initial tag.
        picker.setValue(selectedIndex != -1 ? selectedIndex : 0);
        // Keeps the picker's internal text field from taking focus, so items are chosen by
        // scrolling rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public String format(int value) {
        String tmpStr = String.valueOf(value);
        if (value < 10) {
            tmpStr = "0" + tmpStr;
        }
        return tmpStr;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        //选择器值改变
        LogUtil.d("原来的值 " + oldVal + "--新值: " + newVal);
        selectedIndex = newVal;
        // Continuing the example, scrolling to position 1 sets selectedIndex to 1 and the tag to
        // 7.
        okButton.setTag(Integer.valueOf(items.get(selectedIndex).getKey()));
    }

    @Override
    public void onScrollStateChange(NumberPicker picker, int scrollState) {
        switch (scrollState) {
            case NumberPicker.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_IDLE:
                break;
            case NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                dismiss();
                break;
        }
    }

    /**
     * Cancels the dialog but keeps the reference; a later build cancels it again and replaces it.
     */
    public void dismiss(){
        if(dialog != null){
            dialog.cancel();
        }
    }

    public NumberPickerDialog setTitle(String title){
        titleView.setText("" + title);
        return this;
    }
}
