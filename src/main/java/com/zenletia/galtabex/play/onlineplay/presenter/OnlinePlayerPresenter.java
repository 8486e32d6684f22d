/*
 * Drives an online live or audition player whose content runs in a web page. After the view is
 * built, it fetches a stream URL, hands it to the view, and pauses web playback when the headset
 * is unplugged. Chat comments arrive from the page as JSON, are merged into a data-binding adapter
 * that keeps at most 20 entries, and the page is asked for new ones every 1.5 s through the
 * Handler. Comments sent locally go to the page through requestJS and are shown at once; the
 * online count is requested only when requestOnlineNum is called for live sessions.
 */
package com.zenletia.galtabex.play.onlineplay.presenter;

import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.databinding.ViewDataBinding;

import com.jaldavio.superadapter.base.IViewHolder;
import com.jaldavio.superadapter.databinding.DataBindingAdapter;
import com.google.gson.Gson;
import com.galtabex.library.base.kc.ToastUtils;
import com.galtabex.library.base.utils.XLoggerUtils;
import com.zenletia.galtabex.EnvConfig;
import com.zenletia.galtabex.R;
import com.zenletia.galtabex.common.HeadSetManager;
import com.zenletia.galtabex.common.network.KcNet;
import com.zenletia.galtabex.common.network.base.KCSuperRetrofit;
import com.zenletia.galtabex.common.network.base.Request;
import com.zenletia.galtabex.common.network.base.RequestListener;
import com.zenletia.galtabex.common.network.response.ForegroundResponse;
import com.zenletia.galtabex.databinding.LayoutDiscussItemBinding;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;
import com.zenletia.galtabex.play.onlineplay.model.IOnlinePlayerModel;
import com.zenletia.galtabex.play.onlineplay.model.OnlinePlayerModel;
import com.zenletia.galtabex.play.onlineplay.model.bean.DiscussBean;
import com.zenletia.galtabex.play.onlineplay.model.bean.DiscussList;
import com.zenletia.galtabex.play.onlineplay.model.bean.LivePlayUrl;
import com.zenletia.galtabex.play.onlineplay.model.bean.OnlineNumBean;
import com.zenletia.galtabex.play.onlineplay.ui.IOnlinePlayer;
import com.zenletia.galtabex.utils.SpUtils;

