package com.obravel.wallpapertool;

import java.io.IOException;

/**
 * 英文界面的main函数入口
 *
 */
public class EsMainEntry {
    /**
     * Arguments are ignored; all behaviour starts from the EsToolWindow instance.
     */
    public static void main(String[] args) throws IOException {
        EsToolWindow.getInstance().setVisible(true);
    }
}
