// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

/**
 * A width and a height in character cells.
 */
public class Dimension {

	public int width;
	public int height;

	public Dimension() {
	}

	public Dimension(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
