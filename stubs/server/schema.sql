-- Stand-in server's tables (H2, in memory). Column names are the field names the client reads.
CREATE TABLE Machine (ComputerID VARCHAR(20) PRIMARY KEY, ComputerName VARCHAR(50));
CREATE TABLE Users (UserID VARCHAR(20) PRIMARY KEY, UserCode VARCHAR(20) UNIQUE, UserName VARCHAR(50), PW VARCHAR(50),
    List_RegionID VARCHAR(200), PlaceName VARCHAR(50), PrintName VARCHAR(50), ConfigType VARCHAR(10), LastIMEI VARCHAR(100));
CREATE TABLE Logins (IMEI VARCHAR(100) PRIMARY KEY, UserCode VARCHAR(20));
CREATE TABLE UserMenu (UserCode VARCHAR(20), FmtKey VARCHAR(50), IsPrintNow VARCHAR(1), PRIMARY KEY (UserCode, FmtKey));
CREATE TABLE UserLimit (UserCode VARCHAR(20), LimitKey VARCHAR(100), PRIMARY KEY (UserCode, LimitKey));
-- the client reads these with Gson into booleans: "true" is on
CREATE TABLE WebConfig (BatNoVisi VARCHAR(5), SearchSheetVisi VARCHAR(5), ConfirmBoxVisi VARCHAR(5));
CREATE TABLE AppVersion (Version VARCHAR(20), Url VARCHAR(200), Apk BLOB);
-- Shared master data every job scans: warehouses (regions), locations (bases), goods, labels, stock,
-- suppliers and customers, employees, work procedures.
CREATE TABLE Region (RegionID VARCHAR(20) PRIMARY KEY, RegionName VARCHAR(50));
CREATE TABLE Base (BaseID VARCHAR(20) PRIMARY KEY, BaseCode VARCHAR(20), BaseName VARCHAR(50), RegionID VARCHAR(20), Position VARCHAR(50));
CREATE TABLE Goods (GoodsID VARCHAR(20) PRIMARY KEY, GdsCode VARCHAR(20), GdsName VARCHAR(50), GdsStandard VARCHAR(50), Unit VARCHAR(10),
    GdsBarCode VARCHAR(40), PUnit VARCHAR(10), Ref DECIMAL(18, 4));
CREATE TABLE BarCode (BarCode VARCHAR(40) PRIMARY KEY, GoodsID VARCHAR(20), BatNo VARCHAR(40), Qua DECIMAL(18, 4), UQua DECIMAL(18, 4),
    MkSheetID VARCHAR(40), MakingID VARCHAR(40), BaseID VARCHAR(20), State VARCHAR(10));
CREATE TABLE Stock (GoodsID VARCHAR(20), BaseID VARCHAR(20), BatNo VARCHAR(40), Qua DECIMAL(18, 4), PRIMARY KEY (GoodsID, BaseID, BatNo));
CREATE TABLE Unit (UnitID VARCHAR(20) PRIMARY KEY, UnitName VARCHAR(50), UnitType VARCHAR(1));
CREATE TABLE Employee (EmployeeID VARCHAR(20) PRIMARY KEY, Code VARCHAR(20), Name VARCHAR(50));
CREATE TABLE WorkingProcedure (WorkID VARCHAR(20) PRIMARY KEY, WorkName VARCHAR(50), CenterID VARCHAR(20));
-- Every upload the server accepts, for history and printing: what was sent, by whom, when, under which sheet.
CREATE TABLE Operation (OpID INT IDENTITY PRIMARY KEY, Action VARCHAR(60), UserCode VARCHAR(20), OpTime TIMESTAMP,
    PrintSheetID VARCHAR(40), Content CLOB);
-- What clients sent to the WebSocket endpoint.
CREATE TABLE SocketMessage (MsgID INT IDENTITY PRIMARY KEY, Received TIMESTAMP, Content VARCHAR(500));
