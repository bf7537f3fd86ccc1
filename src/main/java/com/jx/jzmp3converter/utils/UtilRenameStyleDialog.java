package com.jx.jzmp3converter.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.jx.jzmp3converter.R;

/**
 * Rename dialog (dialog_rename): a title, a text field, a hidden error line and two buttons. The
 * buttons only report the click, the right one with the typed text; the caller closes the dialog
 * with finish().
 */
public class UtilRenameStyleDialog extends Dialog {
    private EditText etName;
    private TextView tvError;
    private BtnOnclickListen btnOnclickListen;

    public UtilRenameStyleDialog(Context context) {
        super(context);
    }

    /**
     * Builds the content; call it once, before show(String).
     */
    public void create(String title, String hint, String leftText, String rightText) {
        View view = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        ((TextView) view.findViewById(R.id.dialog_title_threeStyle)).setText(title);
        etName = view.findViewById(R.id.dialog_edit_threeStyle);
        etName.setHint(hint);
        tvError = view.findViewById(R.id.tv_rename_error);
        TextView leftBtn = view.findViewById(R.id.dialog_leftBtn_threeStyle);
        TextView rightBtn = view.findViewById(R.id.dialog_rightBtn_threeStyle);
        leftBtn.setText(leftText);
        rightBtn.setText(rightText);
        leftBtn.setOnClickListener(v -> btnOnclickListen.leftBtn());
        rightBtn.setOnClickListener(v -> btnOnclickListen.rightBtn(etName.getText().toString()));
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels / 1.34),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The keyboard opens with the dialog, since typing is the only thing to do in it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Shows the dialog with text in the field and the cursor at its end.
     */
    public void show(String text) {
        etName.setText(text);
        etName.setSelection(text.length());
        etName.requestFocus();
        show();
    }

    public void display_rename_error() {
        tvError.setVisibility(View.VISIBLE);
    }

    /**
     * Selects the whole name, so typing replaces it.
     */
    public void focusAll() {
        etName.requestFocus();
        etName.selectAll();
    }

    public void setBtnOnclickListen(BtnOnclickListen btnOnclickListen) {
        this.btnOnclickListen = btnOnclickListen;
    }

    public void finish() {
        dismiss();
    }

    public interface BtnOnclickListen {
        void leftBtn();

        void rightBtn(String text);
    }
}
