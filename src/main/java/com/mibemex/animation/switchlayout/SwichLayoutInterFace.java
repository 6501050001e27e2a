/*
 * Declares hooks an implementer uses to set up enter and exit layout switches.
 */
package com.mibemex.animation.switchlayout;

public interface SwichLayoutInterFace {
	void setEnterSwichLayout();
	void setExitSwichLayout();
}
