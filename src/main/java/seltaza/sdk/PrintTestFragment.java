/*
 * Shows a screen with a text box and a print button, and sends the box's text to a printer through
 * the OkHttpPrint singleton. initData fills the box with a sample receipt and attaches the click
 * handler. On each click the singleton gets its client credentials and requests a token. Only
 * inside the token success callback is the printer registered and the print job sent, so nothing
 * prints until a token arrives.
 */
package seltaza.sdk;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.dorlania.R;
import com.utils.http.IResponse.HttpCallBack;

public class PrintTestFragment extends BaseNetFragment {
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.BtnPrint)
    Button BtnPrint;

    @Override
    protected View initView() {
        // The view is inflated with no parent; initData dereferences editText and BtnPrint, so
        // binding must already have run on this view before initData is called.
        View view = View.inflate(getActivity(), R.layout.test, null);
        return view;
    }

    @Override
    protected void initData() {

        // The markers such as @@2 stay in the text and reach the printer unchanged. The user may
        // edit this text before pressing the button, because the click handler reads the box when
        // it runs.
        editText.setText("@@2 **#6 美团**\n" +
                "--------------------------------\n"+
                "@@2 --在线支付--\n" +
                "@@2 阿婆砂锅饭\n" +
                "下单时间:2017年06月22日18时23分\n" +
                "订单编号:40807603938532\n" +
                "**************商品**************\n"+
                "@@2 ---1号口袋---\n" +
                "@@2红焖猪手砂锅饭 x1 19\n" +
                "@@2牛肉 x1 8\n" +
                "--------------------------------\n"+
                "@@2配送费:￥4\n" +
                "--------------------------------\n"+
                "@@2小计:￥31\n" +
                "@@2折扣:￥4\n" +
                "********************************\n"+
                "@@2订单总价:￥27\n" +
                "@@2示例路•示例广场 (1栋101)\n" +
                "@@2123(女士):100-0000-•0000\n" +
                "@@2订单备注：[用餐人数]1人;\n"+
                "@@2１\n" +
                "@@2 **#6 完**\n" +
                "\t\t\t");
        BtnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // init runs again on every click, before the token request, so each attempt starts
                // from these credentials.
                OkHttpPrint.getInstance().init("YOUR_CLIENT_ID","YOUR_CLIENT_SECRET");
                OkHttpPrint.getInstance().getFreedomToken(mContext, new HttpCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The printer is registered with its code and key right before print is
                        // given the same machine code.
                        OkHttpPrint.getInstance().addPrinter(mContext, "YOUR_MACHINE_CODE", "YOUR_MACHINE_KEY");
                        try {
                            // getOrderNumber supplies the order id for this job; any exception
                            // thrown by print is only logged, so the screen shows nothing.
                            OkHttpPrint.getInstance().print(mContext,"YOUR_MACHINE_CODE", editText.getText().toString(), OkHttpPrint.getOrderNumber());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onClose() {

                    }
                });
            }
        });
    }
}
