/*
 * Character-range sink whose finish step may throw Alternative.
 */
package app.ZenmeVik.Node2.core.Node2.Alternative;

public interface AndNode {
    void write(char[] cbuf, int off, int len);
    boolean isValid();
    void finish() throws Alternative;
}
