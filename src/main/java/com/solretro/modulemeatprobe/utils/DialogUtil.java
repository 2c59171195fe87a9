/*
 * Builds and shows every pop-up of the meat-probe screens through one static Dialog that all
 * methods share, so opening a new dialog dismisses whichever one is still showing. Each public
 * show method follows the same order: build() inflates a layout into a fresh Dialog, the method
 * looks up its views and fills in texts, wheel lists and click handlers, and show() displays it at
 * 85% of the screen width. The time, ambient, remind, target and timing pickers then re-anchor the
 * dialog at full width along the bottom. Button clicks reach the DialogListener before the dialog
 * is dismissed. Two prompts close themselves: showCountTipsDialog uses a CountDownTimer, and
 * showAlmostFinishDialog uses a main-looper Handler with a shared seconds counter.
 */
package com.solretro.modulemeatprobe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.adapter.FoodCompleteAdapter;
import com.solretro.modulemeatprobe.view.TextScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗工具类
 */
public class DialogUtil {

    // 弹窗对象
    private static Dialog mDialog;

    // 即将烤完的提示
    private static Handler mAlmostHandler;
    /**
     * Message code that tags the almost-finished countdown ticks, so removeMessages can drop every
     * pending tick at once.
     */
    private static final int ALMOST_TIMING = 200;
    /**
     * Seconds left on the almost-finished prompt's cancel label. It is reset to 5 on each call and
     * counted down by the handler until it passes below 0.
     */
    private static int mAlmostSecond = 5;

    // 初始化弹窗
    private static void build(Activity activity, int layoutID) {
        // A destroyed or finishing activity still gets the dialog built, for the caller to fill
        // in, but show() does not show it.
        if (activity == null) {
            return;
        }
        // Only a dialog that is still showing is dismissed; one that is already closed is simply
        // replaced. Dismissing fires that dialog's own dismiss listener, so a tips, countdown or
        // grill-complete dialog reports onCancel when another dialog takes its place.
        if (mDialog != null && mDialog.isShowing()) {
            dismissAllDialog();
        }
        mDialog = new Dialog(activity);
        // The owner activity is recorded so that showCompleteDialog can later check whether the
        // stored dialog belongs to the activity asking for it.
        mDialog.setOwnerActivity(activity);
        mDialog.setContentView(layoutID);
        // 隐藏下划线
        int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = mDialog.findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        if (mDialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own background visible
            // around the content.
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        }
    }

