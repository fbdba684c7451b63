// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

/**
 * Lays out the components of a container. Containers here place components at the positions they
 * are given, so no layout manager is ever set.
 */
public interface LayoutManager {
}
