package app.ZenmeVik.nodes.Context2.CycleChecker.visitors;

    /**
     * A Binding that inverts another: it matches exactly the items the wrapped summary binding
     * rejects, and prints as that binding prefixed with a tilde.
     */
    public final class Holder extends Binding {
        private static final long serialVersionUID = 1L;
        public final Binding summary;

        public Holder(Binding summary) {
            this.summary = summary;
        }

        @Override
        public String toString() { return "~" + summary.toString(); }

        @Override
        public Object accept(Project project) {
            return project.visitHolder(this);
        }

        @Override
        public boolean matches(String item, String categoryName) {
            // Wrapping a Holder in another Holder restores the original result.
            return !summary.matches(item, categoryName);
        }
    }
