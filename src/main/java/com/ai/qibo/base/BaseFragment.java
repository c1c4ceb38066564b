/*
 * Base fragment that inflates the layout given to its constructor and runs init, initHead,
 * initContent and initLocation each time its view is created. Visibility changes reported through
 * setUserVisibleHint are passed on to isShow and isGone. Toast helpers reuse one cached Toast so
 * that repeated messages replace each other, and onDetach clears the framework's child fragment
 * manager field through reflection.
 */
package com.ai.qibo.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ai.qibo.R;
import com.ai.qibo.statusbar.StatusBarTinter;

import java.lang.reflect.Field;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    public AlertDialog.Builder login_dialog;
    private int screenHeight;
    private int screenWidth;
    protected View view;
    private int layoutId;

    public BaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity and no parent, ignoring the inflater and container passed in;
        // the hooks rerun whenever the view is rebuilt.
        view = View.inflate(getActivity(), layoutId, null);
        //主要负责 布局的生成，初始化等操作
        ButterKnife.bind(this, view);
        init();
        initHead();
        initContent();
        initLocation();
        return view;
    }

    /**
     * 使statebar 透明化
     */
    protected void setStateBarColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();

            int flagTransparentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            attributes.flags |= flagTransparentStatus;
            window.setAttributes(attributes);

            StatusBarTinter mTintManager = new StatusBarTinter(getActivity());
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTint(color);
            mTintManager.setStatusBarMode(true, getActivity());
        }
    }

    protected void init() {

    }


    float ScreenTitle_title, ScreenTitle;


    protected abstract void initHead();

    protected abstract void initContent();

    protected abstract void initLocation();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isShow();
        } else {
            isGone();
        }
    }

    protected abstract void isShow();

    protected abstract void isGone();


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public <T> T findViewByIds(int id) {
        // The unchecked cast fails only where the result is assigned to a mismatched type, and
        // view must already exist.
        return (T) view.findViewById(id);
    }

    //-----------------------------Toast 消息提示框---------------------------------------------------------
    private Toast toast = null;
    private Toast picToast = null;
    private View toastView = null;
    private TextView toast_context = null;

    public void showToast(int str) {

        if (toast == null) {
            toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();

    }

    public void showToast(String txt) {

        if (toast == null) {
            // The null or finishing check only guards the first creation; later calls reuse the
            // existing toast.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            toast = Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT);
        } else {
            toast.setText(txt);
        }
        toast.show();

    }

    public void showToastShort(int str) {

        if (toast == null) {
            toast = Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();

    }

    public void showToastShort(String txt) {

        if (toast == null) {
            toast = Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT);
        } else {
            toast.setText(txt);
        }
        toast.show();

    }


    public void showToastPic(String string, Activity activity) {
        if (activity == null) return;
        if (activity.isFinishing()) return;

        if (picToast == null) {
            picToast = Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT);
        }

        // The view and its text field are inflated and looked up once, then reused by every later
        // call.
        if (toastView == null) {
            toastView = LayoutInflater.from(activity).inflate(R.layout.toast_view, null);
        }

        if (toast_context == null) {
            toast_context = (TextView) toastView.findViewById(R.id.toast_context);
        }

        toast_context.setText(string);
        picToast.setGravity(Gravity.CENTER, 0, 0);
        picToast.setView(toastView);
        picToast.show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Field childFragmentManager = null;
        try {
            // Sets the private support-library field mChildFragmentManager to null after detach;
            // if it is missing or cannot be written, the exception is printed and detach goes on.
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
