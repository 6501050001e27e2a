/*
 * Base OnProcClick whose left and right handlers close the dialog through the controller and whose
 * center handler does nothing, so subclasses override only what they need.
 */
package com.mibemex.widget;

import com.mibemex.model.Packing;
import com.mibemex.tool.DialogController;

public abstract class ProcClcik<T extends Packing>  implements  OnProcClick<T> {

    @Override
    public void onLeft(T tPack, DialogController controller) {
        controller.cancel();
    }
    @Override
    public void onRight(T tPack, DialogController controller) {
          controller.cancel();
    }

    @Override
    public void onCenter(T tPack, DialogController controller) {

    }
}
