package com.dradeza.sdk;

/**
 * ESC/POS 指令
 */
public class PrinterCommand {

    /** ESC @：初始化打印机 */
    public static byte[] POS_Set_PrtInit() {
        return new byte[]{0x1B, 0x40};
    }

    /** GS L nL nH：左边距，单位为点 */
    public static byte[] POS_Set_LeftBrace(int left) {
        return new byte[]{0x1D, 0x4C, (byte) (left & 0xFF), (byte) ((left >> 8) & 0xFF)};
    }

    /** LF：打印并换行 */
    public static byte[] POS_Set_LF() {
        return new byte[]{0x0A};
    }

    /** ESC J n：打印并走纸 n 个单位 */
    public static byte[] POS_Set_PrtAndFeedPaper(int feed) {
        return new byte[]{0x1B, 0x4A, (byte) feed};
    }

    /** ESC 3 n：行间距 n 个单位 */
    public static byte[] POS_Set_LineSpace(int space) {
        return new byte[]{0x1B, 0x33, (byte) space};
    }

    /** GS V m：切纸，0 全切，1 半切 */
    public static byte[] POS_Set_Cut(int cut) {
        return new byte[]{0x1D, 0x56, (byte) cut};
    }
}
