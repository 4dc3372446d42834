-- Schéma de la base de données utilisée par WrkDB
CREATE DATABASE IF NOT EXISTS demo01_BlueAndFiddlestick;
USE demo01_BlueAndFiddlestick;

CREATE TABLE IF NOT EXISTS t_chat (
    PK_Chat INT AUTO_INCREMENT PRIMARY KEY,
    Nom VARCHAR(255) NOT NULL,
    Description TEXT,
    Image BLOB NULL
);

CREATE TABLE IF NOT EXISTS tr_likeChat (
    FK_Utilisateur INT NOT NULL,
    FK_Chat INT NOT NULL,
    PRIMARY KEY (FK_Utilisateur, FK_Chat),
    FOREIGN KEY (FK_Chat) REFERENCES t_chat (PK_Chat)
);

-- 127.0.0.1 aussi : WrkDB se connecte par TCP, et avec skip-name-resolve l'hôte n'est pas 'localhost'
CREATE USER IF NOT EXISTS 'demo01_dbManager2'@'localhost' IDENTIFIED BY 'CHANGE_ME';
CREATE USER IF NOT EXISTS 'demo01_dbManager2'@'127.0.0.1' IDENTIFIED BY 'CHANGE_ME';
GRANT SELECT, INSERT ON demo01_BlueAndFiddlestick.* TO 'demo01_dbManager2'@'localhost';
GRANT SELECT, INSERT ON demo01_BlueAndFiddlestick.* TO 'demo01_dbManager2'@'127.0.0.1';
