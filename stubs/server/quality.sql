-- Stand-in server tables and seed rows for quality checks (see QualityActions).
-- Receipts waiting for incoming inspection (收货单): lines with ordered and inspected quantities, and the labels received on each line.
CREATE TABLE QcReceipt (SheetID VARCHAR(20), SNID INT, GoodsID VARCHAR(20), Qua DECIMAL(18, 4), HasChkQua DECIMAL(18, 4),
    BatNo VARCHAR(40), DefProjectSheetID VARCHAR(20), PRIMARY KEY (SheetID, SNID));
CREATE TABLE QcReceiptLabel (SheetID VARCHAR(20), SNID INT, BarCode VARCHAR(40), Checked VARCHAR(1), PRIMARY KEY (SheetID, BarCode));
-- QC plans (检验方案) with their KPI items and limits; the measuring tools (量具) a KPI is checked with.
CREATE TABLE QcProject (QcProjectSheetID VARCHAR(20) PRIMARY KEY, QcProjectCode VARCHAR(20), QcProjectName VARCHAR(50), SheetType VARCHAR(10));
CREATE TABLE QcProjectItem (ItemsID VARCHAR(20) PRIMARY KEY, SheetID VARCHAR(20), ChkItemCode VARCHAR(20), ChkItemName VARCHAR(50),
    QC_KPI_Code VARCHAR(20), QC_KPI_Name VARCHAR(50), cStandard VARCHAR(50), LowerLimit DECIMAL(18, 4), UpperLimit DECIMAL(18, 4),
    ProjectItemRemark VARCHAR(100), KpiRemark VARCHAR(100), SupportSymbol VARCHAR(10), ToolID VARCHAR(20));
CREATE TABLE QcTool (GoodsID VARCHAR(20) PRIMARY KEY, GdsName VARCHAR(50));
-- Defect reasons (废次品原因) and concession levels (让步等级).
CREATE TABLE QcReason (ID VARCHAR(20) PRIMARY KEY, Name VARCHAR(50), ClassType VARCHAR(10), ClassCode VARCHAR(20), ClassName VARCHAR(50));
CREATE TABLE QcDvtLevel (ID INT PRIMARY KEY, Code VARCHAR(20), Content VARCHAR(50));
-- The route of each making order (its procedures), and the people of each procedure (responsible / completed-by).
CREATE TABLE QcRoute (StepID VARCHAR(40) PRIMARY KEY, MkSheetID VARCHAR(40), SNID INT, WorkID VARCHAR(20), GroupID VARCHAR(20),
    GroupName VARCHAR(50), CrafID INT, DefProjectSheetID VARCHAR(20));
CREATE TABLE QcWorkRes (WorkID VARCHAR(20), ResID VARCHAR(20), ResName VARCHAR(50), ResType INT, PRIMARY KEY (WorkID, ResID));
-- QC sheets written by the uploads, one per inspected row, and their KPI results.
CREATE TABLE QcSheet (QcSheetID VARCHAR(20) PRIMARY KEY, QcSheetType VARCHAR(5), CheckType VARCHAR(5), ScanSheetID VARCHAR(40),
    SourceSheetID VARCHAR(40), SourceSNID INT, GoodsID VARCHAR(20), WorkID VARCHAR(20), MakingID VARCHAR(40), ChkApplyItemID VARCHAR(40),
    QcProjectSheetID VARCHAR(20), CpQua DECIMAL(18, 4), InfQua DECIMAL(18, 4), BadQua DECIMAL(18, 4), RepairQua DECIMAL(18, 4),
    ReworkQua DECIMAL(18, 4), NextWorkReturnQua DECIMAL(18, 4), WBadQua DECIMAL(18, 4), MBadQua DECIMAL(18, 4), Weight DECIMAL(18, 4),
    DVTAcceptQua DECIMAL(18, 4), ReasonID VARCHAR(20), DVTLevelID VARCHAR(20), DutyEmployeeID VARCHAR(20), CpResourceID VARCHAR(20),
    BatchNo VARCHAR(40), Remark VARCHAR(200), Image CLOB, AutoID VARCHAR(60), UserCode VARCHAR(20), CompID VARCHAR(20), WorkTime VARCHAR(20),
    OpTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP, IsChecked VARCHAR(1) DEFAULT '0');
CREATE TABLE QcSheetKpi (QcSheetID VARCHAR(20), ProjectItemID VARCHAR(20), CheckValue VARCHAR(50), IsOk VARCHAR(5), cChkappCode VARCHAR(20),
    Image CLOB, Remark VARCHAR(200));

-- The names the client's own GetData queries read (QC sheet lists with their items and KPI values), over the tables above.
CREATE VIEW Shop_OutProcessQCSheet AS SELECT QcSheetID AS SheetID, OpTime AS Optime, UserCode AS Operator, IsChecked FROM QcSheet;
CREATE VIEW Shop_OutProcessQCItems AS SELECT QcSheetID AS SheetID, QcSheetID AS ItemID, CpQua + InfQua + BadQua + RepairQua + ReworkQua AS Qua,
    CpQua + InfQua + BadQua + RepairQua + ReworkQua AS CheckQua, CpQua, InfQua, BadQua, QcProjectSheetID AS QCCheckProjectID,
    CASE WHEN BadQua > 0 THEN 2 WHEN InfQua > 0 THEN 1 ELSE 0 END AS GoodsType, ReasonID, r.Name AS Reason
    FROM QcSheet LEFT JOIN QcReason r ON r.ID = QcSheet.ReasonID;
