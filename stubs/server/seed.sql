-- Stand-in server's seed data: the users, the machine and the menu keys each user may use.
INSERT INTO Machine VALUES ('1', 'PDA-1');
INSERT INTO Users (UserID, UserCode, UserName, PW, List_RegionID, PlaceName, PrintName, ConfigType) VALUES
    ('U1', 'admin', '管理员', '123', 'WH01', '一号仓库', 'BT-Printer', 'MES'),
    ('U2', 'erp', '仓管员', '123', 'WH01', '一号仓库', '', 'ERP'),
    ('U3', 'r9', '销售员', '123', 'WH01', '一号仓库', '', 'R9');
INSERT INTO UserMenu (UserCode, FmtKey, IsPrintNow) SELECT 'admin', X, '0' FROM (VALUES
    ('PDA_BasicData_GdsInfo'), ('PDA_BasicData_GdsStockQuery'), ('PDA_BasicData_ProResStatus'), ('PDA_Base_Allowance_Modify'),
    ('PDA_Base_grounding'), ('PDA_Base_imSheet'), ('PDA_Base_imSheetCheck'), ('PDA_Base_inventory'), ('PDA_Base_inventory_Rfid'),
    ('PDA_Base_Load'), ('PDA_Base_Load_Red'), ('PDA_Base_LoadByNothing'), ('PDA_Base_LoadByNothing_Red'), ('PDA_Base_Load_Check'),
    ('PDA_Base_MovSheet'), ('PDA_Base_MovSheetChk'), ('PDA_Base_MoveByStockPlace'), ('PDA_Base_MoveMaterial'), ('PDA_Base_SaveSheet'),
    ('PDA_Base_SaveSheet_4'), ('PDA_Base_SaveSheet_Red'), ('PDA_Base_StockQuery'), ('PDA_Boss'), ('PDA_Business'),
    ('PDA_Complete_BarCode'), ('PDA_Complete_BatNO'), ('PDA_Complete_MakingID'), ('PDA_Complete_MultiWork'), ('PDA_Complete_Plan'),
    ('PDA_DeviceMng_MT'), ('PDA_DeviceMng_Repair'), ('PDA_DeviceMng_SI'), ('PDA_LabelMng_MakingOrBinding'), ('PDA_LabelMng_Split'),
    ('PDA_McMng_Change'), ('PDA_McMng_Chk'), ('PDA_Message'), ('PDA_OSP_SendOut'), ('PDA_ProcessFlow_FeesIn'),
    ('PDA_Purchasing_IoChk'), ('PDA_Purchasing_IoToIm'), ('PDA_Quality_Check_Environment'), ('PDA_Quality_Check_andom'),
    ('PDA_Quality_Check_end'), ('PDA_Quality_Check_first'), ('PDA_Quality_LogisticsSave'), ('PDA_Query_BarCodeStatus'),
    ('PDA_Query_ProProgress'), ('PDA_Query_WarehouseStock'), ('PDA_Sales_Check'), ('PDA_Sales_ExByOrder'),
    ('PDA_Sales_PickingByOrder'), ('PDA_Sales_PickingCheck')) AS K(X);
-- 物料领用多批号报工 has print rights: its reports are printed by the server (Print)
UPDATE UserMenu SET IsPrintNow = '1' WHERE FmtKey = 'PDA_Complete_BarCode';
INSERT INTO UserMenu (UserCode, FmtKey, IsPrintNow) SELECT 'erp', FmtKey, IsPrintNow FROM UserMenu WHERE UserCode = 'admin';
INSERT INTO UserMenu (UserCode, FmtKey, IsPrintNow) SELECT 'r9', FmtKey, IsPrintNow FROM UserMenu WHERE UserCode = 'admin';
INSERT INTO UserLimit VALUES ('admin', 'LocaleComplete\LocaleMng'), ('admin', 'frmQC_CheckList\AddNew');
INSERT INTO WebConfig VALUES ('true', 'true', 'true');
INSERT INTO AppVersion (Version, Url) VALUES ('157', '/MibemexUpdate/MibemexMobileUpdate/MibemexMobileApp.apk');
INSERT INTO Region VALUES ('WH01', '一号仓库'), ('WH02', '二号仓库');
INSERT INTO Base VALUES ('L0101', 'L0101', 'A区1排', 'WH01', 'A-1'), ('L0102', 'L0102', 'A区2排', 'WH01', 'A-2'),
    ('L0201', 'L0201', 'B区1排', 'WH02', 'B-1');
INSERT INTO Goods VALUES ('G001', 'M6-01', '螺丝M6', 'M6*20', '个', '6901000000011', '盒', 100),
    ('G002', 'M6-02', '螺母M6', 'M6', '个', '6901000000028', '盒', 100),
    ('G003', 'GP-03', '钢板', '2mm', '张', '6901000000035', '', 1),
    ('G004', 'DJ-04', '电机', 'Y90', '台', '6901000000042', '', 1);
INSERT INTO BarCode VALUES ('L0001', 'G001', 'B20261201', 500, 500, 'MK001', 'MID001', 'L0101', '0'),
    ('L0002', 'G001', 'B20261202', 300, 300, 'MK001', 'MID001', 'L0101', '0'),
    ('L0003', 'G002', 'B20261201', 400, 400, 'MK001', 'MID001', 'L0102', '0'),
    ('L0004', 'G003', 'B20261203', 50, 50, 'MK002', 'MID002', 'L0201', '0'),
    ('L0005', 'G004', 'B20261204', 10, 10, 'MK002', 'MID002', 'L0201', '0');
INSERT INTO Stock VALUES ('G001', 'L0101', 'B20261201', 500), ('G001', 'L0101', 'B20261202', 300), ('G002', 'L0102', 'B20261201', 400),
    ('G003', 'L0201', 'B20261203', 50), ('G004', 'L0201', 'B20261204', 10);
INSERT INTO Unit VALUES ('S01', '华东五金供应商', 'S'), ('S02', '精工外协厂', 'S'), ('C01', '东方机电客户', 'C'), ('C02', '南方贸易客户', 'C');
INSERT INTO Employee VALUES ('E01', 'E01', '张三'), ('E02', 'E02', '李四');
INSERT INTO WorkingProcedure VALUES ('W01', '下料', 'C01'), ('W02', '装配', 'C01'), ('W03', '包装', 'C01');
