/*
 * Keeps one app-wide floating view and moves it between activity content frames as screens call
 * attach and detach. The singleton is created lazily with double-checked locking on a volatile
 * field. add creates the view with the stored layout params and places it in the held container,
 * if there is one. attach moves an existing view into a new container and holds that container
 * only weakly. icon and listener act only on a view that already exists, so they take effect only
 * after add.
 */
package com.zenletia.galtabex.common.tomato.notification;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenletia.galtabex.KcApplicationDelegate;

import java.lang.ref.WeakReference;

/**
 * Holds the one pomodoro floating view (an EnFloatingView) and puts it into the content view of
 * the activity it is attached to.
 */
public class FloatingView implements IFloatingView {

    private static volatile FloatingView sInstance;

    private EnFloatingView mEnFloatingView;
    /**
     * Weak, so the singleton does not keep an activity's view tree alive; getContainer returns
     * null once the container is collected.
     */
    private WeakReference<FrameLayout> mContainer;
    /**
     * Kept so a view created later by add gets the params last set through layoutParams.
     */
    private ViewGroup.LayoutParams mLayoutParams = defaultLayoutParams();

    private FloatingView() {
    }

    public static FloatingView get() {
        if (sInstance == null) {
            synchronized (FloatingView.class) {
                if (sInstance == null) {
                    sInstance = new FloatingView();
                }
            }
        }
        return sInstance;
    }

    @Override
    public FloatingView remove() {
        if (mEnFloatingView != null) {
            // Removal is handed to the view's onRemove; clearing the field lets a later add build
            // a new view.
            mEnFloatingView.onRemove();
            mEnFloatingView = null;
        }
        return this;
    }

    /** Creates the view if there is none, in the attached activity if there is one. */
    @Override
    public FloatingView add() {
        synchronized (this) {
            if (mEnFloatingView != null) {
                return this;
            }
            FrameLayout container = getContainer();
            mEnFloatingView = new EnFloatingView(KcApplicationDelegate.sApp);
            mEnFloatingView.setLayoutParams(mLayoutParams);
            // With nothing attached, the view exists but has no parent; the next attach adds it,
            // because its null parent differs from the container.
            if (container != null) {
                container.addView(mEnFloatingView);
            }
        }
        return this;
    }

    @Override
    public FloatingView attach(Activity activity) {
        return attach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView attach(FrameLayout container) {
        if (container == null) {
            return this;
        }
        // Skipped when the view is already in this container, so repeated attach calls do not add
        // it twice; a view still in another frame is taken out first, because a view can have only
        // one parent.
        if (mEnFloatingView != null && mEnFloatingView.getParent() != container) {
            if (mEnFloatingView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mEnFloatingView.getParent()).removeView(mEnFloatingView);
            }
            container.addView(mEnFloatingView);
        }
        mContainer = new WeakReference<>(container);
        return this;
    }

    @Override
    public FloatingView detach(Activity activity) {
        return detach((FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content));
    }

    @Override
    public FloatingView detach(FrameLayout container) {
        if (mEnFloatingView != null && container != null && mEnFloatingView.getParent() == container) {
            container.removeView(mEnFloatingView);
        }
        // Forgets the container only when it is the one held, so detaching an old activity after a
        // new one attached keeps the new container.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    @Override
    public EnFloatingView getView() {
        return mEnFloatingView;
    }

    @Override
    public FloatingView icon(int resId) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setIconImage(resId);
        }
        return this;
    }

    @Override
    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mEnFloatingView != null) {
            mEnFloatingView.setLayoutParams(params);
        }
        return this;
    }

    @Override
    public FloatingView listener(MagnetViewListener magnetViewListener) {
        if (mEnFloatingView != null) {
            mEnFloatingView.setMagnetViewListener(magnetViewListener);
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    private static FrameLayout.LayoutParams defaultLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        params.setMargins(0, 0, 0, 300);
        return params;
    }
}
