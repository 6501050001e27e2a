/*
 * Records material issue or return against a base without an order, through four fragments hosted
 * in sequence. The intent's "type" extra sets redBlue: "0" is an issue and anything else a return.
 * Every accessor and query branches on or filters by that value. The selected Base and People are
 * stored through Get_ID_util under separate keys for each mode, so issue and return selections
 * never overwrite each other. Local NomkSheet rows are always scoped to the current base ID, the
 * logged-in user code and the mode. The upload fragment reads counts, elapsed time and quantity
 * totals from those rows and clears them with deleteAll.
 */
package com.mibemex.activity.mes.noorder_exload;

import android.database.Cursor;
import android.os.Bundle;

import com.selvenor.R;
import com.mibemex.db.SystemFields;
import com.mibemex.model.Base;
import com.mibemex.model.NomkSheet;
import com.mibemex.model.People;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.DateUtils;
import com.mibemex.netutils.Get_ID_util;
import com.mibemex.netutils.HappySQL;
import com.mibemex.netutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NmarketLoadActivity extends XFragmentManActivity {
    private String userCode;
    private String redBlue = "0";//0领料 非0退料
    @Override
    protected void initView() {
        super.initView();
        setmLeftBtn("返回");
        Bundle bundle = getIntent().getExtras();
        String name = bundle.getString("name");
        // When the extra is absent the mode defaults to "0", an issue.
        redBlue = bundle.getString("type", "0");
        // The user code is read once here, and every sheet query afterwards filters by this cached
        // value.
        userCode = SystemFields.sysCurrentUsers.get_UserCode();
        setTitle(name);
    }
    public String getPeopleTitle(){
        if ("0".equals(redBlue))
            return "领料人员";
        return "退料人员";
    }

    @Override
    public void isShowCommit() {
        super.isShowCommit();
        int isCount = findSheetCount();
        // With no local rows the commit tab is unchecked and its title dimmed; with one or more it
        // is enabled and shown white.
        if (isCount == 0)
            bottomTab.setPostionisCheck(false).settitleColor(R.color.white_50_transparent);
        else
            bottomTab.setPostionisCheck(true).settitleColor(R.color.white);
    }

    public String getRedBlue(){
        return redBlue;
    }

    public Base getBase() {
        Base base;
        if ("0".equals(redBlue))
             base = Get_ID_util.getDataClass(Get_ID_util.RType.NmarketLoadActvitiy_Base, Base.class);
        else
             base = Get_ID_util.getDataClass(Get_ID_util.RType.NmarketLoadActvitiy_BackBase, Base.class);
        // Never returns null, so callers can read get_BaseID() without a null check; an empty Base
        // stands for no selection.
        if (base == null)
            base = new Base("", "");
        return base;
    }
    /**
     *setBase 空时制空
     */
    public void setBase(Base base) {
        // Passing null stores an empty Base, which clears the selection for the current mode only.
        if(base==null)
            base = new Base("", "");
        if ("0".equals(redBlue))
            Get_ID_util.setDataClass(Get_ID_util.RType.NmarketLoadActvitiy_Base, base);
        else
            Get_ID_util.setDataClass(Get_ID_util.RType.NmarketLoadActvitiy_BackBase, base);
    }

    public People getPeople() {
        People people;
           if ("0".equals(redBlue))
                people = Get_ID_util.getDataClass(Get_ID_util.RType.NmarketLoadActvitiy_People, People.class);
        else
            people = Get_ID_util.getDataClass(Get_ID_util.RType.NmarketLoadActvitiy_BAckPeople, People.class);
        // Falls back to an empty People so callers such as the upload step can read getCode()
        // without a null check.
        if (people == null)
               people = new People("", "");
        return people;
    }

    /**
     *setPeople 空时制空
     */
    public void setPeople(People people) {
        if(people==null)
            people = new People("", "");
        if ("0".equals(redBlue))
            Get_ID_util.setDataClass(Get_ID_util.RType.NmarketLoadActvitiy_People, people);
        else
            Get_ID_util.setDataClass(Get_ID_util.RType.NmarketLoadActvitiy_BAckPeople, people);
    }

    /**
     * 初始化fragment
     */
    @Override
    protected List<BaseNetFragment> getFragments() {
        List<BaseNetFragment> list = new ArrayList<>();
        //第一个fragment
        list.add(new NmarketLoadOne_fragment());
        //第二个fragment
        list.add(new NmarketLoadTwo_fragment());
         //第三个fragment
        list.add(new NmarketLoadThree_fragment());
        //第四个fragment
        list.add(new NmarketLoadFour_fragment());
        return list;
    }
    /**
     * 根据商品ID和条码查询数量
     */
    public int findGoodsSheetCount(String GoodsID, String BarCode) {
        // Counts rows matching one goods ID and barcode within the current base, user and mode,
        // for example to check whether a scanned item already exists.
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        return DataSupport.where("baseid=? and usercode=? and gdsbarcode=? and goodsid=? and redblue=?",
                BaseID, userCode, BarCode, GoodsID, redBlue).count(NomkSheet.class);
    }
    public int findSheetCount() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        return DataSupport.where("baseid=? and usercode=? and redblue=?",
                BaseID, userCode, redBlue).count(NomkSheet.class);
    }

   public List<NomkSheet> findSheet() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        // Newest rows come first because of the descending id order; findSheetDesc below applies
        // no ordering.
        return DataSupport.where("baseid=? and usercode=? and redblue=?",
                BaseID, userCode, redBlue).order("id desc").find(NomkSheet.class);
    }
    public List<NomkSheet> findSheetDesc() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        return DataSupport.where("baseid=? and usercode=? and redblue=?",
                BaseID, userCode, redBlue).find(NomkSheet.class);
    }
    public List findSheetUUID(String uuid) {
        // Matches on uuid alone, without the base, user or mode filters used by the other queries.
        return DataSupport.where("uuid=?", uuid).find(NomkSheet.class);
    }

    public String findWorkTime() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        // Takes the datetime of the first and the last matching row and lets DateUtils.getDateCha
        // compute the span between them.
        String firsttime = StringUtils.stringisEmpty(DataSupport.where("baseid=? and usercode=? and redblue=?",
                BaseID, userCode, redBlue).findFirst(NomkSheet.class).getDatetime()); //第一条数据时间
        String lasttime = StringUtils.stringisEmpty(DataSupport.where("baseid=? and usercode=? and redblue=?",
                BaseID, userCode, redBlue).findLast(NomkSheet.class).getDatetime()); //最后条数据时间
        // Returns "0" only when both timestamps are empty.
        if (firsttime.isEmpty() && lasttime.isEmpty())//有一个不为空都是有数据的
            return "0";
        else
            return DateUtils.getDateCha(firsttime, lasttime);
    }

    public String findDataQua(){
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        // Sums qua per user, username and mode. If rows carry two different usernames there are
        // two groups, and only the first group's sum is returned. For example, rows with qua 3 and
        // 5 under one username give "8".
        String sql = "select SUM(qua)as qua from NomkSheet where usercode=? and baseid=? and redblue=? group by usercode,username,redblue";
        Cursor cursor = DataSupport.findBySQL(sql, userCode, BaseID, redBlue);
        try{
            // With no matching rows moveToNext is false, so the method falls through and returns
            // "0".
            if (cursor.moveToNext() && cursor!=null){
                String qua = cursor.getString(cursor.getColumnIndex("qua"));
                if (cursor!=null)
                    cursor.close();
                return qua;
            }
        }catch (Exception e) {
            e.printStackTrace();
            if (cursor!=null)
                cursor.close();
        }
        // Closes the cursor on the paths that did not return from inside the try.
        if (cursor!=null)
            cursor.close();
        return "0";
    }

    public List findSheetSUMList() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
        // Produces one row per goods, name, unit and username combination with summed qua, mapped
        // into NomkSheet objects.
        String sql = "select SUM(qua)as qua,goodsid,gdsname,unit,username from NomkSheet where usercode=? and baseid=? and redblue=? group by goodsid,gdsname,unit,usercode,username,redblue";
        Cursor cursor = DataSupport.findBySQL(sql, userCode, BaseID, redBlue);
        List list2_tag = HappySQL.cursor2VOList(cursor, NomkSheet.class);
        return list2_tag;
    }

   public int deleteAll() {
        String BaseID = StringUtils.stringisEmpty(getBase().get_BaseID());
            // The operator is cleared before the rows are deleted; the selected base is kept.
            setPeople(null);//置空
        // Returns the number of rows removed for this base, user and mode.
        int delNum = DataSupport.deleteAll(NomkSheet.class, "baseid=? and usercode=? and redblue=?",
                BaseID, userCode,redBlue);
        return delNum;
    }

}
