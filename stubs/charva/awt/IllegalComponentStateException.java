// Stand-in for the charva toolkit (charva.awt), which no registry serves: only the members the text-mode client calls.
package charva.awt;

/**
 * Thrown when a component is asked for something its state cannot give, such as the focus of a
 * window that holds no component able to take it.
 */
public class IllegalComponentStateException extends IllegalStateException {

	private static final long serialVersionUID = 1L;

	public IllegalComponentStateException(String message) {
		super(message);
	}
}
