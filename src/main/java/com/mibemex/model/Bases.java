package com.mibemex.model;

import java.util.List;

/**
 * A warehouse (BaseID/BaseName) with an optional location (RegionID/RegionName), as the server
 * replies to a location scan. The RFID location lookup wraps the rows in a "Table" list.
 */
public class Bases {
    private String BaseID;
    private String BaseName;
    private String RegionID;
    private String RegionName;
    private List<Bases> Table;

    public Bases(String baseID, String baseName) {
        BaseID = baseID;
        BaseName = baseName;
    }

    public Bases(String baseID, String baseName, String regionID, String regionName) {
        BaseID = baseID;
        BaseName = baseName;
        RegionID = regionID;
        RegionName = regionName;
    }

    public String getBaseID() {
        return BaseID;
    }

    public String getBaseName() {
        return BaseName;
    }

    public String getRegionID() {
        return RegionID;
    }

    public String getRegionName() {
        return RegionName;
    }

    public List<Bases> getTable() {
        return Table;
    }
}
