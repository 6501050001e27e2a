-- Stand-in server tables and seed rows for receipts, deliveries and stock counts (see ReceiptActions).
-- Purchase orders (Io sheets): a header per order with its supplier; its lines with the ordered quantity, the location the
-- goods go to and what has been received so far. State '0' open, '1' fully received.
CREATE TABLE PurOrder (SheetID VARCHAR(20) PRIMARY KEY, UnitID VARCHAR(20), SheetDate VARCHAR(20), State VARCHAR(1));
CREATE TABLE PurOrderItem (SheetID VARCHAR(20), SNID VARCHAR(10), GoodsID VARCHAR(20), BaseID VARCHAR(20), Qua DECIMAL(18, 4),
    RecQua DECIMAL(18, 4), Remark1 VARCHAR(100), PRIMARY KEY (SheetID, SNID));
-- Receipts (Im_Upload): a header per upload and one row per received label or goods line.
CREATE TABLE Receipt (SheetID VARCHAR(20) PRIMARY KEY, UnitID VARCHAR(20), UserCode VARCHAR(20), CompID VARCHAR(20),
    WorkTime VARCHAR(20), Remark VARCHAR(200), MadeAt TIMESTAMP);
CREATE TABLE ReceiptItem (SheetID VARCHAR(20), GoodsID VARCHAR(20), BarCode VARCHAR(40), BatNo VARCHAR(40), BaseID VARCHAR(20),
    Qua DECIMAL(18, 4), OrderSheetID VARCHAR(20), OrderSNID VARCHAR(10));
-- Stock counts by location (Inv_Upload): a header per upload and the counted rows.
CREATE TABLE StockCount (SheetID VARCHAR(20) PRIMARY KEY, UserCode VARCHAR(20), CompID VARCHAR(20), WorkTime VARCHAR(20),
    Remark VARCHAR(200), MadeAt TIMESTAMP);
CREATE TABLE StockCountItem (SheetID VARCHAR(20), GoodsID VARCHAR(20), BarCode VARCHAR(40), BatNo VARCHAR(40), BaseID VARCHAR(20),
    Qua DECIMAL(18, 4));
-- RFID count sheets for small items: one per location, its goods lines, and every tag counted on it (once each).
CREATE TABLE RfidCount (SheetID VARCHAR(20) PRIMARY KEY, BaseID VARCHAR(20), State VARCHAR(1));
CREATE TABLE RfidCountLine (SheetID VARCHAR(20), SNID VARCHAR(10), GoodsID VARCHAR(20), PRIMARY KEY (SheetID, SNID));
CREATE TABLE RfidCountItem (SheetID VARCHAR(20), SNID VARCHAR(10), BarCode VARCHAR(40), GoodsID VARCHAR(20), BatNo VARCHAR(40),
    BaseID VARCHAR(20), Qua DECIMAL(18, 4), UserCode VARCHAR(20), Remark VARCHAR(200), PRIMARY KEY (SheetID, BarCode));
-- Tags whose EPC is not the label code itself (a short number): EPC as the reader reports it -> label.
CREATE TABLE RfidTag (EPC VARCHAR(40) PRIMARY KEY, BarCode VARCHAR(40));
-- Seed: two open purchase orders, new labels a supplier sent with the goods (State '1': not yet received; '0' in stock),
-- small-item labels with RFID tags at location L0102 and an open RFID count sheet there.
INSERT INTO PurOrder VALUES ('IO0001', 'S01', '2026-12-01', '0'), ('IO0002', 'S02', '2026-12-02', '0');
INSERT INTO PurOrderItem VALUES ('IO0001', '1', 'G001', 'L0101', 200, 0, '急用'), ('IO0001', '2', 'G003', 'L0201', 20, 0, ''),
    ('IO0002', '1', 'G002', 'L0102', 100, 0, ''), ('IO0002', '2', 'G004', 'L0201', 5, 0, '');
INSERT INTO BarCode (BarCode, GoodsID, BatNo, Qua, UQua, MkSheetID, MakingID, BaseID, State) VALUES
    ('RN001', 'G001', 'B20261210', 100, 100, '', '', '', '1'), ('RN002', 'G001', 'B20261210', 100, 100, '', '', '', '1'),
    ('RN003', 'G003', 'B20261211', 10, 10, '', '', '', '1'),
    ('RC001', 'G002', 'B20261205', 100, 100, '', '', 'L0102', '0'), ('RC002', 'G002', 'B20261205', 100, 100, '', '', 'L0102', '0'),
    ('RC003', 'G002', 'B20261205', 100, 100, '', '', 'L0102', '0');
INSERT INTO Stock VALUES ('G002', 'L0102', 'B20261205', 300);
INSERT INTO RfidCount VALUES ('RP0001', 'L0102', '0');
INSERT INTO RfidCountLine VALUES ('RP0001', '1', 'G002');
INSERT INTO RfidTag VALUES ('7001', 'RC003');
