/*
 * Base screen that registers itself with the app's activity manager, makes the status bar
 * translucent with a dark theme, and runs subclass hooks in a fixed order during onCreate. It owns
 * an RxManager that is cleared on destroy, a loading dialog and a shared UI handler. It also
 * closes the keyboard when a tap lands outside the focused input.
 */
package com.galbeto.dateles.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galbeto.dateles.manager.ActivityManager;
import com.galbeto.dateles.utils.KeyBoardUtil;
import com.galbeto.dateles.utils.StatusBarUtil;
import com.galbeto.dateles.utils.UIHandler;
import com.galbeto.dateles.widget.CustomProgressDialog;
import com.galbeto.dateles.widget.log.LogUtil;
import com.galbeto.dateles.widget.rx.RxManager;
import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The Class BaseActivity
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
	private boolean mDestroyed = false;
	protected Resources mResource;
	protected Bundle mSavedInstanceState;
	private Handler mHandler;
	protected Context mContext;
	private CustomProgressDialog mLoadingDialog;
	protected RxManager mRxManager = null;

	static {
		// The static block runs once, when the class loads, and replaces the refresh header's
		// texts with Chinese strings for every list that uses that header.
		ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
		ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在刷新数据中...";
		ClassicsHeader.REFRESH_HEADER_LOADING = "正在加载...";
		ClassicsHeader.REFRESH_HEADER_RELEASE = "松开立即刷新";
		ClassicsHeader.REFRESH_HEADER_FINISH = "刷新完成";
		ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
		ClassicsHeader.REFRESH_HEADER_UPDATE = "最后更新：今天 HH:mm";
	}

	protected abstract int getContentViewId();
	protected void initView() {}
	protected void OnEventMainThread() {}
	protected void initListener() {}
	protected void initData() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getInstance().addActivity(this);
//		 穿透状态栏
		super.setContentView(getContentViewId());
		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		StatusBarUtil.setTranslucentStatus(this);

		StatusBarUtil.setStatusBarDarkTheme(this, true);
		mContext = this;
		mRxManager = new RxManager();
		mResource = getResources();
		// Hook order matters: views exist before listeners are bound, and the RxManager and
		// context are ready before any hook. mSavedInstanceState is assigned only after the
		// earlier hooks, so only initData can read it.
		initView();
		initListener();
		OnEventMainThread();
		initLoadingView();
		mSavedInstanceState = savedInstanceState;
		initData();

		// 打印当前界面的路径
		LogUtil.i( "====当前Activity 路径为：" + getLocalClassName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mRxManager == null) {
			mRxManager = new RxManager();
		}
	}

	@Override
	protected void onPause() {
	super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy so isDestroyed still reports false and hideLoading's guard
		// lets the dialog be dismissed.
		hideLoading();
		ActivityManager.getInstance().finishActivity(this);
		super.onDestroy();
		mDestroyed = true;

		if (mRxManager != null) {
			mRxManager.clear();
			mRxManager = null;
		}
	}

	@Override
	public boolean isDestroyed() {
		// Older platforms lack the framework flag, so the local flag set in onDestroy or a
		// finishing state is used instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			return super.isDestroyed();
		else
			return mDestroyed || super.isFinishing();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
		} catch (IllegalStateException e) {
			// super.onBackPressed();可能发生IllegalStateException
			finish();
		}
	}

	private void initLoadingView() {
		mLoadingDialog = new CustomProgressDialog(this);
		mLoadingDialog.setCanceledOnTouchOutside(false);
	}

	public RxManager getRxManager() {
		// After onDestroy has cleared the field, hands out a fresh manager that is not kept in the
		// field.
		if (mRxManager == null) return new RxManager();
		else return mRxManager;
	}

	protected final Handler getHandler() {
		if (mHandler == null) {
			// Fetched on first use and kept, so later calls return the same instance.
			mHandler = UIHandler.getInstance();
		}
		return mHandler;
	}

    /**
     * 点击edittext区域外自动隐藏键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger down, closes the keyboard if KeyBoardUtil decides the tap is outside the
        // focused view, then dispatches normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(v, ev)) {
                KeyBoardUtil.closeKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip Activity.dispatchTouchEvent but follow the same path it would: the
        // window first, then onTouchEvent if nothing consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

	public void showLoading() {
		// The guards keep the dialog from showing twice or on a destroyed activity.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !this.isDestroyed()) {
			mLoadingDialog.show();
		}
	}

	public void hideLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing() && !this.isDestroyed()) {
			mLoadingDialog.dismiss();
		}
	}

}
