/*
 * Stand-in for a class of the vendor's UHF RFID device SDK (magicuhf), written for this project:
 * one tag read, its EPC and TID numbers. Only the members the app calls.
 */
package magicuhf.example.com.magicuhf;

public class readmode {

    private String EPCNo;
    private String TIDNo;

    public String getEPCNo() {
        return EPCNo;
    }

    public void setEPCNo(String EPCNo) {
        this.EPCNo = EPCNo;
    }

    public void setTIDNo(String TIDNo) {
        this.TIDNo = TIDNo;
    }
}
