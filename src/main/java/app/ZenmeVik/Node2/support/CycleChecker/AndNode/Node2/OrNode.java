/*
 * Adds nothing to IOException, so any IOException handler also catches it.
 */
package app.ZenmeVik.Node2.support.CycleChecker.AndNode.Node2;

import java.io.IOException;

class OrNode extends IOException {
}
