-- Stand-in server tables and seed rows for equipment checks and resource states (see EquipmentActions).
-- Resource types, resources (machines, lines) with their default spot-check, upkeep and repair plans and their status.
CREATE TABLE ResType (ID VARCHAR(20) PRIMARY KEY, Name VARCHAR(50));
CREATE TABLE Resource (ResID VARCHAR(20) PRIMARY KEY, ResName VARCHAR(50), ResType VARCHAR(20), SIPlanSheetID VARCHAR(20),
    MTPlanSheetID VARCHAR(20), Status VARCHAR(10), WXPlanSheetID VARCHAR(20));
CREATE TABLE ResStatus (Code VARCHAR(10) PRIMARY KEY, Name VARCHAR(50));
-- Check plans: SheetType 10 spot check, 11 upkeep, 12 repair; their items with limits.
CREATE TABLE ChkPlan (SheetID VARCHAR(20) PRIMARY KEY, ProjectName VARCHAR(50), SheetType VARCHAR(2));
CREATE TABLE ChkPlanItem (ItemID VARCHAR(20) PRIMARY KEY, SheetID VARCHAR(20), ChkItemCode VARCHAR(20), ChkItemName VARCHAR(50),
    ChkKpiCode VARCHAR(20), ChkKpiName VARCHAR(50), LowerLimit DECIMAL(18, 4), UpperLimit DECIMAL(18, 4), StandValue VARCHAR(20),
    ChkValueFrom VARCHAR(50));
-- Repair KPIs a repair record picks from.
CREATE TABLE ChkKpi (QC_KPI_Code VARCHAR(20) PRIMARY KEY, QC_KPI_Name VARCHAR(50), ChkItemCode VARCHAR(20), ChkItemName VARCHAR(50));
-- Repair requests (ApplySheetID): State 0 open, 1 repaired.
CREATE TABLE RepairApply (ApplySheetID VARCHAR(20) PRIMARY KEY, ResID VARCHAR(20), Remark VARCHAR(200), State VARCHAR(1),
    CheckSheetID VARCHAR(20));
-- Uploaded check, upkeep and repair records, their item results and the materials used.
CREATE TABLE CheckSheet (CheckSheetID VARCHAR(20) PRIMARY KEY, SheetType VARCHAR(2), ResType VARCHAR(20), ResID VARCHAR(20),
    PlanSheetID VARCHAR(20), ApplySheetID VARCHAR(20), Operator VARCHAR(20), Remark VARCHAR(200), UploadRemark VARCHAR(200),
    MakeTime TIMESTAMP);
CREATE TABLE CheckItem (CheckSheetID VARCHAR(20), ChkItemID VARCHAR(20), ChkKpiID VARCHAR(20), ChkValue VARCHAR(50), Result VARCHAR(1),
    ItemRemark VARCHAR(200));
CREATE TABLE CheckGoods (CheckSheetID VARCHAR(20), GoodsID VARCHAR(20), Qua DECIMAL(18, 4), Price DECIMAL(18, 4));
INSERT INTO ResType VALUES ('1', '设备'), ('2', '生产线');
INSERT INTO ChkPlan VALUES ('SI001', '注塑机日常点检', '10'), ('SI002', '生产线班前点检', '10'), ('MT001', '注塑机月度保养', '11'),
    ('WX001', '注塑机故障维修', '12');
INSERT INTO ChkPlanItem VALUES ('SI001-1', 'SI001', 'CI01', '油温', 'K01', '油温(℃)', 30, 55, '45', ''),
    ('SI001-2', 'SI001', 'CI02', '液压压力', 'K02', '压力(MPa)', 10, 14, '12', ''),
    ('SI001-3', 'SI001', 'CI03', '外观', 'K03', '有无漏油', NULL, NULL, '', '有/无'),
    ('SI002-1', 'SI002', 'CI04', '传送带', 'K04', '张紧度(mm)', 5, 8, '6', ''),
    ('MT001-1', 'MT001', 'CI05', '润滑', 'K05', '加注润滑油(L)', 1, 2, '1.5', ''),
    ('MT001-2', 'MT001', 'CI06', '滤芯', 'K06', '更换滤芯', NULL, NULL, '', '是/否'),
    ('WX001-1', 'WX001', 'CI07', '加热圈', 'K07', '电阻(Ω)', 20, 30, '25', '');
INSERT INTO Resource VALUES ('M001', '1号注塑机', '1', 'SI001', 'MT001', 'RUN', 'WX001'), ('M002', '2号注塑机', '1', '', '', 'RUN', 'WX001'),
    ('R001', '冲床一号', '1', 'SI001', 'MT001', 'STOP', 'WX001'),
    ('LINE1', '装配一线', '2', 'SI002', '', 'RUN', '');
INSERT INTO ResStatus VALUES ('RUN', '运行'), ('STOP', '停机'), ('REPAIR', '维修中');
INSERT INTO ChkKpi VALUES ('K07', '电阻(Ω)', 'CI07', '加热圈'), ('K08', '绝缘电阻(MΩ)', 'CI08', '电机'), ('K09', '密封', 'CI09', '油缸');
-- RP001 is the repair request the messages screen lists (message.sql, RelationSheetID)
INSERT INTO RepairApply VALUES ('RP001', 'R001', '设备异响', '0', ''), ('RP002', 'M002', '2号注塑机加热异常', '0', '');
-- unit prices of the materials a repair or upkeep uses
ALTER TABLE Goods ADD COLUMN IF NOT EXISTS Price DECIMAL(18, 4);
UPDATE Goods SET Price = CASE GoodsID WHEN 'G001' THEN 0.2 WHEN 'G002' THEN 0.1 WHEN 'G003' THEN 35 ELSE 680 END WHERE Price IS NULL;
