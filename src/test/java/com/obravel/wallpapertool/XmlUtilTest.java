/*
 * Tests XmlUtil on a small strings.xml in a temporary folder. changeElement must set only the
 * app_name and des strings. Both changeElement and saveDocument must throw IOException when the
 * file cannot be read or written.
 */
package com.obravel.wallpapertool;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.dom4j.DocumentHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XmlUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void testChangeElementSetsNameAndDescriptionOnly() throws Exception {
        File xml = tmp.newFile("strings.xml");
        Files.write(xml.toPath(), ("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n"
                + "    <string name=\"app_name\">LiveDemo</string>\n    <string name=\"des\">LiveDemo</string>\n"
                + "    <string name=\"other\">Keep</string>\n</resources>\n").getBytes("UTF-8"));
        // A non-ASCII name checks that the text survives the round trip through the file as UTF-8.
        XmlUtil.changeElement(xml.getPath(), "海浪", "Blue sea");
        String text = new String(Files.readAllBytes(xml.toPath()), "UTF-8");
        assertTrue(text, text.contains("<string name=\"app_name\">海浪</string>"));
        assertTrue(text, text.contains("<string name=\"des\">Blue sea</string>"));
        // The untouched other entry shows that only the two named strings are changed.
        assertTrue(text, text.contains("<string name=\"other\">Keep</string>"));
    }

    @Test(expected = IOException.class)
    public void testChangeElementThrowsForAMissingFile() throws Exception {
        XmlUtil.changeElement(new File(tmp.getRoot(), "missing.xml").getPath(), "Sea", "Blue sea");
    }

    @Test(expected = IOException.class)
    public void testSaveDocumentThrowsWhenTheFileCannotBeWritten() throws Exception {
        // The target path is the temporary folder itself, a directory, which cannot be opened as a
        // file for writing.
        XmlUtil.saveDocument(DocumentHelper.createDocument(), tmp.getRoot().getPath());
    }
}
