/*
 * Base for screens that show a row of tabs over a ViewPager of fragments. The delegate hands back
 * the data binding, then initParams runs, then, unless isDelayInit returns true, init builds the
 * header title, tab titles and fragments and wires them into the pager and tab layout. Subclasses
 * supply the views, layout id, presenter, titles and fragments. A subclass that delays init must
 * call delayInit itself, for instance when its page is switched to.
 */
package com.zenletia.galtabex.common.list.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenletia.galtabex.common.presenter.BaseActivityPresenter;
import com.zenletia.galtabex.common.ui.BaseDatabindingActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsTabActivity<P extends BaseActivityPresenter> extends BaseDatabindingActivity<P>
        implements ViewPager.OnPageChangeListener {

    /**
     * Set in finishCreateDataBinding; null until the delegate reports that binding is done.
     */
    private ViewDataBinding mViewDataBinding;
    private List<Fragment> mFragments = new ArrayList<>();
    private AbsTabViewPagerAdapter mViewPagerAdapter;
    private String[] mTitleLsts;

    public ViewDataBinding getViewDataBinding() {
        return mViewDataBinding;
    }

    @Override
    protected ActivityDelegate<P> createDelegate() {
        return new ActivityDelegate<P>() {
            @Override
            public void finishCreateDataBinding(ViewDataBinding viewDataBinding,
                                                Bundle savedInstanceState) {
                // The binding is stored before initParams so subclasses can reach their views
                // through getViewDataBinding while reading parameters.
                mViewDataBinding = viewDataBinding;
                initParams();
                if (!isDelayInit()) {
                    // 页面更改需要延迟加载数据加此方法，大多数界面不需要改动
                    init();
                }
            }

            @Override
            public int getContentLayout() {
                return getTabLayoutId();
            }

            @Override
            public P createPresenter() {
                return createTabPresenter();
            }
        };
    }

    /**
     * 是否需要延迟初始化,默认关闭延迟初始化
     *
     * @return true，需要延迟初始化，页面切换时调用
     */
    public boolean isDelayInit() {
        return false;
    }

    protected void init() {
        delayInit();
    }

    /**
     * 延迟初始化
     */
    public void delayInit() {
        initData();
        initView();
    }

    private void initData() {
        setHeaderTitle(getHeaderTitle());
        // Titles and fragments are created here, before initView passes both to the adapter;
        // otherwise the adapter would get a null title array and the empty initial list.
        mTitleLsts = createTitleLsts();
        mFragments = createFragments();
    }

    private void initView() {
        showLoadingPage();
        mViewPagerAdapter = new AbsTabViewPagerAdapter(getSupportFragmentManager(), mTitleLsts, mFragments);
        getViewPager().setAdapter(mViewPagerAdapter);
        // ViewPager keeps this many pages alive on each side of the current one, so the default of
        // 2 holds up to five fragments.
        getViewPager().setOffscreenPageLimit(setMaxPageLimit());
        // The activity listens to its own pager; the three callbacks below are empty so subclasses
        // override only the ones they need.
        getViewPager().addOnPageChangeListener(this);
        getTabLayout().setTabMode(setTabMode());
        getTabLayout().setupWithViewPager(getViewPager());
        getTabLayout().setTabsFromPagerAdapter(mViewPagerAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void hideTabLayout() {
        getTabLayout().setVisibility(View.GONE);
    }

    @Override
    public void showNetErrPage(View.OnClickListener listener) {
        // The error page only replaces the screen while the pager has no child views; once a page
        // is laid out, the existing content is left in place.
        if (getViewPager().getChildCount() == 0) {
            super.showNetErrPage(listener);
        }
    }

    public int setMaxPageLimit() {
        return 2;
    }

    public int setTabMode() {
        return TabLayout.MODE_FIXED;
    }

    /**
     * 获取ViewPage容器
     */
    public abstract ViewPager getViewPager();

    /**
     * 获取TabLayout
     */
    public abstract TabLayout getTabLayout();

    /**
     * 获取TabLayoutId
     */
    public abstract int getTabLayoutId();

    /**
     * 创建TabPresenter
     *
     * @return presenter
     */
    protected abstract P createTabPresenter();


    /**
     * 标题内容
     *
     * @return 标题内容
     */
    public abstract String getHeaderTitle();

    /**
     * 初始化相关参数
     */
    public abstract void initParams();

    /**
     * 创建标题字符串数组
     */
    public abstract String[] createTitleLsts();

    /**
     * 创建标题对应的界面
     */
    public abstract List<Fragment> createFragments();
}
