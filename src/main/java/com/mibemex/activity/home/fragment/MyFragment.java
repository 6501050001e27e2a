/*
 * Shows a list of MainIcon entries loaded by Get_ID_util.getWindow and ordered by
 * PinYinUtil.getOrderCity on Sheet_Name. Tapping a row opens MenuActivity with type 12 and the
 * chosen entry. The title-bar right button opens MenuActivity with type 8. The base fragment calls
 * initView, initData and initListener to set this up.
 */
package com.mibemex.activity.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mibemex.activity.menu.MenuActivity;
import com.mibemex.adapter.MBaseAdapter;
import com.mibemex.model.MainIcon;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.tool.pinyin.PinYinUtil;
import com.mibemex.widget.MenuItem;
import com.dorlania.BuildConfig;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseNetFragment implements AdapterView.OnItemClickListener {
    private View view;
    private ListView sfw_list;

    List<MainIcon> mDestList2 = new ArrayList<>();

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.activity_my_fragment, null);
        // sfw_list must be set here, because initListener and initAdapter use it without a null
        // check.
        sfw_list = view.findViewById(R.id.fsfw_list);
        return view;
    }

    @Override
    protected void settitleColor() {

    }

    @Override
    public void onRightOnclick() {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("type", 8);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("操作记录");
        if (!BuildConfig.ENVIRONMENT) {
            setmRightBtn("");
        }
        // mDestList2 is the single source for both the rows drawn and the item picked on click, so
        // positions in both always match.
        mDestList2 = PinYinUtil.getOrderCity(Get_ID_util.getWindow(getActivity(), MainIcon.class), "Sheet_Name");
        initAdapter();
    }

    @Override
    protected void initListener() {
        super.initListener();
        sfw_list.setOnItemClickListener(this);
    }

    private myyAdapter myyAdapter;

    /**
     * On the first call the adapter is created and attached. Later calls reuse it and notify it of
     * the new list, so the scroll position and the view recycling are kept.
     */
    private void initAdapter() {
        if (myyAdapter == null) {
            myyAdapter = new myyAdapter(getActivity());
            myyAdapter.setList(mDestList2);
            sfw_list.setAdapter(myyAdapter);
        } else {
            myyAdapter.setList(mDestList2);
            myyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(getActivity(), MenuActivity.class);
        intent.putExtra("type", 12);
        // The position i indexes mDestList2 directly. Passing the entry as an extra requires
        // MainIcon to be Serializable or Parcelable.
        intent.putExtra("menuBean", mDestList2.get(i));
        startActivity(intent);
    }

    /**
     * getView reads the fragment's mDestList2 rather than the list handed to setList, so both must
     * hold the same entries.
     */
    public class myyAdapter extends MBaseAdapter {
        private ViewHolder viewHolder = null;

        public myyAdapter(Context ct) {
            super(ct);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // This is the view-holder pattern: a recycled row keeps its MenuItem lookup in its
            // tag, so findViewById runs only for newly inflated rows.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(getActivity()).inflate(R.layout.listviewmain_item, null);
                viewHolder.menuItem = view.findViewById(R.id.layoutSetComputer);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Guards against reading index i of an empty list; the row is returned without content
            // in that case.
            if (!mDestList2.isEmpty()) {
                String title = mDestList2.get(i).getSheet_Name();
                int icon = mDestList2.get(i).getSheet_Icon();
                viewHolder.menuItem.setMenuTextLeft(title);
                viewHolder.menuItem.getIconLeft().setImageResource(icon);
                // Fixes the left icon at 50 by 50, whatever the size of the drawable resource.
                viewHolder.menuItem.setIconLeftParams(50, 50);
            }
            return view;
        }

        class ViewHolder {
            MenuItem menuItem;
        }
    }
}
