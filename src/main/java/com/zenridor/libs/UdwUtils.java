package com.zenridor.libs;

import java.io.File;
import java.io.IOException;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.UndoableEdit;
import org.apache.commons.io.FileUtils;
import org.openide.awt.UndoRedo;

public class UdwUtils {

    private static UdwpTopComponent currentEditor;

    /** Records the edit with the shared undo manager. */
    public static void addUdwEdit(UndoableEdit edit, Object source) {
        getUndoRedoMgr().undoableEditHappened(new UndoableEditEvent(source, edit));
    }

    public static UndoRedo.Manager getUndoRedoMgr() {
        return GlobalUndoRedoProvider.manager();
    }

    /** The page editor opened or activated last, null when none is open. */
    public static UdwpTopComponent getCurrentEditor() {
        return currentEditor;
    }

    static void setCurrentEditor(UdwpTopComponent editor) {
        currentEditor = editor;
    }

    /** Copies the file, creating the target's missing folders. */
    public static void copyFile(File src, File dest) throws IOException {
        FileUtils.copyFile(src, dest);
    }
}
