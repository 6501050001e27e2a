/*
 * Holds a result envelope made of a result code, a message and a list of ResultDt rows. Each row
 * is a goods ID and name, shown and searched through I_DisplayContent under the flag "QcUtils"
 * only. Any other flag gives no match and empty strings.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QQualityTools {

    private String ResultCode;
    private List<ResultDt> ResultDt;
    public void setResultCode(String ResultCode) {
         this.ResultCode = ResultCode;
     }
     public String getResultCode() {
         return ResultCode;
     }

    public void setResultMsg(String ResultMsg) {
         this.ResultMsg = ResultMsg;
     }
     public String getResultMsg() {
         return ResultMsg;
     }

    private String ResultMsg;

    public void setResultDt(List<ResultDt> ResultDt) {
         this.ResultDt = ResultDt;
     }
     public List<ResultDt> getResultDt() {
         return ResultDt;
     }



    /**
     * Not static, unlike the other ResultDt classes in this package. Each row therefore holds a
     * reference to an enclosing QQualityTools and must be created from one.
     */
    public class ResultDt implements I_DisplayContent {

        private String GoodsID;
        private String GdsName;
        public void setGoodsID(String GoodsID) {
             this.GoodsID = GoodsID;
         }
         public String getGoodsID() {
             return GoodsID;
         }

        public void setGdsName(String GdsName) {
             this.GdsName = GdsName;
         }
         public String getGdsName() {
             return GdsName;
         }

        @Override
        public boolean isMatch(String condition, String flag) {

            if("QcUtils".equals(flag)){
                // Searches the ID and name joined with no separator. GoodsID "A1" with GdsName
                // "Gauge" gives "A1Gauge", so "1Ga" also matches, and a null part is joined as the
                // text "null".
                if(StringUtils.stringisEmpty(getGoodsID()+getGdsName()).contains(condition))
                    return true;
                return false;
            }
            return false;
        }

        @Override
        public String getDID(String flag) {

            if("QcUtils".equals(flag)){
                return getGoodsID();
            }
            return "";
        }

        @Override
        public String getDName(String flag) {

            if("QcUtils".equals(flag)){
                // For GoodsID "A1" and GdsName "Gauge" the label is "[A1]Gauge".
                return "["+getGoodsID()+"]"+getGdsName();
            }
            return "";
        }

        @Override
        public void setChecked(boolean isChecked) {

        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void toggle() {

        }
    }
}
