/*
 * Base activity that hosts one fragment supplied by subclasses. On first creation it adds that
 * fragment to the tab content container under a tag. After the activity is recreated, it finds the
 * fragment by the same tag instead. aftercreateView then runs in both cases.
 */
package com.zenletia.common;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.presenter.BaseFragmentActivityPresenter;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;
import com.zenletia.galtabex.common.ui.IBaseFragmentActivityView;

public abstract class BaseFragmentActivity extends BaseDatabindingActivity<BaseFragmentActivityPresenter> implements
        IBaseFragmentActivityView {

    private static final String TAG = "BaseFragmentActivity";

    private Fragment mFragment;

    public Fragment getFragment() {
        return mFragment;
    }

    @Override
    protected ActivityDelegate<BaseFragmentActivityPresenter> createDelegate() {
        return new ActivityDelegate<BaseFragmentActivityPresenter>() {
            @Override
            public void finishCreateDataBinding(ViewDataBinding binding, Bundle savedInstanceState) {

                // After recreation the FragmentManager has already restored the fragment, so
                // looking it up avoids adding a duplicate.
                if (savedInstanceState != null) {
                    // Looks up the restored fragment by its tag.
                    mFragment = getSupportFragmentManager().findFragmentByTag(createFragmentTag());
                }
                // Also reached when a saved state exists but holds no fragment under this tag.
                if (mFragment == null) {
                    mFragment = createFragment();
                    XLoggerUtils.i(TAG, "createFragment");

                    // commit() only schedules the transaction, so the fragment is not yet attached
                    // when aftercreateView runs.
                    getSupportFragmentManager().beginTransaction().add(R.id.tab_fragment_content,
                            mFragment, createFragmentTag()).commit();
                }

                aftercreateView();
            }

            @Override
            public int getContentLayout() {
                return R.layout.acty_fragment_layout;
            }

            @Override
            public BaseFragmentActivityPresenter createPresenter() {
                return new BaseFragmentActivityPresenter(BaseFragmentActivity.this);
            }
        };
    }

    /**
     * Defaults to the runtime subclass simple name, so a subclass named FooActivity tags its
     * fragment FooActivity.
     */
    protected String createFragmentTag() {
        String simpleName = getClass().getSimpleName();
        XLoggerUtils.i(TAG, "simpleName = " + simpleName);
        return simpleName;
    }

}
