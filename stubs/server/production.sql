-- Stand-in server tables and seed rows for production and shipping (see ProductionActions).
-- Work places where material is fed; making orders, their tasks per work place and their bill of materials.
CREATE TABLE WorkPlace (PlaceID VARCHAR(20) PRIMARY KEY, PlaceName VARCHAR(50));
CREATE TABLE MkSheet (MkSheetID VARCHAR(40) PRIMARY KEY, GoodsID VARCHAR(20), Qua DECIMAL(18, 4), State VARCHAR(1));
CREATE TABLE MkTask (TaskID VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), WorkID VARCHAR(20), PlaceID VARCHAR(20));
CREATE TABLE MkBom (MkSheetID VARCHAR(40), MaterialID VARCHAR(20), Qua DECIMAL(18, 4), FedQua DECIMAL(18, 4), PRIMARY KEY (MkSheetID, MaterialID));
-- Material fed into a product (GdsBarCode: the product's label) under a feeding sheet.
CREATE TABLE FeesIn (FeesID INT IDENTITY PRIMARY KEY, FeesSheetID VARCHAR(40), MkSheetID VARCHAR(40), TaskID VARCHAR(40),
    GdsBarCode VARCHAR(40), GoodsID VARCHAR(20), WorkID VARCHAR(20), PlaceID VARCHAR(20), MaterialBarCode VARCHAR(40),
    MaterialID VARCHAR(20), FeesInQua DECIMAL(18, 4), ItemRemark VARCHAR(200), UserCode VARCHAR(20), FeesTime TIMESTAMP);
-- Remaining-quantity changes of labels, and quantities moved from one label to another.
CREATE TABLE LabelQuaChange (ChangeID INT IDENTITY PRIMARY KEY, ChangeSheetID VARCHAR(40), BarCode VARCHAR(40),
    OldUQua DECIMAL(18, 4), NewUQua DECIMAL(18, 4), UserCode VARCHAR(20), ChangeTime TIMESTAMP);
CREATE TABLE MaterialMove (MoveID INT IDENTITY PRIMARY KEY, MoveSheetID VARCHAR(40), SrcBarCode VARCHAR(40), DstBarCode VARCHAR(40),
    MoveQua DECIMAL(18, 4), UserCode VARCHAR(20), WorkTime VARCHAR(20));
-- Outsourcing plan lines (a making order's process done by a supplier) and the send-out sheets against them.
CREATE TABLE OspPlan (PlItemID VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), WorkID VARCHAR(20), SupplierID VARCHAR(20),
    Qua DECIMAL(18, 4), SentQua DECIMAL(18, 4));
CREATE TABLE OspSendOut (ItemID INT IDENTITY PRIMARY KEY, SendSheetID VARCHAR(40), PlItemID VARCHAR(40), BarCode VARCHAR(40),
    GoodsID VARCHAR(20), BatNo VARCHAR(40), WorkID VARCHAR(20), SupplierID VARCHAR(20), Qua DECIMAL(18, 4), Remark VARCHAR(200),
    SheetRemark VARCHAR(200), UserCode VARCHAR(20), SendTime TIMESTAMP);
-- Sheet numbers of this area's uploads.
CREATE SEQUENCE ProductionSheetNo START WITH 1;

INSERT INTO Goods VALUES ('P001', 'DJ-10', '电机总成', 'Y90-A', '台', '6902000000017', '', 1),
    ('P101', 'DZ-11', '定子', 'Y90', '个', '6902000000024', '', 1),
    ('P102', 'ZZ-12', '转子', 'Y90', '个', '6902000000031', '', 1),
    ('P103', 'ZC-13', '轴承', '6205', '个', '6902000000048', '', 1);
INSERT INTO WorkingProcedure VALUES ('W11', '电镀', 'C02');
-- PP001/PP002: product labels of making order MK101; PM…: material labels (PM002 part used, PM004 used up).
INSERT INTO BarCode VALUES ('PP001', 'P001', 'PB010', 10, 10, 'MK101', 'MID101', 'L0101', '0'),
    ('PP002', 'P001', 'PB011', 10, 10, 'MK101', 'MID101', 'L0101', '0'),
    ('PM001', 'P101', 'PB001', 100, 100, 'MK901', 'MID901', 'L0101', '0'),
    ('PM002', 'P102', 'PB002', 100, 40, 'MK901', 'MID901', 'L0101', '0'),
    ('PM003', 'P102', 'PB003', 80, 80, 'MK901', 'MID901', 'L0101', '0'),
    ('PM004', 'P103', 'PB004', 200, 0, 'MK901', 'MID901', 'L0102', '0'),
    ('PM005', 'P101', 'PB005', 50, 50, 'MK901', 'MID901', 'L0101', '0');
INSERT INTO WorkPlace VALUES ('WP01', '装配一号工位'), ('WP02', '装配二号工位');
INSERT INTO MkSheet VALUES ('MK101', 'P001', 20, '0');
INSERT INTO MkTask VALUES ('T101', 'MK101', 'W02', 'WP01');
INSERT INTO MkBom VALUES ('MK101', 'P101', 20, 0), ('MK101', 'P102', 20, 0);
INSERT INTO OspPlan VALUES ('PL101', 'MK101', 'W11', 'S02', 20, 0), ('PL102', 'MK101', 'W01', 'S02', 20, 0);
INSERT INTO ModuleAction VALUES ('PDA_ProcessFlow_FeesIn', 'PDA_ProcessFlow_FeesIn_Upload'),
    ('PDA_Base_Allowance_Modify', 'ModifyBarCodeUQua_ModifyUQua'), ('PDA_Base_MoveMaterial', 'MoveMaterial_UploadByEnt'),
    ('PDA_OSP_SendOut', 'PDA_OSP_SendOut_Upload');
