/*
 * Filters a list of WorkingProcedure items against a search string and appends the hits, in source
 * order, to a caller-supplied result list that is never cleared here. Input that
 * RegexUtils.isEnglishAlphabet accepts is treated as pinyin and checked against each item's pinyin
 * fields in three tiers. Any other input is a plain substring test on the work name.
 */
package com.mibemex.tool.pinyin;

import android.text.TextUtils;

import com.mibemex.model.WorkingProcedure;

import java.util.List;

public class MatchUtils {
    public static void find(String inputStr, List<WorkingProcedure> old, List<WorkingProcedure> target) {

        if (RegexUtils.isEnglishAlphabet(inputStr)) {
            findByEN(inputStr, old, target);
        } else {
            findByCN(inputStr, old, target);
        }

    }

    private static void findByEN(String inputStr, List<WorkingProcedure> mBodyDatas, List<WorkingProcedure> searchResult) {
        // The query is first normalised by PinYinUtil.transformPinYin, and every tier compares
        // against searPinyin rather than the raw input; the first tier is a substring test on
        // getMatchPin.
        String searPinyin = PinYinUtil.transformPinYin(inputStr);
        final int searLength = searPinyin.length();
        for (int i = 0; i < mBodyDatas.size(); i++) {
            WorkingProcedure cityBean = mBodyDatas.get(i);
            // 如果直接包含str即可
            if (cityBean.getMatchPin().contains(searPinyin)) {
                searchResult.add(cityBean);
            } else {
                boolean isMatch = false;
                //按字查询
                for (int j = 0; j < cityBean.getNamePinyinList().size(); j++) {
                    String namePinyinPer = cityBean.getNamePinyinList().get(j);
                    if (!TextUtils.isEmpty(namePinyinPer)) { //放在主要支持中文查询
                        if (namePinyinPer.startsWith(searPinyin)) {//名字开始的可以不用验证
                            searchResult.add(cityBean);
                            isMatch = true;
                            break;
                        }
                    }
                }
                //放在主要二三个字查询 cs 返回长沙市
                if (!isMatch && !TextUtils.isEmpty(cityBean.getNamePinYin()) && cityBean.getNamePinYin().contains(searPinyin)) {
                    // Third tier, reached only when the joined pinyin contains the query. Each
                    // start index j joins the syllables from j to the end, so [chang, sha, shi]
                    // with "shashi" fails at j=0 ("changshashi") and matches at j=1; the contains
                    // check stops repeat adds when several j match.
                    for (int j = 0; j < cityBean.getNamePinyinList().size(); j++) {
                        StringBuilder sbMatch = new StringBuilder();
                        for (int k = j; k < cityBean.getNamePinyinList().size(); k++) { //取一部分进行拼接
                            sbMatch.append(cityBean.getNamePinyinList().get(k));
                        }
                        if (sbMatch.toString().startsWith(searPinyin)) { //如果符合查询规则
                            //需要验证拼接后的拼音长度有没有超过要搜索的长度
                            int length = 0;
                            for (int k = j; k < cityBean.getNamePinyinList().size(); k++) { //取一部分进行拼接
                                length += cityBean.getNamePinyinList().get(k).length();
                                if (length >= searLength) {
                                    break;
                                }
                            }
                            if (!searchResult.contains(cityBean)) {
                                searchResult.add(cityBean);
                            }
                        }
                    }
                }
            }
        }
    }


    private static void findByCN(String inputStr, List<WorkingProcedure> mBodyDatas, List<WorkingProcedure> searchResult) {
        for (int i = 0; i < mBodyDatas.size(); i++) {
            WorkingProcedure cityBean = mBodyDatas.get(i);
            // Case-sensitive substring test on the raw input; items with a null or empty work name
            // are skipped.
            if (!TextUtils.isEmpty(cityBean.getWorkName()) && cityBean.getWorkName().contains(inputStr)) {
                searchResult.add(cityBean);
            }
        }
    }
}
