/*
 * Keeps the button, cancel and dismiss listeners in fields and hands them to the base builder only
 * in show(), wrapped so that each can also record which action closed the dialog. showModal()
 * calls show(), turns on modal mode and runs a nested Looper.loop(). On dismiss, the dismiss
 * wrapper posts to a main-looper handler, and that handler throws a marker RuntimeException. The
 * exception unwinds the nested loop, so showModal can return the recorded result.
 */
package com.jalvonex.clean.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import com.jalvonex.clean.utils.ViewUtils;

public class AlertDialogBuilder extends AlertDialog.Builder {

    private Context context;
    /** 模态阻塞 */
    private boolean isModalDialog = false;
    /**
     * Bound to the main looper, so the nested loop in showModal only ends through this handler
     * when showModal runs on the main thread.
     */
    private Handler modalDialogHandler = new ModalDialogHandler();
    /** 模态阻塞的返回结果 */
    private int modalDialogResult = RESULT_CANCEL;

    /** 正面文字 */
    private CharSequence positiveButtonText;
    /** 正面监听 */
    private DialogInterface.OnClickListener positiveButtonListener = null;
    /** 负面文字 */
    private CharSequence negativeButtonText;
    /** 负面监听 */
    private DialogInterface.OnClickListener negativeButtonListener = null;
    /** 中间文字 */
    private CharSequence neutralButtonText;
    /** 中间监听 */
    private DialogInterface.OnClickListener neutralButtonListener = null;
    /** 点击返回取消 */
    private DialogInterface.OnCancelListener onCancelListener = null;
    /** 设置消失监听 */
    private DialogInterface.OnDismissListener onDismissListener = null;
    /** 是否设置过点击外部关闭 */
    private boolean isSetCanceledOnTouchOutside = false;
    /** 点击关闭 */
    private boolean isCanceledOnTouchOutside = false;


    /**
     * Results of showModal: the positive, negative and neutral buttons give 0, 1 and 2, while a
     * back or outside-touch cancel, or a dialog that never appeared, gives 3.
     */
    public static final int RESULT_POSITIVE = 0;
    public static final int RESULT_NEGATIVE = 1;
    public static final int RESULT_NEUTRAL = 2;
    public static final int RESULT_CANCEL = 3;

    public AlertDialogBuilder(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * 设置正面按钮
     * @param textId String的ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        // The resource text is looked up now through the stored context, but the base builder
        // receives it only later, in show().
        positiveButtonText = context.getText(textId);
        positiveButtonListener = listener;
        return this;
    }

    /**
     * 设置正面按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        positiveButtonText = text;
        positiveButtonListener = listener;
        return this;
    }

    /**
     * 设置负面按钮
     * @param textId String的ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        negativeButtonText = context.getText(textId);
        negativeButtonListener = listener;
        return this;
    }

    /**
     * 设置负面按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeButtonText = text;
        negativeButtonListener = listener;
        return this;
    }

    /**
     * 设置中间按钮
     * @param textId String的ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        neutralButtonText = context.getText(textId);
        neutralButtonListener = listener;
        return this;
    }

    /**
     * 设置中间按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        neutralButtonText = text;
        neutralButtonListener = listener;
        return this;
    }

    /**
     * 点击取消
     * @param onCancelListener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * 设置消失监听
     * @param onDismissListener 监听
     * @return 实例
     */
    @Override
    public AlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 显示AlertDialog
     * @return 返回实例
     */
    @Override
    public AlertDialog show() {
        // 重置标签
        isModalDialog = false;
        // Each wrapper runs the caller's listener before it records the result. An AlertDialog
        // button dismisses the dialog after its click callback, so the result is already set when
        // the dismiss wrapper ends the modal loop.
        super.setPositiveButton(positiveButtonText, (dialog, which) -> {
            // 非空即执行
            if (positiveButtonListener != null) {
                positiveButtonListener.onClick(dialog, which);
            }
            // 判断是否开启
            if (isModalDialog) {
                modalDialogResult = RESULT_POSITIVE;
            }
        });
        super.setNegativeButton(negativeButtonText, (dialog, which) -> {
            // 非空即执行
            if (negativeButtonListener != null) {
                negativeButtonListener.onClick(dialog, which);
            }
            if (isModalDialog) {
                modalDialogResult = RESULT_NEGATIVE;
            }
        });
        super.setNeutralButton(neutralButtonText, (dialog, which) -> {
            // 非空即执行
            if (neutralButtonListener != null) {
                neutralButtonListener.onClick(dialog, which);
            }
            if (isModalDialog) {
                modalDialogResult = RESULT_NEUTRAL;
            }
        });
        // A cancel is followed by a dismiss, so RESULT_CANCEL is stored before the exit message is
        // posted.
        super.setOnCancelListener(dialog -> {
            // 非空即执行监听
            if (onCancelListener != null) {
                onCancelListener.onCancel(dialog);
            }
            // 点击返回，代表关闭退出
            if (isModalDialog) {
                modalDialogResult = RESULT_CANCEL;
            }
        });
        super.setOnDismissListener(dialog -> {
            // 非空即执行监听
            if (onDismissListener != null) {
                onDismissListener.onDismiss(dialog);
            }
            // 模态时通知结束阻塞
            if (isModalDialog) {
                // This only queues the message; the exit exception is thrown later, when the main
                // looper handles it.
                modalDialogHandler.sendMessage(modalDialogHandler.obtainMessage());
            }
        });
        AlertDialog alertDialog = create();
        // Outside-touch behaviour is changed only if setCanceledOnTouchOutside was called;
        // otherwise the platform default stays.
        if (isSetCanceledOnTouchOutside) {
            alertDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }

        // 判断 是否还存活
        if (ViewUtils.isAvailableActivity(context)) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return alertDialog;
    }

    /**
     * Blocks until the dialog is dismissed. For example, a tap on the negative button sets the
     * result to 1, the dismiss wrapper posts the exit message, the handler throws, and this method
     * returns 1.
     */
    public int showModal() {
        AlertDialog alertDialog = show();
        // A dialog that did not show never dismisses, so there is nothing to wait for.
        if (!alertDialog.isShowing()) {
            return RESULT_CANCEL;
        }
        // Set only after show(), which resets it to false, so a plain show() never records results
        // or posts the exit message.
        isModalDialog = true;
        try {
            Looper.loop();
        } catch (RuntimeException e) {
            // Any other RuntimeException escaping a message handled in the nested loop is
            // swallowed here, and the method falls through to RESULT_CANCEL.
            if ("__MODAL_DIALOG_EXIT__".equals(e.getMessage())) {
                return modalDialogResult;
            }
        }
        return RESULT_CANCEL;
    }

    /**
     * 点击弹窗外面是否关闭弹窗
     * @param cancel true | false
     * @return 实例
     */
    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        // Records that a choice was made, so that show() overrides the default only when asked.
        isSetCanceledOnTouchOutside = true;
        isCanceledOnTouchOutside = cancel;
        return this;
    }

    private static class ModalDialogHandler extends Handler {
        public ModalDialogHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Thrown on purpose: it propagates out of Looper.loop(), and that is how the nested
            // loop in showModal ends.
            throw new RuntimeException("__MODAL_DIALOG_EXIT__");
        }
    }
}
