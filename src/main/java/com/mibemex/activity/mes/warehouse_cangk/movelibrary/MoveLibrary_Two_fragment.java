/*
 * Shows the current user's locally stored MoveLibrary records as a list, newest first, and lets
 * each row be deleted or have its quantity and batch number edited. The query runs off the main
 * thread with RxJava, and the LoadSir callbacks switch between the empty, loading, error and
 * success views. The list2_tag field is shared: the adapter is built on it, the row numbering
 * reads its size, and the delete handler looks up rows in it. Every change calls initData, which
 * refreshes the commit state and reloads the list, so the screen always reflects the database.
 */
package com.mibemex.activity.mes.warehouse_cangk.movelibrary;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.mibemex.db.SystemFields;
import com.mibemex.model.MoveLibrary;
import com.mibemex.netutils.BaseFragment.BaseListViewFragment;
import com.mibemex.netutils.CallBack.EmptyCallback;
import com.mibemex.netutils.CallBack.ErrorCallback;
import com.mibemex.netutils.CallBack.LoadingCallback;
import com.mibemex.netutils.MsgUtil;
import com.mibemex.netutils.StringUtils;
import com.mibemex.netutils.UIUtils;
import com.mibemex.netutils.xViewHolder.ViewHolder;
import com.mibemex.tool.DialogController;
import com.mibemex.tool.DialogUtil;
import com.dorlania.R;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoveLibrary_Two_fragment extends BaseListViewFragment {

    /**
     * Holds the rows shown by the adapter. It is replaced, not refilled, on each load, so
     * numbering and deletion work on the latest result.
     */
    public List<MoveLibrary> list2_tag = new ArrayList<>();
    private Subscription subscription;

    @Override
    protected <T> void convertList(ViewHolder holder, int position, T t) {
        final MoveLibrary moveLibrary = (MoveLibrary) t;
        holder.setText(R.id.tv_barcode, moveLibrary.getBarCode());
        holder.setText(R.id.tv_goodsid, moveLibrary.getGoodsID());

        holder.setText(R.id.tv_goodsname, moveLibrary.getGdsName());
        holder.setText(R.id.tv_sheetid, moveLibrary.getBatNo());
        holder.setText(R.id.tv_qua, moveLibrary.getQua());
        holder.setText(R.id.tv_unit, moveLibrary.getUnit());//单位
        holder.setText(R.id.tv_time, moveLibrary.getDataTime());

        // Numbers count down so the newest row carries the highest number. With 5 rows, position 0
        // shows "5" and position 4 shows "1", which matches the "id desc" order of the load.
        holder.setText(R.id.marke_tv_number, "" + (list2_tag.size() - position));// 编号

        holder.getButton(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeNumber(position, moveLibrary);
            }
        });

    }

    /**
     * Opens a dialog for one row: the left button deletes it, the right button saves the edited
     * quantity and batch number, and the centre button only closes the dialog.
     */
    private void changeNumber(final int position, final MoveLibrary moveLibrary) {
        final String uuid = moveLibrary.getUUID();
        final String resBatNo = moveLibrary.getBatNo();
        DialogUtil.showDialogliterals(getActivity(), "删除", "取消", "修改", new DialogUtil.OnDialogEditClick() {
            @Override
            public void onLeftClick(DialogController leftclick) {

                try {
                    // Deletes by the uuid of the row now at this position in list2_tag. The reload
                    // that follows rebuilds list2_tag so positions match the database again.
                    DataSupport.deleteAll(MoveLibrary.class, "uuid=?", list2_tag.get(position).getUUID());
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    leftclick.cancel();
                }
            }

            @Override
            public void onRightClick(DialogController rightclick) {

                try {
                    String Qua = ((EditText) rightclick.getText(R.id.tv_marketThree_num)).getText().toString();

                    String BatNo = ((EditText) rightclick.getText(R.id.tv_marketThree_base)).getText().toString();
                    Class<MoveLibrary> clazz = MoveLibrary.class;

                    // Checks the entered batch against the old one and against the current user's
                    // other records. A true result is treated as a clash, and nothing is written.
                    boolean isBatNo = UIUtils.checkBatNo(resBatNo, BatNo,
                            clazz, "BatNo=? and usercode=?", StringUtils.stringisEmpty(BatNo), SystemFields.sysCurrentUsers.get_UserCode());

                    if (!isBatNo) {
                        ContentValues contentValuesExItem = new ContentValues();
                        contentValuesExItem.put("qua", Qua);
                        contentValuesExItem.put("batno", BatNo);
                        // updateAll returns how many rows matched the uuid, so 0 means the record
                        // no longer exists and leads to the failure alert.
                        int blnitem = DataSupport.updateAll(clazz, contentValuesExItem, "uuid=?", uuid);
                        if (blnitem > 0) {
                            MsgUtil.alert("修改成功！");
                            initData();
                        } else {
                            MsgUtil.alert("修改失败！");
                        }
                    } else {
                        MsgUtil.alert("已存在相同的批号 " + BatNo + " 修改失败!");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    rightclick.cancel();
                } finally {
                    // The dialog is closed in every outcome, whether the save succeeded, failed or
                    // threw.
                    rightclick.cancel();
                }
            }

            @Override
            public void onView(DialogController controller, View center) {
                controller.setText(R.id.tv_marketThreeph, moveLibrary.getBarCode());//条码

                controller.setText(R.id.tv_marketThreetag, moveLibrary.getGoodsID());//标签
                controller.setText(R.id.tv_marketthreename, moveLibrary.getGdsName());//品名
                controller.setText(R.id.tv_marketThreepeople, moveLibrary.getUserName());//操作人姓名
                controller.setText(R.id.tv_marketThreetime, "" + moveLibrary.getDataTime());//操作时间
                controller.setText(R.id.tv_marketThreeUnit, "" + moveLibrary.getUnit());//单位
                // The quantity text is preselected so that typing replaces it instead of appending
                // to it.
                controller.setTextEdit(R.id.tv_marketThree_num, "" + moveLibrary.getQua()).selectAll();//数量
                controller.setText(R.id.tv_5, "");
                // Passes the record's result flag and the batch field to UIUtils.isGoods before
                // the field is filled with the stored batch number.
                UIUtils.isGoods(moveLibrary.getResultFlag(), center.findViewById(R.id.tv_marketThree_base));
                controller.setTextEdit(R.id.tv_marketThree_base, moveLibrary.getBatNo()).setHint("输入批号");//批号

            }

            @Override
            public void onCenterClick(DialogController controller, String edittext) {
                controller.cancel();
            }
        }).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapter(list2_tag, R.layout.move_library_items);
    }

    @Override
    protected void initData() {
        // Refreshes the commit state before loading, so the submit control follows the local
        // record count after every delete or edit.
        isShowCommit();

        insertData();
    }

    @Override
    protected Object getLoadView() {
        return viewRoot;
    }

    private void insertData() {
        // Counting first lets an empty table show the empty view straight away, without starting
        // the background query.
        int countnum = DataSupport.where("usercode=?", SystemFields.sysCurrentUsers.get_UserCode()).count(MoveLibrary.class);
        if (countnum == 0) {
            loadService.showCallback(EmptyCallback.class);
        } else {
            loadService.showCallback(LoadingCallback.class);
            // The query runs on the io scheduler and its result is delivered on the main thread,
            // where the views may be touched. A database exception reaches onError and shows the
            // error view with its message.
            subscription = Observable.create(new Observable.OnSubscribe<List<MoveLibrary>>() {
                @Override
                public void call(Subscriber<? super List<MoveLibrary>> subscriber) {
                    try {
                        List<MoveLibrary> groundings =

                                DataSupport.where("usercode=?", SystemFields.sysCurrentUsers.get_UserCode()).order("id desc").find(MoveLibrary.class);
                        subscriber.onNext(groundings);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<MoveLibrary>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            loadService.showCallback(ErrorCallback.class);
                            DialogUtil.ShowAlertDialogErr(getActivity(), throwable.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(List<MoveLibrary> groundings) {
                            loadService.showCallback(SuccessCallback.class);
                            // Swaps in the new list before notifying the adapter, so the numbering
                            // in convertList uses the new size.
                            list2_tag = groundings;
                            notifyDataList(list2_tag);
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending query so it cannot deliver results to a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads each time the fragment becomes visible again, picking up records changed on
        // other tabs.
        if (!hidden) {
            initData();
        }
    }
}
