-- Tables of the configuration database that setting.txt names, read by the login of dlgKoneksi.
-- level 0 is the administrator; any other level is an instansi, named in masterinstansi by tipe.
-- password holds a salted hash, "salt:hash" in hex, as dlgKoneksi.hashPassword makes it.
CREATE TABLE IF NOT EXISTS masteruser (
  user VARCHAR(50) NOT NULL,
  password VARCHAR(100) NOT NULL,
  status INT NOT NULL,
  level INT NOT NULL
);

CREATE TABLE IF NOT EXISTS masterinstansi (
  instansi VARCHAR(100) NOT NULL,
  tipe INT NOT NULL
);
