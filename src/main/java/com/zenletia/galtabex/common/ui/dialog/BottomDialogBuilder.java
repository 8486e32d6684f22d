/*
 * Builds a bottom-anchored dialog that lists plain strings. Callers chain setData and
 * setOnItemClickListener, then call create(), which configures the window, inflates and binds the
 * layout, and fills a RecyclerView. Tapping a row passes its string to the listener, if one is
 * set, and then dismisses the dialog; the cancel button only dismisses it. The list is read once
 * inside create(), but the listener field is read again on each tap.
 */
package com.zenletia.galtabex.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.databinding.DataBindingRecyclerAdapter;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.databinding.LayoutBottomDialogBinding;
import com.zenletia.galtabex.databinding.LayoutBottomDialogItemBinding;

import java.util.List;

public class BottomDialogBuilder {

    /**
     * Assigned by create(); both click handlers dismiss through this field.
     */
    private Dialog mDialog;
    private Context mContext;
    protected LayoutBottomDialogBinding mBinding;
    private List<String> mDataList;
    private OnItemClickListener mOnItemClickListener;

    public BottomDialogBuilder(Activity context) {
        mContext = context;
    }

    /**
     * Returns the dialog without showing it. initWindow runs before setContentView because
     * Window.requestFeature throws once content has been added.
     */
    public Dialog create() {
        mDialog = new Dialog(mContext, R.style.Dialog);
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();
        initWindow(win);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_dialog, null);
        // mBinding must be assigned before initData, which reaches the list and the cancel button
        // through it.
        mBinding = DataBindingUtil.bind(view);
        mDialog.setContentView(view);
        initData();
        return mDialog;
    }

    private void initWindow(Window win) {
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the decor padding together with a MATCH_PARENT width lets the sheet span the
        // full screen width along the bottom edge.
        win.getDecorView().setPadding(0, 0, 0, 0);
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    private void initData() {
        mBinding.list.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        BottomDialogAdapter adapter = new BottomDialogAdapter(mContext);
        // mDataList is captured here, so setData must come before create(); a later setData does
        // not change the rows already shown.
        adapter.setDatas(mDataList);
        mBinding.list.setAdapter(adapter);
    }

    public BottomDialogBuilder setData(List<String> dataList) {
        mDataList = dataList;
        return this;
    }

    private class BottomDialogAdapter extends DataBindingRecyclerAdapter<String> {

        public BottomDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public IViewHolder<String, ViewDataBinding> createViewHolder(int viewType) {
            return new IViewHolder<String, ViewDataBinding>() {

                @Override
                public void reset(ViewDataBinding viewDataBinding) {

                }

                @Override
                public void onSetView(final String item, ViewDataBinding viewDataBinding, int position) {
                    // The cast holds because getItemLayout always returns the single item layout.
                    LayoutBottomDialogItemBinding binding = (LayoutBottomDialogItemBinding) viewDataBinding;
                    binding.text.setText(item);
                    binding.text.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener is optional. The dialog is dismissed after every tap
                            // either way.
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(item);
                            }
                            mDialog.dismiss();
                        }
                    });
                }

                @Override
                public int getItemLayout() {
                    return R.layout.layout_bottom_dialog_item;
                }
            };
        }
    }

    /**
     * Can be called before or after create(), because the field is read only when a row is
     * clicked.
     */
    public BottomDialogBuilder setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(String s);
    }

}
