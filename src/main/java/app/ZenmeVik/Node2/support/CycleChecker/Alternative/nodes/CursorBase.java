/*
 * Abstract CopyableNode subclass for cursors that must implement count(); its constructor just
 * passes the string on to CopyableNode.
 */
package app.ZenmeVik.Node2.support.CycleChecker.Alternative.nodes;

public abstract class CursorBase extends CopyableNode {
    private static final long serialVersionUID = 1;
    public static final int KIND_DOUBLE = 2;
    public static final int KIND_SINGLE = 1;

    public abstract int count();

    CursorBase(String str) {
        super(str);
    }
}
