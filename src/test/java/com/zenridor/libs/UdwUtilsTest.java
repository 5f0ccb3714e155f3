/*
 * Checks that UdwUtils.getCurrentEditor follows the editor opened or activated last through open,
 * activate and close calls, and that editors hand out the global undo manager.
 */
package com.zenridor.libs;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.netbeans.api.visual.widget.Scene;

class UdwUtilsTest {

    /**
     * Both before and after each test, so edits from one test never reach the shared manager in
     * another.
     */
    @BeforeEach
    @AfterEach
    void emptyTheSharedManager() {
        GlobalUndoRedoProvider.manager().discardAllEdits();
    }

    @Test
    void theCurrentEditorIsTheOneOpenedOrActivatedLast() {
        UdwpTopComponent a = new Editor();
        UdwpTopComponent b = new Editor();
        a.componentOpened();
        assertSame(a, UdwUtils.getCurrentEditor());
        b.componentOpened();
        // Activating a after b was opened makes a current again.
        a.componentActivated();
        assertSame(a, UdwUtils.getCurrentEditor());
        assertSame(GlobalUndoRedoProvider.manager(), b.getUndoRedo());
        // Closing b, which is not current, leaves a current.
        b.componentClosed();
        assertSame(a, UdwUtils.getCurrentEditor());
        a.componentClosed();
        assertNull(UdwUtils.getCurrentEditor());
    }

    /**
     * Overrides getScene to give each editor its own scene.
     */
    private static class Editor extends UdwpTopComponent {
        private final Scene scene = new Scene();

        @Override
        public Scene getScene() {
            return scene;
        }
    }
}
