/*
 * Base for data-binding MVP fragments. It logs every lifecycle callback under a tag built from
 * this class and the concrete subclass name. It turns resume and pause into onUserVisibleHint
 * calls, and it sends the IKcView loading-dialog calls to a KcViewDelegate. Subclasses override
 * the empty hooks (onBackPressed, onUserVisibleHint, onEvent, onFragmentRestore) and inherit the
 * presenter wiring from DataBindingFragment.
 */
package com.zenletia.galtabex.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldavio.supermvp.android.databinding.fragment.DataBindingFragment;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.common.network.INetListener;
import com.zenletia.galtabex.common.constant.FragmentTag;
import com.zenletia.galtabex.common.constant.IHandlerMsgs;
import com.zenletia.galtabex.common.constant.INetReq;
import com.zenletia.galtabex.common.constant.SpKeys;
import com.zenletia.galtabex.common.presenter.BaseFragmentPresenter;

public abstract class BaseFragment<P extends BaseFragmentPresenter> extends DataBindingFragment<P> implements IHandlerMsgs, SpKeys, FragmentTag, INetListener, INetReq, IBaseDatabindingFragmentView<P> {
    /**
     * Prefix of every log tag; the two trailing spaces separate it from mChildtTag, giving for
     * example "BaseFragment  MyFragment" for a subclass named MyFragment.
     */
    private static final String TAG = BaseFragment.class.getSimpleName() + "  ";

    protected String mPageName;
    /**
     * getClass() runs on the concrete instance, so this holds the subclass's simple name, not
     * BaseFragment.
     */
    private String mChildtTag = getClass().getSimpleName();

    private final KcViewDelegate mKcViewDelegate;

    {
        // Set in an instance initializer so every constructor path, including subclass
        // constructors, has a delegate before any loading-dialog call.
        mKcViewDelegate = new KcViewDelegate();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onAttach...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onCreate...");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onCreateView...");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * By default reports the back press as not handled; a subclass overrides this to return a
     * different result.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public Intent getIntent() {
        // Reads the host activity's launch intent, so the fragment must be attached; getActivity()
        // is null otherwise.
        return getActivity().getIntent();
    }

    protected void finish() {
        // When the fragment is detached there is no activity, and finish() then does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onActivityCreated...");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onStart...");
        super.onStart();
    }

    /**
     * Hook called with false on every pause and with true on each resume after the first; the base
     * version only logs.
     */
    public void onUserVisibleHint(boolean visible) {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onUserVisibleHint..." + visible);
        return;
    }

    /**
     * Stays true until the first onResume, so the initial resume after creation reports no
     * visibility and each later resume does: resume (no call), pause (false), resume (true).
     */
    boolean isFirstEnterOnResume = true;

    @Override
    public void onResume() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onResume...");
        if (isFirstEnterOnResume) {
            isFirstEnterOnResume = false;
        } else {
            onUserVisibleHint(true);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onPause...");
        // Runs on every pause, including the first, unlike the resume side, which skips its first
        // call.
        onUserVisibleHint(false);
        super.onPause();
    }

    @Override
    public void onStop() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onStop...");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onDestroyView...");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        XLoggerUtils.notToFileLog(TAG + mChildtTag, "onDestroy...");
        super.onDestroy();
    }

    /**
     * Empty event hooks for subclasses to override; the base ignores every event name and payload.
     */
    public void onEvent(String name) {
    }

    public void onEvent(String name, String data) {
    }

    @Override
    protected void onFragmentRestore() {

    }

    @Override
    public void showLoadingDialog() {
        // Forwards to the delegate with the fragment's context; the delegate supplies the default
        // loading message.
        mKcViewDelegate.showLoadingDialog(getContext());
    }

    @Override
    public void showLoadingDialog(int loadingBack) {
        mKcViewDelegate.showLoadingDialog(getContext(), loadingBack);
    }

    @Override
    public void dismissLoadingDialog() {
        mKcViewDelegate.dismissLoadingDialog();
    }
}
