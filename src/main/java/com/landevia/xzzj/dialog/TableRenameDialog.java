/*
 * Centered dialog that asks for a table name and hands the trimmed text to an
 * OnInputConfirmListener. onCreate wires both buttons to onClick. setConfirmListener must be
 * called before the confirm button is tapped, because onClick calls the listener without a null
 * check.
 */
package com.landevia.xzzj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.StringUtil;

/*
表格重命名
 */
public class TableRenameDialog extends Dialog {
    OnInputConfirmListener confirmListener;
    EditText inputEt;

    public interface OnInputConfirmListener {
        void onConfirm(String content);
    }

    public TableRenameDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * An empty name keeps the dialog open; a name is handed to the listener and the dialog closes.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_cancel_tv) {
            dismiss();
        } else if (id == R.id.m_sure_tv) {
            // Trimmed before the check, so a name made only of spaces counts as empty, and "  Q1 "
            // arrives as "Q1".
            String content = inputEt.getText().toString().trim();
            if (StringUtil.isEmpty(content)) {
                ToastUtils.showToast(getContext(), "请输入表格名称");
                return;
            }
            // The listener runs before dismiss(), so it gets the name while the dialog is still
            // showing.
            confirmListener.onConfirm(content);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_table_rename);
        inputEt = findViewById(R.id.m_input_et);
        // Both buttons share onClick, which tells them apart by view id.
        findViewById(R.id.m_cancel_tv).setOnClickListener(this::onClick);
        findViewById(R.id.m_sure_tv).setOnClickListener(this::onClick);
        Window window = getWindow();
        // Full width with the content's height; the gravity keeps it in the middle of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setConfirmListener(OnInputConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
