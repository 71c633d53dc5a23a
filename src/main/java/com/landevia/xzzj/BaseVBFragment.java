/*
 * Builds the fragment's view from a view binding and calls onLazyLoad once per instance, the first
 * time the view exists and the fragment counts as visible. The isResumed flag is set by onResume
 * and onPause, by an observer on the view lifecycle, and by setUserVisibleHint. Each path that
 * sets it to true calls tryLoadData, which checks all three flags. Subclasses fill in initView and
 * onLazyLoad.
 */
package com.landevia.xzzj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2;
import com.landevia.xzzj.base.LazyLoadable;
import com.landevia.xzzj.base.ViewLifecycleHolder;
import com.landevia.xzzj.base.VisibilityAware;

import app.LongDeserializer.DebugLog.LogUtils2;

public abstract class BaseVBFragment<VB extends ViewBinding> extends BaseFragment
        implements LazyLoadable, VisibilityAware, ViewLifecycleHolder {

    protected VB binding;

    private boolean isViewCreated = false;
    /**
     * Only ever set to true here, so onLazyLoad runs at most once per fragment instance, even if
     * the view is recreated.
     */
    private boolean hasLoaded = false;
    /**
     * Written from four places; whichever ran last decides whether a load may start.
     */
    private boolean isResumed = false;


    /**
     * Called from onViewCreated, after the view's lifecycle owner exists, so the observer follows
     * the view's resume and pause.
     */
    private void observeLifecycle() {
        getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_RESUME) {
                    isResumed = true;
                    tryLoadData(); // 可见才触发
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    isResumed = false;
                }
            }
        });
    }

    private void tryLoadData() {
        // Example: setUserVisibleHint(true) before the view exists sets isResumed but finds
        // isViewCreated false, so nothing loads. The call at the end of onViewCreated then sees
        // both flags true and loads.
        if (isViewCreated && isResumed && !hasLoaded) {
            // Set before the callback, so a tryLoadData reached from inside onLazyLoad sees it and
            // does not load again.
            hasLoaded = true;
            onLazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // If this throws, the message is logged and the superclass view is returned, and
            // binding keeps its earlier value: null on a first creation.
            binding = u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f_2.塱悀郩勵壈暠桕刴沵丞(this, inflater, container, false);
            return binding.getRoot();
        } catch (Exception e) {
            LogUtils2.logError(e.getMessage());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        tryLoadData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initView();
        // Registered after initView, so subclass setup finishes before a resume from the view
        // lifecycle can start the lazy load.
        observeLifecycle();
        tryLoadData(); // 尝试触发首次加载
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isResumed = true;
            tryLoadData();
        } else {
            isResumed = false;
        }
    }

    protected void initView() {
        // 子类可重写
    }

    public VB getBinding() {
        return binding;
    }

    /**
     * 延迟加载回调（仅一次）
     */
    protected void onLazyLoad() {
        // 子类可重写
    }
}
