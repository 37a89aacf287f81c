-- The bundled database, copied to the device by CustomSQLiteAssetHelper (asset databases/appDatabase).
-- Its user_version is the app's database version (OgAppConfigurationInitializer), so no upgrade runs.
-- Remake: rm -f src/main/assets/databases/appDatabase && sqlite3 src/main/assets/databases/appDatabase < db/appDatabase.sql
PRAGMA user_version = 7;

-- One row per list entry and language; top-level rows have no parent.
CREATE TABLE OverviewList (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    icon TEXT,
    module TEXT,
    is_header INTEGER DEFAULT 0,
    parent INTEGER,
    language TEXT,
    purchaseid TEXT,
    orderNumber INTEGER
);

-- The details of an entry without children, under the entry's _id; data is the link it opens.
CREATE TABLE Details (
    _id INTEGER PRIMARY KEY,
    title TEXT,
    subtitle TEXT,
    data TEXT
);

INSERT INTO OverviewList (_id, title, icon, module, parent, language, orderNumber) VALUES
    (1, 'Handbook', 'icon1', 'oegari', NULL, 'en', 1),
    (2, 'Website', 'icon2', 'oegari', NULL, 'en', 2),
    (3, 'Community forum', 'icon3', 'oegari', NULL, 'en', 3),
    (4, 'Chapter 2 Installation', 'hyperlink', 'oegari', 1, 'en', 1),
    (5, 'Chapter 10 Troubleshooting', 'hyperlink', 'oegari', 1, 'en', 2),
    (6, 'eBook edition', 'hyperlink', 'oegari', 1, 'en', 3),
    (7, 'Examples', 'icon2', 'oegari', 1, 'en', 4),
    (8, 'Sample project', 'hyperlink', 'oegari', 7, 'en', 1),
    (9, 'Code snippets', 'hyperlink', 'oegari', 7, 'en', 2),
    (11, 'Handbuch', 'icon1', 'oegari', NULL, 'de', 1),
    (12, 'Webseite', 'icon2', 'oegari', NULL, 'de', 2),
    (13, 'Community-Forum', 'icon3', 'oegari', NULL, 'de', 3),
    (14, 'Kapitel 2 Installation', 'hyperlink', 'oegari', 11, 'de', 1),
    (15, 'Kapitel 10 Fehlerbehebung', 'hyperlink', 'oegari', 11, 'de', 2),
    (16, 'eBook-Ausgabe', 'hyperlink', 'oegari', 11, 'de', 3),
    (17, 'Beispiele', 'icon2', 'oegari', 11, 'de', 4),
    (18, 'Beispielprojekt', 'hyperlink', 'oegari', 17, 'de', 1),
    (19, 'Code-Schnipsel', 'hyperlink', 'oegari', 17, 'de', 2);

INSERT INTO Details (_id, title, subtitle, data) VALUES
    (2, 'Website', 'The project website', 'https://example.org/'),
    (3, 'Community forum', 'Questions and answers', 'https://example.org/forum'),
    (4, 'Chapter 2 Installation', 'Installing the app', 'https://example.org/handbook/installation'),
    (5, 'Chapter 10 Troubleshooting', 'When something goes wrong', 'https://example.org/handbook/troubleshooting'),
    (6, 'eBook edition', 'The handbook as an eBook', 'https://example.org/handbook/ebook'),
    (8, 'Sample project', 'A complete example', 'https://example.org/examples/sample-project'),
    (9, 'Code snippets', 'Short examples', 'https://example.org/examples/snippets'),
    (12, 'Webseite', 'Die Webseite des Projekts', 'https://example.org/de/'),
    (13, 'Community-Forum', 'Fragen und Antworten', 'https://example.org/de/forum'),
    (14, 'Kapitel 2 Installation', 'Die App installieren', 'https://example.org/de/handbuch/installation'),
    (15, 'Kapitel 10 Fehlerbehebung', 'Wenn etwas schiefgeht', 'https://example.org/de/handbuch/fehlerbehebung'),
    (16, 'eBook-Ausgabe', 'Das Handbuch als eBook', 'https://example.org/de/handbuch/ebook'),
    (18, 'Beispielprojekt', 'Ein vollständiges Beispiel', 'https://example.org/de/beispiele/beispielprojekt'),
    (19, 'Code-Schnipsel', 'Kurze Beispiele', 'https://example.org/de/beispiele/schnipsel');
