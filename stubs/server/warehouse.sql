-- Stand-in server tables and seed rows for the warehouse jobs (see WarehouseActions).
-- Label states (BarCode.State): '0' in stock at BaseID, '1' made by production and not yet received, '2' out of stock.
CREATE SEQUENCE IF NOT EXISTS WhSheetNo START WITH 1001;
-- 生产入库 / 退货入库 sheets (RedBlue 0 / 1) and their labels
CREATE TABLE WhSaveSheet (SheetID VARCHAR(20) PRIMARY KEY, RedBlue VARCHAR(1), UserCode VARCHAR(20), CompID VARCHAR(20), WorkTime VARCHAR(20));
CREATE TABLE WhSaveItem (SheetID VARCHAR(20), BarCode VARCHAR(40), GoodsID VARCHAR(20), BaseID VARCHAR(20), BatNo VARCHAR(40),
    Qua DECIMAL(18, 4), SheetType VARCHAR(2), MkSheetID VARCHAR(40), Remark VARCHAR(200));
-- 生产上架: each label put onto a location
CREATE TABLE WhPutAway (BarCode VARCHAR(40), FromBaseID VARCHAR(20), ToBaseID VARCHAR(20), Qua DECIMAL(18, 4), UserCode VARCHAR(20));
-- 储位转移 sheets
CREATE TABLE WhMoveSheet (SheetID VARCHAR(20) PRIMARY KEY, BaseID VARCHAR(20), TBaseID VARCHAR(20), UserCode VARCHAR(20), Remark VARCHAR(200));
CREATE TABLE WhMoveItem (SheetID VARCHAR(20), ItemIndex INT, BarCode VARCHAR(40), GoodsID VARCHAR(20), BatNo VARCHAR(40), Qua DECIMAL(18, 4));
-- requisition orders (领料单) and their lines; LoadQua is what has been picked so far
CREATE TABLE WhMkSheet (SheetID VARCHAR(40) PRIMARY KEY, Title VARCHAR(100));
CREATE TABLE WhMkItem (SheetID VARCHAR(40), SNID INT, GoodsID VARCHAR(20), Qua DECIMAL(18, 4), LoadQua DECIMAL(18, 4), BaseID VARCHAR(20),
    CenterID VARCHAR(20), PRIMARY KEY (SheetID, SNID));
-- picking / return sheets (RedBlue 0 / 1), with or without a requisition order
CREATE TABLE WhLoadSheet (SheetID VARCHAR(20) PRIMARY KEY, RedBlue VARCHAR(1), UserCode VARCHAR(20), OperatorID VARCHAR(20), Remark VARCHAR(200));
CREATE TABLE WhLoadItem (SheetID VARCHAR(20), BarCode VARCHAR(40), MkSheetID VARCHAR(40), GoodsID VARCHAR(20), BaseID VARCHAR(20),
    BatNo VARCHAR(40), LoadQua DECIMAL(18, 4));
-- labels made by production: P0001/P0002 on production order MK101, P0003 without an order; R0001 was shipped out
INSERT INTO BarCode VALUES ('P0001', 'G004', 'B20261210', 5, 5, 'MK101', 'MID101', '', '1'),
    ('P0002', 'G004', 'B20261211', 5, 5, 'MK101', 'MID101', '', '1'),
    ('P0003', 'G003', 'B20261212', 20, 20, '', '', '', '1'),
    ('R0001', 'G002', 'B20261201', 100, 0, 'MK001', 'MID001', '', '2');
INSERT INTO WhMkSheet VALUES ('LL001', '领料单:LL001 一车间装配领料'), ('LL002', '领料单:LL002 二车间试制领料');
INSERT INTO WhMkItem VALUES ('LL001', 1, 'G001', 800, 0, 'L0101', 'C01'), ('LL001', 2, 'G002', 400, 0, 'L0102', 'C01'),
    ('LL002', 1, 'G001', 100, 0, 'L0101', 'C02');
