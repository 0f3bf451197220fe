-- The server's database and the session database, created anew, and the account the server uses.
DROP DATABASE IF EXISTS whdb;
CREATE DATABASE whdb;
CREATE DATABASE IF NOT EXISTS whsession;
CREATE USER IF NOT EXISTS 'wh'@'localhost' IDENTIFIED BY 'wh';
CREATE USER IF NOT EXISTS 'wh'@'127.0.0.1' IDENTIFIED BY 'wh';
GRANT ALL ON whdb.* TO 'wh'@'localhost', 'wh'@'127.0.0.1';
GRANT ALL ON whsession.* TO 'wh'@'localhost', 'wh'@'127.0.0.1';
