package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;

import java.io.Closeable;
import java.io.IOException;

/**
 * Interface for object which needs to be notified when specific directives are enabled or disabled.
 *
 */
public interface IDirectiveListener extends Closeable {

    /**
     * Gets the directives object from where the listener is currently receiving notifications.
     * 
     * @return Value of directives.
     */
    public Directives getDirectives();

    /**
     * Sets the directives to where the listener will receive its notifications.<br>
     * This is invoked by {@link #registerListener(Directives)}.
     * 
     * @param directives
     *            The directives collection from where the listener will receive notifications.
     */
    public void setDirectives(Directives directives);

    /**
     * Gets the flags of the directives for which the listener wants to receive notifications.<br>
     * The directives are represented as indexes in the global directive array (see {@link BaseDirective#getIndex()}).
     * 
     * @return the array of the directives flags for which this listener must be notified.
     */
    public boolean[] getSubscribedDirectivesFlags();

    /**
     * Called when a directive is enabled or disabled. The directive object can be checked using {@link BaseDirective#isNo()} for finding out if this is a NO-
     * directive or not.
     * 
     * @param directive
     *            The BaseDirective object.
     */
    public void onDirectiveChanged(BaseDirective directive);

    /**
     * Registers the listener to the specified Directives object, which will then start sending notifications.<br>
     * Typically, you will use this from the class that wants to be notified when a specific directive is enabled or disabled.
     * 
     * @param directives
     *            The directives object from which the listener will get the notification.
     */
    public default void registerListener(Directives directives) {
        // The directives must be stored before adding the listener, so a notification fired during
        // addDirectiveListener can already see them.
        setDirectives(directives);
        directives.addDirectiveListener(this);
    }

    /**
     * Un-registers the listener from the parent Directives object and stops future notifications.
     */
    public default void unregisterListener() {
        // Requires a prior registerListener; otherwise getDirectives() may be null and this
        // throws.
        getDirectives().removeDirectiveListener(this);
    }

    /**
     * Notifies the listener when it is subscribed to the changed directive.
     * 
     * @param listener
     *            The listener that will be notified.
     * @param directive
     *            The directive which was enabled or disabled.
     */
    public static void onDirectiveChanged(IDirectiveListener listener, BaseDirective directive) {
        // The flags array is indexed by getIndex(), so it must be at least as long as the highest
        // subscribed index plus one, or this throws ArrayIndexOutOfBoundsException.
        if (directive != null && listener.getSubscribedDirectivesFlags()[directive.getIndex()]) {
            listener.onDirectiveChanged(directive);
        }
    }

    @Override
    public default void close() throws IOException {
        // Closing unregisters, so a try-with-resources block ends notifications automatically.
        unregisterListener();
    }
}
