/*
 * Holds a result code, a message and a list of ResultDt rows. Each row can be tested against a
 * search string through its isMatch method. Rows carry class and item identifiers as plain
 * strings, and no setter checks what it is given.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;

import java.util.List;

public class QWaste {
    private String ResultCode;
    private String ResultMsg;
    /**
     * This stays null until setResultDt is called. The setter keeps the caller's list reference,
     * so later changes to that list show through getResultDt.
     */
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

    public void setResultDt(List<ResultDt> ResultDt) {
        this.ResultDt = ResultDt;
    }
    public List<ResultDt> getResultDt() {
        return ResultDt;
    }

    public static class ResultDt implements BaseFilter {
        private String ClassType;
        private String ClassCode;
        private String ClassName;
        private String ID;
        private String Name;

        public void setClassType(String ClassType) {
            this.ClassType = ClassType;
        }
        public String getClassType() {
            return ClassType;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }
        public String getClassCode() {
            return ClassCode;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }
        public String getClassName() {
            return ClassName;
        }

        public void setID(String ID) {
            this.ID = ID;
        }
        public String getID() {
            return ID;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
        public String getName() {
            return Name;
        }

		@Override
		public boolean isMatch(String condition, String flag) {
			if(StringUtils.stringisEmpty(getName()).contains(condition)){
				return true;					
			}
			return false;
		}
    }
}
