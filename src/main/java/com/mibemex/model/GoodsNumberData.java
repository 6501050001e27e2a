/*
 * Maps rows from a raw LitePal SQL query onto this class through HappySQL.cursor2VOList and reads
 * only the first row. pingData copies that row's counts into a NubmerIm detail and sets its state
 * code by comparing them. pingDataTitle shows the counts in four TextViews of a given view and
 * returns a title built from a colon-separated string.
 */
package com.mibemex.model;

import android.view.View;
import android.widget.TextView;

import com.mibemex.activity.mes.eoout.NubmerIm;
import com.mibemex.netutils.HappySQL;
import com.dorlania.R;

import java.util.List;

import org.litepal.crud.DataSupport;

public class GoodsNumberData{

    public String exCount;
    public String state;
    public String sumPQua;
    public String qua;

    public String getState() {
        return state;
    }
    public void setState(String state) {this.state = state;    }

    public String getSumPQua() {
        return sumPQua;
    }
    public void setSumPQua(String sumQua) {this.sumPQua = sumQua;    }


    public String getExCount() {
        return exCount;
    }
    public void setExCount(String exCount) {this.exCount = exCount;}

    public String getQua() {
        return qua;
    }
    public void setQua(String qua) {
        this.qua = qua;
    }


    //判断明细是否完成
    public static  <T extends NubmerIm> T pingData(String sql,T imDetail){

        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql), GoodsNumberData.class);
        if (goodsList.size() > 0){
            GoodsNumberData goodsNumberData = goodsList.get(0);
            String excount = goodsNumberData.getExCount();
            String qua = goodsNumberData.getQua();

            // An empty count leaves imDetail untouched, since Float.parseFloat below would throw
            // on it. A null exCount, or a null qua after a non-empty exCount, throws
            // NullPointerException here.
            if (excount.isEmpty() || qua.isEmpty()) {
                return imDetail;
            } ;
            String state = goodsNumberData.getState();
            imDetail.setSumQuaIm(excount);
            imDetail.setQuaIm(qua);

            float exQua =Float.parseFloat(excount);
            float quaqua =Float.parseFloat(qua);

            // With exCount "5": qua "3" sets state "2"; qua "5" or "5.0" sets "0"; qua "8" sets
            // "0" only if the row's state is "2", and otherwise keeps imDetail's current state.
            if (quaqua < exQua ){
                imDetail.setStateIm("2");
            }else if (quaqua == exQua ){
                imDetail.setStateIm("0");
            }else{
                if (state.equals("2")){
                    imDetail.setStateIm("0");
                }
            }
        }else {
            // No row at all counts as done: state and sum are both set to "0", while QuaIm is left
            // as it was.
            imDetail.setStateIm("0");
            imDetail.setSumQuaIm("0");
        }

        return imDetail;
    }




    //判断主表是否完成
    public static  String pingDataTitle(String sql,String strtitle,View inflate){

        List<GoodsNumberData> goodsList = HappySQL.cursor2VOList(DataSupport.findBySQL(sql), GoodsNumberData.class);
        // The view must contain tv_total1 to tv_total4, or the setText calls fail on a null
        // lookup.
        TextView tv_total1 = (TextView) inflate.findViewById(R.id.tv_total1);
        TextView tv_total2 = (TextView) inflate.findViewById(R.id.tv_total2);
        TextView tv_total3 = (TextView) inflate.findViewById(R.id.tv_total3);
        TextView tv_total4 = (TextView) inflate.findViewById(R.id.tv_total4);
       String strTitle = "";
        if (goodsList.size() > 0){
            GoodsNumberData goodsNumberData = goodsList.get(0);

            String beginString = "";
            String goodsString = "";
            String size = "";
            if (!strtitle.isEmpty()){
                // split drops trailing empty parts, so "A:B:::" has length 2. "A:B:C:D:E" shows
                // "[A]B" and returns "[A]B\nE". "A:B" returns "[A]B" alone, because str[4] throws
                // and is caught. Without a colon, the title is "[]".
                String[] str = strtitle.split(":");
                if (str.length > 1) {
                    beginString = str[1];
                    goodsString = str[0];

                    try {
                         size = str[4];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            tv_total2.setVisibility(View.VISIBLE);
            tv_total1.setText("[" + goodsString + "]" + beginString);
            tv_total3.setText(goodsNumberData.getExCount()) ;
            // With exCount "3" and qua "10", the totals read "3" and "/10"; tv_total2 only has its
            // visibility switched.
            tv_total4.setText("/" + goodsNumberData.getQua());
            if (size.isEmpty()){
                strTitle =  "[" + goodsString + "]" + beginString;
            }else {
                strTitle =  "[" + goodsString + "]" + beginString + "\n" + size;
            }

        }else {
            tv_total2.setVisibility(View.INVISIBLE);
            tv_total1.setText("") ;
            tv_total3.setText("") ;
            tv_total4.setText("");
        }

        return strTitle;
    }


}
