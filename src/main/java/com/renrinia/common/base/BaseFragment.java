/*
 * Base for fragments, including ViewPager pages. It ties ButterKnife binding to the view
 * lifecycle, and it passes visibility changes on only while a view exists. It also gives the same
 * toast, loading and navigation helpers as RootActivity.
 */
package com.renrinia.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renrinia.common.commonwidget.LoadingDialog;
import com.renrinia.common.util.ToastUtil;

/**
 * Inflates getLayoutId, binds its views and runs initView once the view exists. As a ViewPager
 * page it hears onVisibleChanged whenever the page it sits on is shown or left.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept so the bindings can be released in onDestroyView, since the
        // fragment can outlive its view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after binding, so the bound views are ready.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields so they don't point at the old, destroyed view.
        unbinder.unbind();
    }

    /**
     * Pages that have no view yet are not told; they start from initView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, when getView is still null.
        if (getView() != null) {
            onVisibleChanged(isVisibleToUser);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void onVisibleChanged(boolean visible) {
    }

    public void showLoading() {
        // A detached fragment passes a null activity, which showLoadingDialog ignores.
        LoadingDialog.showLoadingDialog(getActivity(), null);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
