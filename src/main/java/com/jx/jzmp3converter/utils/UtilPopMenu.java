package com.jx.jzmp3converter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jx.jzmp3converter.R;

/**
 * A file row's "more" menu (the given item_more_menu view) shown as a popup at a touch point. Each
 * entry closes the menu, then reports the row position it was opened for; a tap outside just
 * closes it.
 */
public class UtilPopMenu {
    private final Context context;
    private final PopupWindow popupWindow;
    private int position;

    /**
     * context must be the Activity showing the menu.
     */
    public UtilPopMenu(Context context, View view, MenuClickCallback menuClickCallback) {
        this.context = context;
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        view.findViewById(R.id.tv_set_ring).setOnClickListener(v -> {
            popupWindow.dismiss();
            menuClickCallback.setRingItem(position);
        });
        view.findViewById(R.id.tv_share_music).setOnClickListener(v -> {
            popupWindow.dismiss();
            menuClickCallback.sharePathItem(position);
        });
        view.findViewById(R.id.tv_check_path).setOnClickListener(v -> {
            popupWindow.dismiss();
            menuClickCallback.checkPathItem(position);
        });
        view.findViewById(R.id.tv_rename).setOnClickListener(v -> {
            popupWindow.dismiss();
            menuClickCallback.renameItem(position);
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(v -> {
            popupWindow.dismiss();
            menuClickCallback.deleteItem(position);
        });
    }

    /**
     * Opens the menu for row position with its top-right corner at the screen point (x, y). Near
     * the bottom of the screen it opens upwards instead.
     */
    public void show(int x, int y, int position) {
        this.position = position;
        View view = popupWindow.getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int showY = y + view.getMeasuredHeight() > metrics.heightPixels ? y - view.getMeasuredHeight() : y;
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY,
                Math.max(0, x - view.getMeasuredWidth()), showY);
    }

    public interface MenuClickCallback {
        void setRingItem(int position);

        void sharePathItem(int position);

        void checkPathItem(int position);

        void renameItem(int position);

        void deleteItem(int position);
    }
}