import io.reactivex.Observable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnlinePlayerPresenter extends AbsPlayerPresenter<IOnlinePlayer, IOnlinePlayerModel> {

    private static final String TAG = "OnlinePlayerPresenter";
    private DataBindingAdapter<DiscussBean> mAdapter = new DataBindingAdapter<DiscussBean>(getActivity()) {
        @Override
        public IViewHolder<DiscussBean,ViewDataBinding> createViewHolder(int type) {

            return new IViewHolder<DiscussBean,ViewDataBinding>() {
                @Override
                public void reset(ViewDataBinding viewDataBinding) {

                }

                @Override
                public int getItemLayout() {
                    return R.layout.layout_discuss_item;
                }

                @Override
                public void onSetView(DiscussBean item, ViewDataBinding viewDataBinding, int position) {
                    // A null row leaves the bound views untouched.
                    if (item == null) {
                        return;
                    }

                    LayoutDiscussItemBinding binding = (LayoutDiscussItemBinding) viewDataBinding;

                    binding.name.setText(item.nickname);
                    binding.playerContent.setText(item.content);
                    // The timestamp is taken as epoch milliseconds.
                    Date date = new Date(item.timestamp);
                    // Android's "k" counts hours from 1 to 24, so 00:05 shows as 24:05 and 13:40
                    // as 13:40.
                    String format = (String) DateFormat.format("kk:mm", date);
                    binding.time.setText(format);

                    // role is a boxed value, and switching on null would throw, so a missing role
                    // just hides the badge.
                    if (item.role == null) {
                        binding.role.setVisibility(View.GONE);
                        return;
                    }

                    // Role 1 shows the teacher badge, 4 shows the assistant badge, and any other
                    // value hides it. Every branch sets visibility itself because reset() clears
                    // nothing.
                    switch (item.role) {
                        case 1:
                            binding.role.setImageResource(R.drawable.ic_live_talking_teacher);
                            binding.role.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            binding.role.setImageResource(R.drawable.ic_live_talking_assistant);
                            binding.role.setVisibility(View.VISIBLE);
                            break;
                        default:
                            binding.role.setVisibility(View.GONE);
                            break;
                    }
                }
            };

        }
    };
    /**
     * Stays null until the URL request succeeds; refresh() only works after that.
     */
    private LivePlayUrl mLivePlayUrl;
    private Gson mGson = new Gson();
    private HeadSetManager mHeadSetManager;

    /**
     * Delay between requests asking the page for new comments; the loop reposts itself in
     * onMessge.
     */
    private static final long REFRESH_COMMENT_TIME = 1500;//评论刷新时间
    private static final long REFRESH_ONLINE_NUM_TIME = 5000;//在线人数刷新时间

    private static final int WHAT_COMMENT_REFRESH = 1;
    private static final int WHAT_ONLINE_NUM_REFRESH = 2;

    /**
     * The merge keeps only this many newest comments.
     */
    private static final int MAX_DISCUSS_COUNT = 20;

    /**
     * These are compared with the "from" Intent extra to choose the audition or live behaviour.
     */
    public static  String LABEL_PLAYER_SOURCE_TYPE_LIVE = "live";
    public static  String LABEL_PLAYER_SOURCE_TYPE_AUDITION = "audition";

    public OnlinePlayerPresenter(IOnlinePlayer view) {
        super(view);
    }

    @Override
    public void finishCreateView() {
        super.finishCreateView();
        // The base class only calls finish() and carries on, so this check returns early before
        // getLesson() is dereferenced.
        if ((getLesson() == null || TextUtils.isEmpty(getFrom())) && getActivity() != null) {
            getActivity().finish();
            return;
        }
        getView().setHeadTitle(getLesson().getLessonName());
        Request request = KcNet.getCommonRequest();
        XLoggerUtils.i(TAG, "finishCreateView");
        Observable<ForegroundResponse<LivePlayUrl>> call;
        // Audition requests use the auditionId extra (-1 when absent); every other source uses the
        // lesson id.
        if(LABEL_PLAYER_SOURCE_TYPE_AUDITION.equals(getFrom())){
            call = request.getLiveUrlAudition(getAuditionId());
        }else {
            call = request.getLiveUrl(getLesson().getLessonId());
        }
        KCSuperRetrofit.sendKCRequest(
                call,
                new RequestListener<LivePlayUrl>() {
                    @Override
                    public void onSuccess(LivePlayUrl data) {
                        XLoggerUtils.i(TAG, "onSuccess presenter = " + OnlinePlayerPresenter.this);
                        // A null payload is treated like a failed request.
                        if (data!=null){
                            mLivePlayUrl = data;
                            getView().getUrlSuccess(mLivePlayUrl);
                            // Shows the share button only when the server flag is non-zero.
                            getView().setShareBtnVisiable(mLivePlayUrl.getNeedShowShareButton());
                        }else {
                            getView().getUrlFail();
                        }

                    }

                    @Override
                    public void onFail(int errorcode, String message) {
                        getView().getUrlFail();
                    }
                }
        );

        // Unplugging the headset pauses playback inside the page; plugging it in does nothing.
        // Watching stops in onDetachView.
        mHeadSetManager = new HeadSetManager(getActivity(), new HeadSetManager.Listener() {
            @Override
            public void onHeadSetIn() {
            }

            @Override
            public void onHeadSetOut() {
                getView().requestJS("javascript:window.duobeiyunMobilePlaybackSDK.pause()");
            }
        });


        // Starts the adapter with a mutable list, because addData and clearData clear and refill
        // the list returned by getDatas in place.
        List<DiscussBean> list = new ArrayList<>();
        mAdapter.setDatas(list);

    }

    public void refresh(){
        if (isViewAttached() && mLivePlayUrl != null) {
            String url = mLivePlayUrl.getUrl();
            //以改https为http的方式重新加载
            mLivePlayUrl.setUrl(url.replace("https:", "http:"));
            getView().getUrlSuccess(mLivePlayUrl);
        }else {
            ToastUtils.INSTANCE.show(0, "刷新失败，请重试");
        }
    }

    @Override
    protected void onDetachView() {
        // finishCreateView can return before creating the manager, hence the null check.
        if (mHeadSetManager != null) {
            mHeadSetManager.stopWatch();
        }

        super.onDetachView();
    }

    /**直播间开始的时间**/
    private long mSTime;

    public long getmSTime() {
        return mSTime;
    }

    public void setmSTime(long mSTime) {
        this.mSTime = mSTime;
    }

    @Override
    public IOnlinePlayerModel createModel() {
        return new OnlinePlayerModel(this);
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Parses the JSON on the calling thread and posts the merge to the presenter's Handler, so
     * adapter changes happen on that Handler's thread. It returns true as soon as the work is
     * posted.
     */
    public boolean addData(String data) {
        final DiscussList discussData = mGson.fromJson(data, DiscussList.class);
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                addData(discussData);
            }
        });

        return true;
    }

    public boolean addData(DiscussList data) {
        // Every merge schedules another comment request. Duplicate pending messages are harmless,
        // because onMessge removes all of them before rescheduling one.
        getHandler().sendEmptyMessageDelayed(WHAT_COMMENT_REFRESH, REFRESH_COMMENT_TIME);
        List<DiscussBean> list = data.comments;

        List<DiscussBean> nowData = mAdapter.getDatas();
        // An init batch replaces the whole list instead of adding to it.
        if (data.init) {
            nowData.clear();
        }

        long now = System.currentTimeMillis();
        // The whole batch gets the same update time, so it sorts after anything merged earlier and
        // is ordered by send time within itself.
        for (DiscussBean bean : list) {
            bean.updateTime = now;
        }

        nowData.addAll(list);
        // Duplicates collapse through DiscussBean's equals and hashCode. HashSet keeps the copy
        // added first, so a comment already shown keeps its older update time. The set loses
        // order, which is why the list is sorted next.
        Set<DiscussBean> set = new HashSet<>();
        set.addAll(nowData);
        nowData.clear();
        nowData.addAll(set);

        //先按更新时间、再按发送时间排序
        Collections.sort(nowData, new Comparator<DiscussBean>() {
            @Override
            public int compare(DiscussBean discussBean, DiscussBean t1) {
                // Orders by update time, then by send time, both ascending. Example: A(update 100,
                // ts 5), B(100, ts 3) and C(90, ts 9) sort as C, B, A.
                return discussBean.updateTime == t1.updateTime ?
                        (discussBean.timestamp == t1.timestamp ? 0 : (discussBean.timestamp > t1.timestamp ? 1 : -1))
                        : (discussBean.updateTime > t1.updateTime ? 1 : -1);
            }
        });

        // Drops from the front, the oldest end; 23 entries lose the first 3, leaving the newest
        // 20.
        while (nowData.size() > MAX_DISCUSS_COUNT) {
            nowData.remove(0);
        }

        mAdapter.notifyDataSetChanged();
        getView().scrollDiscussListToLast();
        return true;
    }

    /**
     * Besides emptying the list, this removes every pending Handler message and posted merge,
     * which stops the comment loop and any queued online-count request.
     */
    public void clearData (){
        List<DiscussBean> list = mAdapter.getDatas();
        list.clear();
        mAdapter.notifyDataSetChanged();
        getHandler().removeCallbacksAndMessages(null);
    }

    /**
     * Wraps one comment in a single-item batch so it goes through the same merge, dedup, sort and
     * trim path.
     */
    public boolean addData(DiscussBean bean) {
        DiscussList data = new DiscussList();
        ArrayList<DiscussBean> list = new ArrayList<>();
        list.add(bean);
        data.comments = list;
        return addData(data);
    }

    public void sendComment(final String message) {

        // JSONObject.quote turns the message into a valid JS string literal, e.g. He said "hi"
        // becomes "He said \"hi\"", so quotes cannot break the script call.
        getView().requestJS("javascript:window.setCourseCommentFromNative(" + JSONObject.quote(message) + ")");
        DiscussBean bean = new DiscussBean();
        bean.timestamp = System.currentTimeMillis();
        bean.updateTime = System.currentTimeMillis();
        bean.content = message;
        // The sender name is read from the stored login nickname.
        bean.nickname = SpUtils.readString("login_nickname");

        List<DiscussBean> list = mAdapter.getDatas();
        if (list != null && !list.isEmpty()) {
            DiscussBean discussBean = list.get(list.size() - 1);
            bean.updateTime = discussBean.updateTime + 1;
        }
        addData(bean);
    }

    @Override
    protected void onMessge(Message msg) {

        // The comment case removes pending copies and reschedules itself, forming a 1.5 s polling
        // loop that lasts until clearData. The online-count case does not repeat, so each further
        // query needs another requestOnlineNum call.
        switch (msg.what) {
            case WHAT_COMMENT_REFRESH:
                getHandler().removeMessages(WHAT_COMMENT_REFRESH);
                getHandler().sendEmptyMessageDelayed(WHAT_COMMENT_REFRESH, REFRESH_COMMENT_TIME);
                getView().requestJS("javascript:window.getCourseCommentFromNative()");
                break;
            case WHAT_ONLINE_NUM_REFRESH:
                //刷新在线人数
                getView().requestJS("javascript:window.getCourseOnlineNumFromNative()");
                break;
            default:
                break;
        }
    }

    public void requestOnlineNum() {
        // Only live sessions poll the online count; audition sessions schedule nothing.
        if(LABEL_PLAYER_SOURCE_TYPE_LIVE.equals(getFrom())){
            getHandler().sendEmptyMessageDelayed(WHAT_ONLINE_NUM_REFRESH, REFRESH_ONLINE_NUM_TIME);
        }
    }

    public int getOnlineNum(String data) {
        // A null parse result gives a count of 0. The input area is shown on every call, whatever
        // the count.
        OnlineNumBean bean = mGson.fromJson(data, OnlineNumBean.class);
        getView().setInpputVisiable(true, true);
        return bean == null ? 0 : bean.num;
    }

    public boolean isLive() {
        String from = getFrom();
        // Treats a missing or empty source as not live.
        return !TextUtils.isEmpty(from) && from.equals(LABEL_PLAYER_SOURCE_TYPE_LIVE);
    }

    public boolean hasData() {
        return !mAdapter.getDatas().isEmpty();
    }


    public int getWsType() {
        // Assumes the lesson is present, which finishCreateView checks before the screen is used.
        Lesson lesson = getLesson();
        return lesson.getWsType();
    }


    public String getShareUrl() {
        // Example: lesson id 42 gives the web host followed by "/act/live/42.html".
        return EnvConfig.INSTANCE.getWebHost() + "/act/live/" + getLesson().getLessonId() + ".html";
    }

    public String getCourseTitle() {
        return getLesson().getCourseTitle();
    }
}
