/*
 * Abstract base for LitePal-backed list items that can be selected and filtered by typed text. The
 * matching methods take a pipe-separated list of property names and find each public get+name
 * method by reflection. They join the String results and test whether the search condition occurs
 * in that text. isMatchPinYin also puts the stored namePinYin and matchPin text in front, while
 * isResMatch matches against the getter values alone. Selection is a Checked flag that toggle
 * flips through setChecked.
 */
package com.mibemex.model;

import com.mibemex.netutils.BaseDialog.I_DisplayContent;
import com.mibemex.netutils.BaseFilter;
import com.mibemex.netutils.StringUtils;
import com.utils.annotation.Ignore;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 汉字拼音首字母过滤
 */
public abstract class PinYinOrder extends DataSupport implements Serializable, BaseFilter, I_DisplayContent {

    /**
     * LitePal's Column(ignore = true) leaves this list out of the table, so it is not saved with
     * the row.
     */
    @Column(ignore = true)
    public ArrayList<String> namePinyinList;
    @Ignore
    public boolean isTitle;
    /**
     * 获取拼音首字母
     */
    @Ignore
    public String pinyinFirst;
    /**
     * 用于自定义标记
     */
    @Ignore
    public String matchPin = "";
    /**
     * 获取全拼
     */
    @Ignore
    public String namePinYin = "";
    @Ignore
    public String searchStr = "";
    @Ignore
    public boolean Checked = false;//选中的项

    {
        // Runs before every constructor body, so a newly built object never returns null from
        // getNamePinyinList. The getter hands out this same list, so callers add to it directly.
        namePinyinList = new ArrayList<>();
    }

    public ArrayList<String> getNamePinyinList() {
        return namePinyinList;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }

    public String getMatchPin() {
        return matchPin;
    }

    public void setMatchPin(String matchPin) {
        this.matchPin = matchPin;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }

    /**
     * 通过反射获取指定属性值
     *
     * @return
     */
    public String isCheckString(String checkString) {
        // Returns the String from the public no-argument getter named "get" + checkString; for
        // example, "GdsName" calls getGdsName(). getMethod also finds inherited public getters.
        Method m = null;
        try {
            m = this.getClass().getMethod("get" + checkString);
            String s = (String) m.invoke(this);
            return s;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached only after a missing, inaccessible or throwing getter; the stack trace is
        // printed and the empty string stands in for the value.
        return "";
    }

    @Override
    public void setChecked(boolean Checked) {
        this.Checked = Checked;
    }

    @Override
    public boolean isChecked() {
        return Checked;
    }


    @Override
    public void toggle() {
        // Goes through setChecked rather than assigning the field, so a subclass that overrides
        // setChecked also sees toggles.
        setChecked(!Checked);
    }


    /**
     * This base version matches nothing; the pinyin-aware and raw matching live in isMatchPinYin
     * and isResMatch.
     */
    @Override
    public boolean isMatch(String condition, String flag) {
        return false;
    }


    /**
     * 返回结果
     * @param condition
     * @param flag
     * @return
     */
    public boolean isMatchPinYin(String condition, String flag) {
        Method m = null;
        try {
            // The bar is escaped because split takes a regex, and a bare "|" would match the empty
            // string and split between every character. For "GoodsID|GdsName" this gives two names
            // and two getter calls.
            String[] args = flag.split("\\|");
            String params = "";
            for (int i = 0; i < args.length; i++) {
                m = this.getClass().getMethod("get" + args[i]);
                String s = (String) m.invoke(this);
                // A getter that returns null adds the four letters "null" to the text, because
                // Java string concatenation turns null into "null".
                params += s;
            }
            // namePinYin and matchPin both start as "", so they add nothing unless set. For
            // namePinYin "ABC", matchPin "" and getter text "G01Tea", the searched text is
            // "ABCG01Tea" after StringUtils.stringisEmpty.
            params = namePinYin + matchPin + params;
            params = StringUtils.stringisEmpty(params);
            // Only the condition is upper-cased in this method. A null condition throws
            // NullPointerException, which none of the catch clauses handle.
            if (params.contains(condition.toUpperCase())) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 返回结果
     * @param condition
     * @param flag
     * @return
     */
    public boolean isResMatch(String condition, String flag) {
        Method m = null;
        try {
            // Works the same way as isMatchPinYin, but without the pinyin prefix or upper-casing.
            // The getter text goes through StringUtils.clearHtmlTag and is then searched for the
            // condition exactly as given.
            String[] args = flag.split("\\|");
            String params = "";
            for (int i = 0; i < args.length; i++) {
                m = this.getClass().getMethod("get" + args[i]);
                String s = (String) m.invoke(this);
                params += s;
            }
            params = StringUtils.clearHtmlTag(params);
            if (params.contains(condition)) {
                return true;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * getDID and getDName return "" for every flag in this base class.
     */
    @Override
    public String getDID(String flag) {
        return "";
    }

    @Override
    public String getDName(String flag) {
        return "";
    }
}
