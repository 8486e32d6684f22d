/*
 * Base for player presenters. Once the view exists, it reads the lesson and its source tag from
 * the launching Intent and closes the screen if either is missing. Subclasses read these values
 * through getLesson and getFrom.
 */
package com.zenletia.galtabex.play.onlineplay.presenter;

import android.text.TextUtils;

import com.zenletia.galtabex.common.model.IBasePresenterModel;
import com.zenletia.galtabex.common.presenter.BaseFragmentPresenter;
import com.zenletia.galtabex.lesson.db.IDownloadLesson;
import com.zenletia.galtabex.lesson.lessondetail.model.bean.Lesson;
import com.zenletia.galtabex.play.onlineplay.ui.IMediaPlayerView;

public abstract class AbsPlayerPresenter<V extends IMediaPlayerView, M extends IBasePresenterModel>
        extends BaseFragmentPresenter<V, M> {
    private static final String TAG = "AbsPlayerPresenter";
    protected IDownloadLesson mLesson;
    protected String mFrom; //区分是试听(audition)还是直播(live)

    public Lesson getLesson() {
        // Casts the stored lesson, so the Intent extra must be a Lesson instance; before
        // finishCreateView runs, this returns null.
        return (Lesson)mLesson;
    }

    public AbsPlayerPresenter(V view) {
        super(view);
    }

    @Override
    public void finishCreateView() {
        mLesson = (IDownloadLesson) getIntent().getSerializableExtra("iLesson");
        mFrom = getIntent().getStringExtra("from");
        // Calling finish() does not end this method, so subclasses must check the fields again
        // before using them.
        if (TextUtils.isEmpty(mFrom) || mLesson == null) {
            getActivity().finish();
        }
    }

    public String getFrom() {
        return TextUtils.isEmpty(mFrom)?getIntent().getStringExtra("from"):mFrom;
    }

    public int getAuditionId(){
        // Returns -1 when the extra is absent.
        return getIntent().getIntExtra("auditionId", -1);
    }

}