    /**
     * Context variant, used by the Context overload of showHomeEndDialog. It sets no owner
     * activity, and any exception while building is printed instead of thrown.
     */
    private static void build(Context context, int layoutID) {
        if (context == null) return;
        try {
            if (mDialog != null && mDialog.isShowing()) {
                dismissAllDialog();
            }
            mDialog = new Dialog(context);
            mDialog.setContentView(layoutID);
            // 隐藏下划线
            int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = mDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(Color.TRANSPARENT);
            }
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 显示弹窗
    private static void show(Activity activity) {
        // A finishing or destroyed activity gets no dialog shown.
        if (mDialog != null && activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            // The dialog is shown first and then set to ignore outside touches. The back key still
            // cancels it unless a caller turns that off, as showCompleteDialog does.
            mDialog.show();
            // 点击空白不关闭当前弹窗
            mDialog.setCanceledOnTouchOutside(false);
            // 获取分辨率并且设置弹窗位置
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && mDialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                // 宽度占比
                layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
                mDialog.getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Context counterpart of show(). It has no destroyed or finishing check, so any exception from
     * showing or sizing is caught and printed.
     */
    private static void show(Context context) {
        try {
            if (mDialog == null || context == null) return;
            mDialog.show();
            // 点击空白不关闭当前弹窗
            mDialog.setCanceledOnTouchOutside(false);
            // 获取分辨率并且设置弹窗位置
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null && mDialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
                // 宽度占比
                layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
                mDialog.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 弹开键盘
    private static void openKeyboard(Activity activity, EditText editText) {
        // Must be called before show(). It registers an OnShowListener, replacing any earlier one,
        // so the keyboard is requested only once the dialog reports being shown.
        if (mDialog == null) return;
        mDialog.setOnShowListener(dialog -> {
            // Posting to the EditText defers the focus and the keyboard request until the view's
            // queue runs, after the show callback has returned.
            editText.post(() -> {
                editText.requestFocus();
                InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        });
    }

    // 关闭当前弹窗
    public static void dismissAllDialog() {
        // Dismisses the one shared dialog if it is showing. The reference is kept, so
        // isDialogShow() turns false while showCompleteDialog can still reuse the dialog. Any
        // exception from dismiss() is swallowed.
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * True only while the shared dialog exists and is on screen; a dismissed dialog that is still
     * stored counts as not shown.
     */
    public static boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    // dp转换成px
    private static int dp2px(Activity activity, float dpValue) {
        // Converts dp to pixels with the display density, and adding 0.5 makes the cast round to
        // the nearest pixel. For example, 15 dp at density 1.5 gives 22.5 + 0.5 = 23.0, so 23, and
        // 16 dp at density 2.75 gives 44.5, truncated to 44.
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 显示首页和结束烤类型弹窗：带提示语，取消，确定
    public static void showHomeEndDialog(Activity activity, String title, CharSequence tips, String confirm, String cancel, boolean cancelHide, final DialogListener listener) {
        // Passes an empty number, which the full overload turns into a hidden number view.
        showHomeEndDialog(activity, title, "", tips, confirm, cancel, cancelHide, listener);
    }

    // 显示首页和结束烤类型弹窗：带提示语，取消，确定
    public static void showHomeEndDialog(Activity activity, String title, String num, CharSequence tips, String confirm, String cancel, boolean cancelHide, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_tips);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        // An empty or null title removes the title view (GONE), so the tips text moves up instead
        // of leaving a gap.
        textTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        TextView textNum = mDialog.findViewById(R.id.tv_dialog_num);
        textNum.setVisibility(!TextUtils.isEmpty(num) ? View.VISIBLE : View.GONE);
        TextView textTips = mDialog.findViewById(R.id.tv_text);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        textTitle.setText(title);
        textNum.setText(num);
        textTips.setText(tips);
        textConfirm.setText(confirm);
        textCancel.setText(cancel);
        // INVISIBLE rather than GONE keeps the space the cancel button takes in the layout, so the
        // other views stay where they are whether or not cancel is offered.
        if (cancelHide) {
            textCancel.setVisibility(View.INVISIBLE);
        } else {
            textCancel.setVisibility(View.VISIBLE);
        }
        // Both buttons report to the listener first and then dismiss. With a null listener they
        // only close the dialog.
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllDialog();
        });
        show(activity);
    }

    // 显示首页和结束烤类型弹窗：带提示语，取消，确定
    public static void showHomeEndDialog(Context context, String title, String num, CharSequence tips, String confirm, String cancel, boolean cancelHide, final DialogListener listener) {
        // Same as the Activity overload, except that the title keeps its layout visibility and
        // build/show use their Context variants.
        build(context, R.layout.ailink_meat_probe_food_dialog_tips);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textNum = mDialog.findViewById(R.id.tv_dialog_num);
        textNum.setVisibility(!TextUtils.isEmpty(num) ? View.VISIBLE : View.GONE);
        TextView textTips = mDialog.findViewById(R.id.tv_text);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        textTitle.setText(title);
        textNum.setText(num);
        textTips.setText(tips);
        textConfirm.setText(confirm);
        textCancel.setText(cancel);
        if (cancelHide) {
            textCancel.setVisibility(View.INVISIBLE);
        } else {
            textCancel.setVisibility(View.VISIBLE);
        }
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllDialog();
        });
        show(context);
    }

    // 显示提示类型的弹窗：带提示语和取消
    public static void showTipsDialog(Activity activity, String title, String tips, String confirm, final DialogListener listener) {
        // The cancel label is not set here. It keeps the layout's text unless
        // showAlmostFinishDialog writes its countdown into it.
        build(activity, R.layout.ailink_meat_probe_food_dialog_tips);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textTips = mDialog.findViewById(R.id.tv_text);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        textTitle.setText(title);
        textTips.setText(tips);
        textConfirm.setText(confirm);
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            // Clearing the dismiss listener before dismissing stops the listener below from adding
            // an onCancel after onConfirm has been reported.
            mDialog.setOnDismissListener(null);
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            // Cleared for the same reason, so a cancel click reports onCancel once rather than
            // twice.
            mDialog.setOnDismissListener(null);
            dismissAllDialog();
        });
        // This runs when the dialog closes without a button: the countdown of
        // showAlmostFinishDialog or a later build() replacing it.
        mDialog.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllDialog();
        });
        show(activity);
    }

    // 显示提示类型的弹窗：带倒计时和取消
    public static void showCountTipsDialog(Activity activity, String title, String tips, String confirm, final DialogListener listener) {
        // Delegates with an empty number, which hides the number view.
        showCountTipsDialog(activity, title, "", tips, confirm, listener);
    }

    // 显示提示类型的弹窗：带倒计时和取消
    public static void showCountTipsDialog(Activity activity, String title, String num, String tips, String confirm, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_count_tips);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textNum = mDialog.findViewById(R.id.tv_dialog_num);
        if (TextUtils.isEmpty(num)) {
            textNum.setVisibility(View.GONE);
        } else {
            textNum.setVisibility(View.VISIBLE);
        }
        TextView textTips = mDialog.findViewById(R.id.tv_text);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCount = mDialog.findViewById(R.id.tv_count);
        textTitle.setText(title);
        textTips.setText(tips);
        textNum.setText(num);
        textConfirm.setText(confirm);
        // 启动倒计时
        CountDownTimer timer = new CountDownTimer(6000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is the remaining time. Integer division truncates, so 5990 ms
                // shows "5s", and Math.round receives an already whole number.
                textCount.setText(Math.round(millisUntilFinished / 1000L) + "s");
            }

