package com.jalvonex.clean.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

import clean.master.auto.space.saver.R;

/**
 * The message and check box live in one inflated view instead of the builder's own message area.
 * The view is created once per builder and reused by every show().
 */
public class HtmlAlertDialogBuilder extends AlertDialogBuilder {

    private Context context;
    private View view;
    private TextView messageTextView;
    private CheckBox checkBox;

    public HtmlAlertDialogBuilder(@NonNull Context context) {
        this(context, true);
    }

    public HtmlAlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId) {
        this(context, themeResId, true);
    }

    public HtmlAlertDialogBuilder(@NonNull Context context, boolean isLinkify) {
        // A theme of 0 passes no explicit theme to the parent builder.
        this(context, 0, isLinkify);
    }

    public HtmlAlertDialogBuilder(@NonNull Context context, @StyleRes int themeResId, boolean isLinkify) {
        super(context, themeResId);
        this.context = context;
        // Inflated with no parent. The view is attached later through setView in show().
        view = LayoutInflater.from(context).inflate(R.layout.view_html_alert_dialog, null);
        messageTextView = (TextView) view.findViewById(R.id.message_text_view);
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        // 是否将字符串解析各种链接类型,如邮箱、网站
        if (isLinkify) {
            // The auto-link mask takes effect on the next setText. It is set here, before any
            // setMessage call can set text.
            messageTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        }
    }

    /**
     * 设置标题
     * @param titleId String Id
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setTitle(int titleId) {
        // Overrides like this one only call the parent and return this subtype, so chained calls
        // can keep using HTML-specific methods.
        super.setTitle(titleId);
        return this;
    }

    /**
     * 设置标题
     * @param title 文字
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    /**
     * 设置信息展示文字
     * @param messageId String Id
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getString(messageId));
    }

    /**
     * 设置信息展示文字
     * @param messageId String Id
     * @param values 格式化参数
     * @return 实例
     */
    public HtmlAlertDialogBuilder setMessage(int messageId, Object... values) {
        // values are format arguments for the string resource.
        return setMessage(context.getString(messageId, values));
    }

    /**
     * 设置信息展示文字
     * @param message 文字
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setMessage(CharSequence message) {
        // A null message hides the text view. If HTML parsing throws, the raw text is shown
        // instead.
        try {
            if (message != null) {
                messageTextView.setText(Html.fromHtml(message.toString()));
                messageTextView.setVisibility(View.VISIBLE);
            } else {
                messageTextView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            if (message != null) {
                messageTextView.setText(message.toString());
                messageTextView.setVisibility(View.VISIBLE);
            } else {
                messageTextView.setVisibility(View.GONE);
            }
        }
        return this;
    }

    /**
     * 设置show dialog的Icon
     * @param iconId int Id
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setIcon(int iconId) {
        super.setIcon(iconId);
        return this;
    }

    /**
     * 设置show dialog的Icon
     * @param icon Drawable
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setIcon(Drawable icon) {
        super.setIcon(icon);
        return this;
    }

    /**
     * 设置复选框
     * @param checkBoxId 复选框文字的String Id
     * @param defaultCheck 默认选择
     * @return 实例
     */
    public HtmlAlertDialogBuilder setCheckBox(int checkBoxId, boolean defaultCheck) {
        return setCheckBox(context.getString(checkBoxId), defaultCheck);
    }

    /**
     * 设置复选框
     * @param checkBox 文字
     * @param defaultCheck 默认选择
     * @return 实例
     */
    public HtmlAlertDialogBuilder setCheckBox(CharSequence checkBox, boolean defaultCheck) {
        // A null text hides the check box, and defaultCheck is ignored.
        if (checkBox != null) {
            this.checkBox.setText(checkBox);
            this.checkBox.setChecked(defaultCheck);
            this.checkBox.setVisibility(View.VISIBLE);
        } else {
            this.checkBox.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 设置正面按钮
     * @param textId int String ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, listener);
        return this;
    }

    /**
     * 设置正面按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, listener);
        return this;
    }

    /**
     * 设置负面按钮
     * @param textId String ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, listener);
        return this;
    }

    /**
     * 设置负面按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, listener);
        return this;
    }

    /**
     * 设置中间按钮
     * @param textId String ID
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(textId, listener);
        return this;
    }

    /**
     * 设置中间按钮
     * @param text 文字
     * @param listener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        super.setNeutralButton(text, listener);
        return this;
    }

    /**
     * 设置返回键是否会关闭弹窗
     * @param cancelable true | false
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置点击弹窗区域之外是否关闭弹窗
     * @param canceledOnTouchOutside 返回true 或false
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 点击取消
     * @param onCancelListener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        super.setOnCancelListener(onCancelListener);
        return this;
    }

    /**
     * 设置消失监听
     * @param onDismissListener 监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        return this;
    }

    /**
     * 设置Key监听
     * @param onKeyListener key监听
     * @return 实例
     */
    @Override
    public HtmlAlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        super.setOnKeyListener(onKeyListener);
        return this;
    }

    /**
     * 展示弹窗
     * @return 实例
     */
    @Override
    public AlertDialog show() {
        // 有信息或复选框可见时才设置自定义视图
        if (messageTextView.getVisibility() == View.VISIBLE || checkBox.getVisibility() == View.VISIBLE) {
            // Clears with null otherwise, so a view set by an earlier show() on this builder is
            // not kept when both parts are hidden.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            setView(view);
        } else {
            setView(null);
        }
        return super.show();
    }

    /**
     * 是否选择了复选框
     * @param dialog 弹窗
     * @return true 是 ｜ false 否
     */
    public static boolean isCheckBoxChecked(DialogInterface dialog) {
        try {
            // The lookup only finds the box in a dialog built from this view. A missing box, or a
            // DialogInterface that is not a Dialog, yields false.
            CheckBox checkBox = (CheckBox) ((Dialog) dialog).findViewById(R.id.check_box);
            return checkBox != null && checkBox.isChecked();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
