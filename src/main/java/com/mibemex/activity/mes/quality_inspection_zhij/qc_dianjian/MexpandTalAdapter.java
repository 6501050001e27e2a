/*
 * Feeds an expandable list in which each group is a TalTwoModel and its children are the
 * Machine_Check_Item entries in that model's list. Group rows show the project name, time,
 * resource ID and resource name, numbered in reverse order. Child rows show item, KPI, measured
 * value and a pass mark. refresh posts a message to a Handler built in the constructor, which
 * calls notifyDataSetChanged on that Handler's thread, so other threads can request a redraw
 * through it.
 */
package com.mibemex.activity.mes.quality_inspection_zhij.qc_dianjian;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mibemex.model.Machine_Check_Item;
import com.mibemex.model.TalTwoModel;
import com.mibemex.netutils.StringUtils;
import com.dorlania.R;

import java.util.ArrayList;

/**
 * 保养列表 adapter
 */
public class MexpandTalAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater = null;
    ArrayList<TalTwoModel> modellist;
    Context context;
    Handler handler;
    String inputtext = "";

    public MexpandTalAdapter(Context ct, ArrayList<TalTwoModel> list) {
        this.context = ct;
        modellist = list;
        mInflater = (LayoutInflater) ct
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The no-argument Handler attaches to the Looper of the thread running the constructor, so
        // the adapter must be built on a thread with a Looper, typically the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MexpandTalAdapter.this.notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
    }

    public void setInputtext(String inputtext) {
        this.inputtext = inputtext;
    }

    /**
     * The message carries no data; its only effect is the notifyDataSetChanged in handleMessage.
     */
    public void refresh() {
        handler.sendMessage(new Message());
    }

    /**
     * Only replaces the list reference; the view changes once refresh or notifyDataSetChanged is
     * called.
     */
    public void setList(ArrayList<TalTwoModel> list) {
        modellist = list;
    }

    @Override
    public int getGroupCount() {
        return modellist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group or a group with a null child list reports zero children.
        if (modellist.get(groupPosition) != null && !modellist.get(groupPosition).equals("")) {
            TalTwoModel model = modellist.get(groupPosition);
            if (model.getList() == null) {
                return 0;
            } else {
                return modellist.get(groupPosition).getList().size();
            }
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return modellist.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // An empty child list returns null instead of indexing into it.
        if (modellist.get(groupPosition).getList().size() > 0) {

            return modellist.get(groupPosition).getList().get(childPosition);
        }
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tal_two_fragment_items, null);
        }
        // The holder is rebuilt and every view looked up again on each call, including for
        // recycled views, because nothing is stored in the view's tag.
        GroupViewHolder groupViewHolder = new GroupViewHolder();
        groupViewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
        groupViewHolder.qcTwoTvTime = (TextView) convertView.findViewById(R.id.qc_two_tv_time);
        groupViewHolder.qcTwoBiaoqianTv = (TextView) convertView.findViewById(R.id.qc_two_biaoqian_tv);
        groupViewHolder.qcTwoJianyanTv = (TextView) convertView.findViewById(R.id.qc_two_jianyan_tv);
        groupViewHolder.qcTwoZhiliaTv = (TextView) convertView.findViewById(R.id.qc_two_zhilia_tv);
        groupViewHolder.qcTwoGongxuTv = (TextView) convertView.findViewById(R.id.qc_two_gongxu_tv);
        groupViewHolder.qcTwoLpTv = (TextView) convertView.findViewById(R.id.qc_two_lp_tv);
        groupViewHolder.qcTwoCpTv = (TextView) convertView.findViewById(R.id.qc_two_cp_tv);
        groupViewHolder.qcTwoFpTv = (TextView) convertView.findViewById(R.id.qc_two_fp_tv);
        // Guards against a position past the end of a list that setList replaced since the count
        // was taken.
        if (modellist.size() > 0 && groupPosition < modellist.size()) {
            TalTwoModel talTwoModel = modellist.get(groupPosition);
            //显示项目
            groupViewHolder.qcTwoJianyanTv.setText(talTwoModel.getProjectName());
            // The material and lp fields are hidden; the cp and fp fields are looked up but left
            // untouched.
            groupViewHolder.qcTwoZhiliaTv.setVisibility(View.GONE);
            groupViewHolder.qcTwoLpTv.setVisibility(View.GONE);
            // Numbers count down: with 5 groups, position 0 shows "5" and position 4 shows "1".
            groupViewHolder.tvNumber.setText((modellist.size() - groupPosition) + "");
            groupViewHolder.qcTwoTvTime.setText(talTwoModel.getDateIime());
            groupViewHolder.qcTwoBiaoqianTv.setText("标签：" + talTwoModel.getResourceID());
            groupViewHolder.qcTwoGongxuTv.setText("资源名称：" + talTwoModel.getResourceName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tal_two_fragment_items2, null);
        }
        ChildViewHolder childViewHolder = new ChildViewHolder();
        // Any failure, such as a null child from getChild, is logged, and the recycled view is
        // returned with whatever text it already held.
        try {
            Machine_Check_Item iitem = (Machine_Check_Item) getChild(groupPosition, childPosition);
            childViewHolder.qcTwoXmTv = (TextView) convertView.findViewById(R.id.qc_two_xm_tv);
            childViewHolder.qcTwoZbTv = (TextView) convertView.findViewById(R.id.qc_two_zb_tv);
            childViewHolder.qcTwoJianczTv = (TextView) convertView.findViewById(R.id.qc_two_jiancz_tv);
            childViewHolder.qcTwoHgTv = (TextView) convertView.findViewById(R.id.qc_two_hg_tv);
            childViewHolder.qcTwoXmTv.setText("项目：" + iitem.getChkItemName());
            childViewHolder.qcTwoZbTv.setText("指标：" + iitem.getChkKpiName());
            childViewHolder.qcTwoJianczTv.setText("检测值：" + iitem.getChkvalue());
            // def shows "未检验", unqualified "合格：X" and any other result "合格：√".
            if (StringUtils.stringisEmpty(iitem.getResult()).equals(Tal_main_Activity.def)) {
                childViewHolder.qcTwoHgTv.setText("未检验");
            } else if (StringUtils.stringisEmpty(iitem.getResult()).equals(Tal_main_Activity.unqualified)) {
                childViewHolder.qcTwoHgTv.setText("合格：X");
            } else {
                childViewHolder.qcTwoHgTv.setText("合格：√");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children only display results; taps on them are not treated as selections.
        return false;
    }

    /**
     * Holds the group row's text views for one bind; it is not kept between calls.
     */
    private class GroupViewHolder {
        TextView tvNumber;
        TextView qcTwoTvTime;
        TextView qcTwoBiaoqianTv;
        TextView qcTwoJianyanTv;
        TextView qcTwoZhiliaTv;
        TextView qcTwoGongxuTv;
        TextView qcTwoLpTv;
        TextView qcTwoCpTv;
        TextView qcTwoFpTv;
    }

    private class ChildViewHolder {
        TextView qcTwoXmTv;
        TextView qcTwoZbTv;
        TextView qcTwoJianczTv;
        TextView qcTwoHgTv;
    }
}
