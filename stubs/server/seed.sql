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
INSERT INTO UserMenu (UserCode, FmtKey, IsPrintNow) SELECT 'erp', FmtKey, IsPrintNow FROM UserMenu WHERE UserCode = 'admin';
INSERT INTO UserMenu (UserCode, FmtKey, IsPrintNow) SELECT 'r9', FmtKey, IsPrintNow FROM UserMenu WHERE UserCode = 'admin';
INSERT INTO UserLimit VALUES ('admin', 'LocaleComplete\LocaleMng'), ('admin', 'frmQC_CheckList\AddNew');
INSERT INTO WebConfig VALUES ('1', '1', '1');
INSERT INTO AppVersion VALUES ('157', '');
