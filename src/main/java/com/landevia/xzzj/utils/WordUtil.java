/*
 * Returns the plain text of a Word file using Apache POI. readWordDoc parses the binary .doc
 * format through POIFSFileSystem and HWPFDocument, and readWordDocx parses .docx through
 * XWPFDocument and XWPFWordExtractor. Neither method throws: on any exception it prints the stack
 * trace and returns a fixed hint message, which callers receive as an ordinary String.
 */
package com.landevia.xzzj.utils;

import java.io.FileInputStream;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class WordUtil {

    public WordUtil(){
    }

    /**
     * 读取 doc 文档
     */
    public static String readWordDoc(String filePath) {
        try {
            FileInputStream fis =  new FileInputStream(filePath);
            POIFSFileSystem pfs = new POIFSFileSystem(fis);
            HWPFDocument doc = new HWPFDocument(pfs);

            return doc.getText().toString();
        } catch (Exception e) {
           e.printStackTrace();
           // The hint asks the user to check the storage permission or the Word library
           // dependency.
           return "请检查是否授予了权限 or Word文档依赖包";
        }
    }

    /**
     * 读取 docx 文档
     */
    public static String readWordDocx(String filePath){
        try {
            FileInputStream fis = new FileInputStream(filePath);
            XWPFDocument doc = new XWPFDocument(fis);

            return new XWPFWordExtractor(doc).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // Any .docx failure returns a hint suggesting conversion to .doc.
            return "请将docx格式文档转为doc格式";
        }
    }
}
