/*
 * Base fragment that inflates its layout once and keeps the root view across view teardowns. It
 * loads data lazily: initData runs a single time, and only after the view exists and the fragment
 * is visible to the user. It also owns an RxManager cleared in onDestroy and makes subclasses
 * answer back presses.
 */
package com.galbeto.dateles.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;

import com.galbeto.dateles.widget.rx.RxManager;

/**
 * The Class BaseFragment
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	protected View mRootView;
	protected Resources mResources;
	protected RxManager mRxManager = new RxManager();
	//是否已被加载过一次，第二次就不再去请求数据了
	private boolean mHasLoadData;
	//标志fragment是否初始化完成
	private boolean mIsViewPrepared;

	protected abstract int getContentViewId();
	protected void initView() {}
	protected void initListener() {}
	protected void initData() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The cached root is returned on later calls, so initView and initListener run only once
		// per fragment instance.
		if (mRootView == null) {
			mRootView = inflater.inflate(getContentViewId(), container, false);
			mResources = getActivity().getResources();
			initView();
			initListener();
		}
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mIsViewPrepared = true;
		// Handles a page whose visible hint arrived before its view was created; for an offscreen
		// ViewPager page the hint is still false here, so loading waits.
		lazyLoadData();
	}

	/**
	 * 如果是与ViewPager一起使用，调用的是setUserVisibleHint
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			lazyLoadData();
		}
	}

	@Override
	public void onClick(View view) {

	}


	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mRootView != null) {
			ViewParent parent = mRootView.getParent();
			// Detached from its old parent so the cached view can be attached again when
			// onCreateView returns it.
			if (parent != null) {
				((ViewGroup) mRootView.getParent()).removeView(mRootView);
			}
		}
		mIsViewPrepared = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRxManager != null) {
			mRxManager.clear();
			mRxManager = null;
		}
	}

	public abstract boolean onBackPressed();

	public RxManager getRxManager() {
		if (mRxManager == null) return new RxManager();
		else return mRxManager;
	}

	/**
	 * 懒加载，只有当界面显示出来的时候，才去请求加载数据
	 */
	private void lazyLoadData() {
		// Example: if the hint turns true and then the view is created, the load runs from
		// onViewCreated; if the view is created first and the page is swiped to later, it runs
		// from setUserVisibleHint. mHasLoadData is never reset, so returning to the page does not
		// reload.
		if (super.getUserVisibleHint() && !mHasLoadData && mIsViewPrepared) {
			initData();
			mHasLoadData = true;
		}
	}
}
