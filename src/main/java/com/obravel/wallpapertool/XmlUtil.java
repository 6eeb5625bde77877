/*
 * Rewrites the text of two elements in a UTF-8 XML file and writes the document back to the same
 * path. changeElement parses the file with external entities and external DTD loading turned off.
 * It sets the text of each direct child of the root whose name attribute is app_name or des, then
 * hands the document to saveDocument, which pretty-prints it in UTF-8 over the original file. Both
 * methods print any exception's stack trace and rethrow it.
 */
package com.obravel.wallpapertool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;

public class XmlUtil {
    /**
     * 修改xml文件中app_name和des的文本并保存
     * A failure is printed and thrown on to the caller.
     */
    public static void changeElement(String xmlPath, String name, String des) throws Exception {
        try {
            SAXReader sr = new SAXReader();
            // 禁止加载外部实体
            sr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            sr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            sr.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = sr.read(new BufferedReader(
                    new InputStreamReader(new FileInputStream(new File(
                            xmlPath)), "UTF-8")));
            Element root = document.getRootElement();
            System.out.println(root.asXML());
            // Only direct children of the root are checked, and nested elements are not searched.
            // A child with neither name keeps its text, and several children with the same name
            // all get the same text.
            List<Element> strElements = root.elements();
            for (Element e : strElements) {
                if ("app_name".equals(e.attributeValue("name"))) {
                    e.setText(name);
                } else if("des".equals(e.attributeValue("name"))){
                    e.setText(des);
                }
            }
            System.out.println(root.asXML());
            saveDocument(document, xmlPath);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 要保存的Document文档,要保存的路径
     */
    public static void saveDocument(Document document, String xmlFile)
            throws IOException {
        Writer xmlwriter = null;
        try {
            OutputFormat format = OutputFormat.createPrettyPrint();
            xmlwriter = new OutputStreamWriter(
                    new FileOutputStream(xmlFile), "UTF-8");
            format.setEncoding("UTF-8");
            XMLWriter writer = new XMLWriter(xmlwriter, format);
            writer.write(document);
            writer.close();
            xmlwriter.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The writer is still null only if opening the file failed, in which case there is
            // nothing to close.
            if (xmlwriter != null) {
                xmlwriter.close();
            }
        }
    }
}
