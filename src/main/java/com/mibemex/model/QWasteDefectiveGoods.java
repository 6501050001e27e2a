/*
 * Carries one defect type as name, ID and quantity strings. The three-argument constructor fills
 * all three, while the empty constructor leaves each one null for the setters.
 */
package com.mibemex.model;

/**不良品类型 模型
 *
 */
public class QWasteDefectiveGoods {
    private String TypeName;
    private String TypeID;
    private String TypeQua;//不良品数量

    public QWasteDefectiveGoods(String typeName, String typeID, String typeQua) {
        TypeName = typeName;
        TypeID = typeID;
        TypeQua = typeQua;
    }


    public QWasteDefectiveGoods() {
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }
    /**
     * The quantity is kept as text, so callers must parse it before any arithmetic.
     */
    public String getTypeQua() {
        return TypeQua;
    }

    public void setTypeQua(String typeQua) {
        TypeQua = typeQua;
    }
}
