/*
 * Centered, full-width dialog with a cancel button and a confirm button, wired with findViewById
 * rather than annotations. Cancel dismisses. Confirm calls the listener given to
 * setConfirmListener but does not dismiss, so the dialog stays up unless that callback closes it.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.SimpleCallback;

/*
操作表格返回的提示
 */
public class TableBackDialog extends Dialog {
    SimpleCallback confirmListener;
    public TableBackDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.m_cancel_tv){
            dismiss();
        }else if(id==R.id.m_sure_tv){
            // setConfirmListener must be called before this tap; with no listener, this throws
            // NullPointerException.
            confirmListener.onDone();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_table_back);
        // The listeners are attached right after setContentView, because findViewById returns null
        // before the layout is inflated.
        findViewById(R.id.m_cancel_tv).setOnClickListener(this::onClick);
        findViewById(R.id.m_sure_tv).setOnClickListener(this::onClick);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        init();
    }

    private void init() {

    }

    public void setConfirmListener(SimpleCallback confirmListener) {
        this.confirmListener = confirmListener;
    }
}
