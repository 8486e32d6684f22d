/*
 * A FrameLayout that inflates a data-bound layout and turns a stream of per-server delay samples
 * into one chart line per ip, plus a server list. addDelayPort keeps a StatisticalLine and a
 * StatisticalView for each ip in two maps keyed by ip. It recomputes a shared maximum delay,
 * rescales the view for that ip, and republishes all lines to the list adapter. setCurrServer
 * marks which line is current. Clicking a list item reports its ip and port through the callback
 * given to setOnChangePort. resetState empties both maps so colors and lines start over.
 */
package com.galtabex.live.main.ui.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.DataAdapter;
import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.base.SuperAdapterFactory;
import com.galtabex.live.KliveImp;
import com.galtabex.live.R;
import com.galtabex.live.databinding.LayoutServerIpItemBinding;
import com.galtabex.live.databinding.LayoutStatisticalParentBinding;
import com.galtabex.live.main.model.DataCallBack;
import com.galtabex.live.main.model.http.bean.Port;
import com.galtabex.live.main.model.livedomain.datasource.online.socket.bean.DelayedPort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatisticalParent extends FrameLayout {
    private static final String TAG = "StatisticalParent";
    /**
     * Set in init by inflating into this layout, so it is non-null once any constructor has
     * returned.
     */
    private LayoutStatisticalParentBinding mDataBinding = null;
    /**
     * Fifteen color resource ids, filled in init; a new line takes the entry at the number of
     * lines already present, modulo 15.
     */
    private List<Integer> mColors = new ArrayList<>();
    private HashMap<String, StatisticalLine> mStatisticalLines = new HashMap<>();
    private HashMap<String, StatisticalView> mStatisticalViews = new HashMap<>();
    /**
     * Largest delay among the lines scanned, times 1.2; it gives the top of the chart's y range
     * and is shown through the binding.
     */
    private float mMaxDelay;
    private Port mCurrPort;
    /**
     * Must be set before any list item is clicked, because the click handler calls it without
     * checking for null.
     */
    private DataCallBack<Address> mPortChangeCallback;
    /**
     * Binds each StatisticalLine into the layout_server_ip_item row through its data binding;
     * reset has no state to clear.
     */
    private DataAdapter<StatisticalLine> mServerAdapter = SuperAdapterFactory.createDataBindingListAdapter(getContext(), new IViewHolder<StatisticalLine, ViewDataBinding>() {
        @Override
        public void reset(ViewDataBinding binding) {

        }

        @Override
        public void onSetView(StatisticalLine item, ViewDataBinding binding, int position) {
            ((LayoutServerIpItemBinding) binding).setData(item);
        }

        @Override
        public int getItemLayout() {
            return R.layout.layout_server_ip_item;
        }
    });

    public StatisticalParent(Context context) {
        super(context);
        init();
    }

    public StatisticalParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatisticalParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mColors.add(R.color.line_color0);
        mColors.add(R.color.line_color1);
        mColors.add(R.color.line_color2);
        mColors.add(R.color.line_color3);
        mColors.add(R.color.line_color4);
        mColors.add(R.color.line_color5);
        mColors.add(R.color.line_color6);
        mColors.add(R.color.line_color7);
        mColors.add(R.color.line_color8);
        mColors.add(R.color.line_color9);
        mColors.add(R.color.line_color10);
        mColors.add(R.color.line_color11);
        mColors.add(R.color.line_color12);
        mColors.add(R.color.line_color13);
        mColors.add(R.color.line_color14);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToParent is true, so the inflated layout becomes this FrameLayout's child and the
        // binding gives access to lineParent and servers.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.layout_statistical_parent, this, true);
        mDataBinding.servers.setAdapter(mServerAdapter);
        mDataBinding.servers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KliveImp.INSTANCE.log(TAG, "mPortChangeCallback");
                // Position indexes the adapter list, which is the last copy of the map values
                // passed to setDatas.
                StatisticalLine statisticalLine = mServerAdapter.getItem(position);
                mPortChangeCallback.onReceiveData(new Address(statisticalLine.ip, statisticalLine.port));
            }
        });
    }

    public void setOnChangePort(DataCallBack<Address> callBack) {
        this.mPortChangeCallback = callBack;
    }

    public LayoutStatisticalParentBinding getDataBinding() {
        return mDataBinding;
    }

    /**
     * The lines and their views are cleared. The adapter list stays until the next sample, and
     * colors restart from the first one.
     */
    public void resetState() {
        mStatisticalLines.clear();
        for (StatisticalView view : mStatisticalViews.values()) {
            mDataBinding.lineParent.removeView(view);
        }
        mStatisticalViews.clear();
        invalidate();
    }

    public void addDelayPort(DelayedPort delayedPort) {
        // Lines are keyed by ip alone, so two ports on the same ip share one line, and the name
        // and port set below come from the first sample.
        StatisticalLine statisticalLine = mStatisticalLines.get(delayedPort.port.getIp());
        if (statisticalLine == null) {
            // Colors are taken in arrival order. Only 15 are defined, so they repeat after 15
            // distinct ips between resets.
            statisticalLine = new StatisticalLine(mColors.get(mStatisticalLines.size() % mColors.size()), delayedPort.port.getIp());
            statisticalLine.name = delayedPort.port.getCity();
            statisticalLine.port = delayedPort.port.getBussinessPort();
        }
        // The current flag is recomputed on every sample, so a line picks up a setCurrServer
        // change made since its previous sample.
        if (mCurrPort != null && statisticalLine.ip.equals(mCurrPort.getIp())) {
            statisticalLine.isCurr = true;
        } else {
            statisticalLine.isCurr = false;
        }
        // A delay of -1 is charted as 1000. The value is then truncated by the int cast, so 12.7
        // is stored as 12.
        if (delayedPort.delay == -1.0f) {
            delayedPort.delay = 1000.0f;
        }
        statisticalLine.ys.add((int) delayedPort.delay);
        // Drops the oldest sample once there are 61, leaving a window of 60 that scrolls left as
        // new samples arrive.
        if (statisticalLine.ys.size() > 60) {
            statisticalLine.ys.remove(0);
        }
        // Scans only lines already in the map; a new ip's line is added after this loop, so its
        // first sample is not counted in this maximum.
        float t = 0;
        for (StatisticalLine line : mStatisticalLines.values()) {
            for (Integer y : line.ys) {
                if (y > t) {
                    t = y;
                }
            }
        }
        // Adds 20% headroom above the peak: a maximum of 500 gives 600.
        mMaxDelay = (float) (t * 1.2);
        mStatisticalLines.put(delayedPort.port.getIp(), statisticalLine);
        StatisticalView statisticalView = mStatisticalViews.get(delayedPort.port.getIp());
        // A view is created once per ip and added to lineParent, so each line has its own overlaid
        // view.
        if (statisticalView == null) {
            statisticalView = new StatisticalView(getContext());
            mDataBinding.lineParent.addView(statisticalView);
            mDataBinding.lineParent.requestLayout();
            mStatisticalViews.put(delayedPort.port.getIp(), statisticalView);
        }

        // Only this ip's view gets the new maximum; the other views keep their old scale until
        // their own next sample.
        statisticalView.setLine(statisticalLine, mMaxDelay);
        mDataBinding.setMaxDelay((int) mMaxDelay);
        // A fresh list is handed to the adapter on each sample, and its order follows the
        // HashMap's iteration order, not arrival order.
        List<StatisticalLine> servers = new ArrayList<>(mStatisticalLines.values());
        mServerAdapter.setDatas(servers);
        mDataBinding.servers.requestLayout();
        KliveImp.INSTANCE.log(TAG, "mServerAdapter.getDatas() = " + mServerAdapter.getDatas().size());
    }

    public void setCurrServer(Port port) {
        this.mCurrPort = port;
        mDataBinding.setCurrServer(port.getCity());
        // The flags are set in doInBackground, and onPostExecute then runs on the main thread to
        // refresh the rows. Only lines in the adapter's current list are updated; others get their
        // flag on their next sample.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                for (StatisticalLine statisticalLine : mServerAdapter.getDatas()) {
                    if (statisticalLine.ip.equals(mCurrPort.getIp())) {
                        statisticalLine.isCurr = true;
                    } else {
                        statisticalLine.isCurr = false;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                KliveImp.INSTANCE.log(TAG, "notifyDataSetChanged");
                mServerAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Ip and port of the list item the user clicked, passed to the port-change callback.
     */
    public class Address {
        public String ip;
        public String port;

        public Address(String ip, String port) {
            this.ip = ip;
            this.port = port;
        }
    }
}