CREATE VIEW SheetGoodsSNMapping AS SELECT QcSheetID AS SheetID, ScanSheetID AS BarCode FROM QcSheet;
CREATE VIEW Shop_OutProcessQCItems_List AS SELECT k.QcSheetID AS ItemID, i.ChkItemCode AS ChkitemCode, i.QC_KPI_Code, k.CheckValue AS ChkValue, k.IsOk AS IsOK
    FROM QcSheetKpi k LEFT JOIN QcProjectItem i ON i.ItemsID = k.ProjectItemID;
CREATE VIEW QC_CheckItem AS SELECT DISTINCT ChkItemCode, ChkItemName FROM QcProjectItem;
CREATE VIEW QC_KPI AS SELECT DISTINCT QC_KPI_Code, QC_KPI_Name FROM QcProjectItem;

INSERT INTO Goods (GoodsID, GdsCode, GdsName, GdsStandard, Unit, GdsBarCode, PUnit, Ref) VALUES ('QG01', 'ZC-01', '轴承6204', '20*47*14', '个', '6901000000103', '', 1),
    ('QG02', 'DQ-02', '垫圈M6', 'M6', '个', '6901000000110', '', 1), ('QG03', 'ZJ-03', '冲压支架', '2mm', '件', '6901000000127', '', 1);
INSERT INTO BarCode (BarCode, GoodsID, BatNo, Qua, UQua, MkSheetID, MakingID, BaseID, State) VALUES ('QL001', 'QG02', 'B20261210', 100, 100, '', '', 'L0101', '0'),
    ('QL002', 'QG02', 'B20261210', 100, 100, '', '', 'L0101', '0'),
    ('QL003', 'QG02', 'B20261210', 150, 150, '', '', 'L0101', '0'),
    ('QL004', 'QG01', 'B20261211', 60, 60, '', '', 'L0101', '0'), ('QL005', 'G002', 'B20261212', 60, 60, '', '', 'L0102', '0'),
    ('QP001', 'QG03', 'P20261215', 40, 40, 'MK-Q01', 'MID-Q01', 'L0201', '0'),
    ('QP002', 'QG03', 'P20261215', 30, 30, 'MK-Q01', 'MID-Q01', 'L0201', '0');
INSERT INTO QcReceipt VALUES ('RC001', 1, 'QG02', 300, 0, 'B20261210', 'QP01'), ('RC001', 2, 'QG01', 60, 0, 'B20261211', 'QP01'),
    ('RC002', 1, 'G002', 50, 0, 'B20261212', 'QP01');
INSERT INTO QcReceiptLabel VALUES ('RC001', 1, 'QL001', '0'), ('RC001', 1, 'QL002', '0'), ('RC001', 1, 'QL003', '0'), ('RC001', 2, 'QL004', '0'),
    ('RC002', 1, 'QL005', '0');
INSERT INTO QcProject VALUES ('QP01', 'IQC-01', '来料外观尺寸检验', '1'), ('QP02', 'IPQC-01', '钢板工序检验', '2'), ('QP03', 'ENV-01', '物料环境检验', '5');
INSERT INTO QcProjectItem VALUES
    ('QI011', 'QP01', 'WG', '外观', 'WG-01', '表面无划伤', '无划伤', NULL, NULL, '目视', '', '', 'T03'),
    ('QI012', 'QP01', 'CC', '尺寸', 'CC-01', '长度(mm)', '20±0.2', 19.8, 20.2, '卡尺测量', '', '±', 'T01'),
    ('QI021', 'QP02', 'HD', '厚度', 'HD-01', '厚度(mm)', '2±0.05', 1.95, 2.05, '千分尺测量', '', '±', 'T02'),
    ('QI031', 'QP03', 'SD', '湿度', 'SD-01', '相对湿度(%)', '40-60', 40, 60, '', '', '', 'T03');
INSERT INTO QcTool VALUES ('T01', '游标卡尺'), ('T02', '千分尺'), ('T03', '目视');
INSERT INTO QcReason VALUES ('R01', '划伤', '1', 'WG', '外观不良'), ('R02', '尺寸超差', '1', 'CC', '尺寸不良'), ('R03', '来料锈蚀', '2', 'CL', '材料不良');
INSERT INTO QcDvtLevel VALUES (1, 'A', '一级让步(轻微)'), (2, 'B', '二级让步(一般)');
INSERT INTO QcRoute VALUES ('MK-Q01-1', 'MK-Q01', 1, 'W01', 'GR1', '冲压组', 10, 'QP02'), ('MK-Q01-2', 'MK-Q01', 2, 'W02', 'GR2', '装配组', 20, 'QP02');
INSERT INTO QcWorkRes VALUES ('W01', 'E01', '张三', 1), ('W02', 'E02', '李四', 1);
