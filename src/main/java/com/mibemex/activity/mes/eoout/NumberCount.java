/*
 * Reads the first cursor row into a CusorModel and, when the target implements NubmerIm, sets the
 * target's state and summed quantity from it; the target is returned either way.
 */
package com.mibemex.activity.mes.eoout;

import android.database.Cursor;

import com.mibemex.model.CusorModel;
import com.mibemex.netutils.HappySQL;

import java.util.List;

public class NumberCount {
    public static <T> T inputCursor(Cursor cursor, T t) {

        if (t instanceof NubmerIm) {
            NubmerIm nubmerIm = (NubmerIm) t;
            List<CusorModel> list = HappySQL.cursor2VOList(cursor, CusorModel.class);
            // An empty result sets both values to "0".
            if (list.size() == 0) {
                nubmerIm.setStateIm("0");
                nubmerIm.setSumQuaIm("0");
            } else {
                CusorModel cusorModel = list.get(0);
                String excount = cusorModel.exCount;
                String sumcount = cusorModel.qua;
                int state = cusorModel.state;
                nubmerIm.setStateIm(state + "");
                // Compares qua with exCount as floats: below gives "2", equal gives "0", and above
                // keeps the row's state unless that is 2, which becomes "0". E.g. qua 5 and
                // exCount 8 give "2".
                if (Float.parseFloat(sumcount) < Float.parseFloat(excount))
                    nubmerIm.setStateIm("2");
                else if (Float.parseFloat(sumcount) == Float.parseFloat(excount))
                    nubmerIm.setStateIm("0");
                else {
                    if (state == 2)
                        nubmerIm.setStateIm("0");
                }

                nubmerIm.setSumQuaIm(excount);

            }
        }
        return t;
    }
}
