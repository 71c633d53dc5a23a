/*
 * A Binding that matches an item only when the context binding accepts it and the key binding
 * rejects it, which is the difference of the two bindings.
 */
package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

public class CacheDescriptor extends Binding {
    private static final long serialVersionUID = 1L;
    public final Binding context;
    public final Binding key;

    public CacheDescriptor(Binding context, Binding key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public String toString() {
        // Joins the two parts with a dash, so a context printing as a and a key printing as b give
        // a-b.
        return context.toString() + "-" + key.toString();
    }

    @Override
    public Object accept(Project project) {
        return project.visitCacheDescriptor(this);
    }

    @Override
    public boolean matches(String item, String categoryName) {
        return context.matches(item, categoryName) &&
               !key.matches(item, categoryName);
    }
}
