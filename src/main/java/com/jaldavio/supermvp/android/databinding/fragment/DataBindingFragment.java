/*
 * Splits setup over two fragment callbacks. onCreate makes the presenter and runs its onCreate.
 * onCreateView, which the fragment lifecycle can run again each time the view is rebuilt, inflates
 * the bound layout and calls finishCreateView. So, unlike in the activity, the presenter's
 * onCreate runs before any binding exists. The gotoActivity overloads start activities from the
 * fragment, so request-code results reach this fragment's onActivityResult and go on to the
 * presenter.
 */
package com.jaldavio.supermvp.android.databinding.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.jaldavio.supermvp.android.databinding.IDatabindingFragmentView;

/**
 * Fragment of the MVP kit: onCreate makes the presenter; onCreateView inflates the data-bound
 * layout of getContentLayout, hands the binding to finishCreateDataBinding (after a restore,
 * onFragmentRestore runs too) and tells the presenter the view is ready. The lifecycle is
 * forwarded to the presenter, which is detached in onDestroy.
 */
public abstract class DataBindingFragment<P extends DatabindingFragmentPresenter> extends Fragment
        implements IDatabindingFragmentView<P> {

    /**
     * Created in onCreate, which the fragment lifecycle calls before onCreateView, so onCreateView
     * can use it directly.
     */
    private P mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        finishCreatePresenter(savedInstanceState);
        // Runs before onCreateView, so at this point the presenter has no binding to work with.
        mPresenter.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false: the fragment manager adds the returned root to container
        // itself.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, getContentLayout(), container, false);
        finishCreateDataBinding(dataBinding, savedInstanceState);
        // This runs after finishCreateDataBinding, so the binding is already set up when
        // onFragmentRestore runs.
        if (savedInstanceState != null) {
            onFragmentRestore();
        }
        // Called on every inflation, so over one fragment's life a presenter may receive this more
        // than once.
        mPresenter.finishCreateView();
        return dataBinding.getRoot();
    }

    /**
     * Called from onCreateView when the fragment is re-created from saved state.
     */
    protected abstract void onFragmentRestore();

    @Override
    public abstract void finishCreateDataBinding(ViewDataBinding dataBinding, Bundle savedInstanceState);

    @Override
    public abstract int getContentLayout();

    @Override
    public void finishCreatePresenter(Bundle savedInstanceState) {
    }

    @Override
    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // With a retained fragment the presenter keeps its view reference; otherwise
            // detachView clears it.
            mPresenter.detachView(getRetainInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Intent getIntent() {
        // getActivity is null while the fragment is not attached, and getIntent then returns null.
        Activity activity = getActivity();
        return activity == null ? null : activity.getIntent();
    }

    @Override
    public void gotoActivity(Class<? extends Activity> cls) {
        // The intent is built from getActivity(), so this needs the fragment to be attached.
        startActivity(new Intent(getActivity(), cls));
    }

    @Override
    public void gotoActivity(Class<? extends Activity> cls, int request) {
        startActivityForResult(new Intent(getActivity(), cls), request);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void gotoActivity(Intent intent, int request) {
        // Starting through the fragment sends the result back to this fragment's onActivityResult.
        startActivityForResult(intent, request);
    }
}
