-- Stand-in server's tables (H2, in memory). Column names are the field names the client reads.
CREATE TABLE Machine (ComputerID VARCHAR(20) PRIMARY KEY, ComputerName VARCHAR(50));
CREATE TABLE Users (UserID VARCHAR(20) PRIMARY KEY, UserCode VARCHAR(20) UNIQUE, UserName VARCHAR(50), PW VARCHAR(50),
    List_RegionID VARCHAR(200), PlaceName VARCHAR(50), PrintName VARCHAR(50), ConfigType VARCHAR(10), LastIMEI VARCHAR(100));
CREATE TABLE Logins (IMEI VARCHAR(100) PRIMARY KEY, UserCode VARCHAR(20));
CREATE TABLE UserMenu (UserCode VARCHAR(20), FmtKey VARCHAR(50), IsPrintNow VARCHAR(1), PRIMARY KEY (UserCode, FmtKey));
CREATE TABLE UserLimit (UserCode VARCHAR(20), LimitKey VARCHAR(100), PRIMARY KEY (UserCode, LimitKey));
CREATE TABLE WebConfig (BatNoVisi VARCHAR(1), SearchSheetVisi VARCHAR(1), ConfirmBoxVisi VARCHAR(1));
CREATE TABLE AppVersion (Version VARCHAR(20), Url VARCHAR(200));