            @Override
            public void onFinish() {
                // When the 6 s run ends, the timer clears the counter and dismisses the dialog.
                // The dismiss listener below then reports onCancel, so an expired countdown
                // arrives as a cancel.
                textCount.setText("");
                DialogUtil.dismissAllDialog();
            }
        };
        // The timer starts before show(), so the countdown begins as soon as the dialog is set up.
        timer.start();
        // 监听点击
        textConfirm.setOnClickListener(v -> {
            // The timer is cancelled and the dismiss listener cleared here only when a listener
            // exists. With a null listener, the dismiss listener below still runs and cancels the
            // timer.
            if (listener != null) {
                listener.onConfirm();
                if (timer != null) {
                    timer.cancel();
                }
                mDialog.setOnDismissListener(null);
            }
            dismissAllDialog();
        });
        // 弹窗关闭时取消
        mDialog.setOnDismissListener(dialog -> {
            // Cancelling inside the dismiss listener stops the timer however the dialog closes,
            // including when another build() replaces it.
            if (timer != null) {
                timer.cancel();
            }
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllDialog();
        });
        show(activity);
    }

    // 显示报警类型选择弹窗：TextScrollView
    public static void showAlertTypeDialog(Activity activity, int curPos, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_scroll);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_view);
        textTitle.setText(activity.getString(R.string.food_alert_type_txt));
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        textScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        // The double-brace initialiser fills an anonymous ArrayList subclass with three entries
        // keyed 0 to 2, each labelled by FoodUtil.getAlertTypeStr.
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            add(new Pair<>(0, FoodUtil.getAlertTypeStr(activity, 0)));
            add(new Pair<>(1, FoodUtil.getAlertTypeStr(activity, 1)));
            add(new Pair<>(2, FoodUtil.getAlertTypeStr(activity, 2)));
        }});
        // The starting position curPos is applied only when the wheel reports through its init
        // listener, and refresh() redraws the wheel there.
        textScrollView.setOnInitListener(() -> {
            textScrollView.moveTo(curPos);
            textScrollView.refresh();
        });
        textConfirm.setOnClickListener(v -> {
            // With a null listener, a confirm click neither reports nor dismisses, so only cancel
            // closes the dialog.
            if (listener != null) {
                listener.onInteger(textScrollView.getCurPos());
                dismissAllDialog();
            }
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
    }

    // 显示时间提醒弹窗：TextScrollView
    public static void showTimeAlertDialog(Activity activity, DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_time_alert);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextScrollView hourScrollView = mDialog.findViewById(R.id.text_scroll_time_hour);
        TextScrollView minuteScrollView = mDialog.findViewById(R.id.text_scroll_time_minute);
        TextScrollView secondScrollView = mDialog.findViewById(R.id.text_scroll_time_second);
        hourScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        hourScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        hourScrollView.setLine(3);
        hourScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            // Hours run 00 to 15, and the minutes and seconds below run 00 to 59. getZeroNum pads
            // single digits, so 7 becomes "07".
            for (int i = 0; i < 16; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        hourScrollView.setOnInitListener(() -> {
            hourScrollView.moveTo(0);
            hourScrollView.refresh();
        });
        minuteScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        minuteScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        minuteScrollView.setLine(3);
        minuteScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i < 60; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        minuteScrollView.setOnInitListener(() -> {
            minuteScrollView.moveTo(0);
            minuteScrollView.refresh();
        });
        secondScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        secondScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        secondScrollView.setLine(3);
        secondScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i < 60; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        secondScrollView.setOnInitListener(() -> {
            secondScrollView.moveTo(0);
            secondScrollView.refresh();
        });
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                String hour = hourScrollView.getCurText();
                String minute = minuteScrollView.getCurText();
                String second = secondScrollView.getCurText();
                // The wheel texts are parsed back to numbers, so a selected "07" reaches onTime as
                // 7.
                listener.onTime(Integer.parseInt(hour), Integer.parseInt(minute), Integer.parseInt(second));
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
        // 获取分辨率并且设置弹窗位置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Runs after show() and overrides its 85% width: the dialog spans the full display width
        // and sits at the bottom of the screen.
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // 宽度占比
            layoutParams.width = (int) (displayMetrics.widthPixels * 1.0f);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(layoutParams);
        }
        // Repeats the setting from show(), which skips everything when the activity is finishing
        // or destroyed.
        mDialog.setCanceledOnTouchOutside(false);
    }

    // 显示环境温度范围弹窗：TextScrollView
    public static void showAmbientDialog(Activity activity, boolean isCelsius, int sMinC, int sMinF, int sMaxC, int sMaxF, DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_ambient);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextView textUnit = mDialog.findViewById(R.id.tv_unit);
        ImageView imageReset = mDialog.findViewById(R.id.iv_ambient_reset);
        // Both units describe the same span: 0 °C = 32 °F, and 300 °C = 300 * 9 / 5 + 32 = 572 °F.
        int tempMin = isCelsius ? 0 : 32;
        int tempMax = isCelsius ? 300 : 572;
        // 未设置时的默认位置
        int tempRdMin = isCelsius ? 90 : 194;
        // The defaults match across units as well: 90 °C = 194 °F and 150 °C = 302 °F.
        int tempRdMax = isCelsius ? 150 : 302;
        if (isCelsius) {
            textUnit.setText("℃");
        } else {
            textUnit.setText("℉");
        }
        TextScrollView minScrollView = mDialog.findViewById(R.id.text_ambient_min);
        TextScrollView maxScrollView = mDialog.findViewById(R.id.text_ambient_max);
        minScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        minScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        minScrollView.setLine(3);
        minScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            if (isCelsius) {
                // The min wheel stops short of the top value and the max wheel starts above the
                // bottom value, so some min below a max always exists. Celsius gives min 0–299 and
                // max 1–300; Fahrenheit leaves a gap of 2, with min 32–570 and max 34–572.
                for (int i = tempMin; i <= tempMax - 1; i++) {
                    add(new Pair<>(i, getZeroNum(i)));
                }
            } else {
                for (int i = tempMin; i <= tempMax - 2; i++) {
                    add(new Pair<>(i, getZeroNum(i)));
                }
            }
        }});
        minScrollView.setOnInitListener(() -> {
            if (isCelsius) {
                // In Celsius the saved min is used only when it differs from the saved max, so
                // equal values such as 0 and 0 fall back to 90. Fahrenheit instead needs a
                // positive saved min and otherwise falls back to 194.
                if (sMinC != sMaxC) {
                    minScrollView.moveTo(sMinC);
                } else {
                    minScrollView.moveTo(tempRdMin);
                }
            } else {
                if (sMinF > 0) {
                    minScrollView.moveTo(sMinF);
                } else {
                    minScrollView.moveTo(tempRdMin);
                }
            }
            minScrollView.refresh();
        });
        maxScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        maxScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        maxScrollView.setLine(3);
        maxScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            if (isCelsius) {
                for (int i = tempMin + 1; i <= tempMax; i++) {
                    add(new Pair<>(i, getZeroNum(i)));
                }
            } else {
                for (int i = tempMin + 2; i <= tempMax; i++) {
                    add(new Pair<>(i, getZeroNum(i)));
                }
            }
        }});
        maxScrollView.setOnInitListener(() -> {
            if (isCelsius) {
                // A positive saved max is used in either unit; 0 or less falls back to 150 °C or
                // 302 °F.
                if (sMaxC > 0) {
                    maxScrollView.moveTo(sMaxC);
                } else {
                    maxScrollView.moveTo(tempRdMax);
                }
            } else {
                if (sMaxF > 0) {
                    maxScrollView.moveTo(sMaxF);
                } else {
                    maxScrollView.moveTo(tempRdMax);
                }
            }
            maxScrollView.refresh();
        });
        maxScrollView.setOnScrollListener(new TextScrollView.OnScrollListener() {
            @Override
            public void onScroll(int curPos, String curText) {

            }

            @Override
            public void onScrollEnd(int curPos, String curText) {
                // When the max wheel settles at or below the min's position, the min is pushed to
                // curPos - 1 and redrawn, so the pair stays ordered.
                if (minScrollView.getCurPos() >= curPos) {
                    minScrollView.moveTo(curPos - 1);
                    minScrollView.refresh();
                }
            }
        });
        minScrollView.setOnScrollListener(new TextScrollView.OnScrollListener() {
            @Override
            public void onScroll(int curPos, String curText) {

            }

            @Override
            public void onScrollEnd(int curPos, String curText) {
                // Mirror rule: a min that settles at or above the max pushes the max to curPos +
                // 1.
                if (maxScrollView.getCurPos() <= curPos) {
                    maxScrollView.moveTo(curPos + 1);
                    maxScrollView.refresh();
                }
            }
        });
        textConfirm.setOnClickListener(v -> {
            // Final guard for any order of scrolls the listeners did not correct: a max at or
            // below the min shows a toast and keeps the dialog open.
            if (maxScrollView.getCurPos() <= minScrollView.getCurPos()) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.food_range_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.onRangeInt(minScrollView.getCurPos(), maxScrollView.getCurPos());
            }
            dismissAllDialog();
        });
        // Reset reports onRestRange without values and closes the dialog; what the reset does is
        // left to the listener.
        imageReset.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRestRange();
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
        // 获取分辨率并且设置弹窗位置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // 宽度占比
            layoutParams.width = (int) (displayMetrics.widthPixels * 1.0f);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    // 显示烹饪模式选择弹窗：TextScrollView
    public static void showCookModeDialog(Activity activity, int curPos, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_scroll);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_view);
        textTitle.setText(activity.getString(R.string.food_mode));
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        textScrollView.setLineColor(activity.getResources().getColor(R.color.food_color_line));
        // Two entries keyed 0 and 1, each labelled by FoodUtil.getCookModeStr.
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            add(new Pair<>(0, FoodUtil.getCookModeStr(activity, 0)));
            add(new Pair<>(1, FoodUtil.getCookModeStr(activity, 1)));
        }});
        textScrollView.setOnInitListener(() -> {
            textScrollView.moveTo(curPos);
            textScrollView.refresh();
        });
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInteger(textScrollView.getCurPos());
                dismissAllDialog();
            }
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
    }

    // 显示提醒温度弹窗：TextScrollView
    public static void showRemindTempDialog(Activity activity, int tempRange, int curTemp, boolean isCelsius, DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_remind_temp);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextView textUnit = mDialog.findViewById(R.id.tv_unit);
        int range = tempRange;
        // A negative range falls back to 100. Zero is kept and gives a single 00 entry.
        if (range < 0) {
            range = 100;
        }
        if (isCelsius) {
            textUnit.setText("℃");
        } else {
            textUnit.setText("℉");
        }
        final int finalRange = range;
        // The wheel covers the top fifth of the range, from round(range * 0.8) up to range. For
        // 100 that is 80 to 100, or 21 entries; for 63, 50.4 rounds to 50.
        final int minTemp = (int) Math.round(finalRange * 0.8);

        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_remind_temp);
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        textScrollView.setDrawLine(true);
        textScrollView.setLine(3);
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = minTemp; i <= finalRange; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        textScrollView.setOnInitListener(() -> {
            // curTemp is kept only inside [minTemp, range). A value equal to range, such as 100
            // with range 100, starts the wheel at minTemp (80) instead.
            if (curTemp >= minTemp && curTemp < finalRange) {
                textScrollView.moveTo(curTemp);
            } else {
                textScrollView.moveTo(minTemp);
            }
            textScrollView.refresh();
        });
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInteger(textScrollView.getCurPos());
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
        // 获取分辨率并且设置弹窗位置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // 宽度占比
            layoutParams.width = (int) (displayMetrics.widthPixels * 1.0f);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    // 显示目标温度调节弹窗：TextScrollView
    public static void showTargetTempDialog(Activity activity, int curTarget, boolean isCelsius, DialogListener listener) {
        // Reuses the remind-temperature layout with its own title and fixed bounds.
        build(activity, R.layout.ailink_meat_probe_food_dialog_remind_temp);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        TextView textUnit = mDialog.findViewById(R.id.tv_unit);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        textTitle.setText(activity.getString(R.string.food_target));
        int tempMin;
        int tempMax;
        if (isCelsius) {
            textUnit.setText("℃");
            tempMin = 0;
            // The bounds 0–100 °C and 32–212 °F are the same span in the two units.
            tempMax = 100;
        } else {
            textUnit.setText("℉");
            tempMin = 32;
            tempMax = 212;
        }
        TextScrollView textScrollView = mDialog.findViewById(R.id.text_scroll_remind_temp);
        textScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        textScrollView.setDrawLine(true);
        textScrollView.setLine(3);
        textScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = tempMin; i <= tempMax; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        textScrollView.setOnInitListener(() -> {
            // As in the remind dialog, a curTarget equal to tempMax is not kept, and the wheel
            // starts at tempMin.
            if (curTarget >= tempMin && curTarget < tempMax) {
                textScrollView.moveTo(curTarget);
            } else {
                textScrollView.moveTo(tempMin);
            }
            textScrollView.refresh();
        });
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onInteger(textScrollView.getCurPos());
            }
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        show(activity);
        // 获取分辨率并且设置弹窗位置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // 宽度占比
            layoutParams.width = (int) (displayMetrics.widthPixels * 1.0f);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(layoutParams);
        }
    }

    // 显示计时或者定时弹窗：TextScrollView
    public static void showTimingDialog(Activity activity, boolean hasReset, int seconds, DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_timing);
        ImageView imageCancel = mDialog.findViewById(R.id.iv_cancel);
        ImageView imageConfirm = mDialog.findViewById(R.id.iv_confirm);
        TextScrollView hourScrollView = mDialog.findViewById(R.id.text_scroll_view_hour);
        TextScrollView minuteScrollView = mDialog.findViewById(R.id.text_scroll_view_minute);
        TextScrollView secondScrollView = mDialog.findViewById(R.id.text_scroll_view_second);
        TextView textReset = mDialog.findViewById(R.id.tv_reset);
        // INVISIBLE keeps the reset text's space in the layout when no reset is offered.
        if (hasReset) {
            textReset.setVisibility(View.VISIBLE);
        } else {
            textReset.setVisibility(View.INVISIBLE);
        }
        hourScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        hourScrollView.setDrawLine(false);
        hourScrollView.setLine(3);
        hourScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            // Hours run 00–15 and minutes 00–59. The seconds wheel gets its list only in the
            // minute scroll callback below, not earlier in this method.
            for (int i = 0; i <= 15; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        hourScrollView.setOnInitListener(() -> {
            hourScrollView.moveTo(0);
            hourScrollView.refresh();
        });
        minuteScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        minuteScrollView.setDrawLine(false);
        minuteScrollView.setLine(3);
        minuteScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
            for (int i = 0; i <= 59; i++) {
                add(new Pair<>(i, getZeroNum(i)));
            }
        }});
        minuteScrollView.setOnInitListener(() -> {
            minuteScrollView.moveTo(1);
            minuteScrollView.refresh();
        });
        secondScrollView.setCenterColorFont(activity.getResources().getColor(R.color.food_color_alert));
        secondScrollView.setDrawLine(false);
        secondScrollView.setLine(3);
        // The init listeners set below replace the ones set above. For example, seconds = 3725 gives
        // hour 1, minute 2, second 5.
        if (seconds > 0) {
            // seconds / 60 % 60 drops the whole hours already counted in hour, and seconds % 60
            // keeps only the remainder.
            int minute = seconds / 60 % 60;
            int hour = seconds / 3600;
            int second = seconds % 60;
            hourScrollView.setOnInitListener(() -> {
                // moveTo receives the padded text, such as "05", which matches the labels of the
                // wheel entries.
                hourScrollView.moveTo(getZeroNum(hour));
                hourScrollView.refresh();
            });
            minuteScrollView.setOnInitListener(() -> {
                minuteScrollView.moveTo(getZeroNum(minute));
                minuteScrollView.refresh();
            });
            secondScrollView.setOnInitListener(() -> {
                secondScrollView.moveTo(getZeroNum(second));
                secondScrollView.refresh();
            });
        } else {
            hourScrollView.setOnInitListener(() -> {
                hourScrollView.moveTo(getZeroNum(0));
                hourScrollView.refresh();
            });
            minuteScrollView.setOnInitListener(() -> {
                // Without a preset, the wheels start at 00:01:00, one minute.
                minuteScrollView.moveTo(getZeroNum(1));
                minuteScrollView.refresh();
            });
            secondScrollView.setOnInitListener(() -> {
                secondScrollView.moveTo(getZeroNum(0));
                secondScrollView.refresh();
            });
        }
        minuteScrollView.setOnScrollListener((curPos, curText) -> {
            // The size and position are read before the list is replaced, so the selection can be
            // restored when the list switches between 59 and 60 entries.
            int oldSize = secondScrollView.getListSize();
            int oldPos = secondScrollView.getCurPos();
            secondScrollView.setList(new ArrayList<Pair<Integer, String>>() {{
                // While 00:00 is selected, the seconds wheel drops 00 and runs 01 to 59. Otherwise
                // it runs 00 to 59.
                if (curPos == 0 && hourScrollView.getCurPos() == 0) {
                    for (int i = 1; i <= 59; i++) {
                        add(new Pair<>(i, getZeroNum(i)));
                    }
                } else {
                    for (int i = 0; i <= 59; i++) {
                        add(new Pair<>(i, getZeroNum(i)));
                    }
                }
            }});
            int newSize = secondScrollView.getListSize();
            // The position is restored only when a list existed before and its size actually
            // changed; the first fill leaves the wheel at its own start.
            if (oldSize > 0 && newSize != oldSize) {
                secondScrollView.moveTo(oldPos);
                secondScrollView.refresh();
            }
        });
        // A new hour redraws the minutes, whose scroll callback above refills the seconds.
        hourScrollView.setOnScrollListener((curPos, curText) -> minuteScrollView.refresh());
        imageCancel.setOnClickListener(v -> dismissAllDialog());
        imageConfirm.setOnClickListener(v -> {
            // 获取时分秒并转换成秒传递到接口
            String hourText = hourScrollView.getCurText();
            String minuteText = minuteScrollView.getCurText();
            String secondText = secondScrollView.getCurText();
            // Total seconds from the three texts: for example, 01:02:05 gives 3600 + 120 + 5 =
            // 3725. A total of 00:00:00 is raised to 1, so a zero duration is never reported from
            // confirm.
            int ret = Integer.parseInt(hourText) * 3600 + Integer.parseInt(minuteText) * 60 + Integer.parseInt(secondText);
            if (ret < 1) {
                ret = 1;
            }
            // Confirm passes mode 2 with the duration, while reset below passes 0 seconds with
            // mode 0. With a null listener, the confirm click leaves the dialog open.
            if (listener != null) {
                listener.onTiming(ret, 2);
                dismissAllDialog();
            }
        });
        textReset.setOnClickListener(view -> {
            listener.onTiming(0, 0);
            dismissAllDialog();
        });
        show(activity);
        // 获取分辨率并且设置弹窗位置
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && mDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
            // 宽度占比
            layoutParams.width = (int) (displayMetrics.widthPixels * 1.0f);
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setAttributes(layoutParams);
        }
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Pads to two digits: 7 gives "07" and 42 stays "42". Every caller in this class passes a
     * non-negative value.
     */
    private static String getZeroNum(int i) {
        return (i < 10 ? "0" : "") + i;
    }

    // 显示探针烤完弹窗：垂直布局
    public static void showGrillCompleteDialog(Activity activity, int index, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_grill_complete);
        TextView textId = mDialog.findViewById(R.id.tv_id);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textTips = mDialog.findViewById(R.id.tv_text);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        // index is zero-based and shown one higher, so index 2 shows 3, and every "*" in the
        // removal text is replaced by that number.
        int id = index + 1;
        textId.setText(String.valueOf(id));
        String txt = activity.getString(R.string.food_probe_remove);
        if (txt != null && txt.contains("*")) {
            txt = txt.replace("*", String.valueOf(id));
        }
        textTips.setText(txt);
        // As in showTipsDialog, each button clears the dismiss listener before closing, so the
        // listener hears exactly one outcome.
        textConfirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
            mDialog.setOnDismissListener(null);
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
            mDialog.setOnDismissListener(null);
            dismissAllDialog();
        });
        // As in showTipsDialog, this runs when the dialog closes without a button.
        mDialog.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismissAllDialog();
        });
        show(activity);
    }

    // 即将烤完的提示
    public static void showAlmostFinishDialog(Activity activity, final DialogListener listener) {
        // The wrapper stops the countdown on every exit from the tips dialog before passing
        // confirm or cancel on. It reads mAlmostHandler only on a click or dismissal, which comes
        // after the handler below has been created.
        showTipsDialog(activity, activity.getString(R.string.food_prompt), activity.getString(R.string.food_almost_finish), activity.getString(R.string.food_got), new DialogListener() {
            @Override
            public void onCancel() {
                mAlmostHandler.removeMessages(ALMOST_TIMING);
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onDismiss() {
                mAlmostHandler.removeMessages(ALMOST_TIMING);
            }

            @Override
            public void onConfirm() {
                mAlmostHandler.removeMessages(ALMOST_TIMING);
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // The handler is created once, kept in a static field and bound to the main looper, so its
        // ticks run on the UI thread across later calls.
        if (mAlmostHandler == null) {
            mAlmostHandler = new Handler(activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case ALMOST_TIMING:
                            // Each tick writes the remaining seconds into the current dialog's
                            // cancel label, queues the next tick in 1 s and decrements. Starting
                            // from 5, the label reads 5s, 4s, 3s, 2s, 1s, 0s; the tick that shows
                            // 0s takes the counter to -1, drops the tick it just queued and
                            // dismisses, about 5 s after opening.
                            if (mDialog != null) {
                                TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
                                if (textCancel != null) {
                                    textCancel.setText(mAlmostSecond + "s");
                                    mAlmostHandler.sendEmptyMessageDelayed(ALMOST_TIMING, 1000);
                                    mAlmostSecond--;
                                    if (mAlmostSecond < 0) {
                                        mAlmostHandler.removeMessages(ALMOST_TIMING);
                                        // This dismissal triggers the tips dialog's dismiss
                                        // listener, which reports onCancel through the wrapper
                                        // above.
                                        mDialog.dismiss();
                                    }
                                }
                            }
                            break;
                    }
                }
            };
        }
        // The counter is reset and stale ticks are removed before the first tick is sent, so a
        // repeated call restarts at 5s instead of running two chains.
        mAlmostSecond = 5;
        mAlmostHandler.removeMessages(ALMOST_TIMING);
        mAlmostHandler.sendEmptyMessage(ALMOST_TIMING);
    }

    // 显示烤完弹窗
    public static void showCompleteDialog(Activity activity, List<Integer> list, final DialogListener listener) {
        // Reuse the current dialog when it already has the complete layout on this activity, even
        // if it has been dismissed. Repeated calls then swap in a new list instead of rebuilding
        // the dialog. Any other layout or activity is replaced. The list must not be null.
        if (mDialog == null || mDialog.findViewById(R.id.rv_id) == null || mDialog.getOwnerActivity() != activity) {
            build(activity, R.layout.ailink_meat_probe_food_dialog_complete);
        }
        RecyclerView recyclerView = mDialog.findViewById(R.id.rv_id);
        // A new adapter is created on every call, so a reused dialog shows the new list in full.
        FoodCompleteAdapter foodCompleteAdapter = new FoodCompleteAdapter(activity, list);
        recyclerView.setAdapter(foodCompleteAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        // More than one finished probe switches the button to the close-all text; one or none uses
        // the single close text.
        if (list.size() > 1) {
            textConfirm.setText(activity.getString(R.string.food_close_all));
        } else {
            textConfirm.setText(activity.getString(R.string.food_close));
        }
        textConfirm.setOnClickListener(v -> {
            // listener must be non-null here. It is called before the dialog closes.
            listener.onConfirm();
            dismissAllDialog();
        });
        show(activity);
        // Set after show(), so the back key cannot close this dialog either and the confirm button
        // is its only exit.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
    }

    // 显示输入弹窗：弹开键盘的时候要特殊处理
    public static void showInputDialog(Activity activity, String title, String value, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_input);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        EditText editText = mDialog.findViewById(R.id.et_text);
        textTitle.setText(title);
        // value serves as both hint and initial text, so it still shows greyed after the field is
        // cleared.
        editText.setHint(value);
        editText.setText(value);
        // Places the cursor after the prefilled text. A null value throws on length(), and that
        // exception is ignored.
        try {
            editText.setSelection(value.length());
        } catch (Exception e) {

        }
        textConfirm.setOnClickListener(v -> {
            // The text is passed untrimmed and may be empty. listener must be non-null.
            String str = editText.getText().toString();
            listener.onString(str);
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        // Registered before show(), so the show callback can focus the field and raise the
        // keyboard.
        openKeyboard(activity, editText);
        show(activity);
    }

    /**
     * Rename variant of the input dialog, with a fixed title and hint and the current name
     * prefilled.
     */
    public static void showDeviceNameDialog(Activity activity, String name, final DialogListener listener) {
        build(activity, R.layout.ailink_meat_probe_food_dialog_input);
        TextView textTitle = mDialog.findViewById(R.id.tv_title);
        TextView textConfirm = mDialog.findViewById(R.id.tv_confirm);
        TextView textCancel = mDialog.findViewById(R.id.tv_cancel);
        EditText editText = mDialog.findViewById(R.id.et_text);
        textTitle.setText(activity.getString(R.string.food_rename));
        editText.setHint(activity.getString(R.string.food_input_name));
        editText.setText(name);
        try {
            editText.setSelection(name.length());
        } catch (Exception e) {

        }
        textConfirm.setOnClickListener(v -> {
            // Trimmed input that is empty, such as only spaces, is ignored and the dialog stays
            // open; otherwise the trimmed name is reported.
            String str = editText.getText().toString().trim();
            if (str.isEmpty()) {
                return;
            }
            listener.onString(str);
            dismissAllDialog();
        });
        textCancel.setOnClickListener(v -> dismissAllDialog());
        openKeyboard(activity, editText);
        show(activity);
    }

    /**
     * 弹窗回调
     */
    public interface DialogListener {
        /**
         * Every callback has an empty default, so each caller overrides only what its dialog
         * reports. onConfirm comes from the confirm buttons of the home/end, tips, countdown,
         * grill-complete and complete dialogs.
         */
        default void onConfirm() {

        }

        /**
         * Reported by cancel buttons and by the dismiss listeners of the tips, countdown and
         * grill-complete dialogs, so a timeout or a replacement also arrives here.
         */
        default void onCancel() {

        }

        default void onDismiss() {

        }

        /**
         * Receives the wheel's getCurPos from the alert-type, cook-mode, remind-temperature and
         * target-temperature pickers.
         */
        default void onInteger(int value) {

        }

        /**
         * Min, then max, from the ambient dialog. Confirm reaches it only when max is above min.
         */
        default void onRangeInt(int value1, int value2) {

        }

        default void onFloat(float value) {

        }

        /**
         * Raw text from showInputDialog, or trimmed non-empty text from showDeviceNameDialog.
         */
        default void onString(String value) {

        }

        /**
         * From showTimingDialog: total seconds (at least 1) with mode 2, or 0 with mode 0 on
         * reset.
         */
        default void onTiming(int value, int mode) {

        }

        /**
         * Hour, minute and second parsed from the time-alert wheels.
         */
        default void onTime(int hour, int minute, int second) {

        }

        /**
         * From the ambient dialog's reset image, with no values.
         */
        default void onRestRange() {

        }
    }

}
