#!/usr/bin/env python3
"""Builds the shipped database from izrekeicitati.sql and writes it as the six asset parts
src/main/assets/izrekeicitati.db.001 ... .006, which DatabaseHelper.copyDataBase joins in order.

Run from anywhere: python3 src/main/db/make-assets.py
"""
import os
import sqlite3
import tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
ASSETS = os.path.join(HERE, "..", "assets")
PARTS = 6
VERSION = 7  # the version DatabaseHelper passes to SQLiteOpenHelper


def fold(text):
    """The search form AddCitat and AddPrice write: lower case, č ć š ž đ folded."""
    return (text.lower().replace("š", "s").replace("č", "c").replace("ć", "c")
            .replace("đ", "dj").replace("ž", "z"))


def check(db):
    one = lambda sql: db.execute(sql).fetchone()[0]
    n = one("SELECT count(*) FROM Citati")
    assert 366 <= n <= 420 and one("SELECT max(CitatiID) - min(CitatiID) + 1 FROM Citati") == n == one(
        "SELECT max(CitatiID) FROM Citati"), "quotes must be CitatiID 1..N, 366 <= N <= 420"
    assert one("SELECT count(*) FROM AutorInfo WHERE AutorID NOT BETWEEN 1 AND 20") == 0
    assert one("SELECT count(*) FROM Kategorije WHERE KategorijaID NOT BETWEEN 1 AND 8") == 0
    assert one("SELECT count(*) FROM PoucnePrice WHERE CitatiID NOT BETWEEN 1 AND 6") == 0
    assert one("SELECT count(*) FROM Citati WHERE AutorID NOT IN (SELECT AutorID FROM AutorInfo)") == 0
    assert one("SELECT count(*) FROM AutorInfo WHERE AutorID NOT IN (SELECT AutorID FROM Slika)") == 0
    assert one("SELECT count(*) FROM AutorInfo a WHERE BrojCitata != "
               "(SELECT count(*) FROM Citati c WHERE c.AutorID = a.AutorID)") == 0
    assert one("SELECT count(*) FROM Kategorije k WHERE Brojcitata != "
               "(SELECT count(*) FROM KategorijeCitata c WHERE c.KategorijaID = k.KategorijaID)") == 0
    assert one("SELECT count(*) FROM Citati WHERE CitatiID NOT IN (SELECT CitatiID FROM KategorijeCitata)") > 0
    assert one("SELECT count(*) FROM PoucnePrice WHERE Datum NOT GLOB "
               "'[0-9][0-9][0-9][0-9]-[0-1][0-9]-[0-3][0-9]' OR Datum >= '2012-07-11'") == 0
    for table, texts in (("CitatiSearch", "Citati"), ("PricaSearch", "PoucnePrice")):
        rows = dict(db.execute("SELECT CitatiID, Citat FROM " + texts))
        found = dict(db.execute("SELECT CitatiID, Citat FROM " + table))
        assert found == {i: fold(t) for i, t in rows.items()}, table + " must hold the folded texts"


def main():
    with open(os.path.join(HERE, "izrekeicitati.sql"), encoding="utf-8") as f:
        sql = f.read()
    with tempfile.TemporaryDirectory() as tmp:
        path = os.path.join(tmp, "izrekeicitati.db")
        db = sqlite3.connect(path)
        db.executescript(sql)
        db.execute("PRAGMA user_version=%d" % VERSION)
        check(db)
        db.commit()
        db.execute("VACUUM")
        db.close()
        with open(path, "rb") as f:
            data = f.read()
    size = -(-len(data) // PARTS)
    for i in range(PARTS):
        with open(os.path.join(ASSETS, "izrekeicitati.db.%03d" % (i + 1)), "wb") as f:
            f.write(data[i * size:(i + 1) * size])
    print("izrekeicitati.db: %d bytes in %d parts" % (len(data), PARTS))


if __name__ == "__main__":
    main()
