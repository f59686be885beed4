-- Calendar database: fixed-date festivals by month-day. Read by DbManager to build calendar.db.
CREATE TABLE festival (date TEXT PRIMARY KEY, name TEXT);
INSERT INTO festival VALUES ('01-01', '元旦');
INSERT INTO festival VALUES ('02-14', '情人节');
INSERT INTO festival VALUES ('03-08', '妇女节');
INSERT INTO festival VALUES ('03-12', '植树节');
INSERT INTO festival VALUES ('05-01', '劳动节');
INSERT INTO festival VALUES ('05-04', '青年节');
INSERT INTO festival VALUES ('06-01', '儿童节');
INSERT INTO festival VALUES ('07-01', '建党节');
INSERT INTO festival VALUES ('08-01', '建军节');
INSERT INTO festival VALUES ('09-10', '教师节');
INSERT INTO festival VALUES ('10-01', '国庆节');
INSERT INTO festival VALUES ('12-25', '圣诞节');
