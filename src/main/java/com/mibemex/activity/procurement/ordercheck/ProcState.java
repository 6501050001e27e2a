/*
 * EventBus event that carries a single boolean, fixed in the constructor and read back through
 * isState.
 */
package com.mibemex.activity.procurement.ordercheck;

/**
 * EventBus 事件: 单据状态已改变 (上传/扫描成功后发出), 订阅的页面据此在下次显示时刷新。
 */
public class ProcState {
    private boolean state;

    public ProcState(boolean state) {
        this.state = state;
    }

    public boolean isState() {
        return state;
    }
}
