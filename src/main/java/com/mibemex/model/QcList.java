package com.mibemex.model;

import com.mibemex.activity.mes.quality_inspection_zhij.qc_utils.IQcManger;

/**
 * One page of the QC edit screen: its title and the list helper that fills and searches it.
 */
public class QcList {
    private String title;
    private IQcManger object;

    public QcList(String title, IQcManger object) {
        this.title = title;
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public IQcManger getObject() {
        return object;
    }
}
