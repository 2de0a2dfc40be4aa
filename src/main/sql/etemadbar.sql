-- The app's local database. The build turns this file into the asset db/etemadbar.db
-- (sqlite3), which driver.G copies into place on the first start.
-- State and City names are stored with Arabic yeh and Persian kaf, the form that the pickers'
-- search normalises a query to.

CREATE TABLE State (StateXID INTEGER PRIMARY KEY, StateName TEXT NOT NULL);
CREATE TABLE City (CityXID INTEGER PRIMARY KEY, CityName TEXT NOT NULL, StateXID INTEGER NOT NULL REFERENCES State(StateXID));
-- Lookup tables are read by position: column 1 is the title, column 2 the id.
CREATE TABLE VehicleCapacity (_id INTEGER PRIMARY KEY, Title TEXT NOT NULL, VehicleCapacityID INTEGER NOT NULL UNIQUE);
CREATE TABLE VehicleLoaderType (_id INTEGER PRIMARY KEY, Title TEXT NOT NULL, VehicleLoaderTypeID INTEGER NOT NULL UNIQUE);
-- The server's LoadingTypeCode of a vehicle, mapped to its capacity class and loader type.
CREATE TABLE LoadingType (LoadingTypeCode TEXT PRIMARY KEY, VehicleCapacityID INTEGER NOT NULL, VehicleLoaderTypeID INTEGER NOT NULL);
CREATE TABLE Vehicle (
    VehicleSmartNumber TEXT PRIMARY KEY, CarTag TEXT, CarTagSeries INTEGER,
    VehicleCapacityID INTEGER, VehicleCapacityName TEXT, VehicleLoaderTypeID INTEGER, VehicleLoaderTypeName TEXT,
    Width REAL, Height REAL, Capacity REAL, VIN TEXT,
    Height_136 INTEGER DEFAULT 0, Height_6 INTEGER DEFAULT 0, Height_collapse INTEGER DEFAULT 0,
    Height_roll INTEGER DEFAULT 0, Height_glass INTEGER DEFAULT 0, Height_tube INTEGER DEFAULT 0,
    Selected INTEGER DEFAULT 0);
CREATE TABLE User (
    id INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT, Family TEXT, FatherName TEXT, MelliCode TEXT,
    Mobile TEXT, MobileORG TEXT, Phone TEXT, Address TEXT, StateTitle TEXT, StateCode TEXT,
    CityTitle TEXT, CityCode TEXT, Image TEXT);
CREATE TABLE Log (id INTEGER PRIMARY KEY AUTOINCREMENT, APIVersion TEXT, ModelPhone TEXT, Log TEXT, AppCode TEXT);

INSERT INTO State VALUES
 (1,'آذربايجان شرقي'),(2,'آذربايجان غربي'),(3,'اردبيل'),(4,'اصفهان'),(5,'البرز'),(6,'ايلام'),
 (7,'بوشهر'),(8,'تهران'),(9,'چهارمحال و بختياري'),(10,'خراسان جنوبي'),(11,'خراسان رضوي'),
 (12,'خراسان شمالي'),(13,'خوزستان'),(14,'زنجان'),(15,'سمنان'),(16,'سيستان و بلوچستان'),(17,'فارس'),
 (18,'قزوين'),(19,'قم'),(20,'کردستان'),(21,'کرمان'),(22,'کرمانشاه'),(23,'کهگيلويه و بويراحمد'),
 (24,'گلستان'),(25,'گيلان'),(26,'لرستان'),(27,'مازندران'),(28,'مرکزي'),(29,'هرمزگان'),(30,'همدان'),(31,'يزد');

INSERT INTO City VALUES
 (101,'تبريز',1),(102,'مراغه',1),(103,'مرند',1),(201,'اروميه',2),(202,'خوي',2),(203,'مهاباد',2),
 (301,'اردبيل',3),(302,'پارس آباد',3),(401,'اصفهان',4),(402,'کاشان',4),(403,'نجف آباد',4),
 (501,'کرج',5),(502,'فرديس',5),(601,'ايلام',6),(602,'دهلران',6),(701,'بوشهر',7),(702,'عسلويه',7),
 (801,'تهران',8),(802,'اسلامشهر',8),(803,'ورامين',8),(901,'شهرکرد',9),(902,'بروجن',9),
 (1001,'بيرجند',10),(1002,'طبس',10),(1101,'مشهد',11),(1102,'نيشابور',11),(1103,'سبزوار',11),
 (1201,'بجنورد',12),(1202,'شيروان',12),(1301,'اهواز',13),(1302,'آبادان',13),(1303,'دزفول',13),
 (1401,'زنجان',14),(1402,'ابهر',14),(1501,'سمنان',15),(1502,'شاهرود',15),(1601,'زاهدان',16),
 (1602,'چابهار',16),(1701,'شيراز',17),(1702,'مرودشت',17),(1703,'لار',17),(1801,'قزوين',18),
 (1802,'تاکستان',18),(1901,'قم',19),(2001,'سنندج',20),(2002,'سقز',20),(2101,'کرمان',21),
 (2102,'سيرجان',21),(2103,'رفسنجان',21),(2201,'کرمانشاه',22),(2202,'اسلام آباد غرب',22),
 (2301,'ياسوج',23),(2302,'گچساران',23),(2401,'گرگان',24),(2402,'گنبد کاووس',24),(2501,'رشت',25),
 (2502,'بندر انزلي',25),(2601,'خرم آباد',26),(2602,'بروجرد',26),(2701,'ساري',27),(2702,'بابل',27),
 (2703,'آمل',27),(2801,'اراک',28),(2802,'ساوه',28),(2901,'بندرعباس',29),(2902,'قشم',29),
 (3001,'همدان',30),(3002,'ملاير',30),(3101,'يزد',31),(3102,'اردکان',31);

INSERT INTO VehicleCapacity (Title, VehicleCapacityID) VALUES
 ('وانت',1),('کامیونت 2 تا 3 تن',2),('کامیون 4 تا 5 تن',3),('کامیون تا 10 تن',4),('کامیون تا 15 تن',5),('کامیون تا 28 تن',6);

INSERT INTO VehicleLoaderType (Title, VehicleLoaderTypeID) VALUES
 ('کفی',1),('اتاقدار/ بغلدار',2),('کمپرسی',3),('نیسان وانت',4),('نیسان یخچالی',5),('مزدا وانت',6),
 ('مزدا کفی',7),('مسقف چادری',8),('یخچالدار',9),('مسقف فلزی',10),('پیکان/پراید/آریسان',11),
 ('پیکان کفی',12),('کمرشکن',13),('بونکر',14),('تانکر',15);

INSERT INTO LoadingType VALUES
 ('101',1,4),('102',1,5),('103',1,6),('104',1,7),('105',1,11),('106',1,12),
 ('201',2,1),('202',2,2),('203',2,3),('204',2,8),('205',2,10),('206',2,9),
 ('301',3,1),('302',3,2),('303',3,3),('304',3,8),('305',3,10),('306',3,9),('313',3,13),
 ('401',4,1),('402',4,2),('403',4,3),('404',4,8),('405',4,10),('406',4,9),('414',4,14),('415',4,15),
 ('501',5,1),('502',5,2),('503',5,3),('504',5,8),('505',5,10),('506',5,9),('514',5,14),('515',5,15),
 ('601',6,1),('602',6,2),('603',6,3),('604',6,8),('605',6,10),('606',6,9),('613',6,13),('614',6,14),('615',6,15);
