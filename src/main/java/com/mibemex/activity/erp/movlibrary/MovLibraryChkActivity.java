/*
 * Hosts the four-page move-library check flow and passes IMEI scan results on to the hosted
 * fragments. It also drives the bottom commit tab from this user's locally stored rows of the
 * current sheet. The tab is marked checked only when at least one MovLibraryChkSheet row exists
 * for the sheet ID from Get_ID_util and the current user code.
 */
package com.mibemex.activity.erp.movlibrary;

import android.content.Intent;

import com.mibemex.db.SystemFields;
import com.mibemex.model.MovLibraryChkSheet;
import com.mibemex.netutils.APIConst;
import com.mibemex.netutils.BaseActivity.XFragmentManActivity;
import com.mibemex.netutils.BaseFragment.BaseNetFragment;
import com.mibemex.netutils.Get_ID_util;
import com.dorlania.R;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MovLibraryChkActivity extends XFragmentManActivity {

    @Override
    protected void initView() {
        super.initView();

        setmLeftBtn("返回");
        setTitle(getResources().getString(R.string.movelibraryChk));
    }

    @Override
    protected List<BaseNetFragment> getFragments() {
        // The order sets the page positions; index 3, the last one, is the upload fragment that
        // isShowCommit compares against.
        List<BaseNetFragment> list = new ArrayList<>();
        list.add(new MovLibraryChk_One_fragment());
        list.add(new MovLibraryChk_Two_fragment());
        list.add(new MovLibraryChk_Threefragment());
        list.add(new MovLibraryChk_Four_fragment());
        return list;
    }
    @Override
    public void isShowCommit() {
        super.isShowCommit();
        String usercode = SystemFields.sysCurrentUsers.get_UserCode();
        String c = "sheetid=? and usercode=?";
        // With no local sheet rows the tab is unchecked and dimmed. Otherwise its title is yellow
        // on the last page and white elsewhere; the last page is position 3 of the four that
        // getFragments builds, and a new list is built just to read its size.
        int count = DataSupport.where(c,Get_ID_util.getsetMoveLibraryChkSheetID(this,false,null),usercode).count(MovLibraryChkSheet.class);
        if(count==0){
            bottomTab.setPostionisCheck(false).settitleColor(com.selvenor.R.color.white_50_transparent);
        }else {
            if(getPosition()==getFragments().size()-1){
                bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.solid_yellow);
            }else {
                bottomTab.setPostionisCheck(true).settitleColor(com.selvenor.R.color.white);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for IMEIFLAGScan go to every hosted fragment, which is how the summary
        // fragment's IMEI scan dialog receives them.
        if(requestCode == APIConst.IMEIFLAGScan){
            if(baseNetFragments.size()>0){
                for(BaseNetFragment f:baseNetFragments){
                    f.onActivityResult(requestCode,resultCode,data);
                }
            }
        }
    }
}
