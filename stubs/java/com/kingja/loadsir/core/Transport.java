// This project's stand-in for the LoadSir library (no registry serves it): lets the caller
// change a state page's views (LoadService.setCallBack).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
