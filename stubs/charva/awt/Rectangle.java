// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

/**
 * A screen area given by its edges: top and bottom rows, left and right columns (all inclusive).
 */
public class Rectangle {

	private final int top;
	private final int left;
	private final int bottom;
	private final int right;

	public Rectangle(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public int getLeft() {
		return left;
	}

	public int getBottom() {
		return bottom;
	}

	public int getRight() {
		return right;
	}
}
