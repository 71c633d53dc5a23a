package com.landevia.xzzj;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.landevia.xzzj.contract.ToastHelper;
import com.landevia.xzzj.dialog.ProcessingDialog;

import java.lang.reflect.ParameterizedType;

/**
 * Base activity for the view-binding screens: the binding class named as the type argument is
 * inflated with its static inflate(LayoutInflater) and becomes the content view before initView
 * runs. It also gives loading, toasts and the title bar helpers.
 */
public abstract class BaseVBActivity<VB extends ViewBinding> extends AppCompatActivity {

    private VB binding;

    private ProcessingDialog loadingDialog;

    protected abstract void initView();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs the runtime class to extend BaseVBActivity directly with a concrete binding
        // type. A further subclass gets a plain Class here, and the cast throws
        // ClassCastException.
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        Class<VB> bindingClass = (Class<VB>) type.getActualTypeArguments()[0];
        try {
            // inflate is static, so the receiver is null; it is looked up by name with a single
            // LayoutInflater parameter.
            binding = (VB) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            // Any reflective failure aborts onCreate, so the page cannot open.
            throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
        }
        setContentView(binding.getRoot());
        // The title bar's back button closes the page unless initView wires it otherwise.
        View back = findViewById(R.id.m_back_iv);
        // Layouts without m_back_iv skip this step; initView may replace the listener.
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        // Closed the same way dismissLoading closes it, before super.onDestroy.
        if (loadingDialog != null) {
            loadingDialog.onCancelClicked();
        }
        super.onDestroy();
    }

    public VB getBinding() {
        return binding;
    }

    public boolean isDestroyedOrFinishing() {
        return isFinishing() || isDestroyed();
    }

    /**
     * Sets the page title (also the activity title) into the layout's m_title_tv.
     */
    public void setTitleText(String title) {
        setTitle(title);
        TextView titleView = findViewById(R.id.m_title_tv);
        // The layout must contain m_title_tv; otherwise this throws NullPointerException.
        titleView.setText(title);
    }

    /**
     * The layout's back button (m_back_iv) closes the page.
     */
    protected void initBackButton() {
        // Requires m_back_iv in the layout, otherwise this throws NullPointerException. onCreate
        // already wires the button when it is present.
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
    }

    /**
     * Pads the given top view below the status bar, with dark status bar and navigation bar icons.
     */
    protected void showPopupAnchored(View topView) {
        showPopupWithPosition(topView, true, true);
    }

    protected void showPopupWithPosition(View topView, boolean darkFont, boolean darkIcon) {
        ImmersionBar.with(this)
                .titleBar(topView)
                .statusBarDarkFont(darkFont)
                .navigationBarDarkIcon(darkIcon)
                .keyboardEnable(true)
                .keyboardMode(16)
                .init();
    }

    /**
     * Made on the first call and reused; each call shows its own text.
     */
    public void showLoading(final String msg) {
        runOnUiThread(() -> {
            if (isDestroyedOrFinishing()) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new ProcessingDialog(this, msg, new ProcessingDialog.Callback() {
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
        });
    }

    public void dismissLoading() {
        // Unlike BaseActivity, only a destroyed page is skipped; a page that is finishing is still
        // dismissed.
        if (loadingDialog == null || isDestroyed()) {
            return;
        }
        runOnUiThread(() -> loadingDialog.onCancelClicked());
    }

    public void showToast(CharSequence msg) {
        ToastHelper.showToast(this, msg);
    }
}
