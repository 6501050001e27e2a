-- Stand-in server tables and seed rows for the menu screens' queries and labels (see QueryActions).
-- Making sheets and the progress of each of their processes (生产进度查询).
CREATE TABLE ProProgressSheet (MkSheetID VARCHAR(40) PRIMARY KEY, MakingID VARCHAR(40), GoodsID VARCHAR(20), MkState VARCHAR(20),
    BeginDate VARCHAR(20), EndDate VARCHAR(20), WQua DECIMAL(18, 4));
CREATE TABLE ProProgressWork (MkSheetID VARCHAR(40), Seq INT, WorkID VARCHAR(20), WQua DECIMAL(18, 4), Qua DECIMAL(18, 4),
    CpQua DECIMAL(18, 4), InfQua DECIMAL(18, 4), WBadQua DECIMAL(18, 4), MBadQua DECIMAL(18, 4), BeginDate VARCHAR(20), EndDate VARCHAR(20),
    PRIMARY KEY (MkSheetID, Seq));
-- Stock in/out history per goods, location and batch (R9库存查询 进出明细); positive Qua is in, negative out.
CREATE TABLE StockFlow (FlowID INT IDENTITY PRIMARY KEY, SheetDate VARCHAR(20), SheetCode VARCHAR(40), GoodsID VARCHAR(20),
    BaseID VARCHAR(20), BatNo VARCHAR(40), Qua DECIMAL(18, 4));
-- Logistics (RFID) cards of the making sheets; an empty card has no MkSheetID (调拨卡).
CREATE TABLE McCard (CardNo VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), MakingID VARCHAR(40), GoodsID VARCHAR(20), WorkID VARCHAR(20),
    Qua DECIMAL(18, 4));
-- Label fields of the label create/bind screen, and the numbers of new labels.
ALTER TABLE BarCode ADD COLUMN IF NOT EXISTS BloomBatNo VARCHAR(40);
ALTER TABLE BarCode ADD COLUMN IF NOT EXISTS ExtendSerialNo VARCHAR(40);
ALTER TABLE BarCode ADD COLUMN IF NOT EXISTS SupplierID VARCHAR(20);
CREATE SEQUENCE QueryLabelNo START WITH 9001;
-- The locations' numeric ids, as the warehouse stock query sends them.
ALTER TABLE Base ADD COLUMN IF NOT EXISTS BaseNo INT;
UPDATE Base SET BaseNo = 101 WHERE BaseID = 'L0101';
UPDATE Base SET BaseNo = 102 WHERE BaseID = 'L0102';
UPDATE Base SET BaseNo = 201 WHERE BaseID = 'L0201';
INSERT INTO ProProgressSheet VALUES ('MK001', 'MID001', 'G001', '生产中', '2026-12-01', '2026-12-20', 1000),
    ('MK002', 'MID002', 'G004', '已完工', '2026-11-20', '2026-12-05', 10);
INSERT INTO ProProgressWork VALUES ('MK001', 1, 'W01', 1000, 900, 880, 10, 6, 4, '2026-12-01', '2026-12-10'),
    ('MK001', 2, 'W02', 1000, 800, 790, 5, 5, 0, '2026-12-05', '2026-12-15'),
    ('MK001', 3, 'W03', 1000, 300, 300, 0, 0, 0, '2026-12-10', '2026-12-20'),
    ('MK002', 1, 'W02', 10, 10, 10, 0, 0, 0, '2026-11-20', '2026-12-01'),
    ('MK002', 2, 'W03', 10, 10, 10, 0, 0, 0, '2026-12-01', '2026-12-05');
INSERT INTO StockFlow (SheetDate, SheetCode, GoodsID, BaseID, BatNo, Qua) VALUES
    ('2026-12-01', '采购入库 PI0001', 'G001', 'L0101', 'B20261201', 600),
    ('2026-12-03', '生产领料 PO0001', 'G001', 'L0101', 'B20261201', -100),
    ('2026-12-02', '采购入库 PI0002', 'G001', 'L0101', 'B20261202', 300),
    ('2026-12-01', '采购入库 PI0001', 'G002', 'L0102', 'B20261201', 400),
    ('2026-12-03', '采购入库 PI0003', 'G003', 'L0201', 'B20261203', 50),
    ('2026-12-04', '完工入库 PS0001', 'G004', 'L0201', 'B20261204', 10);
INSERT INTO McCard VALUES ('MC0001', 'MK001', 'MID001', 'G001', 'W02', 100), ('MC0002', NULL, NULL, NULL, NULL, NULL),
    ('MC0003', 'MK002', 'MID002', 'G004', 'W03', 10), ('MC0004', NULL, NULL, NULL, NULL, NULL);
