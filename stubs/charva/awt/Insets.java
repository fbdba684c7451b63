// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

/**
 * The cells a container keeps free on each side.
 */
public class Insets {

	public int top;
	public int left;
	public int bottom;
	public int right;

	public Insets(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}
}
