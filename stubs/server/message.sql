-- Stand-in server tables and seed rows for messages and operation history (see MessageActions).
CREATE TABLE Messages (MsgID INT IDENTITY PRIMARY KEY, UserCode VARCHAR(20), EventID VARCHAR(20), State VARCHAR(1),
    TopRight VARCHAR(50), BottomRight VARCHAR(20), Title1 VARCHAR(100), Title2 VARCHAR(100), Title3 VARCHAR(100), Title4 VARCHAR(100),
    MessageTextInfo VARCHAR(200), CreatedTime VARCHAR(20), ChkApplyItemID VARCHAR(40), ChkApplyBarCode VARCHAR(40), ChkApplyQua VARCHAR(20),
    ChkApplyWorkID VARCHAR(20), ChkApplyWorkName VARCHAR(50), RelationSheetID VARCHAR(40));
CREATE TABLE MenuParm (MenuKey VARCHAR(50) PRIMARY KEY, ParmTValue VARCHAR(200));
CREATE TABLE WebPage (Name VARCHAR(50) PRIMARY KEY, Title VARCHAR(50), Query VARCHAR(500));
-- which upload action writes the sheets of which menu module (operation history)
CREATE TABLE ModuleAction (ModuleKey VARCHAR(50), Action VARCHAR(60), PRIMARY KEY (ModuleKey, Action));
-- every other module of 我的 that uploads (the first four are in production.sql)
INSERT INTO ModuleAction VALUES ('PDA_Base_imSheet', 'Im_Upload'), ('PDA_Purchasing_IoChk', 'Im_Upload'), ('PDA_Purchasing_IoToIm', 'Im_Upload'),
    ('PDA_Base_imSheetCheck', 'ImSheetCheck_Upload'), ('PDA_Base_inventory', 'Inv_Upload'), ('PDA_Base_inventory_Rfid', 'PDA_Base_inventory_Rfid_Upload'),
    ('PDA_Base_Load_Check', 'Load_Upload'), ('PDA_Base_Load', 'ProLoad_Upload_JsonArg'), ('PDA_Base_Load_Red', 'ProLoad_Upload_JsonArg'),
    ('PDA_Base_LoadByNothing', 'ProLoad_Upload_JsonArg'), ('PDA_Base_LoadByNothing_Red', 'ProLoad_Upload_JsonArg'),
    ('PDA_Base_SaveSheet', 'ProSave_Upload'), ('PDA_Base_SaveSheet_4', 'ProSave_Upload'), ('PDA_Base_SaveSheet_Red', 'ProSave_Upload'),
    ('PDA_Base_grounding', 'Pa_Upload'), ('PDA_Base_MovSheet', 'MovSheet_Upload'), ('PDA_Base_MovSheetChk', 'Mov_ChkSheetUpload'),
    ('PDA_Base_MoveByStockPlace', 'uploadMovGoods'), ('PDA_BasicData_GdsInfo', 'Gds_UpdataDetail'),
    ('PDA_BasicData_ProResStatus', 'PDA_BasicData_ProResStatus_SetStatus'), ('PDA_Sales_Check', 'Ex_Upload'), ('PDA_Sales_ExByOrder', 'Eo_Upload'),
    ('PDA_Sales_PickingByOrder', 'Eo_Upload'), ('PDA_Sales_PickingCheck', 'Eo_Upload'), ('PDA_Complete_Plan', 'CW_Upload'),
    ('PDA_Complete_MakingID', 'CW_Upload'), ('PDA_Complete_BatNO', 'CW_Upload'), ('PDA_Complete_BarCode', 'CW_Upload'),
    ('PDA_Complete_MultiWork', 'MultistepRW_Upload'), ('PDA_Quality_LogisticsSave', 'QC_Upload_ForLogisticsSave'),
    ('PDA_Quality_Check_first', 'QC_UploadByEnt'), ('PDA_Quality_Check_andom', 'QC_UploadByEnt'), ('PDA_Quality_Check_end', 'QC_UploadByEnt'),
    ('PDA_Quality_Check_Environment', 'QC_UploadByEnt'), ('PDA_DeviceMng_SI', 'SpotCheck_Upload'), ('PDA_DeviceMng_MT', 'Upkeep_Upload'),
    ('PDA_DeviceMng_Repair', 'Maintain_Upload'), ('PDA_LabelMng_Split', 'PDA_LabelMng_Split_Upload'),
    ('PDA_LabelMng_MakingOrBinding', 'PDA_LabelMng_MakingOrBinding_Upload'), ('PDA_McMng_Change', 'PDA_McMng_Change_DoChange');
INSERT INTO Messages (UserCode, EventID, State, TopRight, BottomRight, Title1, Title2, Title3, Title4, MessageTextInfo, CreatedTime,
    ChkApplyItemID, ChkApplyBarCode, ChkApplyQua, ChkApplyWorkID, ChkApplyWorkName, RelationSheetID) VALUES
    ('admin', '10', '0', '待检', '首检', '螺丝M6', 'MK001', '下料', '100', '首件检验申请', '2026-12-16 08:00:00', 'CA001', 'L0001', '100', 'W01', '下料', ''),
    ('admin', '40', '0', '待检', '环检', '钢板', 'MK002', '装配', '50', '环境检验申请', '2026-12-16 09:00:00', 'CA002', 'L0004', '50', 'W02', '装配', ''),
    ('admin', 'Sys18031401', '0', '待修', '维修', '冲床一号', 'R001', '设备异响', '', '维修申请', '2026-12-16 10:00:00', '', '', '', '', '', 'RP001');
INSERT INTO MenuParm VALUES ('PDA_Boss', '/Page/Stock'), ('PDA_Business', '/Page/Labels');
INSERT INTO WebPage VALUES ('Stock', '库存分析', 'SELECT g.GdsName AS 物品, s.BaseID AS 储位, s.BatNo AS 批号, s.Qua AS 数量 FROM Stock s JOIN Goods g ON g.GoodsID = s.GoodsID ORDER BY s.GoodsID'),
    ('Labels', '标签一览', 'SELECT b.BarCode AS 标签, g.GdsName AS 物品, b.UQua AS 余量, b.BaseID AS 储位 FROM BarCode b JOIN Goods g ON g.GoodsID = b.GoodsID ORDER BY b.BarCode');
