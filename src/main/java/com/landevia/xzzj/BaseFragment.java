/*
 * Tracks whether the fragment has been destroyed and shows or dismisses one reusable processing
 * dialog on the activity's UI thread. It implements the CoinRewardView and HandlerHost calls by
 * delegating to static helpers, with itself as the host. The destroyed flag set in onDestroy is
 * checked by dismissLoading, so a dismiss that arrives after teardown does nothing.
 */
package com.landevia.xzzj;

import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.landevia.xzzj.contract.MainThreadPoster;
import com.landevia.xzzj.contract.CoinRewardView;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.contract.ToastHelper;
import com.landevia.xzzj.dialog.ProcessingDialog;

/**
 * Base fragment that hands toast and handler work to ToastHelper and MainThreadPoster, passing itself as
 * the host.
 */
public class BaseFragment extends Fragment implements CoinRewardView, HandlerHost {
    /**
     * Set once in onDestroy and never reset; dismissLoading is the only reader.
     */
    boolean destroyed;
    /**
     * Built lazily by the first showLoading call and reused afterwards, so its message is fixed on
     * first creation and later messages are not applied.
     */
    protected ProcessingDialog loadingDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void showMessage(int rid) {
        ToastHelper.showMessage(this, rid);
    }

    @Override
    public void showToast(CharSequence msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void showLongToast(CharSequence msg) {
        ToastHelper.showLongToast(this, msg);
    }

    /**
     * Both creation and show run inside runOnUiThread so the dialog is touched only on the main
     * thread; the empty callbacks mean cancel or confirm inside the dialog trigger nothing in this
     * fragment.
     */
    public void showLoading(final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog == null) {
                    loadingDialog = new ProcessingDialog(getActivity(), msg, new ProcessingDialog.Callback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
                }
                loadingDialog.show();
            }
        });
    }

    /**
     * Does nothing when no dialog was ever created or after onDestroy; otherwise it calls the
     * dialog's onCancelClicked on the UI thread.
     */
    public void dismissLoading() {
        if (loadingDialog != null && !destroyed) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.onCancelClicked();
                }
            });
        }
    }

    /**
     * Delayed messages go through ToastHelper rather than MainThreadPoster; the same tag object is
     * what cancelPending takes to drop it.
     */
    @Override
    public void sendDelayed(Object tag, long delayMs) {
        ToastHelper.sendDelayed(this, tag, delayMs);
    }

    @Override
    public void cancelPending(Object tag) {
        ToastHelper.cancelPending(this, tag);
    }

    /**
     * Each handler method from here on calls the same-named MainThreadPoster method with this
     * fragment as host and returns its result unchanged.
     */
    @Override
    public Handler getHandler() {
        return MainThreadPoster.getHandler(this);
    }

    @Override
    public boolean post(Runnable r) {
        return MainThreadPoster.post(this, r);
    }

    @Override
    public boolean postDelayed(Runnable r, long delayMs) {
        return MainThreadPoster.postDelayed(this, r, delayMs);
    }

    @Override
    public void clearQueue() {
        MainThreadPoster.clearQueue(this);
    }

    @Override
    public boolean postDelayedSafe(Runnable r, long delayMs) {
        return MainThreadPoster.postDelayedSafe(this, r, delayMs);
    }

    @Override
    public void postToMain(Runnable r) {
        MainThreadPoster.postToMain(this, r);
    }
}
