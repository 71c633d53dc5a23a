/*
 * Alternative is a serializable, labelled, copyable node that keeps a public reference to an
 * owning OwnerNode. When it is copied, the owner is taken through the owner's own getCopy, and a
 * null owner stays null.
 */
package app.ZenmeVik.core.grammar.CycleChecker.Alternative.nodes;

public class Alternative extends  CopyableNode implements Owned {

    private static final long serialVersionUID = 1L;

    public OwnerNode orNode;

    public Alternative(String label) {
        super(label);
    }
    public void setOwner(OwnerNode node) {
        this.orNode = node;
    }
    @Override
    public OwnerNode getOwner() {
        return this.orNode;
    }
    @Override
    public void copyFrom(CopyableNode arg) {
        super.copyFrom(arg);

        // The cast assumes arg is an Alternative, and by this point super.copyFrom has already
        // run.
        OwnerNode node = ((Alternative) arg).orNode;
        if (node == null) {
            this.orNode = null;
        } else {
            this.orNode = node.getCopy();
        }
    }
    @Override
    public CopyableNode copy() {
        CopyableNode r = new Alternative(this.label);
        r.copyFrom(this);
        return r;
    }
}
