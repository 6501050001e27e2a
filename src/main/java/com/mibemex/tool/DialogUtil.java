/*
 * Static helpers that build Android dialogs and one popup list for messages, error reports,
 * numeric quantity entry, scan or text entry, list choice and remarks. Each method creates its own
 * dialog from AlertDialog.Builder, com.dialog.AlertDialog.Builder, DialogController or
 * PopupWindow. It wires button, key and touch handlers and returns the user's input through the
 * callback interfaces declared here. Scan dialogs accept typed text, a key accepted by
 * MainApplication.getKeyCode, or a CaptureActivity result read from its "result" extra via
 * BaseNetActivity.startActivityForResultData. List dialogs bind rows through DialogAdapter or
 * DialogAdapterPoP, which pass each row to the listener's OnConvert together with the owning
 * dialog or popup.
 */
package com.mibemex.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvenor.dialog.AlertBottomAdapter;
import com.selvenor.utils.DensityUtil;
import com.mibemex.logic.MainApplication;
import com.mibemex.netutils.BaseActivity.BaseNetActivity;
import com.mibemex.netutils.CallBack.ResultBack;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.netutils.xViewHolder.adapter.CommonAdapter;
import com.mibemex.widget.ClearEditText;
import com.mibemex.widget.SlideCutListView;
import com.mibemex.zxing.activity.CaptureActivity;
import com.dorlania.R;

import java.util.List;

/**
 * Every member is static or a nested type and no fields are shared, so each call builds an
 * independent dialog and the caller keeps any returned handle.
 */
public class DialogUtil {


