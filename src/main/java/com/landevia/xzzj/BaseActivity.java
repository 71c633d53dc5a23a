package com.landevia.xzzj;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.contract.ToastHelper;
import com.landevia.xzzj.dialog.ProcessingDialog;

/**
 * Base activity: sets the layout from getLayoutId, binds the ButterKnife views and then runs
 * initView. It also gives the screens one loading dialog, toasts, a main-thread handler and the
 * status bar helpers built on ImmersionBar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading and reused; each showLoading puts its own text on it.
     */
    protected ProcessingDialog loadingDialog;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them. onDestroy drops any that remain.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set at the start of onDestroy, before super.onDestroy, so isPageDestroyed turns true earlier
     * than isDestroyed.
     */
    private boolean pageDestroyed;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the content view is set; screens opt out by overriding isPortraitOnly.
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(getLayoutId());
        applyDefaultNavigationBar();
        // The views are bound before initView, which reads them.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // The order matters. The flag comes first so dismissLoading returns early during teardown.
        // The pending runnables are then dropped so none runs against the closing page.
        pageDestroyed = true;
        removeAllCallbacks();
        if (loadingDialog != null) {
            // Closed the same way dismissLoading closes it, and before super.onDestroy.
            loadingDialog.onCancelClicked();
        }
        super.onDestroy();
    }

    /**
     * Screens that may turn with the device return false.
     */
    protected boolean isPortraitOnly() {
        return true;
    }

    /**
     * Status bar set once the layout is in: transparent with dark icons. Screens then pad their
     * title or root view with the helpers below.
     */
    protected void applyDefaultNavigationBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
    }

    /**
     * Pads the title layout below the status bar and lets its back button (m_back_iv) go back.
     */
    protected void initTitleLayout(View titleLayout) {
        initTitleBar(titleLayout);
        titleLayout.findViewById(R.id.m_back_iv).setOnClickListener(v -> onBackPressed());
    }

    protected void initBackButton(View titleBar) {
        initTitleLayout(titleBar);
    }

    /**
     * Pads the title bar below the status bar; the screen handles its back button itself.
     */
    protected void initTitleBar(View titleBar) {
        setNavigationBar(titleBar, true, true);
    }

    /**
     * Pads the root layout below the status bar, with dark status bar and navigation bar icons.
     */
    protected void setupRootLayout(View rootLayout) {
        setNavigationBar(rootLayout, true, true);
    }

    /**
     * applyNavigationBar, adaptStatusBar, setupStatusBar and setupRootLayout all apply the same
     * dark-icon setting to the given view.
     */
    protected void applyNavigationBar(View rootLayout) {
        setNavigationBar(rootLayout, true, true);
    }

    protected void adaptStatusBar(View rootLayout) {
        setNavigationBar(rootLayout, true, true);
    }

    protected void setupStatusBar(View rootLayout) {
        setNavigationBar(rootLayout, true, true);
    }

    /**
     * titleBar pads topView by the status bar height; keyboardEnable keeps the layout adjusting
     * while the soft keyboard is open.
     */
    protected void setNavigationBar(View topView, boolean darkFont, boolean darkIcon) {
        ImmersionBar.with(this)
                .titleBar(topView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkIcon)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
    }

    public void showLoading(final String msg) {
        // Callable from any thread, since the work is posted to the UI thread. A finishing page
        // shows nothing. Both dialog callbacks are empty, so confirm and cancel do nothing here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProcessingDialog(BaseActivity.this, msg, new ProcessingDialog.Callback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
        });
    }

    public void hideLoading() {
        dismissLoading();
    }

    /**
     * Does nothing when no dialog was made or the page is gone; otherwise dismissal runs on the UI
     * thread.
     */
    public void dismissLoading() {
        if (loadingDialog == null || pageDestroyed) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingDialog.onCancelClicked();
            }
        });
    }

    public void showToast(CharSequence msg) {
        ToastHelper.showToast(this, msg);
    }

    public void showMessage(CharSequence message) {
        ToastHelper.showMessage(this, message);
    }

    public void showError(CharSequence message) {
        ToastHelper.showError(this, message);
    }

    /**
     * Shows the trial notice held in the string resource, e.g. R.string.trial_procedure.
     */
    public void setPageType(@StringRes int rid) {
        ToastHelper.showMessage(this, rid);
    }

    public boolean isPageDestroyed() {
        // Also true while onDestroy runs, when isDestroyed is still false.
        return pageDestroyed || isDestroyed();
    }

    public boolean isActivityValid() {
        return !isFinishing() && !isPageDestroyed();
    }

    /**
     * Returns false when the main looper is quitting and the runnable was not queued.
     */
    public boolean post(Runnable r) {
        return mainHandler.post(r);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return mainHandler.postDelayed(r, delayMillis);
    }

    public void postRunnable(Runnable r) {
        mainHandler.post(r);
    }

    public void postRunnableDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    /**
     * Drops every runnable still waiting on the handler.
     */
    public void removeAllCallbacks() {
        // A null token matches everything on this handler, messages as well as runnables.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
