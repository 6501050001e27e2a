-- Stand-in server tables and seed rows for work reports (see ReportActions).
-- Making orders (CpMkSheet, State 0 open, 1 closed) with their procedure route: one making ID (生产编号（工序）) per
-- order and procedure (CpMkWork); dispatch plans on a making ID (CpPlan); batch labels of an order (CpBatch);
-- material labels and process tags are BarCode rows carrying the order's MkSheetID.
CREATE TABLE CpMkSheet (MkSheetID VARCHAR(40) PRIMARY KEY, GoodsID VARCHAR(20), Qua DECIMAL(18, 4), State VARCHAR(1));
CREATE TABLE CpMkWork (MakingID VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), WorkID VARCHAR(20), Seq INT);
CREATE TABLE CpPlan (PlanID VARCHAR(40) PRIMARY KEY, MakingID VARCHAR(40), Qua DECIMAL(18, 4));
CREATE TABLE CpBatch (BatchID VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), BatNo VARCHAR(40), Qua DECIMAL(18, 4));
-- What each scan kind (0 material label, 1 plan, 2 making ID, 3 batch label) reports on, per procedure.
CREATE VIEW CpTarget AS
    SELECT 1 AS SheetType, p.PlanID AS ScanID, m.MkSheetID, w.MakingID, m.GoodsID, p.Qua, w.WorkID, m.State
        FROM CpPlan p JOIN CpMkWork w ON w.MakingID = p.MakingID JOIN CpMkSheet m ON m.MkSheetID = w.MkSheetID
    UNION ALL SELECT 2, w.MakingID, m.MkSheetID, w.MakingID, m.GoodsID, m.Qua, w.WorkID, m.State
        FROM CpMkSheet m JOIN CpMkWork w ON w.MkSheetID = m.MkSheetID
    UNION ALL SELECT 3, b.BatchID, m.MkSheetID, w.MakingID, m.GoodsID, b.Qua, w.WorkID, m.State
        FROM CpBatch b JOIN CpMkSheet m ON m.MkSheetID = b.MkSheetID JOIN CpMkWork w ON w.MkSheetID = m.MkSheetID
    UNION ALL SELECT 0, l.BarCode, m.MkSheetID, w.MakingID, m.GoodsID, l.UQua, w.WorkID, m.State
        FROM BarCode l JOIN CpMkSheet m ON m.MkSheetID = l.MkSheetID JOIN CpMkWork w ON w.MkSheetID = m.MkSheetID;
-- Completion sheets (报工单): one row per report of a scanned sheet at one making ID (order and procedure);
-- process tag reports are SheetType 0 (a tag is a label).
CREATE TABLE CpSheet (CpSheetID VARCHAR(40) PRIMARY KEY, SheetType INT, ScanSheetID VARCHAR(40), MkSheetID VARCHAR(40), MakingID VARCHAR(40),
    WorkID VARCHAR(20),
    CpQua DECIMAL(18, 4), InfQua DECIMAL(18, 4), ReworkQua DECIMAL(18, 4), RepairQua DECIMAL(18, 4), NextWorkReturnQua DECIMAL(18, 4),
    BadQua DECIMAL(18, 4), WBadQua DECIMAL(18, 4), MBadQua DECIMAL(18, 4), Weight DECIMAL(18, 4), ReasonID VARCHAR(20),
    UserCode VARCHAR(20), CompID VARCHAR(20), EmployeeCode VARCHAR(20), DevID VARCHAR(20), SupplierID VARCHAR(20), Remark VARCHAR(200),
    CpTime TIMESTAMP);
-- Devices a work report names; procedures done outside (MakeType 1) ask for a supplier.
CREATE TABLE CpDevice (DevID VARCHAR(20) PRIMARY KEY, DevName VARCHAR(50));
ALTER TABLE WorkingProcedure ADD COLUMN IF NOT EXISTS MakeType INT DEFAULT 0;
CREATE SEQUENCE CpSheetNo START WITH 1;
-- Defect/scrap reasons of each procedure (read by the client's own GetData query).
CREATE TABLE IF NOT EXISTS WorkProCauses (CauseCode VARCHAR(20) PRIMARY KEY, Content VARCHAR(50), Type INT, WorkID VARCHAR(20));
INSERT INTO WorkProCauses VALUES ('RC01', '尺寸超差', 0, 'W01'), ('RC02', '表面划伤', 0, 'W01'), ('RC03', '装配不良', 0, 'W02'),
    ('RC04', '材料缺陷', 0, 'W02'), ('RC09', '来料检验', 1, 'W01');
INSERT INTO WorkingProcedure (WorkID, WorkName, CenterID, MakeType) VALUES ('RW04', '电镀', 'C01', 1);
INSERT INTO CpDevice VALUES ('D01', '数控车床1号'), ('D02', '冲压机2号');
INSERT INTO CpMkSheet VALUES ('MK101', 'G001', 100, '0'), ('MK102', 'G004', 20, '1');
INSERT INTO CpMkWork VALUES ('MID101-1', 'MK101', 'W01', 1), ('MID101-2', 'MK101', 'W02', 2), ('MID101-3', 'MK101', 'W03', 3),
    ('MID101-4', 'MK101', 'RW04', 4), ('MID102-1', 'MK102', 'W02', 1);
INSERT INTO CpPlan VALUES ('PL101', 'MID101-1', 100), ('PL102', 'MID101-2', 80), ('PL103', 'MID102-1', 20);
INSERT INTO CpBatch VALUES ('BT101', 'MK101', 'B20261210', 60);
INSERT INTO BarCode VALUES ('RL001', 'G001', 'B20261210', 40, 40, 'MK101', 'MID101', 'L0101', '0'),
    ('RT001', 'G001', 'B20261211', 30, 30, 'MK101', 'MID101', 'L0101', '0'),
    ('RT002', 'G001', 'B20261212', 30, 0, 'MK101', 'MID101', 'L0101', '0');
