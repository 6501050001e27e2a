-- Stand-in server tables for printing (see PrintActions): what was printed, how and by whom.
CREATE TABLE PrintLog (PrintID INT IDENTITY PRIMARY KEY, Kind VARCHAR(10), PrintSheetID VARCHAR(40), SheetKey VARCHAR(50),
    UserCode VARCHAR(20), PrintTime TIMESTAMP, Content CLOB);
CREATE TABLE CloudPrinter (MachineCode VARCHAR(40) PRIMARY KEY, MachineKey VARCHAR(40), ClientID VARCHAR(40));
