/*
 * Shows one of several function screens inside a shared fragment host, picked by the integer
 * "type" extra of the launching Intent. getFragments maps each known type to a title, a back
 * button label, a hidden bottom bar and exactly one fragment. The returned list is then handed to
 * the XFragmentManActivity base class.
 */
package com.mibemex.activity.menu;

import android.content.Intent;
import android.view.View;

import com.mibemex.activity.home.fragment.Historical_Operation;
import com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian.qc_state.QcResoucesState_fragment;
import com.mibemex.activity.r9.movlib.MovLibFragment;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.dorlania.R;

import seltaza.sdk.PrintTestFragment;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends XFragmentManActivity {

    /**
     * A missing extra yields 0. Zero, or any value not listed, matches no branch, so the list
     * comes back empty and the title, the back button and the bottom bar keep whatever state the
     * base class gave them.
     */
    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        // 根据 Intent 中的 type 选择要显示的页面
        int type = getIntent().getIntExtra("type", 0);

        // Every branch tests a distinct value, so reordering the branches changes nothing. Types
        // 12 and 50 sit out of numeric order, and no branch handles 0.
        if (type == 1) {
            setTitle(getResources().getString(R.string.GoodsStockQuery));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            // Each call builds a new fragment instance, so no fragment is shared between calls.
            list.add(new GoodsStockQuery_fragment());
        } else if (type == 2) {
            setTitle(getResources().getString(R.string.StockQuery));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new StockQueryFragment());
        } else if (type == 3) {
            setTitle(getResources().getString(R.string.PDAQueryProProgress));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new ProProgressFragment());
        } else if (type == 4) {
            setTitle(getResources().getString(R.string.PDAQueryBarCodeStatus));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new BarCodeStatusFragment());

        } else if (type == 5) {
            setTitle(getResources().getString(R.string.MovLibR9));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new MovLibFragment());
        } else if (type == 6) {
            setTitle(getResources().getString(R.string.PDA_LabelMng_Split));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            // Type 6 opens the label split screen, whose title comes from the same resource name
            // as its request key.
            list.add(new LabelSplitFragment());

        } else if (type == 7) {
            setTitle(getResources().getString(R.string.StockQueryR9));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new StockQuery_R9Fragment());

        } else if (type == 100) {
            // Type 100 clears the title, types 11, 12 and 50 use literal titles, and all other
            // types read their titles from string resources.
            setTitle("");
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new TestFragment());
        } else if (type == 12) {
            setTitle("操作记录");
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new Historical_Operation());
        } else if (type == 8) {//绑定生成标签
            setTitle(getResources().getString(R.string.LabelCreateAndBind));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new LabelCreateAndBind_Fragment());
        } else if (type == 9) {
            setTitle(getResources().getString(R.string.TransferCard));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new TransferCardFragment());

        } else if (type == 10) {//换卡校验
            setTitle(getResources().getString(R.string.CardChecking));
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new BarCodeCheckFragment());
        }else if (type == 11) {//打印测试
            setTitle("打印测试");
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            // The print test screen comes from an SDK package rather than this menu package, yet
            // it is still added as a BaseNetFragment.
            list.add(new PrintTestFragment());
        } else if (type== 50){
            setTitle("生产资源状态维护");
            setmLeftBtn("返回");
            bottomLayout.setVisibility(View.GONE);
            list.add(new QcResoucesState_fragment());
        }
        return list;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This override only delegates to the base class and adds no handling of its own.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
