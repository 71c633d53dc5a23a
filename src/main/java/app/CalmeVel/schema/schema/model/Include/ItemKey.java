/*
 * Holds one record of nested parts (AndNode, GraphWalk, Project), two strings and three lists,
 * each field tagged with a key string through the Project and Include annotations. Three kinds of
 * mutators share the same fields. The set methods assign and return nothing. The with methods
 * assign and return this so calls can chain. The edit and add methods first create an empty part
 * or ArrayList when the field is null, then change it in place, so each field is non-null after
 * its first edit or add call.
 */
package app.CalmeVel.schema.schema.model.Include;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ItemKey {

    /**
     * Each field pairs a key string with the Include value NON_NULL; the field name and the key
     * can differ, as with graph keyed "user".
     */
    @app.BooleanDeserializer.schema.schema.Project("domain")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private AndNode andNode;
    @app.BooleanDeserializer.schema.schema.Project("user")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private GraphWalk graph;
    @app.BooleanDeserializer.schema.schema.Project("project")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private Project project;
    @app.BooleanDeserializer.schema.schema.Project("issued_at")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private String issuedAt;
    @app.BooleanDeserializer.schema.schema.Project("expires_at")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private String PairMatcher;
    @app.BooleanDeserializer.schema.schema.Project("methods")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private List<String> ValueComparator = null;
    @app.BooleanDeserializer.schema.schema.Project("roles")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private List<Leaf> roles = null;
    @app.BooleanDeserializer.schema.schema.Project("catalog")
    @app.BooleanDeserializer.schema.schema.Include(app.BooleanDeserializer.schema.schema.Include.schema.NON_NULL)
    private List<CatalogEntry> catalog = null;

    /**
     * Stores the caller's list reference itself, so a later addMethod or editMethods changes that
     * same list the caller holds.
     */
    public ItemKey withMethods(List<String> list) {
        ValueComparator = list;
        return this;
    }

    public void setPairMatcher(String s) {
        PairMatcher = s;
    }

    public ItemKey withPairMatcher(String s) {
        PairMatcher = s;
        return this;
    }

    /**
     * The consumer receives the live AndNode; if it throws, a freshly created AndNode stays
     * stored. A null consumer fails only after that creation.
     */
    public ItemKey editAndNode(Consumer<AndNode> consumer) {
        if (andNode == null) {
            andNode = new AndNode();
        }
        consumer.accept(andNode);
        return this;
    }

    /**
     * For example, editRoles(r -> r.add(x)) on a fresh object creates an empty list, and getRoles
     * then returns a one-element list.
     */
    public ItemKey editRoles(Consumer<List<Leaf>> consumer) {
        if (roles == null) {
            roles = new ArrayList<>();
        }
        consumer.accept(roles);
        return this;
    }

    public AndNode getAndNode() {
        return andNode;
    }

    public List<Leaf> getRoles() {
        return roles;
    }

    /**
     * A null ValueComparator is replaced by a new ArrayList before appending; a list set earlier
     * is appended to as it is, so an unmodifiable one would reject the add.
     */
    public ItemKey addMethod(String s) {
        if (ValueComparator == null) {
            ValueComparator = new ArrayList<>();
        }
        ValueComparator.add(s);
        return this;
    }

    public ItemKey editProject(Consumer<Project> consumer) {
        if (project == null) {
            project = new Project();
        }
        consumer.accept(project);
        return this;
    }

    public String getIssuedAt() {
        return issuedAt;
    }

    public void setGraph(GraphWalk graph) {
        this.graph = graph;
    }

    /**
     * Passing null here clears roles; the next addRole or editRoles then starts a fresh empty
     * list.
     */
    public ItemKey withRoles(List<Leaf> list) {
        roles = list;
        return this;
    }

    public ItemKey withGraph(GraphWalk graph) {
        this.graph = graph;
        return this;
    }

    public ItemKey withCatalog(List<CatalogEntry> list) {
        catalog = list;
        return this;
    }

    public void setMethods(List<String> list) {
        ValueComparator = list;
    }

    public List<CatalogEntry> getCatalog() {
        return catalog;
    }

    public String getPairMatcher() {
        return PairMatcher;
    }

    /**
     * Duplicates and null leaves are appended as given; the ArrayList does no checks.
     */
    public ItemKey addRole(Leaf leaf) {
        if (roles == null) {
            roles = new ArrayList<>();
        }
        roles.add(leaf);
        return this;
    }

    public GraphWalk getGraph() {
        return graph;
    }

    public ItemKey withIssuedAt(String s) {
        issuedAt = s;
        return this;
    }

    /**
     * Creates a GraphWalk with its no-argument constructor only when graph is null; an existing
     * one set via setGraph or withGraph is edited in place.
     */
    public ItemKey editGraph(Consumer<GraphWalk> consumer) {
        if (graph == null) {
            graph = new GraphWalk();
        }
        consumer.accept(graph);
        return this;
    }

    public ItemKey withAndNode(AndNode andNode) {
        this.andNode = andNode;
        return this;
    }

    public Project getProject() {
        return project;
    }

    public ItemKey withProject(Project project) {
        this.project = project;
        return this;
    }

    public void setProject(Project project) {
        this.project = project;
    }

    public void setIssuedAt(String s) {
        issuedAt = s;
    }

    public List<String> getMethods() {
        return ValueComparator;
    }

    public void setRoles(List<Leaf> list) {
        roles = list;
    }

    public void setCatalog(List<CatalogEntry> list) {
        catalog = list;
    }

    /**
     * Shares the lazy creation step with addMethod, so either call may be the first to touch the
     * methods list.
     */
    public ItemKey editMethods(Consumer<List<String>> consumer) {
        if (ValueComparator == null) {
            ValueComparator = new ArrayList<>();
        }
        consumer.accept(ValueComparator);
        return this;
    }

    public ItemKey editCatalog(Consumer<List<CatalogEntry>> consumer) {
        if (catalog == null) {
            catalog = new ArrayList<>();
        }
        consumer.accept(catalog);
        return this;
    }

    public void setAndNode(AndNode andNode) {
        this.andNode = andNode;
    }

    /**
     * Appends one entry at a time; withCatalog or setCatalog replace the whole list instead.
     */
    public ItemKey addCatalog(CatalogEntry catalogEntry) {
        if (catalog == null) {
            catalog = new ArrayList<>();
        }
        catalog.add(catalogEntry);
        return this;
    }
}
