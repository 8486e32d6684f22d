/*
 * Builds the activity in a fixed order: presenter, the bound content view, then the presenter's
 * onCreate and finishCreateView. Every later lifecycle step calls super before the presenter.
 * mVisible records whether the activity is between onResume and onPause. The gotoActivity
 * overloads start activities with or without a request code; results return through
 * onActivityResult to the presenter.
 */
package com.jaldavio.supermvp.android.databinding.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldavio.supermvp.android.databinding.IDatabindingActivityView;

/**
 * Activity of the MVP kit: onCreate makes the presenter, sets the data-bound layout of
 * getContentLayout, hands the binding to finishCreateDataBinding and then tells the presenter the
 * view is ready. The lifecycle and the back press are forwarded to the presenter, which is
 * detached in onDestroy.
 */
public abstract class DataBindingActivity<P extends DatabindingActivityPresenter> extends AppCompatActivity
        implements IDatabindingActivityView<P> {

    /**
     * Set in onCreate from createPresenter; only onDestroy checks it for null, every other
     * callback dereferences it directly.
     */
    private P mPresenter;
    /**
     * True from onResume until onPause; read by isVisible.
     */
    private boolean mVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the content view so finishCreatePresenter and finishCreateDataBinding can
        // already use getPresenter.
        mPresenter = createPresenter();
        finishCreatePresenter(savedInstanceState);
        // Inflates getContentLayout as the activity's content and returns its binding.
        ViewDataBinding dataBinding = DataBindingUtil.setContentView(this, getContentLayout());
        finishCreateDataBinding(dataBinding, savedInstanceState);
        // Runs after finishCreateDataBinding, so the presenter's onCreate sees whatever that
        // method set up on the binding.
        mPresenter.onCreate(savedInstanceState);
        // Last step of onCreate: the view is fully built at this point.
        mPresenter.finishCreateView();
    }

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
    protected void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the presenter's onResume, so isVisible already returns true there.
        mVisible = true;
        mPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared before the presenter's onPause, so isVisible already returns false there.
        mVisible = false;
        mPresenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
            // false makes AndroidPresenter clear its weak reference to this activity after its
            // onDestroy.
            mPresenter.detachView(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the request-code gotoActivity overloads arrive here and are passed on
        // unchanged.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The presenter may take the back press; the activity goes back only when it does not.
        if (!mPresenter.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void gotoActivity(Class<? extends Activity> cls) {
        // Builds an explicit intent for cls from this activity.
        startActivity(new Intent(this, cls));
    }

    @Override
    public void gotoActivity(Class<? extends Activity> cls, int request) {
        // request comes back as requestCode in onActivityResult.
        startActivityForResult(new Intent(this, cls), request);
    }

    @Override
    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void gotoActivity(Intent intent, int request) {
        startActivityForResult(intent, request);
    }
}