    /**
     * @param ctx
     * @param msg
     * @param closeSelf 提交成功关闭页面
     */
    public static void showDialog(final Context ctx, String msg, final boolean closeSelf) {
        // Non-cancelable, so back presses and outside taps do not close it and the button is the
        // only way out. With closeSelf the button finishes ctx, which must then be an Activity or
        // the cast throws ClassCastException. Without it, a null listener lets the button just
        // dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setMessage(msg).setCancelable(false);
        if (closeSelf) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ((Activity) ctx).finish();
                }
            });
        } else {
            builder.setPositiveButton("确定", null);
        }
        builder.create().show();
    }


    /**
     * 显示对话框
     * 0.标题
     * 1.内容
     * 2.确定标语
     */
    public static void ShowAlertDialog(Context context, String... args) {
        // args needs at least three entries: title, message and button label. Fewer throw
        // ArrayIndexOutOfBoundsException and extra entries are ignored. The empty listener only
        // lets the button dismiss the dialog.
        new AlertDialog.Builder(context)
                .setTitle(args[0])
                .setMessage(args[1])
                .setPositiveButton(args[2], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * 显示对话框
     * 0.标题
     * 1.内容
     * 2.确定标语
     */
    public static void ShowAlertDialog(Context context, CharSequence... args) {
        // Same as the String overload but takes CharSequence, so styled text keeps its spans. A
        // call made only with String arguments resolves to the String overload because String...
        // is the more specific varargs type.
        new AlertDialog.Builder(context)
                .setTitle(args[0])
                .setMessage(args[1])
                .setPositiveButton(args[2], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * 显示对话框
     * 0.标题
     * 1.内容
     * 2.确定标语
     * 3.取消标语
     */
    public static void ShowAlertDialog(Context context, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener clickListener, String... args) {
        // Needs four labels, with args[3] as the negative button. Either listener may be null, in
        // which case that button only dismisses.
        new AlertDialog.Builder(context)
                .setTitle(args[0])
                .setMessage(args[1])
                .setPositiveButton(args[2], listener)
                .setNegativeButton(args[3], clickListener).show();
    }


    /**
     * Supplies the default error title and delegates to the three-argument form.
     */
    public static void ShowAlertDialogErr(final Context context, Exception e) {
        ShowAlertDialogErr(context, "错误提示", e);
    }

    /**
     * e must not be null because its localized message is read at once. The button finishes
     * context, so context must be an Activity. The dialog stays cancelable, so closing it with
     * back leaves the activity open.
     */
    public static void ShowAlertDialogErr(final Context context, String title, final Exception e) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(e.getLocalizedMessage())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                }).show();
    }


    /**
     * Returns the already-shown dialog so the caller can dismiss it or attach more listeners; its
     * button only closes it.
     */
    public static AlertDialog ShowAlertDialogErr(Context context, String e) {


        AlertDialog app = new AlertDialog.Builder(context)
                .setTitle("错误提示")
                .setMessage(e)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {


                    public void onClick(DialogInterface dialog, int which) {


                    }
                }).show();

        return app;
    }


    /**
     * Wraps a caller-built view in a non-cancelable dialog whose single button is the only exit,
     * with the title explicitly set to an empty string.
     */
    public static void showDialog(Context ctx, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setView(view).setCancelable(false);

        builder.setPositiveButton("确定", null);

        builder.setTitle("");
        builder.create().show();
    }


    /**
     * 输入对话框(单个)
     */

    public static void showEditDialog(final DialogNumberChangLisener lisener, final Context ct, String defQua, String showtitle) {
        // Builds a one-field integer quantity dialog from dialog_one_edit, placed at the top
        // gravity, not cancelable, and shown at the end of the method.
        final DialogController controller = new DialogController(ct, R.layout.dialog_one_edit);
        View view = controller.setCancelabl(false).setAttr(Gravity.TOP, 6).getview();
        final EditText editText = (EditText) view.findViewById(R.id.dialog_et_center);
        // showtitle must not be null; an empty title falls back to the default prompt text.
        if (showtitle.equals("")) {
            controller.setText(R.id.dialog_tv_content, "输入默认扫描数量");
        } else {
            controller.setText(R.id.dialog_tv_content, showtitle);
        }
        editText.setText(defQua);
        // Selecting the default value lets the first keystroke replace it instead of appending to
        // it.
        editText.selectAll();
        editText.setFocusable(true);
        InputMethodControl.FocusController(controller, ct, editText);
        view.findViewById(R.id.dialog_tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard for the field before the controller is cancelled.
                InputMethodControl.hideSoftKeyboard(editText);
                controller.cancel();
            }
        });
        view.findViewById(R.id.dialog_tv_enter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String editqua = editText.getText().toString();
                // Text must be non-empty after StringUtils.stringisEmpty and at most 7 characters
                // long. This caps parseInt input at 9999999, so int overflow cannot occur. For
                // example "12" passes, while "12345678" is rejected before any parsing.
                if (!StringUtils.stringisEmpty(editqua).equals("") && editqua.length() < 8) {
                    try {
                        // Values below 1 are refused, so "0" or "-5" show an alert and keep the
                        // dialog open. Text that is not an integer, such as "1.5", throws
                        // NumberFormatException and reaches the catch.
                        if (Integer.parseInt(editqua) < 1) {
                            MsgUtil.alert("数量不能为0");
                        } else {
                            if (lisener != null) {
                                // The listener receives the raw text rather than the parsed int,
                                // so "007" arrives exactly as typed. The controller is cancelled
                                // only on this success path.
                                lisener.OnNumberChangerLisener(editqua);
                            }
                            controller.cancel();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        MsgUtil.alert("数量输入错误");
                    }

                } else {
                    MsgUtil.alert("数量输入错误");
                }
            }
        });
        controller.show();

    }


    /**
     * 输入对话框(单个)
     */
    public static void showEditDialogFloat(final DialogNumberChangLisener lisener, final Context ct, String defQua, String showtitle) {
        final DialogController controller = new DialogController(ct, R.layout.dialog_one_edit);
        // Same flow as showEditDialog, but centered and validated as a float instead of an int.
        View view = controller.setCancelabl(false).setAttr(Gravity.CENTER, 6).getview();
        final EditText editText = (EditText) view.findViewById(R.id.dialog_et_center);
        if (showtitle.equals("")) {
            controller.setText(R.id.dialog_tv_content, "输入默认扫描数量");
        } else {
            controller.setText(R.id.dialog_tv_content, showtitle);
        }
        editText.setText(defQua);
        // Limits the keyboard to unsigned decimal numbers; the signed flag is not set.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.selectAll();
        editText.setFocusable(true);
        InputMethodControl.FocusController(controller, ct, editText);
        view.findViewById(R.id.dialog_tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodControl.hideSoftKeyboard(editText);
                controller.cancel();
            }
        });
        view.findViewById(R.id.dialog_tv_enter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String editqua = editText.getText().toString();
                if (!StringUtils.stringisEmpty(editqua).equals("") && editqua.length() < 8) {
                    try {
                        // Any value above zero passes, for example "0.5". A value of "0" or "0.0"
                        // is refused and the dialog stays open.
                        if (Float.parseFloat(editqua) <= 0) {
                            MsgUtil.alert("数量不能小于或者等于0");
                        } else {
                            if (lisener != null) {
                                lisener.OnNumberChangerLisener(editqua);
                            }
                            controller.cancel();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        MsgUtil.alert("数量输入错误");
                    }

                } else {
                    MsgUtil.alert("数量输入错误");
                }
            }
        });
        controller.show();


    }

    public static DialogController showEditDialogFloatCheckON(final DialogNumberChangLisenerCheckON lisener, final Context ct, String defQua, String showtitle, final boolean bln) {
        // Checkbox variant: bln sets the checkbox's starting state and, when true, also makes the
        // lltexplain section visible. No show() call happens here; the caller shows the returned
        // controller.
        final DialogController controller = new DialogController(ct, R.layout.dialog_one_edit);
        View view = controller.setCancelabl(false).setAttr(Gravity.CENTER, 6).getview();
        final EditText editText = (EditText) view.findViewById(R.id.dialog_et_center);
        final CheckBox checkBox = (CheckBox) view.findViewById(org.litepal.R.id.checkbox);
        checkBox.setChecked(bln);
        if (bln) {
            view.findViewById(R.id.lltexplain).setVisibility(View.VISIBLE);
        }
        if (showtitle.equals("")) {
            controller.setText(R.id.dialog_tv_content, "输入默认扫描数量");
        } else {
            controller.setText(R.id.dialog_tv_content, showtitle);
        }
        editText.setText(defQua);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.selectAll( );
        editText.setFocusable(true);
        // OnView runs after the field and checkbox are prepared but before the button handlers are
        // attached, so the caller can adjust the layout or add checkbox listeners.
        if (lisener != null) {
            lisener.OnView(view, checkBox);
        }

        InputMethodControl.FocusController(controller, ct, editText);
        view.findViewById(R.id.dialog_tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodControl.hideSoftKeyboard(editText);
                controller.cancel();
            }
        });
        view.findViewById(R.id.dialog_tv_enter).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When checked, the text is validated as a float of at least 1, so "0.5" is
                // refused here even though showEditDialogFloat accepts it. A valid value is passed
                // with true. When unchecked, the field is ignored and "0" with false is reported,
                // then the dialog closes.
                if (checkBox.isChecked()) {
                    String editqua = editText.getText().toString();
                    if (!StringUtils.stringisEmpty(editqua).equals("") && editqua.length() < 8) {
                        try {
                            if (Float.parseFloat(editqua) < 1) {
                                MsgUtil.alert("数量不能为0");
                            } else {
                                if (lisener != null) {
                                    lisener.OnNumberChangerLisener(editqua, true);
                                }
                                controller.cancel();
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            MsgUtil.alert("数量输入错误");
                        }

                    } else {
                        MsgUtil.alert("数量输入错误");
                    }
                } else {
                    if (lisener != null) {
                        lisener.OnNumberChangerLisener("0", false);
                    }
                    controller.cancel();
                }

            }
        });
        return controller;


    }


    /**
     * Callback for showEditDialogFloatCheckON. OnView fires once during setup;
     * OnNumberChangerLisener fires when Enter closes the dialog.
     */
    public interface DialogNumberChangLisenerCheckON {
        void OnNumberChangerLisener(String Ql, boolean isCot);

        void OnView(View dialogView, CheckBox checkBox);
    }

    /**
     * Receives the confirmed quantity text, unparsed, from showEditDialog and showEditDialogFloat.
     */
    public interface DialogNumberChangLisener {
        void OnNumberChangerLisener(String Ql);
    }

    /**
     * Used by showEditDialgandScan. OnEdittextLisener receives submitted text. OnEdittext is
     * called when the scan button is pressed and gets the dialog's field and the dialog, so the
     * implementer can run its own scan and fill or close them.
     */
    public interface DialogScanChangLisener {
        void OnEdittextLisener(String Ql);

        EditText OnEdittext(EditText view, AlertDialog dialog);
    }

    /**
     * 扫描输入对话框
     */
    public static AlertDialog showEditDialgandScan(final DialogScanChangLisener lisener, final Activity context, String title, final String defTitle) {
        // Inflates dialog_scan with defTitle as the initial text. Text can be submitted with the
        // OK button or with a key accepted by MainApplication.getKeyCode on ACTION_DOWN.
        View layout = context.getLayoutInflater().inflate(R.layout.dialog_scan, null);
        final EditText edit = (EditText) layout.findViewById(R.id.edit_scan);
        edit.setText(defTitle);

        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // With a null listener or empty text nothing is reported. The dialog still closes,
                // because AlertDialog buttons dismiss after their listener runs.
                if (lisener != null) {
                    String dialogtext = edit.getText().toString();
                    if (!TextUtils.isEmpty(dialogtext)) {
                        lisener.OnEdittextLisener(dialogtext);
                        dialog.dismiss();
                    }
                }
            }
        }).setNegativeButton("取消", null).show();
        ((EditText) layout.findViewById(R.id.edit_scan)).setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //添加回车事件
                if (v.getId() == R.id.edit_scan && MainApplication.getKeyCode(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // split on commas gives at least one element for most text, for example "A,B"
                    // gives 2 and "" gives 1. Text made only of commas, such as ",", splits to 0
                    // elements, so the key is not consumed and the dialog stays open.
                    if (edit.getText().toString().split("\\,").length > 0) {
                        String dialogtext = edit.getText().toString();
                        if (!TextUtils.isEmpty(dialogtext)) {
                            if (lisener != null) {
                                // The key path passes the text through StringUtils.replaceBlank
                                // first, while the OK button path passes it exactly as typed.
                                lisener.OnEdittextLisener(StringUtils.replaceBlank(dialogtext));
                            }
                            dialog.dismiss();
                        }
                        // Returning true consumes the key so the EditText does not handle it
                        // further. This happens even when empty text left the dialog open.
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        layout.findViewById(R.id.ibn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lisener != null) {
                    // Hands the caller the same field the dialog displays, plus the dialog itself,
                    // so a scan result can be written in or the dialog closed.
                    EditText edit = (EditText) layout.findViewById(R.id.edit_scan);
                    lisener.OnEdittext(edit, dialog);
                }
            }
        });
        return dialog;
    }


    /**
     * Listener for showEditDialogandScan2. OnEditScan must be implemented. OnOtherOperation is an
     * optional hook with an empty default that receives the dialog right after it is shown.
     */
    public abstract static class OnEditDialgandScan2Listener {
        protected abstract void OnEditScan(String text);

        protected void OnOtherOperation(AlertDialog dialog) {
        }
    }


    /**
     * args[0] is the required title and args[1] the optional initial text. A BaseNetActivity is
     * required so the scan button can launch CaptureActivity and receive its result.
     */
    public static AlertDialog showEditDialogandScan2(final OnEditDialgandScan2Listener listener, final BaseNetActivity activity, String... args) {
        //标题，扫描默认值
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_scan, null);
        final EditText edit = (EditText) layout.findViewById(R.id.edit_scan);
        edit.setText(args.length > 1 ? args[1] : "");
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle(args[0]).setView(layout).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    String dialogtext = edit.getText().toString();
                    if (!TextUtils.isEmpty(dialogtext)) {
                        listener.OnEditScan(dialogtext);
                        dialog.dismiss();
                    }
                }
            }
        }).setNegativeButton("取消", null).show();
        // Runs after show(), so the hook receives a dialog that is already on screen.
        if (listener != null)
            listener.OnOtherOperation(alertDialog);
        ((EditText) layout.findViewById(R.id.edit_scan)).setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //添加回车事件
                if (v.getId() == R.id.edit_scan && MainApplication.getKeyCode(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (edit.getText().toString().split("\\,").length > 0) {
                        String dialogtext = edit.getText().toString();
                        if (!TextUtils.isEmpty(dialogtext)) {
                            // Like showEditDialgandScan, the key path reports text after
                            // StringUtils.replaceBlank and closes the dialog only when the text is
                            // non-empty.
                            listener.OnEditScan(StringUtils.replaceBlank(dialogtext));
                            alertDialog.dismiss();
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        layout.findViewById(R.id.ibn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The scan button opens CaptureActivity only when a listener is present;
                    // without one the click is ignored.
                    Intent intent3 = new Intent(activity, CaptureActivity.class);
                    activity.startActivityForResultData(intent3, new ResultBack() {
                        @Override
                        public void resultOk(Intent data) {
                            String result_location = data.getExtras().getString("result");
                            // The scanned value is applied only while the dialog is still showing.
                            // It is written into the field, reported, and the dialog is closed. A
                            // dialog closed during scanning ignores the result.
                            if (alertDialog.isShowing() && alertDialog != null) {
                                edit.setText(result_location);
                                listener.OnEditScan(result_location);
                                alertDialog.dismiss();
                            }

                        }
                    });
                }

            }
        });
        return alertDialog;
    }

    /**
     * Convenience overload that starts with an empty field.
     */
    public static AlertDialog showEditDialgandScan(final DialogScanChangLisener lisener, final Activity context, String title) {
        return showEditDialgandScan(lisener, context, title, "");
    }


    /**
     * Like the other scan dialogs but non-cancelable. Key and scan-button handling is delegated to
     * scanTool. OK reports non-empty text and then closes through AlertDialog's own dismissal;
     * Cancel closes without reporting.
     */
    public static AlertDialog scanDialog(Context context, final IScanResultListener iScanResult, String... args) {
        if (iScanResult == null) {
            new Exception("iScanResultListener is null");
        }

        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_scan, null);
        final EditText edit = (EditText) layout.findViewById(R.id.edit_scan);
        edit.setText(args.length > 1 ? args[1] : "");
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(args[0]).setView(layout).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (iScanResult != null) {
                    String dialogtext = edit.getText().toString();
                    if (!TextUtils.isEmpty(dialogtext)) {
                        iScanResult.ScanResult(dialogtext);
                    }
                }
            }
        }).setNegativeButton("取消", null).show();
        View imageBut = layout.findViewById(R.id.ibn_scan);
        // Key submissions and scan results from scanTool report text but never close this dialog,
        // so the caller closes it with the returned handle. scanTool does nothing when iScanResult
        // is null.
        scanTool(edit, imageBut, iScanResult);


        return dialog;
    }

    /**
     * Ignores a null dialog or one that is not showing, and cancels it otherwise.
     */
    public static void cancelDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }


    /**
     * Receives text from scanDialog: from its OK button, a submit key, or a CaptureActivity
     * result.
     */
    public interface IScanResultListener {
        /**
         * @param result 扫描结果
         */
        void ScanResult(String result);

    }

    /**
     * Neither path set up here dismisses a dialog; both only report to iScanResult. A null
     * listener returns early and leaves both views without handlers.
     */
    private static void scanTool(final EditText scanEdit, View scanCodeBtn, final IScanResultListener iScanResult) {

        if (iScanResult == null) return;
        scanEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //添加回车事件
                if (v.getId() == R.id.edit_scan && MainApplication.getKeyCode(keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String editText = scanEdit.getText().toString();
                    // Same comma rule as the other scan dialogs: text made only of commas splits
                    // to 0 elements and the key is not consumed. Empty text is consumed but not
                    // reported.
                    if (editText.split("\\,").length > 0) {
                        if (!TextUtils.isEmpty(editText)) {
                            iScanResult.ScanResult(editText);
                        }
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        scanCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning works only when the button's context is a BaseNetActivity; otherwise
                // the click does nothing. The result is written into the field before it is
                // reported.
                if (v.getContext() instanceof BaseNetActivity) {
                    Intent intent3 = new Intent(v.getContext(), CaptureActivity.class);
                    ((BaseNetActivity) v.getContext()).startActivityForResultData(intent3, new ResultBack() {
                        @Override
                        public void resultOk(Intent data) {
                            String editText = data.getExtras().getString("result");
                            scanEdit.setText(editText);
                            iScanResult.ScanResult(editText);
                        }
                    });
                }

            }
        });
    }


    /**
     * Hooks for showListDialog2. OnListView and OnDialogView run once after the dialog is shown;
     * OnConvert binds each row through DialogAdapter.
     */
    public interface onListViewListener<T> {

        void OnListView(ListView listView, Dialog dialog);

        void OnConvert(ViewHolder holder, int position, T map, Dialog dialog);

        void OnDialogView(View dialogView, Dialog dialog);
    }

    /**
     * Same hooks as onListViewListener, but they hand back the PopupWindow built by showListPOP.
     */
    public interface onListViewListenerPOP<T> {

        void OnListView(ListView listView, PopupWindow dialog);

        void OnConvert(ViewHolder holder, int position, T map, PopupWindow dialog);

        void OnDialogView(View dialogView, PopupWindow dialog);
    }

    /**
     * 适配器
     */
    public static class DialogAdapter<T> extends CommonAdapter<T> {

        /**
         * Raw-typed listener and owning dialog, passed unchanged to every OnConvert call so a row
         * handler can close the dialog.
         */
        private onListViewListener listener = null;
        private Dialog controller = null;

        public DialogAdapter(Context context, List data, int layoutId, onListViewListener listener, Dialog controller) {
            super(context, data, layoutId);
            this.listener = listener;
            this.controller = controller;
        }

        @Override
        public void convert(ViewHolder holder, int position, T map) {
            // Row binding is delegated entirely to the listener; with a null listener, rows stay
            // exactly as inflated from layoutId.
            if (listener != null) {
                listener.OnConvert(holder, position, map, controller);
            }
        }

    }

    /**
     * 适配器
     */
    public static class DialogAdapterPoP<T> extends CommonAdapter<T> {

        /**
         * Exposes CommonAdapter.setListDatas to outside callers, such as an
         * onListViewPOP.onAdapter implementation, which receives this adapter.
         */
        public void setListData(List list) {
            super.setListDatas(list);
        }

        /**
         * Listener and popup handed to each OnConvert call, mirroring DialogAdapter's fields.
         */
        private onListViewListenerPOP listener = null;
        private PopupWindow controller = null;


        public DialogAdapterPoP(Context context, List data, int layoutId, onListViewListenerPOP listener, PopupWindow controller) {
            super(context, data, layoutId);
            this.listener = listener;
            this.controller = controller;
        }

        @Override
        public void convert(ViewHolder holder, int position, T map) {
            // Delegates row binding with the popup instead of a Dialog; with a null listener rows
            // are left unbound.
            if (listener != null) {
                listener.OnConvert(holder, position, map, controller);
            }
        }

    }


    /**
     * 选择监听
     */
    public abstract static class DialogChoose<T> implements onListViewListener<T> {

        /**
         * OnListView gets an empty default, so subclasses only need CheckData, OnConvert and
         * OnDialogView.
         */
        @Override
        public void OnListView(ListView listView, Dialog dialog) {
        }

        /**
         * 返回选中数据
         */
        public abstract void CheckData(T data);

        @Override
        public abstract void OnConvert(ViewHolder holder, int position, T map, Dialog dialog);

        @Override
        public abstract void OnDialogView(View dialogView, Dialog dialog);
    }

    /**
     * 显示可以选择的列表
     *
     * @param title        标题
     * @param data         数据
     * @param chooseListen 监听
     */
    public static <T extends Object> void showListDialog2(Context context, String title, final List<T> data, final DialogChoose<T> chooseListen) {
        // data and chooseListen must not be null. An empty list shows an alert and returns. A
        // single item is chosen at once through CheckData and no dialog is shown. Two or more
        // items display the list.
        if (data.size() == 0) {
            MsgUtil.alert("无列表数据！");
            return;
        } else if (data.size() == 1) {
            chooseListen.CheckData(data.get(0));
            return;
        }
        MsgUtil.playTips(context);
        // Width is 8/10 and height 9/10 of the window width, since both use getWindowWidth. For
        // example, a 1080 px wide window gives 864 by 972 px.
        final com.dialog.AlertDialog.Builder builder = new com.dialog.AlertDialog.Builder(context).setContentView(R.layout.dialog_one_listview2).setWidthAndHeight(DensityUtil.getWindowWidth(context) * 8 / 10, DensityUtil.getWindowWidth(context) * 9 / 10).setText(R.id.d_title, title);
        final com.dialog.AlertDialog dialog = builder.show();
        final ListView listview = (ListView) dialog.findViewById(R.id.dialog_listview_center);
        //构建列表数据
        DialogAdapter adapter = new DialogAdapter(context, data, R.layout.list_item_checkbox, chooseListen, dialog);
        listview.setAdapter(adapter);
        // Adds one bottom button, labelled with the cancel text, that cancels the dialog.
        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, com.dialog.AlertDialog mAlertDialog) {
                mAlertDialog.cancel();
            }
        }, "取消").build();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes data directly. The chosen item is reported before the dialog is
                // cancelled.
                chooseListen.CheckData(data.get(position));
                dialog.cancel();
            }
        });
        // These hooks run after the adapter, the bottom button and the item click handler are
        // installed, so the caller can replace or extend them.
        if (chooseListen != null) {
            chooseListen.OnListView(listview, dialog);
            chooseListen.OnDialogView(dialog.getWindow().getDecorView(), dialog);
        }
    }

    /**
     * Callbacks for showDialogliterals and showDialogEditTip. Each button hands back the
     * controller, so the implementer decides whether to close it. onView runs once during setup.
     */
    public interface OnDialogEditClick {
        void onLeftClick(DialogController controller);

        void onCenterClick(DialogController controller, String Text);

        void onRightClick(DialogController controller);

        void onView(DialogController controller, View dialogView);
    }

    /**
     * arg1, arg2 and arg3 label the left, center and right buttons. The controller is built but
     * not shown; the caller must show it.
     */
    public static DialogController showDialogliterals(Activity context, String arg1, String arg2, String arg3, final OnDialogEditClick listener) {
        // arg1 左 arg2 中 arg3 右
        final DialogController controller = new DialogController(context, R.layout.dailog_exload_two);

        controller.setCancelabl(false).setAttr(Gravity.CENTER, 9);
        final EditText editText = (EditText) controller.getview().findViewById(R.id.tv_marketThree_num);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setMaxLines(9);
        editText.setFocusable(true);

        // Hides the tv_marketThree_base text so only the number field and the three buttons
        // remain.
        controller.getText(R.id.tv_marketThree_base).setVisibility(View.GONE);

        InputMethodControl.FocusController(controller, context, editText);

        controller.setTextBtn(R.id.btn_marketthreeDel, arg1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(controller);
                }
            }
        });
        controller.setTextBtn(R.id.btn_marketthreeCel, arg2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The center button always passes an empty string, not the field's contents.
                    listener.onCenterClick(controller, "");
                }
            }
        });

        if (listener != null) {
            listener.onView(controller, controller.getview());
        }

        controller.setTextBtn(R.id.btn_marketThreeChang, arg3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button validates the field. Empty text, or any value equal to 0 such
                // as "0.00", raises an alert and stops. Unparsable text raises an alert. Any other
                // number, for example "2.5", reaches onRightClick, which receives only the
                // controller and must read the field itself.
                String Qua = ((EditText) controller.getText(R.id.tv_marketThree_num)).getText().toString();
                if (Qua.isEmpty()) {
                    MsgUtil.alert("数量不能修改为空！");
                    return;
                } else if (!TextUtils.isEmpty(Qua)) {
                    try {
                        if (Float.parseFloat(Qua) == 0) {
                            MsgUtil.alert("数量不能修改为0");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        MsgUtil.alert("数量输入错误");
                        return;
                    }
                }

                if (listener != null) {
                    listener.onRightClick(controller);
                }
            }
        });
        return controller;

    }

    /**
     * Receives the remark field and its current text when the confirm button is pressed.
     */
    public interface onRemarkTextClick {
        void onRemarkListener(View view, String Text);
    }

    /**
     * Shows a remark editor using the same 8/10 by 9/10 window-width sizing as showListDialog2,
     * and returns the dialog already shown.
     */
    public static Dialog dialogRemark(Activity context, String defStr, final onRemarkTextClick click) {
        View layout = context.getLayoutInflater().inflate(R.layout.editdialog, null);
        final EditText editText = ((EditText) layout.findViewById(R.id.ett));
        // defStr is passed through StringUtils.stringisEmpty before display. The builder's setText
        // on R.id.ett then writes the same value to that id again.
        editText.setText(StringUtils.stringisEmpty(defStr));
        final com.dialog.AlertDialog.Builder builder = new com.dialog.AlertDialog.Builder(context).setContentView(layout).setWidthAndHeight(DensityUtil.getWindowWidth(context) * 8 / 10, DensityUtil.getWindowWidth(context) * 9 / 10).setText(R.id.ett, StringUtils.stringisEmpty(defStr));
        final com.dialog.AlertDialog dialog = builder.show();

        new AlertBottomAdapter(dialog, new AlertBottomAdapter.TabBottomItemListener() {
            @Override
            public void OnTabItemClick(View view, int position, com.dialog.AlertDialog mAlertDialog) {
                // Position 0 only cancels the dialog. Any other position first reports the field
                // and its text, then cancels.
                if (position == 0) {
                    mAlertDialog.cancel();
                } else {
                    if (click != null) {
                        click.onRemarkListener(editText, editText.getText().toString());
                    }
                    mAlertDialog.cancel();
                }


            }
        }, "取消", "确定").build();
        return dialog;
    }

    public static DialogController showDialogEditTip(Context context, String title, final OnDialogEditClick click) {

        // Builds a centered, non-cancelable prompt with its edit field hidden. The controller is
        // not shown here; the caller shows it.
        final DialogController controller = new DialogController(context, R.layout.dialog_one_edit);
        View view = controller.setCancelabl(false).setAttr(Gravity.CENTER, 8).getview();

        controller.setText(R.id.dialog_tv_content, title);
        controller.setText(R.id.dialog_tv_center, "");
        final EditText edit = ((EditText) view.findViewById(R.id.dialog_et_center));
        edit.setVisibility(View.GONE);
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
        view.findViewById(R.id.dialog_tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onLeftClick(controller);
                }
            }
        });
        view.findViewById(R.id.dialog_btn_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    // onCenterClick receives the hidden field's text, trimmed; the text cannot be
                    // typed while the field is GONE.
                    click.onCenterClick(controller, edit.getText().toString().trim());
                }
            }
        });

        view.findViewById(R.id.dialog_tv_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onRightClick(controller);
                }
            }
        });
        // onView runs after all three handlers are attached, so it can replace them or reveal the
        // field.
        if (click != null && view != null) {
            click.onView(controller, view);
        }
        return controller;
    }


    /**
     * 显示可以选择的列表
     *
     * @param title           标题
     * @param data            数据
     * @param onlistViewPOP   监听
     */
    public static <T extends Object> PopupWindow showListPOP(final Context context, String title, List<T> data, int listRes, final onListViewListenerPOP onlistViewPOP) {

        // Inflates the list layout into a popup that is returned unshown. The caller must show it,
        // and dismissing it is what restores the screen dimming applied here.
        View mMenuView = LinearLayout.inflate(context, R.layout.dialog_one_zlistview, null);
        final TextView textView = (TextView) mMenuView.findViewById(R.id.dialog_tv_content);
        textView.setText(title);
        final SlideCutListView listView = (SlideCutListView) mMenuView.findViewById(R.id.dialog_listview_center);


        // Forces the list to fill its parent in both directions; -1 is MATCH_PARENT.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;

        listView.setLayoutParams(layoutParams);
        // 改变屏幕透明度
        final WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        // context must be an Activity. Its window alpha drops to 0.5 right away, before the popup
        // is shown, and returns to 1 only in the dismiss listener.
        lp.alpha = 0.5f;
        ((Activity) context).getWindow().setAttributes(lp);

        mMenuView.setBackgroundResource(com.selvenor.R.drawable.background_gate);

        // 创建一个PopuWidow对象

        final PopupWindow popupWindow = new PopupWindow(mMenuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(mMenuView);
        popupWindow.setClippingEnabled(false);
        // The final size overrides the constructor's MATCH_PARENT and WRAP_CONTENT with 9/10 of
        // window width and 4/5 of window height. For example, a 1080x1920 window gives 972x1536.
        popupWindow.setWidth(DensityUtil.getWindowWidth(context) * 9 / 10);
        popupWindow.setHeight(DensityUtil.getWindowHight(context) * 4 / 5);
        // Fully transparent background, with alpha 0 in the ARGB value.
        ColorDrawable dw = new ColorDrawable(0x00000000);

        popupWindow.setBackgroundDrawable(dw);

        final ClearEditText clearEditText = (ClearEditText) mMenuView.findViewById(R.id.etSerch);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_UP, the touch's y relative to mMenuView is compared with mMenuView's
                // top within its parent. For example, with top 100 and y 50 the popup dismisses.
                // Every touch reaching this handler is consumed.
                int height = mMenuView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // These hooks run before the adapter is attached at the end of the method, so OnListView
        // sees the list without an adapter.
        if (onlistViewPOP != null) {
            onlistViewPOP.OnListView(listView, popupWindow);
            onlistViewPOP.OnDialogView(mMenuView, popupWindow);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the 0.5 alpha set when the popup was built.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
        mMenuView.findViewById(R.id.dialog_tv_cancal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button dismisses only while the popup is showing, which also triggers
                // the alpha restore.
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });

        // Raw-typed adapter sharing the listener and popup; it is handed to the filter callback
        // below.
        final DialogAdapterPoP adapter = new DialogAdapterPoP(context, data, listRes, onlistViewPOP, popupWindow);
        clearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering only happens when the listener also implements onListViewPOP. After
                // each text change it receives the adapter, the list and the current search text,
                // and must filter the data itself.
                if (onlistViewPOP != null && onlistViewPOP instanceof onListViewPOP) {
                    onListViewPOP popadapter = (onListViewPOP) onlistViewPOP;
                    popadapter.onAdapter(adapter, listView, clearEditText.getText().toString());
                }
            }


        });
        // The adapter is attached last, after the hooks and search watcher are set up.
        listView.setAdapter(adapter);

        return popupWindow;
    }


    /**
     * Adds onAdapter to the popup hooks. showListPOP's search field calls it after every text
     * change.
     */
    public interface onListViewPOP<T> extends onListViewListenerPOP<T> {
        void onAdapter(DialogAdapterPoP adapter, ListView listView, String filterStr);
    }


}
