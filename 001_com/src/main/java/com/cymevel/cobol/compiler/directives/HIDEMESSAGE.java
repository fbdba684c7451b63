package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.util.ArrayList;

/**
 * <p>
 * Holds the list of messages to hide.<br>
 * Each message is stored as a two-letter prefix (CH, DB, EC, ES or SQ, CH when none is given) followed by the message number.<br>
 * The NO form without parameters clears the list.
 * </p>
 */
public final class HIDEMESSAGE extends BaseDirective {

    /**
     * Directive name; the default spells it NOHIDE-MESSAGE with a hyphen, so the parser is
     * expected to match that form too.
     */
    public static final String NAME = "HIDEMESSAGE";

    private ArrayList<String> messages;

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        messages = new ArrayList<String>();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // A bare NO form empties the whole list; NO with a parameter falls through and is parsed
        // like the positive form.
        if (isNo() && getTokenCount() == 0) {
            messages.clear();
            return;
        }

        checkParameterCount(1);

        // Plus signs and spaces are stripped, so "ch + 12" and "CH12" yield the same entry.
        String value = getTokenValue(0).toUpperCase().replaceAll("[+ ]", "");
        String prefix = "CH";

        // Only these five prefixes are split off; any other text stays in value and must then
        // parse as an unsigned integer.
        if (value.startsWith("CH") || value.startsWith("DB") || value.startsWith("EC") || value.startsWith("ES") || value.startsWith("SQ")) {
            prefix = value.substring(0, 2);
            value = value.substring(2);
        }

        int number = getTokenUnsignedIntegerValue(value);

        // The number is right-aligned in five columns, e.g. CH and 12 give "CH   12", so equal
        // messages compare equal in the list.
        messages.add(String.format("%s%5d", prefix, number));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean merge(Phase phase, BaseDirective bad) {
        HIDEMESSAGE hm = (HIDEMESSAGE) bad;

        // A NO directive either clears everything or removes just the one formatted entry it
        // parsed; removing an absent entry changes nothing.
        if (hm.isNo()) {
            if (hm.getMessages().size() == 0) {
                messages.clear();
            } else {
                messages.remove(hm.getMessages().get(0));
            }
        } else {
            // Duplicates are not filtered, so the same message can be added more than once.
            messages.add(hm.getMessages().get(0));
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNoAllowed() {
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set getSet() {
        return Set.Any;
    }

    /**
     * Gets messages.
     *
     * @return Value of messages.
     */
    public ArrayList<String> getMessages() {
        return messages;
    }

    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        directives.setDefault("NOHIDE-MESSAGE");
    }

    public HIDEMESSAGE(boolean set) {
        super(set, null, null);
    }

    @Override
    public int getIndex() {
        return 134;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
